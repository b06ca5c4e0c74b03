/*
 * Test helpers around Robolectric: bekle polls a condition while draining the main looper, ayarla
 * and ayar write and read the test application's "SQL" preferences, and sayfa_gosterildi searches
 * messages logged under tag "Tracker".
 */
package com.prirebex.dali;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.function.BooleanSupplier;
// Shared by the tests: waiting for the screens' AsyncTasks, the settings.
final class Yardimci {

    private Yardimci() {
    }

    // Runs the main looper until the condition holds (an AsyncTask ends on a background thread)
    static void bekle(BooleanSupplier kosul) throws InterruptedException {
        // A 20-second deadline, so a condition that never holds fails the test with an
        // AssertionError instead of hanging it.
        long son = System.currentTimeMillis() + 20000;
        while (true) {
            // Runs the tasks queued on the main looper, such as results posted from a background
            // thread, before checking.
            shadowOf(Looper.getMainLooper()).idle();
            if (kosul.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > son) {
                throw new AssertionError("zaman aşımı");
            }
            // Pauses between polls so background work can advance.
            Thread.sleep(20);
        }
    }

    static void ayarla(String ad, String deger) {
        // commit writes synchronously, so the value can be read back at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("SQL", Context.MODE_PRIVATE).edit().putString(ad, deger).commit();
    }

    static String ayar(String ad) {
        // Null when the key was never set.
        return RuntimeEnvironment.getApplication().getSharedPreferences("SQL", Context.MODE_PRIVATE).getString(ad, null);
    }

    static boolean sayfa_gosterildi(String sayfa) {
        for (ShadowLog.LogItem kayit : ShadowLog.getLogsForTag("Tracker")) {
            // Matches by suffix, so any message ending in the given name counts.
            if (kayit.msg.endsWith(sayfa)) {
                return true;
            }
        }
        return false;
    }
}
