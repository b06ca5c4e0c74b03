/*
 * main runs this class's one test through JUnitCore, prints each failure's trace, and exits with 0
 * on success and 1 otherwise. The test starts icerik_sunucusu and looks up the launcher intent. It
 * builds that activity through its full lifecycle, prints its class name, walks the visible views
 * and then stops the server.
 */
package com.prirebex.dali;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.icerik_sunucusu;

// The start (not one of the tests): with the stand-in content server running, opens the launcher
// activity that the manifest names on Robolectric, the device here, and prints what its screen shows.
@RunWith(RobolectricTestRunner.class)
public class Baslat {

    public static void main(String[] args) {
        Result sonuc = JUnitCore.runClasses(Baslat.class);
        for (Failure hata : sonuc.getFailures()) {
            System.out.println(hata.getTrace());
        }
        System.exit(sonuc.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void baslat() throws Exception {
        icerik_sunucusu.baslat();
        Context context = RuntimeEnvironment.getApplication();
        // Null when the manifest declares no launcher activity, in which case the next line fails
        // with a NullPointerException.
        Intent baslatici = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity; setup() runs
        // create, start and resume before the view tree is read.
        Activity ekran = Robolectric.buildActivity(Class.forName(baslatici.getComponent().getClassName())
                .asSubclass(Activity.class), baslatici).setup().get();
        System.out.println("Ekran: " + ekran.getClass().getSimpleName());
        yazdir(ekran.getWindow().getDecorView());
        icerik_sunucusu.durdur();
    }

    private static void yazdir(View view) {
        // A view that is GONE or INVISIBLE is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                yazdir(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
