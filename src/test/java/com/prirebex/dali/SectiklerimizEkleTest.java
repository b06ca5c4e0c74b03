package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

    @Test
    public void bolumler_kategorileri_acar_eklenen_kategori_listeden_duser() throws Exception {
        icerik_sunucusu.baslat();
        sectiklerimiz_ekle ekran = Robolectric.setupActivity(sectiklerimiz_ekle.class);
        GridView liste = ekran.findViewById(R.id.listview_video_sec);
        Yardimci.bekle(() -> liste.getAdapter() != null);
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: SİZİN İÇİN SEÇTİKLERİMİZ"));
        ListAdapter bolumler = liste.getAdapter();
        assertEquals(2, bolumler.getCount());
        assertEquals("Çocuklar için bulmacalar", ((bolum_kategori_item) bolumler.getItem(0)).getBolum_adi());
        assertEquals("Öğrenme oyunları", ((bolum_kategori_item) bolumler.getItem(1)).getBolum_adi());

        int tiklama = oyun_anasayfa.tiklama_sayma;
        liste.performItemClick(null, 0, 0);
        assertEquals(tiklama + 1, oyun_anasayfa.tiklama_sayma);
        Yardimci.bekle(() -> liste.getAdapter() != bolumler);
        assertEquals(2, liste.getAdapter().getCount());
        bolum_kategori_item yapboz = (bolum_kategori_item) liste.getAdapter().getItem(0);
        assertEquals("Yapboz", yapboz.getkategori_adi());
        assertEquals("Çocuklar için bulmacalar", yapboz.getBolum_adi());

        liste.getAdapter().getView(0, null, liste).findViewById(R.id.button_ekle).performClick();
        assertEquals("Oyun eklendi", ShadowToast.getTextOfLatestToast());
        assertEquals(1, liste.getAdapter().getCount());
        assertEquals("Eşleştirme", ((bolum_kategori_item) liste.getAdapter().getItem(0)).getkategori_adi());

        ekran.findViewById(R.id.imageButton).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
    }
}
