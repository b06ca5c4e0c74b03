/*
 * Robolectric tests of the add-games screen against icerik_sunucusu, which is started before each
 * test. They open categories and add games by button, tap or image, checking that added games
 * leave the list and reach veritabani. They also cover unreachable servers and child mode, and
 * open each game by its metod.
 */
package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.icerik_sunucusu;

@RunWith(RobolectricTestRunner.class)
public class OyunEkleTest {

    private oyun_ekle ekran;
    private GridView liste;

    @Before
    public void sunucu() throws Exception {
        icerik_sunucusu.baslat();
    }

    /**
     * Opens a fresh screen and waits until its grid has an adapter before any test reads it; ekran
     * and liste are replaced on each call.
     */
    private void ac() throws Exception {
        ekran = Robolectric.setupActivity(oyun_ekle.class);
        liste = ekran.findViewById(R.id.listview_video_sec);
        Yardimci.bekle(() -> liste.getAdapter() != null);
    }

    // Opens the category at the position and waits for its games
    private List<String> kategori(int sira) throws Exception {
        ListAdapter kategoriler = liste.getAdapter();
        liste.performItemClick(null, sira, 0);
        // The games arrive as a new adapter, so the wait compares identity with the category
        // adapter.
        Yardimci.bekle(() -> liste.getAdapter() != kategoriler);
        List<String> adlar = new ArrayList<String>();
        for (int i = 0; i < liste.getAdapter().getCount(); i++) {
            adlar.add(((VideoItem) liste.getAdapter().getItem(i)).getTitle());
        }
        return adlar;
    }

    /**
     * Builds a row with no recycled view, so its buttons carry the listeners that getView sets for
     * that position.
     */
    private View satir(int sira) {
        return liste.getAdapter().getView(sira, null, liste);
    }

    @Test
    public void kategoriler_ve_oyunlari_listelenir_eklenen_oyun_saklanir() throws Exception {
        ac();
        assertEquals(2, liste.getAdapter().getCount());
        assertEquals("Zekâ ve Bulmaca", ((bolum_kategori_item) liste.getAdapter().getItem(0)).getBolum_adi());
        assertEquals("Müzik ve Çizim", ((bolum_kategori_item) liste.getAdapter().getItem(1)).getBolum_adi());
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: OYUN EKLE"));

        assertEquals(List.of("Balon Patlat", "Uzay Yarışı", "Kelime Avı"), kategori(0));
        satir(0).findViewById(R.id.button_ekle).performClick();
        assertEquals("Oyun eklendi", ShadowToast.getTextOfLatestToast());
        // Adding Balon Patlat drops it from the open category, so three games become two, and one
        // stored row now holds its address.
        assertEquals(2, liste.getAdapter().getCount());
        assertEquals(1, new veritabani(ekran).veri_tabani_kac_tane_var_adrese_gore_oyun("http://oyun.example/balon", ekran));

        // A tap on a game adds it too
        liste.performItemClick(satir(0), 0, 0);
        // Row 0 is now Uzay Yarışı; tapping it adds it, leaving one game listed and two stored.
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals(2, new veritabani(ekran).veri_tabani_kac_tane_oyun(ekran));

        // Stored games are left out when the category is opened again
        ac();
        // Both stored games are filtered out of the reopened category, leaving only Kelime Avı.
        assertEquals(List.of("Kelime Avı"), kategori(0));

        veritabani vt = new veritabani(ekran);
        // Both stored games belong to this category; Veri_degis_oyun then moves the first to a new
        // address.
        assertEquals(2, vt.veri_tabani_sonuclari_kategoriye_gore_oyun("Zekâ ve Bulmaca").size());
        vt.Veri_degis_oyun("http://oyun.example/balon", "http://oyun.example/balon2");
        assertEquals(1, vt.veri_tabani_kac_tane_var_adrese_gore_oyun("http://oyun.example/balon2", ekran));
    }

    // With both servers unreachable the list stays empty and the screen goes on
    @Test
    public void sunucular_ulasilamazsa_liste_bos_kalir() throws Exception {
        // Stopping the server before ac leaves the category list empty. The second part loads the
        // categories, then stops the server before the tap, so the category opens empty.
        icerik_sunucusu.durdur();
        ac();
        assertEquals(0, liste.getAdapter().getCount());
        icerik_sunucusu.baslat();
        ac();
        icerik_sunucusu.durdur();
        assertEquals(List.of(), kategori(0));
    }

    @Test
    public void cocuk_modunda_yalniz_cocuk_oyunlari_listelenir_ve_cocuk_tablosuna_eklenir() throws Exception {
        Yardimci.ayarla("cocukmu", "evet");
        ac();
        // Child mode lists two of the three games; tapping row 1's image stores Kelime Avı, with
        // its picture address, in the child table.
        assertEquals(List.of("Balon Patlat", "Kelime Avı"), kategori(0));
        satir(1).findViewById(R.id.imageView).performClick();
        veritabani vt = new veritabani(ekran);
        List<VideoItem> cocuk = vt.veri_tabani_sonuclari_tum_oyunlar(ekran);
        assertEquals(1, cocuk.size());
        assertEquals("http://oyun.example/kelime", cocuk.get(0).getId());
        assertEquals("http://www.sunucu-bir.example/resim/mavi.png", cocuk.get(0).getResim1());
        Yardimci.ayarla("cocukmu", "hayır");
        // With child mode off, the count reads the other table, which is still empty.
        assertEquals(0, vt.veri_tabani_kac_tane_oyun(ekran));
    }

    @Test
    public void gor_oyunu_metoduna_gore_acar_geri_kapatir() throws Exception {
        ac();
        kategori(0);
        WebView webview = ekran.findViewById(R.id.webview);
        String[] tarayicilar = {"Firefox/4.0", "Chrome/36", "Chrome/36"};
        // Each of the three games is opened by its own metod; tarayicilar holds the user-agent
        // part expected for each row in turn.
        for (int i = 0; i < 3; i++) {
            satir(i).findViewById(R.id.button_gor).performClick();
            assertEquals(View.VISIBLE, webview.getVisibility());
            assertEquals(((VideoItem) liste.getAdapter().getItem(i)).getId(), shadowOf(webview).getLastLoadedUrl());
            assertTrue(webview.getSettings().getUserAgentString().contains(tarayicilar[i]));
            // only metod 2 opens it through a WebChromeClient
            assertEquals(i == 2, shadowOf(webview).getWebChromeClient() != null);

            // Back returns false and hides both the WebView and its container, so the next row
            // opens from a closed state.
            assertFalse(ekran.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals(View.GONE, webview.getVisibility());
            assertEquals(View.GONE, ekran.findViewById(R.id.webview_relative).getVisibility());
        }
        ekran.findViewById(R.id.imageButton).performClick();
        assertEquals(oyun_anasayfa.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
    }
}
