/*
 * A settings screen. It opens the oyun_ekle and oyun_cikar screens, toggles a child mode, creates
 * a password, picks a usage timer and shares a text. Every choice is kept as a string in the
 * private preferences file "SQL" through kuki and kuki_degis, and "hayır" is the value read when a
 * key is missing. Setting the timer needs a stored password, so zamanlayici_kontrol goes through
 * allertdialog_ilk_giris first when there is none. An interstitial ad loads on creation and again
 * after each close, and the add and remove buttons show it once a click counter kept in
 * oyun_anasayfa reaches its threshold.
 */
package com.prirebex.dali;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the billing callbacks, but only onProductPurchased does anything.
 */
public class video_sec extends AppCompatActivity implements BillingProcessor.IBillingHandler{
    /**
     * Replaced by a fresh ad object after each close; the click handlers read this field when
     * clicked, so they get the current object.
     */
    public static InterstitialAd mInterstitialAd;
    ImageButton oyun_ekle, oyun_cikart;
    BillingProcessor bp;
    LinearLayout ucretli;
    /**
     * sifre caches the last password read. It is read again before each decision because the
     * checkbox listener can clear the stored value.
     */
    String sifre, zamanlayici_sure;
    AlertDialog.Builder diyalod;
    private InputMethodManager inputMethodManager;
    private LinearLayout linearLayout_zamanlayici;
    List<String> list;
    ArrayAdapter<String> list_adapter;
    /**
     * Timer status label, written in onCreate and again by the timer dialog's positive button.
     */
    TextView textView;
    private AdRequest adRequest;
    public AdView mAdView;
    CheckBox checkBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_sec);

        gecis_reklamı();

        oyun_ekle = findViewById(R.id.imageButton10);
        oyun_cikart = findViewById(R.id.imageButton11);
        checkBox = findViewById(R.id.checkBox);
        // An empty string marks a password cleared by unchecking, and "hayır" one never set; both
        // count as no password.
        sifre = kuki("SQL", "sifre", "hayır", this);

        if (!sifre.equalsIgnoreCase("hayır") && !sifre.equals("")) {
            checkBox.setChecked(true);
        }

        // The listener is attached after the restored checked state is set, so opening the screen
        // with a password does not pop the setup dialog.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    // A new password is asked for only when none is stored. If one exists,
                    // checking the box just leaves it checked. Read again, as unchecking clears it.
                    sifre = kuki("SQL", "sifre", "hayır", video_sec.this);
                    if(sifre.equalsIgnoreCase("hayır") || sifre.equals("")){
                        allertdialog_ilk_giris(R.layout.ilk_giris_cocuk_modu);
                    }
                }
                else{
                    // Unchecking wipes only the password. The security question in sifre_soru
                    // stays, so a later setup must give the same answer.
                    kuki_degis("SQL", "sifre", "", video_sec.this);
                }
            }
        });

        cocuk_modu();  //ÇOCUK MODUNU KONTROL EEDİYOR EĞER SEÇİLİYSE BUTONLARI ZIVIK ZIVIK YAPACAK

        textView = findViewById(R.id.textView9);
        zamanlayici_sure = kuki("SQL", "zamanlayici", "hayır", this);

        if(!zamanlayici_sure.equalsIgnoreCase("hayır")){
            // With a stored value of "30", the label reads "30 " followed by the dakika_ayarlandi
            // string.
            textView.setText(zamanlayici_sure + " " + getResources().getString(R.string.dakika_ayarlandi));
        }else{
            textView.setText(getResources().getString(R.string.dakika_ayarlanmadi));
        }


        ImageButton ımageButton_zamanlayici = findViewById(R.id.zamanlayici_resim);
        ImageButton ımageButton_paylas = findViewById(R.id.paylas_resim);

        ımageButton_zamanlayici.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                zamanlayici_kontrol();
            }
        });


        ımageButton_paylas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                // The text comes from the paylasim_yazisi resource; the system picks or asks for
                // the app that receives it.
                sendIntent.putExtra(Intent.EXTRA_TEXT, video_sec.this.getResources().getText(R.string.paylasim_yazisi));
                sendIntent.setType("text/plain");
                startActivity(sendIntent);
            }
        });


        analistick();




        oyun_ekle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getApplicationContext(), oyun_ekle.class);
                startActivity(intent);


                // Once tiklama_sayma is at or above random_tiklama, every later click shows the ad
                // if one has loaded. With a threshold of 3, the clicks counted 3, 4 and 5 all
                // qualify.
                if((oyun_anasayfa.tiklama_sayma == oyun_anasayfa.random_tiklama  || oyun_anasayfa.tiklama_sayma > oyun_anasayfa.random_tiklama )   && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                // The counter grows even when no ad is shown, and the remove button adds to the
                // same counter.
                oyun_anasayfa.tiklama_sayma = oyun_anasayfa.tiklama_sayma + 1;

            }
        });

        oyun_cikart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(getApplicationContext(), oyun_cikar.class);
                startActivity(intent);


                // Same threshold rule as the add button, on the same shared counter.
                if( (oyun_anasayfa.tiklama_sayma == oyun_anasayfa.random_tiklama  || oyun_anasayfa.tiklama_sayma > oyun_anasayfa.random_tiklama )  && mInterstitialAd.isLoaded()) {
                    mInterstitialAd.show();
                }


                oyun_anasayfa.tiklama_sayma = oyun_anasayfa.tiklama_sayma + 1;

            }
        });



    }


    /**
     * Sets only the fullscreen flag on the decor view, which replaces any other system UI flags
     * set before.
     */
    public void bar_gizle(){
        View decorView = getWindow().getDecorView();
// Hide the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void analistick(){

        // The cast needs the running Application to be the analytics class, or it throws
        // ClassCastException.
        analytics application = (analytics) getApplication();
        Tracker mTracker = application.getDefaultTracker();

        mTracker.setScreenName("Sayfa adı: SEÇ SAYFASI");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());


    }


    private void gecis_reklamı(){

        MobileAds.initialize(this, "ca-app-pub-XXXXXXXXXXXXXXXX~XXXXXXXXXX");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        // Loading starts before the listener is attached; this listener then drives every later
        // reload through onAdClosed.
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        mInterstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.


            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                Log.i("Ads", "onAdFailedToLoad");
            }



            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.i("Ads", "onAdOpened");
            }



            @Override
            public void onAdLeftApplication() {
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                Log.i("Ads", "onAdClosed");

                // An interstitial can be shown only once, so a new object is built and loaded. The
                // same listener is reattached so the cycle repeats after every close.
                mInterstitialAd = new InterstitialAd(video_sec.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(this);
            }
        });
    }


    /**
     * Restores child mode from the "cocukmu" key, which is "evet" when on; any other value,
     * including a missing key, means off. Child mode swaps both button backgrounds and shows the
     * password checkbox.
     */
    public void cocuk_modu() {
        String cocukmu = kuki("SQL", "cocukmu", "hayır", this);
        // This local label shadows the textView field and holds the toggle's caption.
        final TextView textView = findViewById(R.id.textView_togeddl);

        final ToggleButton toggleButton = findViewById(R.id.toggleButton);


        if(cocukmu.equals("evet")){
            toggleButton.setChecked(true);

            oyun_ekle.setBackground(getResources().getDrawable(R.drawable.oyun_ekle_cocuk,null));
            oyun_cikart.setBackground(getResources().getDrawable(R.drawable.oyun_cikart_cocuk,null));
            checkBox.setVisibility(View.VISIBLE);

        }
        else{
            oyun_ekle.setBackground(getResources().getDrawable(R.drawable.oyun_ekle,null));
            oyun_cikart.setBackground(getResources().getDrawable(R.drawable.oyun_cikart,null));
            checkBox.setVisibility(View.GONE);
        }

        toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips its state before click listeners run, so isChecked is already
                // the new state.
                boolean on = ((ToggleButton) v).isChecked();

                if (on) {


                    oyun_ekle.setBackground(getResources().getDrawable(R.drawable.oyun_ekle_cocuk,null));
                    oyun_cikart.setBackground(getResources().getDrawable(R.drawable.oyun_cikart_cocuk,null));
                    checkBox.setVisibility(View.VISIBLE);

                    textView.setText(getResources().getString(R.string.cocuk_modu_kapat));
                    // "evet" written here is what cocuk_modu reads the next time the screen is
                    // created.
                    kuki_degis("SQL", "cocukmu", "evet", video_sec.this);


                } else {
                    oyun_ekle.setBackground(getResources().getDrawable(R.drawable.oyun_ekle,null));
                    oyun_cikart.setBackground(getResources().getDrawable(R.drawable.oyun_cikart,null));
                    checkBox.setVisibility(View.GONE);
                    textView.setText(getResources().getString(R.string.cocuk_modu_ac));
                    kuki_degis("SQL", "cocukmu", "hayır", video_sec.this);

                }
            }
        });


    }


    /**
     * Opens the timer picker at once when a password is stored. Otherwise the timer variant of the
     * setup dialog runs first, and its success path opens the picker.
     */
    public void zamanlayici_kontrol() {
        sifre = kuki("SQL", "sifre", "hayır", this);

        if (!sifre.equalsIgnoreCase("hayır") && !sifre.equals("")) {
            allertdialog_zamanlayici();
        } else {
            allertdialog_ilk_giris(R.layout.ilk_giris_zamanlayici);
        }
    }


    /**
     * Reads one string from the named private preferences file and returns veri_icerigi when the
     * key is absent.
     */
    public String kuki(String dosya_adi, String veri_adi, String veri_icerigi, Activity ac) {
        SharedPreferences kuki = ac.getSharedPreferences(dosya_adi, Context.MODE_PRIVATE);
        return kuki.getString(veri_adi, veri_icerigi);
    }

    public void kuki_degis(String dosya_adi, String veri_adi, String veri_icerigi, Activity ac) {
        SharedPreferences kuki = ac.getSharedPreferences(dosya_adi, Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = kuki.edit();
        editor.putString(veri_adi, veri_icerigi);
        // commit writes the change before returning, so a kuki call right after sees the new
        // value.
        editor.commit();
    }


    /**
     * id is the layout to inflate, either the child-mode or the timer setup layout; both must
     * contain the three EditText ids used below. The same id decides what happens on cancel and on
     * success.
     */
    public void allertdialog_ilk_giris(final int id) {
        diyalod = new AlertDialog.Builder(this);
        diyalod.setTitle(getResources().getString(R.string.sifre_olustur));
        diyalod.setIcon(R.drawable.giris);
        View view = getLayoutInflater().inflate(id, null);
        diyalod.setView(view);

        final EditText editText = view.findViewById(R.id.editText_ilk_sifre);
        editText.setHint(getResources().getString(R.string.sifreyi_girin));

        final EditText editText1 = view.findViewById(R.id.editText_ilk_sifre_onay);
        editText1.setHint(getResources().getString(R.string.sifreyi_tekrar_girin));

        final EditText editText2 = view.findViewById(R.id.sifre_sorusu);
        editText2.setHint(getResources().getString(R.string.sifre_sorusu));


        // Looked up in the activity's own layout, not the dialog view, only to get a window token
        // for opening the keyboard.
        linearLayout_zamanlayici = findViewById(R.id.zamanlayici);
        klavye_ac(linearLayout_zamanlayici);

        // Cancelling the child-mode setup unchecks the box, and the box's listener then stores an
        // empty password.
        diyalod.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                if(id == R.layout.ilk_giris_cocuk_modu){
                    checkBox.setChecked(false);
                }
            }
        });


        diyalod.setPositiveButton(getResources().getString(R.string.giris), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                String sifre_soru = kuki("SQL", "sifre_soru", "hayır", video_sec.this);

                // Checks run in order. The question must be non-empty and must match any stored
                // question ignoring case, then the password and its confirmation must match
                // ignoring case; a stored question "Blue" accepts "blue".
                if(!editText2.getText().toString().equalsIgnoreCase("")) {

                    // A stored question of "hayır" means none exists yet, so the first setup
                    // accepts any answer.
                    if (sifre_soru.equalsIgnoreCase("hayır") || sifre_soru.equalsIgnoreCase(editText2.getText().toString())) {
                        if (editText.getText().toString().equalsIgnoreCase(editText1.getText().toString())) {

                            klavye_kapa(editText);

                            // Password and question are stored only after every check has passed.
                            kuki_degis("SQL", "sifre", editText.getText().toString(), video_sec.this);
                            kuki_degis("SQL", "sifre_soru", editText2.getText().toString(), video_sec.this);

                            // Child-mode setup ends here, while the timer setup goes on to the
                            // picker.
                            if(id != R.layout.ilk_giris_cocuk_modu) {
                                allertdialog_zamanlayici();
                            }
                        } else {
                            Toast.makeText(video_sec.this, getResources().getString(R.string.yazilan_sifre), Toast.LENGTH_SHORT).show();
                            // Each failure opens a fresh dialog with the same layout, so typed
                            // text is lost and the user retries until success or cancel.
                            allertdialog_ilk_giris(id);
                        }
                    } else {
                        Toast.makeText(video_sec.this, getResources().getString(R.string.sifre_sorusu_hatalı), Toast.LENGTH_SHORT).show();
                        allertdialog_ilk_giris(id);
                    }


                }
                else{
                    Toast.makeText(video_sec.this, getResources().getString(R.string.sifre_sorusu_bos), Toast.LENGTH_SHORT).show();
                    allertdialog_ilk_giris(id);
                }

            }
        });
        diyalod.create().show();
    }


    /**
     * Shows the timer picker. A choice is saved as soon as it is selected, not when the button is
     * pressed; the button only refreshes the label from preferences.
     */
    public void allertdialog_zamanlayici(){
        diyalod = new AlertDialog.Builder(this);
        diyalod.setTitle(getResources().getString(R.string.hosgeldiniz));
        diyalod.setIcon(R.drawable.saat);
        View view = getLayoutInflater().inflate(R.layout.zamanlayici, null);
        diyalod.setView(view);


        // The item order must match the switch below, which maps each position to minutes.
        list = new ArrayList<String>(  );
        list.add(0, getResources().getString(R.string.dakika_seciniz));
        list.add(1, getResources().getString(R.string.sure_iptal));
        list.add(2, "15 " + getResources().getString(R.string.dakika));
        list.add(3, "30 " + getResources().getString(R.string.dakika));
        list.add(4, "45 " + getResources().getString(R.string.dakika));
        list.add(5, "1 " + getResources().getString(R.string.saat));
        list.add(6, "2 " + getResources().getString(R.string.saat));
        list.add(7, "3 " + getResources().getString(R.string.saat));


        list_adapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item,list);


        final Spinner spinner = view.findViewById(R.id.spinner);

        spinner.setAdapter(list_adapter);

        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {


                int secilen_dakka = 0;

                // An ArrayAdapter's item id equals its position, so this switches on the index.
                // Index 6, two hours, gives 120 minutes.
                switch ((int) spinner.getSelectedItemId()){

                    case 0:
                        secilen_dakka = 0;
                        break;
                    case 1:
                        secilen_dakka = -1;
                        break;
                    case 2:
                        secilen_dakka = 15;
                        break;
                    case 3:
                        secilen_dakka = 30;
                        break;
                    case 4:
                        secilen_dakka = 45;
                        break;
                    case 5:
                        secilen_dakka = 60;
                        break;
                    case 6:
                        secilen_dakka = 120;
                        break;
                    case 7:
                        secilen_dakka = 180;
                        break;
                }

                // Index 1, cancel timer, stores "hayır", which means no timer. Index 0, the
                // prompt, is selected when the dialog opens and keeps the stored timer.
                if(secilen_dakka != 0 && secilen_dakka != -1) {

                    // Stored as minutes, for example "60" for one hour.
                    kuki_degis("SQL", "zamanlayici", String.valueOf(secilen_dakka), video_sec.this);
                }else if(secilen_dakka == -1){
                    kuki_degis("SQL", "zamanlayici", "hayır", video_sec.this);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        diyalod.setPositiveButton(getResources().getString(R.string.ayarla), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // Read back from preferences rather than the spinner, so the label shows whatever
                // the last selection stored.
                zamanlayici_sure = kuki("SQL", "zamanlayici", "hayır", video_sec.this);

                if(!zamanlayici_sure.equalsIgnoreCase("hayır")){
                    textView.setText(zamanlayici_sure + " " + getResources().getString(R.string.dakika_ayarlandi));
                }
                else{
                    textView.setText(getResources().getString(R.string.dakika_ayarlanmadi));
                }

            }
        });
        diyalod.create().show();

    }

    /**
     * Toggles the soft keyboard with SHOW_FORCED using the view's window token; since it toggles,
     * a keyboard already shown would be hidden.
     */
    public void klavye_ac(LinearLayout linearLayout) {
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.toggleSoftInputFromWindow(linearLayout.getApplicationWindowToken(), InputMethodManager.SHOW_FORCED, 0);
    }

    /**
     * Hides the keyboard attached to the window holding editText.
     */
    public void klavye_kapa(EditText editText) {
        inputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(editText.getApplicationWindowToken(), 0);

    }

    @Override
    public void onProductPurchased(@NonNull String productId, @Nullable TransactionDetails details) {
        // anasayfaya dönüyoruz
        finish();
        // finish only schedules the close, so starting MainActivity after it still runs.
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }

    @Override
    public void onPurchaseHistoryRestored() {


    }

    @Override
    public void onBillingError(int errorCode, @Nullable Throwable error) {

    }

    @Override
    public void onBillingInitialized() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Billing results go to bp first, and only results it does not claim reach the default
        // handler.
        if (!bp.handleActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the billing connection only if one was created.
        if (bp != null)
            bp.release();

        super.onDestroy();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens oyun_anasayfa and finishes this screen; the key event still goes to the
        // superclass afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(getApplicationContext(), oyun_anasayfa.class);
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }


}
