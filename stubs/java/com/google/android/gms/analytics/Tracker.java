// Stand-in for Google Analytics' Tracker: logs each hit that it is sent (tag "Tracker"), with the
// screen name set before it; no service lies behind it.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;
    private String screenName;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        this.screenName = screenName;
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", trackingId + " " + hit.get("&t") + ": " + screenName);
    }
}
