/*
 * Robolectric test of the home screen: it checks the screen-view name, the games button's label
 * and that each button starts its own screen.
 */
package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AnasayfaTest {

    @Test
    public void anasayfa_oyunlara_ve_sectiklerimize_goturur() {
        MainActivity anasayfa = Robolectric.setupActivity(MainActivity.class);
        // Checked right after setup, since onCreate sends the hit.
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: ANASAYFA"));
        Button oyunlar = anasayfa.findViewById(R.id.button_oyunlar);
        assertEquals("Oyunlar", oyunlar.getText().toString());
        oyunlar.performClick();
        // getNextStartedActivity takes each started intent off the queue, so the second call below
        // sees only the picks screen.
        Intent acilan = shadowOf(anasayfa).getNextStartedActivity();
        assertEquals(oyun_anasayfa.class.getName(), acilan.getComponent().getClassName());
        anasayfa.findViewById(R.id.button_sectiklerimiz).performClick();
        assertEquals(sectiklerimiz_ekle.class.getName(), shadowOf(anasayfa).getNextStartedActivity().getComponent().getClassName());
    }
}
