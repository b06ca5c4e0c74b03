/*
 * Games home screen: onCreate reads the stored games from veritabani into searchResults and shows
 * them in a grid, and a tap loads the game's address into a WebView that stays open until back is
 * pressed. searchResults is both the adapter's backing list and the lookup for taps, so a grid
 * position names the same game in both. The static row builder oyun_satiri is also used by
 * oyun_cikar. Other screens read and bump the static click counter and threshold.
 */
package com.prirebex.dali;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Random;

// Oyunlar anasayfası: kaydedilen oyunları listeler, tıklanan oyunu açar
public class oyun_anasayfa extends AppCompatActivity {

    // Geçiş reklamı için ekranların paylaştığı tıklama sayısı ve reklamın gösterileceği rastgele eşik
    public static int tiklama_sayma = 0;
    /**
     * nextInt(5) gives 0 to 4, so the threshold is 3 to 7. It is drawn once when the class loads
     * and then kept for the whole process.
     */
    public static int random_tiklama = new Random().nextInt(5) + 3;

    private GridView listView;
    private WebView webview;
    private RelativeLayout web_view_layout;
    private List<VideoItem> searchResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the picking screen's layout; its spinner is hidden at once because this list
        // comes from the local database within this same call.
        setContentView(R.layout.sectiklerimiz_ekle);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        listView = findViewById(R.id.listview_video_sec);
        webview = findViewById(R.id.webview);
        web_view_layout = findViewById(R.id.webview_relative);

        // Çocuk modunda çocuk tablosundaki oyunlar gelir
        searchResults = new veritabani(this).veri_tabani_sonuclari_tum_oyunlar(this);
        // Must run after searchResults is set, since the adapter is built over that list.
        setListView_oyun();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                oyunu_ac(searchResults.get(position).getId());
            }
        });

        ImageButton ımageButton = findViewById(R.id.imageButton);
        ımageButton.setImageResource(android.R.drawable.ic_menu_preferences);
        ımageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), video_sec.class));
            }
        });

        analistick();
    }

    public void setListView_oyun() {
        listView.setAdapter(new ArrayAdapter<VideoItem>(getApplicationContext(), R.layout.sectiklerimiz_listesi, searchResults) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View satir = oyun_satiri(oyun_anasayfa.this, searchResults.get(position), convertView, parent);
                // Hidden here because this screen only plays games; oyun_cikar relabels the same
                // button instead.
                satir.findViewById(R.id.button_ekle).setVisibility(View.GONE);
                return satir;
            }
        });
    }

    // Bir oyunun satırı (resmi, adı, açıklaması); oyun_cikar da kullanır
    static View oyun_satiri(AppCompatActivity ekran, VideoItem oyun, View convertView, ViewGroup parent) {
        // Inflates only when the grid offers no recycled row; otherwise the recycled view is
        // refilled, which is why every field is set again on each call.
        if (convertView == null) {
            convertView = ekran.getLayoutInflater().inflate(R.layout.sectiklerimiz_listesi, parent, false);
        }
        Picasso.with(ekran.getApplicationContext()).load(oyun.getThumbnailURL()).into((ImageView) convertView.findViewById(R.id.imageView));
        ((TextView) convertView.findViewById(R.id.textView)).setText(oyun.getTitle());
        ((TextView) convertView.findViewById(R.id.textView2)).setText(oyun.getDescription());
        convertView.findViewById(R.id.button_gor).setVisibility(View.GONE);
        return convertView;
    }

    /**
     * Turns on JavaScript and DOM storage and sets a plain WebViewClient so links stay inside this
     * WebView instead of opening a browser. It then loads the address and shows the view with its
     * container.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void oyunu_ac(String adres) {
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.setWebViewClient(new WebViewClient());
        webview.loadUrl(adres);
        webview.setVisibility(View.VISIBLE);
        web_view_layout.setVisibility(View.VISIBLE);
    }

    public void analistick() {
        Tracker mTracker = ((analytics) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Sayfa adı: OYUNLAR");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Geri tuşu önce açık oyunu kapatır
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.getVisibility() != View.GONE) {
            webview.setVisibility(View.GONE);
            web_view_layout.setVisibility(View.GONE);
            // Loading about:blank unloads the game page so it stops running while hidden. The next
            // back press, with the WebView gone, falls through to super and leaves the screen.
            webview.loadUrl("about:blank");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
