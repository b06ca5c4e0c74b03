package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.icerik_sunucusu;

@RunWith(RobolectricTestRunner.class)
public class SunucuTest {

    // A server that can't be reached must give no answer, not the last one, so that the screens
    // turn to the backup server
    @Test
    public void ulasilamayan_sunucu_onceki_cevabi_vermez() throws Exception {
        icerik_sunucusu.baslat();
        assertTrue(oyun_ekle.getJSONFromUrl("http://www.sunucu-bir.example/getir_oyun.aspx?gelen=bolum&dil=tr&id=0").startsWith("{\"icerikleri\":[{"));
        assertEquals("", oyun_ekle.getJSONFromUrl("http://www.sunucu-bir.example:1/getir_oyun.aspx?gelen=oyun&dil=tr&id=5"));
        assertTrue(sectiklerimiz_ekle.getJSONFromUrl("http://www.content-server.example/getir.aspx?gelen=bolum&dil=tr&id=0").contains("\"bolum_adi\":\"&#199;ocuklar"));
        assertEquals("", sectiklerimiz_ekle.getJSONFromUrl("http://www.content-server.example:1/getir.aspx?gelen=kategori&id=1"));
    }
}
