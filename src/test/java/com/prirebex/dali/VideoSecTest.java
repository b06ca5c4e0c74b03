/*
 * Robolectric tests of the settings screen: the child-mode toggle and its stored cocukmu value,
 * the password dialog with its error and cancel paths, the timer dialog, and the share, add,
 * remove and back actions. Settings are read and written through Yardimci. Dialogs are found
 * through ShadowDialog, and each one is awaited until it shows before it is filled.
 */
package com.prirebex.dali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoSecTest {

    private video_sec ekran;

    private void ac() {
        ekran = Robolectric.setupActivity(video_sec.class);
    }

    /**
     * Waits until the newest dialog exists and is showing, then returns it as an AlertDialog.
     */
    private static AlertDialog diyalog() throws Exception {
        Yardimci.bekle(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    // Fills the create-password dialog and presses its button; returns the dialog shown next, if any
    private static AlertDialog sifre_gir(String sifre, String tekrar, String cevap) throws Exception {
        AlertDialog d = diyalog();
        ((EditText) d.findViewById(R.id.editText_ilk_sifre)).setText(sifre);
        ((EditText) d.findViewById(R.id.editText_ilk_sifre_onay)).setText(tekrar);
        ((EditText) d.findViewById(R.id.sifre_sorusu)).setText(cevap);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Yardimci.bekle(() -> !d.isShowing());
        // After the press the dialog closes. A different dialog showing next is either the
        // reopened password dialog after an error or the dialog that follows a success; otherwise
        // the result is null.
        return ShadowDialog.getLatestDialog() != d && ShadowDialog.getLatestDialog().isShowing() ? diyalog() : null;
    }

    @Test
    public void cocuk_modu_dugmesi_ayari_saklar_ve_ekrani_degistirir() {
        ac();
        CheckBox sifre = ekran.findViewById(R.id.checkBox);
        ToggleButton dugme = ekran.findViewById(R.id.toggleButton);
        View ekle = ekran.findViewById(R.id.imageButton10);
        TextView etiket = ekran.findViewById(R.id.textView_togeddl);
        // Child mode starts off: the password box is hidden and the add button shows the normal
        // picture.
        assertEquals(View.GONE, sifre.getVisibility());
        assertEquals(R.drawable.oyun_ekle, shadowOf(ekle.getBackground()).getCreatedFromResId());

        // Turning it on stores evet, shows the password box, changes the label and switches both
        // add and remove buttons to child pictures; the second press reverses all of it and stores
        // hayır.
        dugme.performClick();
        assertEquals("evet", Yardimci.ayar("cocukmu"));
        assertEquals(View.VISIBLE, sifre.getVisibility());
        assertEquals("Çocuk modunu kapat", etiket.getText().toString());
        assertEquals(R.drawable.oyun_ekle_cocuk, shadowOf(ekle.getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.oyun_cikart_cocuk, shadowOf(ekran.findViewById(R.id.imageButton11).getBackground()).getCreatedFromResId());

        dugme.performClick();
        assertEquals("hayır", Yardimci.ayar("cocukmu"));
        assertEquals(View.GONE, sifre.getVisibility());
        assertEquals("Çocuk modunu aç", etiket.getText().toString());

        // The setting holds when the screen opens again
        Yardimci.ayarla("cocukmu", "evet");
        ac();
        // A new screen reads the stored value, so the toggle starts checked and the box visible.
        assertTrue(((ToggleButton) ekran.findViewById(R.id.toggleButton)).isChecked());
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.checkBox).getVisibility());
    }

    // Opens the screen in child mode, where the password box shows, and ticks the box
    private CheckBox kutuyu_isaretle() {
        Yardimci.ayarla("cocukmu", "evet");
        ac();
        CheckBox kutu = ekran.findViewById(R.id.checkBox);
        kutu.setChecked(true);
        return kutu;
    }

    @Test
    public void sifre_diyalogu_hatalarda_yeniden_acilir_dogru_girilince_saklar() throws Exception {
        CheckBox kutu = kutuyu_isaretle();
        // An empty answer is rejected first, then mismatched passwords; each error shows a toast
        // and reopens the dialog, and nothing is stored.
        assertNotNull(sifre_gir("1234", "1234", ""));
        assertEquals("Gizli sorunun cevabını boş bırakmayın", ShadowToast.getTextOfLatestToast());
        assertNotNull(sifre_gir("1234", "9999", "mavi"));
        assertEquals("Yazılan şifreler aynı değil", ShadowToast.getTextOfLatestToast());
        assertNull(Yardimci.ayar("sifre"));
        // Correct input closes the dialog with no follow-up and stores both the password and the
        // answer.
        assertNull(sifre_gir("1234", "1234", "mavi"));
        assertEquals("1234", Yardimci.ayar("sifre"));
        assertEquals("mavi", Yardimci.ayar("sifre_soru"));

        // Unticking clears the password; a new one needs the stored answer
        kutu.setChecked(false);
        // Unticking stores an empty password rather than removing the key.
        assertEquals("", Yardimci.ayar("sifre"));
        kutu.setChecked(true);
        // A wrong answer is rejected, while MAVI is accepted against the stored mavi, so the
        // comparison ignores letter case.
        assertNotNull(sifre_gir("5678", "5678", "kırmızı"));
        assertEquals("Gizli sorunun cevabı hatalı", ShadowToast.getTextOfLatestToast());
        assertNull(sifre_gir("5678", "5678", "MAVI"));
        assertEquals("5678", Yardimci.ayar("sifre"));
    }

    @Test
    public void sifre_kaldirilinca_kutu_yeniden_isaretlenirse_yeni_sifre_ister() throws Exception {
        Yardimci.ayarla("sifre", "1234");
        CheckBox kutu = kutuyu_isaretle();
        // With a password already stored, ticking the box opens no dialog.
        assertNull(ShadowDialog.getLatestDialog());
        kutu.setChecked(false);
        kutu.setChecked(true);
        // After unticking cleared it, ticking again asks for a new password and stores it.
        assertNull(sifre_gir("5678", "5678", "mavi"));
        assertEquals("5678", Yardimci.ayar("sifre"));
    }

    @Test
    public void sifre_diyalogu_iptal_edilince_kutu_bos_kalir() throws Exception {
        CheckBox kutu = kutuyu_isaretle();
        diyalog().cancel();
        // Cancelling unticks the box, which clears the password to an empty string.
        Yardimci.bekle(() -> !kutu.isChecked());
        assertEquals("", Yardimci.ayar("sifre"));
    }

    // Picks the entry in the timer dialog and presses Ayarla
    private void sure_sec(AlertDialog d, int sira) throws Exception {
        Spinner liste = d.findViewById(R.id.spinner);
        assertEquals(8, liste.getCount());
        liste.setSelection(sira);
        // Idling the main looper lets the spinner's selection take effect before the button is
        // pressed, and lets the press's work finish before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void zamanlayici_sifre_yoksa_once_sifre_ister_sonra_sureyi_saklar() throws Exception {
        ac();
        TextView etiket = ekran.findViewById(R.id.textView9);
        assertEquals("Zamanlayıcı ayarlanmadı", etiket.getText().toString());
        // Without a password, the timer asks for one first; sifre_gir returns the timer dialog
        // that follows.
        ekran.findViewById(R.id.zamanlayici_resim).performClick();
        AlertDialog zaman = sifre_gir("1234", "1234", "mavi");
        assertEquals("1234", Yardimci.ayar("sifre"));
        // Entry 5 stores 60 minutes and the label shows it.
        sure_sec(zaman, 5);
        assertEquals("60", Yardimci.ayar("zamanlayici"));
        assertEquals("60 dakika ayarlandı", etiket.getText().toString());

        // Cancelling the timer dialog keeps the stored timer
        ekran.findViewById(R.id.zamanlayici_resim).performClick();
        // Cancelling leaves the stored 60 untouched.
        diyalog().cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("60", Yardimci.ayar("zamanlayici"));

        // With a password the timer dialog opens at once; "Süreyi iptal et" stores no timer
        ekran.findViewById(R.id.zamanlayici_resim).performClick();
        // With a password stored, the timer dialog opens directly; entry 1 stores hayır and resets
        // the label.
        sure_sec(diyalog(), 1);
        assertEquals("hayır", Yardimci.ayar("zamanlayici"));
        assertEquals("Zamanlayıcı ayarlanmadı", etiket.getText().toString());
    }

    @Test
    public void paylas_ekle_cikar_ve_geri_ekranlari_acar() {
        ac();
        assertTrue(Yardimci.sayfa_gosterildi("Sayfa adı: SEÇ SAYFASI"));
        // Share starts a plain-text ACTION_SEND carrying the paylasim_yazisi string.
        ekran.findViewById(R.id.paylas_resim).performClick();
        Intent paylas = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, paylas.getAction());
        assertEquals("text/plain", paylas.getType());
        assertEquals(ekran.getString(R.string.paylasim_yazisi), paylas.getCharSequenceExtra(Intent.EXTRA_TEXT).toString());

        int tiklama = oyun_anasayfa.tiklama_sayma;
        ekran.findViewById(R.id.imageButton10).performClick();
        assertEquals(oyun_ekle.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        ekran.findViewById(R.id.imageButton11).performClick();
        assertEquals(oyun_cikar.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        // Each of the two button taps counts once on the static click counter, checked relative to
        // its starting value.
        assertEquals(tiklama + 2, oyun_anasayfa.tiklama_sayma);

        // Back starts oyun_anasayfa and finishes this screen, starting nothing else.
        ekran.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(oyun_anasayfa.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ekran.isFinishing());
        assertFalse(shadowOf(ekran).getNextStartedActivity() != null);
    }
}
