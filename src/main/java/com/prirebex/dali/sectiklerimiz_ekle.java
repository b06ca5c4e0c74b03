/*
 * Shows a grid of sections fetched as JSON from a content server and lets the user drill into
 * categories, with an interstitial ad shown on clicks past a shared click threshold. onCreate
 * starts Bolum_getir, whose result goes into the static searchResults_bolum_kategori list and is
 * bound by setListView_bolum. Tapping a row sets the static kategori_id and runs Kategori_getir,
 * whose result replaces that same list and is bound by setListView_ketegori with per-row buttons.
 * Both tasks fetch through getJSONFromUrl, fall back to a backup host when the primary response
 * does not parse, and swap the spinner and grid visibility around each load.
 */
package com.prirebex.dali;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.squareup.picasso.Picasso;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sectiklerimiz_ekle extends AppCompatActivity {

    /**
     * Decides what a grid click does in liste_tiklanince: while null, a click loads the clicked
     * item's category; when set, a click animates the row out and removes it through adapter
     * instead.
     */
    private List<VideoItem> searchResults;
    /**
     * Rows currently on screen. Each task's onPostExecute replaces it, and both adapters are built
     * on it, so removing through adapter_bolum_kategori also shrinks this list.
     */
    static List<bolum_kategori_item> searchResults_bolum_kategori;

    private GridView listView;
    private ArrayAdapter<VideoItem> adapter;
    private ArrayAdapter<bolum_kategori_item> adapter_bolum_kategori;
    /**
     * Shown while a task loads and hidden again in each onPostExecute; the click handlers show it
     * and hide the grid together.
     */
    private ProgressBar spinner;
    private veritabani veritabani;
    private VideoItem videoItem;

    private FirebaseDatabase firebase;
    private DatabaseReference myRef;

    /**
     * Shared by every getJSONFromUrl call: is holds the last response stream and json the last
     * decoded text.
     */
    static InputStream is = null;
    static String json = "";
    /**
     * Id sent by Kategori_getir; every caller sets it before calling execute, because
     * doInBackground reads it later on the background thread.
     */
    public static String kategori_id = null;

    /**
     * Color slot for the row being bound, always in 1..30; it is rewritten on each getView call
     * and only read inside that call.
     */
    int donus;

    /**
     * Static and replaced after every close in gecis_reklamı, so liste_tiklanince always sees the
     * instance that is currently loading or loaded.
     */
    public static InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sectiklerimiz_ekle);

        spinner = findViewById(R.id.progressBar1);
        listView = findViewById(R.id.listview_video_sec);
        veritabani = new veritabani(this);


        // Starts the first fetch; its result arrives later on the UI thread, after the click
        // listener and the ad below are in place.
        new Bolum_getir().execute();

        liste_tiklanince();
        analistick();

        ImageButton ımageButton = findViewById(R.id.imageButton);
        ımageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Perform action on clicks

                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);

            }
        });

        // Must run during onCreate: liste_tiklanince calls mInterstitialAd.isLoaded() on the first
        // click, which needs a non-null instance.
        gecis_reklamı();

    }

    /**
     * Binds the section list: each row gets two images, the section name and a background pair
     * picked from the row position.
     */
    public void setListView_bolum() {
        adapter_bolum_kategori = new ArrayAdapter<bolum_kategori_item>(
                getApplicationContext(), R.layout.sectiklerimiz_listesi_ana,searchResults_bolum_kategori) {
            public View getView(final int position, View convertView, ViewGroup parent) {
                View rowView = convertView;

                // Recycled rows keep their old views, so every field below is set again on each
                // call so no data from a previous position remains.
                if (rowView == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    rowView = inflater.inflate(R.layout.sectiklerimiz_listesi_ana, parent, false);
                }

                ImageView thumbnail = rowView.findViewById(R.id.imageView);
                ImageView thumbnail2 = rowView.findViewById(R.id.imageView2);
                LinearLayout linearLayout = rowView.findViewById(R.id.layout_kategori);
                LinearLayout linearLayout1 = rowView.findViewById(R.id.image);
                TextView title = rowView.findViewById(R.id.textView);
                TextView description = rowView.findViewById(R.id.textView2);

                // Reads the static list directly, so it must be the same list the adapter was
                // built on, or positions go out of step.
                bolum_kategori_item searchResult = searchResults_bolum_kategori.get(position);

                Picasso.with(getApplicationContext()).load(searchResult.getResim1()).into(thumbnail);
                Picasso.with(getApplicationContext()).load(searchResult.getResim2()).into(thumbnail2);

                title.setText(searchResult.getBolum_adi());
                description.setText("");

                // The section layout shares the action button ids with the category layout;
                // sections hide them so only a whole-row click applies.
                rowView.findViewById(R.id.button_gor).setVisibility(View.GONE);
                rowView.findViewById(R.id.button_ekle).setVisibility(View.GONE);

                //LINEARLAYOUT RENK BÖLÜMÜ
                donus = position % 30 + 1;
                if (donus == 1) {
                    linearLayout.setBackgroundColor(Color.parseColor("#01579B"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#80D8FF"));
                }
                if (donus == 2) {
                    linearLayout.setBackgroundColor(Color.parseColor("#33691E"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#CCFF90"));
                }
                if (donus == 3) {
                    linearLayout.setBackgroundColor(Color.parseColor("#827717"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#F0F4C3"));
                }
                if (donus == 4) {
                    linearLayout.setBackgroundColor(Color.parseColor("#004D40"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#A7FFEB"));
                }
                if (donus == 5) {
                    linearLayout.setBackgroundColor(Color.parseColor("#4A148C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EA80FC"));
                }
                if (donus == 6) {
                    linearLayout.setBackgroundColor(Color.parseColor("#E65100"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFD180"));
                }
                if (donus == 7) {
                    linearLayout.setBackgroundColor(Color.parseColor("#263238"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#ECEFF1"));
                }
                if (donus == 8) {
                    linearLayout.setBackgroundColor(Color.parseColor("#3E2723"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EFEBE9"));
                }
                if (donus == 9) {
                    linearLayout.setBackgroundColor(Color.parseColor("#212121"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                if (donus == 10) {
                    linearLayout.setBackgroundColor(Color.parseColor("#BF360C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FF9E80"));
                }
                if (donus == 11) {
                    linearLayout.setBackgroundColor(Color.parseColor("#003300"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#00ff00"));
                }
                if (donus == 12) {
                    linearLayout.setBackgroundColor(Color.parseColor("#C71585"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#DB7093"));
                }
                if (donus == 13) {
                    linearLayout.setBackgroundColor(Color.parseColor("#DC143C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#F08080"));
                }
                if (donus == 14) {
                    linearLayout.setBackgroundColor(Color.parseColor("#FF6347"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFEBCD"));
                }
                if (donus == 15) {
                    linearLayout.setBackgroundColor(Color.parseColor("#8B4513"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFDEAD"));
                }
                if (donus == 16) {
                    linearLayout.setBackgroundColor(Color.parseColor("#8FBC8F"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFFAFA"));
                }
                if (donus == 17) {
                    linearLayout.setBackgroundColor(Color.parseColor("#483D8B"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#778899"));
                }
                if (donus == 18) {
                    linearLayout.setBackgroundColor(Color.parseColor("#1E90FF"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#E6E6FA"));
                }
                if (donus == 19) {
                    linearLayout.setBackgroundColor(Color.parseColor("#212121"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                if (donus == 20) {
                    linearLayout.setBackgroundColor(Color.parseColor("#BF360C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FF9E80"));
                }
                // Slots 21 through 30 repeat the pairs of slots 1 through 10, and slots 19 and 20
                // repeat those of 9 and 10.
                if (donus == 21) {
                    linearLayout.setBackgroundColor(Color.parseColor("#01579B"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#80D8FF"));
                }
                if (donus == 22) {
                    linearLayout.setBackgroundColor(Color.parseColor("#33691E"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#CCFF90"));
                }
                if (donus == 23) {
                    linearLayout.setBackgroundColor(Color.parseColor("#827717"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#F0F4C3"));
                }
                if (donus == 24) {
                    linearLayout.setBackgroundColor(Color.parseColor("#004D40"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#A7FFEB"));
                }
                if (donus == 25) {
                    linearLayout.setBackgroundColor(Color.parseColor("#4A148C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EA80FC"));
                }
                if (donus == 26) {
                    linearLayout.setBackgroundColor(Color.parseColor("#E65100"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFD180"));
                }
                if (donus == 27) {
                    linearLayout.setBackgroundColor(Color.parseColor("#263238"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#ECEFF1"));
                }
                if (donus == 28) {
                    linearLayout.setBackgroundColor(Color.parseColor("#3E2723"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EFEBE9"));
                }
                if (donus == 29) {
                    linearLayout.setBackgroundColor(Color.parseColor("#212121"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FAFAFA"));
                }
                if (donus == 30) {
                    linearLayout.setBackgroundColor(Color.parseColor("#BF360C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FF9E80"));
                }

                return rowView;
            }
        };
        listView.setAdapter(adapter_bolum_kategori);
    }

    /**
     * Binds the category list: each row shows an image, the category name with its section name
     * below, and two actions that either open the item or drop it from the grid.
     */
    public void setListView_ketegori() {
        adapter_bolum_kategori = new ArrayAdapter<bolum_kategori_item>(
                getApplicationContext(), R.layout.sectiklerimiz_listesi,searchResults_bolum_kategori) {
            public View getView(final int position, View convertView, ViewGroup parent) {
                View rowView = convertView;

                if (rowView == null) {
                    LayoutInflater inflater = getLayoutInflater();
                    rowView = inflater.inflate(R.layout.sectiklerimiz_listesi, parent, false);
                }

                final LinearLayout linearLayout = rowView.findViewById(R.id.image);
                final ImageView thumbnail = rowView.findViewById(R.id.imageView);
                TextView title = rowView.findViewById(R.id.textView);
                TextView description = rowView.findViewById(R.id.textView2);

                bolum_kategori_item searchResult = searchResults_bolum_kategori.get(position);

                Picasso.with(getApplicationContext()).load(searchResult.getResim1()).into(thumbnail);
                title.setText(searchResult.getkategori_adi());
                description.setText(searchResult.getBolum_adi());

                Button button =rowView.findViewById(R.id.button_gor);
                // Opens the row's item as a new category: the grid hides behind the spinner until
                // Kategori_getir's onPostExecute shows it again.
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        // Reads the id from the list at click time through the captured position;
                        // after a removal the adapter rebinds rows, so positions stay matched.
                        kategori_id = searchResults_bolum_kategori.get(position).getId();
                        new Kategori_getir().execute();
                    }
                });

                Button button2 =rowView.findViewById(R.id.button_ekle);
                // Drops the row from the grid without fetching: the image slides out over 700 ms,
                // a toast confirms, and the item leaves the adapter and its backing list.
                button2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        kategori_id = searchResults_bolum_kategori.get(position).getId();

                        final Animation anim = AnimationUtils.loadAnimation(sectiklerimiz_ekle.this, android.R.anim.slide_out_right);

                        anim.setDuration(700);
                        linearLayout.startAnimation(anim);
                        listView.removeViewInLayout(linearLayout);
                        Toast.makeText(sectiklerimiz_ekle.this, sectiklerimiz_ekle.this.getResources().getString(R.string.video_eklendi), Toast.LENGTH_SHORT).show();

                        // Removing through the adapter also removes the item from
                        // searchResults_bolum_kategori, since the adapter was built on that list,
                        // so later get(position) calls see the shorter list.
                        adapter_bolum_kategori.remove(searchResults_bolum_kategori.get(position));
                        adapter_bolum_kategori.notifyDataSetChanged();

                    }
                });

                // Tapping the image does the same as the first button, opening the item as a new
                // category.
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        spinner.setVisibility(View.VISIBLE);
                        listView.setVisibility(View.GONE);
                        kategori_id = searchResults_bolum_kategori.get(position).getId();
                        new Kategori_getir().execute();
                    }
                });

                return rowView;
            }
        };
        listView.setAdapter(adapter_bolum_kategori);
    }

    /**
     * Handles whole-row clicks on the grid; with searchResults null, which is its value unless
     * something assigns it, a click fetches the clicked item's category.
     */
    public void liste_tiklanince() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {

                if(searchResults==null) {
                    // kategori_id is taken before the grid is hidden and before the else branch
                    // below starts Kategori_getir, which reads it.
                    kategori_id = searchResults_bolum_kategori.get(position).getId();
                    spinner.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);

                    // Shows the ad once the shared click count reaches the threshold, that is
                    // count >= random_tiklama, and only if an ad has finished loading. Example:
                    // threshold 3, counts 0, 1, 2 show nothing and count 3 shows one. This class
                    // only increments the counter, so every later click shows an ad whenever one
                    // is loaded.
                    if(((oyun_anasayfa.tiklama_sayma==oyun_anasayfa.random_tiklama) || (oyun_anasayfa.tiklama_sayma>oyun_anasayfa.random_tiklama)) && (mInterstitialAd.isLoaded()))
                    {
                        mInterstitialAd.show();

                    }
                    // Counts every such click, whether or not an ad was shown.
                    oyun_anasayfa.tiklama_sayma= oyun_anasayfa.tiklama_sayma+1;

                }

                // Only runs when searchResults has been assigned; it removes the clicked row
                // through adapter instead of loading anything.
                if(searchResults!=null){

                final Animation anim = AnimationUtils.loadAnimation(sectiklerimiz_ekle.this, android.R.anim.slide_out_right);

                anim.setDuration(700);
                view.startAnimation(anim);
                listView.removeViewInLayout(view);
                Toast.makeText(sectiklerimiz_ekle.this, sectiklerimiz_ekle.this.getResources().getString(R.string.video_eklendi), Toast.LENGTH_SHORT).show();

                adapter.remove(searchResults.get(position));
                adapter.notifyDataSetChanged();
                }
                else {
                    new Kategori_getir().execute();
                }
            }
        });
    }

    /**
     * Fetches a URL with an HTTP POST and returns the body as one string. It never throws: any
     * failure yields an empty result, which the callers treat as a parse failure and answer by
     * trying the backup host.
     */
    public static String getJSONFromUrl(String url) {
        //it's will return you JSON data.
        // Bir önceki cevap kalmasın: ulaşılamayan sunucu boş döner ve yedek sunucu denenir
        json = "";
        try {
            DefaultHttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(url);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            HttpEntity httpEntity = httpResponse.getEntity();
            is = httpEntity.getContent();
        } catch (UnsupportedEncodingException e) {

        } catch (ClientProtocolException e) {

        } catch (IOException e) {

        }
        // Runs even when the request failed: a null or used-up stream throws here, lands in the
        // empty catch, and the method returns the reset value.
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            // readLine drops line breaks and nothing adds them back, so a body split over several
            // lines is joined into one line of text.
            while ((line = reader.readLine()) != null) {
                // Turns the server's HTML-wrapped text back into JSON, for example <span
                // id="gelen">{&quot;a&quot;:1}</span> becomes {"a":1}.
                sb.append(line.replace("<span id=\"gelen\">", "").replace("</span>", "").replace("&quot;", "\""));
            }
            is.close();
            json = sb.toString();

        } catch (Exception e) {

        }
        return json;
    }

    /**
     * Reports a screen view with a fixed screen name; the cast means the app's Application class
     * must be analytics, or the cast throws.
     */
    public void analistick() {

        analytics application = (analytics) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Sayfa adı: SİZİN İÇİN SEÇTİKLERİMİZ");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    /**
     * Sets up the interstitial shown by liste_tiklanince: creates it, starts loading, and keeps a
     * listener that loads a fresh one each time an ad is closed.
     */
    private void gecis_reklamı()
    {
        MobileAds.initialize(this, "ca-app-pub-0000000000000000~0000000000");

        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        mInterstitialAd.loadAd(new AdRequest.Builder().build());

        // The listener is attached after loadAd is called; a load that completes is still seen
        // through isLoaded(), which is what liste_tiklanince checks.
        mInterstitialAd.setAdListener(new AdListener()
        {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Code to be executed when an ad request fails.
                Log.i("Ads", "onAdFailedToLoad");
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when the ad is displayed.
                Log.i("Ads", "onAdOpened");
            }

            @Override
            public void onAdLeftApplication() {
                // Code to be executed when the user has left the app.
                Log.i("Ads", "onAdLeftApplication");
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when when the interstitial ad is closed.
                Log.i("Ads", "onAdClosed");
                // A shown interstitial can't be shown again, so a new instance replaces the static
                // field and starts loading right away; the same listener is attached so this
                // happens after every close.
                mInterstitialAd = new InterstitialAd(sectiklerimiz_ekle.this);
                mInterstitialAd.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                mInterstitialAd.setAdListener(this);


            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Loads the items of the category named by kategori_id; each run needs a new instance, and the
     * list and JSON object start fresh with it.
     */
    private class Kategori_getir extends AsyncTask<Void, Void, List<bolum_kategori_item>> {

        /**
         * Starts as an empty object, so if neither host returns valid JSON the lookup of
         * icerikleri below throws and the task returns an empty list.
         */
        JSONObject jsonObject = new JSONObject();
        List<bolum_kategori_item> liste=new ArrayList<bolum_kategori_item>();

        @Override
        protected List<bolum_kategori_item> doInBackground(Void... params) {

            // getJSONFromUrl itself never throws, so this catch is reached when the primary host's
            // text doesn't parse as a JSON object; the backup host is then asked with the same
            // query.
            try {
                String json= getJSONFromUrl("http://www.content-server.example/getir.aspx?gelen=kategori&id="+kategori_id);
                jsonObject= new JSONObject(json);

            } catch (Exception e) {
                String json= getJSONFromUrl("http://www.content-backup.example/getir.aspx?gelen=kategori&id="+kategori_id);
                try {
                    jsonObject = new JSONObject(json);
                } catch (Exception ex) {
                }
            }

            // A missing key or a bad row ends the loop in the catch below; rows added before it
            // are kept and returned.
            try {

                JSONArray listArray = jsonObject.getJSONArray("icerikleri");

                for (int i = 0; i < listArray.length(); i++) {

                    bolum_kategori_item itemlar = new bolum_kategori_item();

                    JSONObject row = listArray.getJSONObject(i);

                    // Only names go through yazi_duzelt; ids and image addresses are stored as
                    // received.
                    itemlar.setKategori_adi(yazi_duzelt(row.get("kategori_adi").toString()));   //Storing name in POJO
                    itemlar.setBolum_adi(yazi_duzelt(row.get("bolum_adi").toString()));
                    itemlar.setId(row.get("id").toString());
                    itemlar.setDil(row.get("dil").toString());
                    itemlar.setResim1(row.get("resim1").toString());

                    liste.add(itemlar);       //Adding to list

                }

            } catch (JSONException e) {
            }

            return liste;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        /**
         * Replaces the shared list and builds a fresh category adapter on it, then brings the grid
         * back from behind the spinner that the click handlers showed.
         */
        @Override
        protected void onPostExecute(List<bolum_kategori_item> result) {
            searchResults_bolum_kategori =result;
            setListView_ketegori();
            spinner.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter_bolum_kategori.notifyDataSetChanged();
        }

        /**
         * Turns six decimal character references into the Turkish letters they encode, for example
         * "&#231;" becomes "ç"; any other entity stays as it is.
         */
        public String yazi_duzelt(String gelen) {
            return gelen.replace("&#199;", "Ç").replace("&#231;", "ç").replace("&#214;", "Ö").replace("&#252;","ü").replace("&#220;","Ü").replace("&#246;","ö");

        }
    }

    /**
     * Loads the section list for the app's language string, sent as dil with id 0; it follows the
     * same primary-then-backup fetch and the same error handling as Kategori_getir.
     */
    private class Bolum_getir extends AsyncTask<Void, Void, List<bolum_kategori_item>> {

        JSONObject jsonObject = new JSONObject();
        List<bolum_kategori_item> liste=new ArrayList<bolum_kategori_item>();

        @Override
        protected List<bolum_kategori_item> doInBackground(Void... params) {

            try {
                String json= getJSONFromUrl("http://www.content-server.example/getir.aspx?gelen=bolum&dil="+getResources().getString(R.string.dil)+"&id=0");
                jsonObject= new JSONObject(json);

            } catch (Exception e) {
                String json= getJSONFromUrl("http://www.content-backup.example/getir.aspx?gelen=bolum&dil="+getResources().getString(R.string.dil)+"&id=0");
                try {
                    jsonObject = new JSONObject(json);
                } catch (Exception ex) {
                }
            }

            try {

                JSONArray listArray = jsonObject.getJSONArray("icerikleri");

                for (int i = 0; i < listArray.length(); i++) {

                    bolum_kategori_item itemlar = new bolum_kategori_item();

                    JSONObject row = listArray.getJSONObject(i);

                    // Sections fill resim2 for the second image in setListView_bolum, and they set
                    // no category name.
                    itemlar.setBolum_adi(yazi_duzelt(row.get("bolum_adi").toString()));   //Storing name in POJO
                    itemlar.setId(row.get("id").toString());
                    itemlar.setDil(row.get("dil").toString());
                    itemlar.setResim1(row.get("resim1").toString());
                    itemlar.setResim2(row.get("resim2").toString());

                    liste.add(itemlar);       //Adding to list

                }

            } catch (JSONException e) {
            }

            return liste;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }


        /**
         * Only hides the spinner; unlike Kategori_getir it leaves the grid's visibility as the
         * layout set it, since nothing hid the grid before this first load.
         */
        @Override
        protected void onPostExecute(List<bolum_kategori_item> result) {
            searchResults_bolum_kategori = result;
            setListView_bolum();
            spinner.setVisibility(View.GONE);
        }

        /**
         * Same replacements as Kategori_getir's yazi_duzelt, applied to section names.
         */
        public String yazi_duzelt(String gelen) {
            return gelen.replace("&#199;", "Ç").replace("&#231;", "ç").replace("&#214;", "Ö").replace("&#252;","ü").replace("&#220;","Ü").replace("&#246;","ö");

        }
    }
}
