/*
 * Robolectric tests that follow one game through the screens. The game is added through oyun_ekle,
 * played on oyun_anasayfa and removed on oyun_cikar, after which fresh instances of both screens
 * list nothing. Child mode is also checked to switch both screens to the child table.
 */
package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.icerik_sunucusu;

@RunWith(RobolectricTestRunner.class)
public class OyunlarTest {

    private static GridView liste(Activity ekran) {
        return ekran.findViewById(R.id.listview_video_sec);
    }

    /**
     * Title of the grid's first item; the grid must already have an adapter.
     */
    private static String ilk_oyun(Activity ekran) {
        return ((VideoItem) liste(ekran).getAdapter().getItem(0)).getTitle();
    }

    // Adds the first game of the first category through the add games screen
    private static void oyun_ekle() throws Exception {
        // Starts the server itself, since this class has no @Before, then adds Balon Patlat, the
        // first game of the first category.
        icerik_sunucusu.baslat();
        oyun_ekle ekle = Robolectric.setupActivity(oyun_ekle.class);
        GridView liste = liste(ekle);
        Yardimci.bekle(() -> liste.getAdapter() != null);
        ListAdapter kategoriler = liste.getAdapter();
        liste.performItemClick(null, 0, 0);
        Yardimci.bekle(() -> liste.getAdapter() != kategoriler);
        liste.getAdapter().getView(0, null, liste).findViewById(R.id.button_ekle).performClick();
    }

    @Test
    public void eklenen_oyun_anasayfada_acilir_cikarilinca_ikisinden_de_gider() throws Exception {
        oyun_ekle();
        oyun_anasayfa anasayfa = Robolectric.setupActivity(oyun_anasayfa.class);
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: OYUNLAR"));
        // Only the one added game is stored, so the home grid shows exactly one.
        assertEquals(1, liste(anasayfa).getAdapter().getCount());
        assertEquals("Balon Patlat", ilk_oyun(anasayfa));

        WebView webview = anasayfa.findViewById(R.id.webview);
        liste(anasayfa).performItemClick(null, 0, 0);
        assertEquals(View.VISIBLE, webview.getVisibility());
        assertEquals("http://oyun.example/balon", shadowOf(webview).getLastLoadedUrl());
        // Back closes the open game and returns false rather than leaving the screen.
        assertFalse(anasayfa.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(View.GONE, webview.getVisibility());
        anasayfa.findViewById(R.id.imageButton).performClick();
        assertEquals(video_sec.class.getName(), shadowOf(anasayfa).getNextStartedActivity().getComponent().getClassName());

        oyun_cikar cikar = Robolectric.setupActivity(oyun_cikar.class);
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: OYUN ÇIKAR"));
        assertEquals("Balon Patlat", ilk_oyun(cikar));
        // On oyun_cikar the same row button removes the game.
        liste(cikar).getAdapter().getView(0, null, liste(cikar)).findViewById(R.id.button_ekle).performClick();
        assertEquals("Oyun çıkarıldı", ShadowToast.getTextOfLatestToast());
        assertEquals(0, liste(cikar).getAdapter().getCount());
        // Fresh instances read the database again, showing the delete was stored and not only
        // dropped from the adapter.
        assertEquals(0, liste(Robolectric.setupActivity(oyun_cikar.class)).getAdapter().getCount());
        assertEquals(0, liste(Robolectric.setupActivity(oyun_anasayfa.class)).getAdapter().getCount());
        cikar.findViewById(R.id.imageButton).performClick();
        assertEquals(oyun_anasayfa.class.getName(), shadowOf(cikar).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cocuk_modunda_iki_ekran_cocuk_tablosunu_gosterir() throws Exception {
        Yardimci.ayarla("cocukmu", "evet");
        oyun_ekle();
        // Added in child mode, the game shows on both screens, and both show nothing once child
        // mode is off, so both read the same mode-dependent table.
        assertEquals("Balon Patlat", ilk_oyun(Robolectric.setupActivity(oyun_anasayfa.class)));
        oyun_cikar cikar = Robolectric.setupActivity(oyun_cikar.class);
        assertEquals("Balon Patlat", ilk_oyun(cikar));

        Yardimci.ayarla("cocukmu", "hayır");
        assertEquals(0, liste(Robolectric.setupActivity(oyun_anasayfa.class)).getAdapter().getCount());
        assertEquals(0, liste(Robolectric.setupActivity(oyun_cikar.class)).getAdapter().getCount());
    }
}
