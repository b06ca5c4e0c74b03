package com.prirebex.dali;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

// Uygulama sınıfı: ekranların sayfa gösterimlerini gönderdiği izleyiciyi verir
public class analytics extends Application {

    private Tracker mTracker;

    // İzleyici bir kez oluşturulur, sonra hep aynısı verilir
    synchronized public Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker("UA-XXXXXXXX-X");
        }
        return mTracker;
    }
}
