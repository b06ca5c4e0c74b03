/*
 * Robolectric tests of the picks screen: sections open their categories and adding a category
 * drops it from the list. The see button opens a category, and an unreachable server leaves the
 * lists empty while the screen stays usable.
 */
package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.icerik_sunucusu;

@RunWith(RobolectricTestRunner.class)
public class SectiklerimizEkleTest {

    private sectiklerimiz_ekle ekran;
    private GridView liste;

    private void ac() throws Exception {
        ekran = Robolectric.setupActivity(sectiklerimiz_ekle.class);
        liste = ekran.findViewById(R.id.listview_video_sec);
        Yardimci.bekle(() -> liste.getAdapter() != null);
    }

    @Test
    public void bolumler_kategorileri_acar_eklenen_kategori_listeden_duser() throws Exception {
        icerik_sunucusu.baslat();
        ac();
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: SİZİN İÇİN SEÇTİKLERİMİZ"));
        ListAdapter bolumler = liste.getAdapter();
        assertEquals(2, bolumler.getCount());
        assertEquals("Çocuklar için bulmacalar", ((bolum_kategori_item) bolumler.getItem(0)).getBolum_adi());
        assertEquals("Öğrenme oyunları", ((bolum_kategori_item) bolumler.getItem(1)).getBolum_adi());

        // The counter is static and carries over from earlier tests, so the check is relative: one
        // tap adds exactly one.
        int tiklama = oyun_anasayfa.tiklama_sayma;
        liste.performItemClick(null, 0, 0);
        assertEquals(tiklama + 1, oyun_anasayfa.tiklama_sayma);
        Yardimci.bekle(() -> liste.getAdapter() != bolumler);
        // The categories arrive as a new adapter, and each keeps its section's name.
        assertEquals(2, liste.getAdapter().getCount());
        bolum_kategori_item yapboz = (bolum_kategori_item) liste.getAdapter().getItem(0);
        assertEquals("Yapboz", yapboz.getkategori_adi());
        assertEquals("Çocuklar için bulmacalar", yapboz.getBolum_adi());

        liste.getAdapter().getView(0, null, liste).findViewById(R.id.button_ekle).performClick();
        assertEquals("Oyun eklendi", ShadowToast.getTextOfLatestToast());
        // Adding Yapboz drops it, leaving Eşleştirme as the only category.
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("Eşleştirme", ((bolum_kategori_item) liste.getAdapter().getItem(0)).getkategori_adi());

        // "Gör" opens the category as a tap does, and the spinner does not stay
        ListAdapter kategoriler = liste.getAdapter();
        kategoriler.getView(0, null, liste).findViewById(R.id.button_gor).performClick();
        Yardimci.bekle(() -> liste.getAdapter() != kategoriler);
        // The spinner is hidden again and the grid shown once the see button's load is done.
        assertEquals(View.GONE, ekran.findViewById(R.id.progressBar1).getVisibility());
        assertEquals(View.VISIBLE, liste.getVisibility());

        ekran.findViewById(R.id.imageButton).performClick();
        // This screen's imageButton leads back to MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
    }

    // With both servers unreachable the list stays empty and the screen goes on
    @Test
    public void sunucular_ulasilamazsa_liste_bos_kalir() throws Exception {
        // With the server stopped, the sections load as an empty list. In the second part the
        // sections load, the server stops, and the tapped section opens to an empty list.
        icerik_sunucusu.durdur();
        ac();
        assertEquals(0, liste.getAdapter().getCount());
        icerik_sunucusu.baslat();
        ac();
        ListAdapter bolumler = liste.getAdapter();
        icerik_sunucusu.durdur();
        liste.performItemClick(null, 0, 0);
        Yardimci.bekle(() -> liste.getAdapter() != bolumler);
        assertEquals(0, liste.getAdapter().getCount());
    }
}
