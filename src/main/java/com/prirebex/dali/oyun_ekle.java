/*
 * Builds a screen that first lists game categories fetched from a remote JSON endpoint. Once a
 * category is tapped, the same GridView shows that category's games, which the user can save to a
 * local database or preview in an embedded WebView. Two AsyncTasks fetch and parse the data off
 * the UI thread through the static getJSONFromUrl helper and hand their lists back in
 * onPostExecute. Whether searchResults is null decides what a tap on the grid does: while it is
 * null a tap loads games, afterwards a tap saves one. The preview covers the list in fullscreen
 * and the Back key dismisses it.
 */
package com.prirebex.dali;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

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

public class oyun_ekle extends AppCompatActivity {

    /**
     * spinner covers the list while category or game data loads; progressBar shows while a page
     * loads in the WebView through myWebClient.
     */
    private ProgressBar spinner,progressBar;
    private GridView listView;

    /**
     * Being static, these are shared by every call of getJSONFromUrl across all instances of the
     * activity, not just this one.
     */
    static InputStream is = null;
    static String json = "";
    WebView webview;
    RelativeLayout web_view_layout;
    /**
     * Written on every row bind in the category adapter and read only within that bind, so it
     * holds only the last row's value.
     */
    int donus ;
    /**
     * Child-mode setting, reread from SharedPreferences for each row parsed in oyun_getir; only
     * the value "evet" turns on child filtering.
     */
    String cocukmu;
    /**
     * Stays null until oyun_getir finishes, and liste_tiklanince uses that null to tell whether
     * the grid still shows categories.
     */
    private List<VideoItem> searchResults;
    /**
     * Static so that liste_tiklanince can map a tapped position to a category id after
     * kategori_getir has filled it.
     */
    static List<bolum_kategori_item> searchResults_bolum_kategori;
    private ArrayAdapter<VideoItem> adapter;
    private ArrayAdapter<bolum_kategori_item> adapter_bolum_kategori;
    private VideoItem videoItem;
    private veritabani veritabani;
    /**
     * Set from the tapped category before oyun_getir runs and appended to both game request URLs,
     * so it must be assigned first.
     */
    public static String kategori_id = null;
    private DatabaseReference myRef;
    private FirebaseDatabase firebase;
    /**
     * Wires up the views and the database helper, starts the category download and installs the
     * grid's tap handler, the analytics screen hit and the home button. The list fills in later,
     * when kategori_getir reaches onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sectiklerimiz_ekle);
        spinner = findViewById(R.id.progressBar1);
        progressBar = findViewById(R.id.progressBar2);
        listView = findViewById(R.id.listview_video_sec);
        webview= findViewById(R.id.webview);
        web_view_layout=findViewById(R.id.webview_relative);
        veritabani=new veritabani(this);


        new kategori_getir().execute();
        liste_tiklanince();
        analistick();
        // The image button leaves this screen by starting oyun_anasayfa; it does not finish this
        // activity.
        final ImageButton ımageButton=findViewById(R.id.imageButton);
        ımageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent yeniekran = new Intent(getApplicationContext(), oyun_anasayfa.class);
                startActivity(yeniekran);
            }
        });
    }
    /**
     * Binds the category list to the grid using one row layout per category, with two Picasso
     * images and the category name. Both action buttons are hidden because categories can only be
     * tapped. The list is read from the static field at bind time, so that field must already be
     * assigned.
     */
    public void setListView_kategori() {
        adapter_bolum_kategori = new ArrayAdapter<bolum_kategori_item>(getApplicationContext(),
                R.layout.sectiklerimiz_listesi_ana, searchResults_bolum_kategori) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                // Reuses recycled row views, so every row property set below must be set on each
                // bind to overwrite the values left over from an earlier row.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.sectiklerimiz_listesi_ana, parent, false);
                }

                ImageView thumbnail = convertView.findViewById(R.id.imageView);
                ImageView thumbnail2 = convertView.findViewById(R.id.imageView2);
                LinearLayout linearLayout=convertView.findViewById(R.id.layout_kategori);
                LinearLayout linearLayout1=convertView.findViewById(R.id.image);
                TextView title = convertView.findViewById(R.id.textView);
                TextView description = convertView.findViewById(R.id.textView2);




                bolum_kategori_item searchResult = searchResults_bolum_kategori.get(position);

                Picasso.with(getApplicationContext()).load(searchResult.getResim1()).into(thumbnail);
                Picasso.with(getApplicationContext()).load(searchResult.getResim2()).into(thumbnail2);
                title.setText(searchResult.getBolum_adi());
                description.setText("");

                Button gor = convertView.findViewById(R.id.button_gor);
                gor.setVisibility(View.GONE);

                Button ekle = convertView.findViewById(R.id.button_ekle);
                ekle.setVisibility(View.GONE);

                // Cycles the row colors through ten fixed pairs by position: for example, position
                // 13 gives 13 % 10 + 1 = 4, the fourth pair. Both layouts get a color on each
                // bind, so recycled rows never keep a stale color.
                donus = position % 10 + 1;
                if(donus==1){
                    linearLayout.setBackgroundColor(Color.parseColor("#01579B"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#80D8FF"));}
                if(donus==2){
                    linearLayout.setBackgroundColor(Color.parseColor("#33691E"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#CCFF90"));}
                if(donus==3){
                    linearLayout.setBackgroundColor(Color.parseColor("#827717"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#F0F4C3"));}
                if(donus==4){
                    linearLayout.setBackgroundColor(Color.parseColor("#004D40"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#A7FFEB"));}
                if(donus==5){
                    linearLayout.setBackgroundColor(Color.parseColor("#4A148C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EA80FC"));}
                if(donus==6){
                    linearLayout.setBackgroundColor(Color.parseColor("#E65100"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FFD180"));}
                if(donus==7){
                    linearLayout.setBackgroundColor(Color.parseColor("#263238"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#ECEFF1"));}
                if(donus==8){
                    linearLayout.setBackgroundColor(Color.parseColor("#3E2723"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#EFEBE9"));}
                if(donus==9){
                    linearLayout.setBackgroundColor(Color.parseColor("#212121"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FAFAFA"));}
                if(donus==10){
                    linearLayout.setBackgroundColor(Color.parseColor("#BF360C"));
                    linearLayout1.setBackgroundColor(Color.parseColor("#FF9E80"));}




                return convertView;
            }

        };
        listView.setAdapter(adapter_bolum_kategori);
    }
    /**
     * Swaps the grid to the game list. Each row gets a thumbnail, a title and a description, plus
     * add and preview buttons. The listeners are created again on every bind, so each one captures
     * the current row's position.
     */
    public void setListView_oyun() {
        adapter = new ArrayAdapter<VideoItem>(getApplicationContext(),
                R.layout.sectiklerimiz_listesi, searchResults) {

            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.sectiklerimiz_listesi, parent, false);
                }

                ImageView thumbnail = convertView.findViewById(R.id.imageView);
                TextView title = convertView.findViewById(R.id.textView);
                TextView description = convertView.findViewById(R.id.textView2);

                Button Ekle = convertView.findViewById(R.id.button_ekle);
                Button Gor = convertView.findViewById(R.id.button_gor);

                VideoItem searchResult = searchResults.get(position);

                Picasso.with(getApplicationContext()).load(searchResult.getThumbnailURL()).into(thumbnail);
                title.setText(searchResult.getTitle());
                description.setText(searchResult.getDescription());

                // Copied to a final local so the anonymous listeners can pass the row view to
                // veritabanına_ekle for its slide-out animation.
                final View finalConvertView = convertView;
                thumbnail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        veritabanına_ekle(finalConvertView, position);

                    }
                });
                Ekle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        veritabanına_ekle(finalConvertView, position);

                    }
                });
                // Chooses the preview style from the item's metod field. Values "0", "1" and "2"
                // map to the three webviev_goster variants; any other value does nothing.
                Gor.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if(searchResults.get(position).getMetod().equals("0")){
                            webviev_goster_1(position);
                        }
                        if(searchResults.get(position).getMetod().equals("1")){
                            webviev_goster_2(position);
                        }
                        if(searchResults.get(position).getMetod().equals("2")){
                            webviev_goster_3(position);
                        }



                    }
                });
                return convertView;
            }
        };
        listView.setAdapter(adapter);
    }
    /**
     * Opens the game URL, stored in the item's id, in a fullscreen WebView with a desktop-style
     * user agent and the page scaled to fit the screen. It installs myWebClient, so links keep
     * loading inside the view and the progress bar tracks them.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void webviev_goster_1(int pos){
        bar_gizle();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        final String newUA= "Mozilla/5.0 (X11; U; Android 6.0.1 Linux i686; rv:1.9.0.4) Gecko/20100101 Firefox/4.0";
        webview.getSettings().setUserAgentString(newUA);

        webview.setWebViewClient(new myWebClient());
        webview.loadUrl(searchResults.get(pos).getId());
        webview.setVisibility(View.VISIBLE);
        web_view_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Same as webviev_goster_1 but with a mobile user agent and without the wide-viewport and
     * overview scaling settings.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void webviev_goster_2(int pos){
        bar_gizle();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        final String newUA1= "Mozilla/5.0 (Linux; Android 5.0.1; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36";
        webview.getSettings().setUserAgentString(newUA1);

        webview.setWebViewClient(new myWebClient());
        webview.loadUrl(searchResults.get(pos).getId());
        webview.setVisibility(View.VISIBLE);
        web_view_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Like webviev_goster_2, but it installs a WebChromeClient, not a new myWebClient, so it sets
     * no navigation handler and no progress bar handling of its own.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void webviev_goster_3(int pos){
        bar_gizle();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);

        final String newUA1= "Mozilla/5.0 (Linux; Android 5.0.1; One Build/KTU84L.H4) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/36.0.1985.135 Mobile Safari/537.36";
        webview.getSettings().setUserAgentString(newUA1);


        webview.setWebChromeClient(new WebChromeClient());
        webview.loadUrl(searchResults.get(pos).getId());
        webview.setVisibility(View.VISIBLE);
        web_view_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Only one tap handler covers both modes. In category mode it records the category id, swaps
     * the grid for the spinner and starts oyun_getir. In game mode it saves the tapped game.
     */
    public void liste_tiklanince(){
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Oyun listesi henüz yüklenmediyse tıklanan öğe bir kategoridir
                if(searchResults==null){
                    kategori_id=searchResults_bolum_kategori.get(position).getId();

                    spinner.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
                // Checked again instead of using an else branch above. The first block never
                // assigns searchResults, so this still sees null in category mode and starts the
                // download.
                if(searchResults!=null){
                    veritabanına_ekle(view, position);
                }else{
                    new oyun_getir().execute();



                }



            }
        });
    }
    /**
     * Sends a POST to the URL and returns the body as one string. Line breaks are dropped, and the
     * span wrapper and the &quot; entities are stripped first. Any exception in either step is
     * swallowed, so callers get either the text read or an empty string. An empty string then
     * fails JSON parsing, which is what moves the AsyncTasks on to their backup server.
     */
    public  static String getJSONFromUrl(String url) {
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
        try {

            // If the request step threw, this block works with whatever stream the static field
            // holds. Any resulting exception leaves json at its reset value.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    is, "UTF-8"), 8);
            StringBuilder sb = new StringBuilder();
            String line = null;
            while ((line = reader.readLine()) != null) {
                // Yanıt HTML sarmalayıcısı içinde geldiği için etiketler ayıklanır
                line = line.replace("<span id=\"gelen\">", "");
                line = line.replace("</span>", "");
                line = line.replace("&quot;", "\"");

                sb.append(line );
            }
            // json is assigned only after the whole body has been read, so a partial read still
            // returns an empty string.
            is.close();
            json = sb.toString();
        } catch (Exception e) {

        }

        return json;



    }
    /**
     * Saves the game at position i by copying its fields into a fresh VideoItem and passing it to
     * Veri_ekle_oyun. It then slides the row out and drops the item from the adapter, so later
     * positions shift down by one. The rows rebind after notifyDataSetChanged, so the listeners
     * pick up the new positions.
     */
    public void veritabanına_ekle(View view,int i){
                videoItem =new VideoItem();
                veritabani=new veritabani(this);
                videoItem.setId(searchResults.get(i).getId());
                videoItem.setDescription(searchResults.get(i).getDescription());
                videoItem.setTitle(searchResults.get(i).getTitle());
                videoItem.setThumbnailURL(searchResults.get(i).getThumbnailURL());
                videoItem.setResim1(searchResults.get(i).getResim1());
                videoItem.setkategori(searchResults.get(i).getkategori());
                videoItem.setCocukmu(searchResults.get(i).getCocukmu());
                videoItem.setReklam(searchResults.get(i).getReklam());
                videoItem.setMetod(searchResults.get(i).getMetod());


                veritabani.Veri_ekle_oyun(videoItem, this);

                // The animation starts before the view leaves the layout; the slide lasts 700 ms.
                Animation anim = AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right);
                anim.setDuration(700);
                view.startAnimation(anim);
                listView.removeViewInLayout(view);

                Toast.makeText(oyun_ekle.this,
                        getResources().getString(R.string.video_eklendi), Toast.LENGTH_SHORT).show();
                // Removing the item through the adapter also removes it from searchResults, the
                // list the adapter wraps, so later calls see the shorter list.
                adapter.remove(searchResults.get(i));
                adapter.notifyDataSetChanged();


    }

    /**
     * Sends a screen-view hit under a fixed screen name. It casts the Application object to
     * analytics, so the app's Application class must be that type or a ClassCastException follows.
     */
    public void analistick(){
        analytics application = (analytics) getApplication();
        Tracker mTracker = application.getDefaultTracker();
        mTracker.setScreenName("Sayfa adı: OYUN EKLE");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
    /**
     * Reads one string from the named private SharedPreferences file. It returns veri_icerigi when
     * the key is absent.
     */
    public String kuki(String dosya_adi,String veri_adi,String veri_icerigi,Activity act){
        SharedPreferences kuki = act.getSharedPreferences(dosya_adi, Context.MODE_PRIVATE);
        return kuki.getString(veri_adi, veri_icerigi);

    }
    /**
     * Another preview mode: it allows script-opened windows, requires a user gesture before media
     * plays, uses a WebChromeClient and fits the page to the screen. Like the others, it hides the
     * system bars and shows both WebView containers.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public void webview_goster(int pos){
        bar_gizle();
        webview.getSettings().setJavaScriptEnabled(true);
        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webview.getSettings().setMediaPlaybackRequiresUserGesture(true);
        webview.setWebChromeClient(new WebChromeClient());

        webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);

        webview.loadUrl(searchResults.get(pos).getId());
        webview.setVisibility(View.VISIBLE);
        web_view_layout.setVisibility(View.VISIBLE);
    }
    /**
     * Sets the fullscreen system UI flag on the decor view. Each preview calls this before it
     * shows the WebView.
     */
    public void bar_gizle(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }
    /**
     * Clears the fullscreen flag again; webviev_gizleme calls it when the preview closes.
     */
    public void bar_goster(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_VISIBLE;
        decorView.setSystemUiVisibility(uiOptions);
    }
    /**
     * Hides the WebView and its container, then restores the system bars set by bar_gizle.
     */
    public void webviev_gizleme(){
        webview.setVisibility(View.GONE);
        web_view_layout.setVisibility(View.GONE);
        webview.loadUrl("");
        bar_goster();
    }
    /**
     * While the preview is showing, Back closes it and returns false, without passing the key to
     * super, so the activity stays open. Otherwise Back acts as usual.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)  {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webview.getVisibility() != View.GONE) {
            webviev_gizleme();return  false;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Keeps every navigation inside the WebView and shows progressBar from the moment a link is
     * followed until that page finishes loading.
     */
    public class myWebClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            super.onPageStarted(view, url, favicon);

        }
        /**
         * Returning true after loading the URL itself means the WebView, not an outside app,
         * handles each link.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            progressBar.setVisibility(View.VISIBLE);
            view.loadUrl(url);
            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            progressBar.setVisibility(View.GONE);
        }

    }
    /**
     * Downloads the games of the category in kategori_id on a background thread. It parses the
     * icerikleri array into VideoItems and keeps only games not yet in the local database, limited
     * to child-flagged games when child mode is on. If both servers fail, jsonObject stays empty
     * and getJSONArray throws. The catch then returns an empty list, so the grid shows no games.
     */
    private class oyun_getir extends AsyncTask<Void, Void, List<VideoItem>> {
        JSONObject jsonObject = new JSONObject();
        List<VideoItem> liste=new ArrayList<VideoItem>();

        @Override
        protected List<VideoItem> doInBackground(Void... params) {



            try {

                String json= getJSONFromUrl("http://www.sunucu-bir.example/getir_oyun.aspx?gelen=oyun&dil=tr&id="+kategori_id);
                jsonObject = new JSONObject(json);
            }catch (Exception e){
                // Ana sunucu başarısız olursa yedek sunucu denenir
                String json = getJSONFromUrl("http://www.sunucu-iki.example/getir_oyun.aspx?gelen=oyun&dil=tr&id="+kategori_id);
                try{
                    jsonObject = new JSONObject(json);
                }catch (Exception e1){

                }


            }

            try {
                JSONArray listArray = jsonObject.getJSONArray("icerikleri");

                for (int i = 0; i < listArray.length(); i++) {

                    VideoItem itemlar = new VideoItem();
                    JSONObject row = listArray.getJSONObject(i);
                    itemlar.setTitle(yazi_duzelt(row.get("oyun_adi").toString()));
                    itemlar.setDescription(yazi_duzelt(row.get("oyun_aciklama").toString()));

                    itemlar.setId(row.get("oyun_adresi").toString());

                    itemlar.setThumbnailURL(yazi_duzelt(row.get("resim").toString()));
                    itemlar.setResim1(yazi_duzelt(row.get("resim_arkaplan").toString()));
                    itemlar.setkategori(yazi_duzelt(row.get("kategori_adi").toString()));
                    itemlar.setCocukmu(row.get("cocukmu").toString());
                    itemlar.setReklam(row.get("reklam").toString());
                    itemlar.setMetod(row.get("metod").toString());

                    // The three-argument default "hayır" means that when the setting is missing
                    // the filter is off, and every unsaved game is listed.
                    cocukmu=kuki("SQL", "cocukmu", "hayır", oyun_ekle.this);

                    // Daha önce eklenmiş oyunlar listelenmez; çocuk modunda yalnızca çocuk oyunları gösterilir
                    int varmi= veritabani.veri_tabani_kac_tane_var_adrese_gore_oyun(row.get("oyun_adresi").toString(),oyun_ekle.this);
                    if(varmi==0) {
                        if(cocukmu.equals("evet")){
                            if(row.get("cocukmu").toString().equals("1")){
                                liste.add(itemlar);
                            }

                        }else{
                            liste.add(itemlar);
                        }

                    }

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
         * Runs on the UI thread. It publishes the list, which switches the tap handler to save
         * mode, rebinds the grid to the game adapter and swaps the spinner back for the grid.
         */
        @Override
        protected void onPostExecute(List<VideoItem> result) {
            searchResults=result;
            setListView_oyun();

            spinner.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            adapter_bolum_kategori.notifyDataSetChanged();
        }


        /**
         * Decodes six numeric HTML character references into their Turkish letters; any other
         * entity is left as it is. The game's address is stored without this step.
         */
        public String yazi_duzelt(String gelen){
            return gelen.replace("&#199;","Ç").replace("&#231;","ç").replace("&#214;","Ö").replace("&#252;","ü").replace("&#220;","Ü")
                    .replace("&#246;","ö");
        }}
    /**
     * Downloads the category list in the app's language resource on a background thread and turns
     * each row of icerikleri into a bolum_kategori_item. It uses the same primary-then-backup
     * fallback as oyun_getir. If both servers fail, the catch returns an empty list.
     */
    private class kategori_getir extends AsyncTask<Void, Void, List<bolum_kategori_item>> {
        JSONObject jsonObject = new JSONObject();
        List<bolum_kategori_item> liste=new ArrayList<bolum_kategori_item>();

        @Override
        protected List<bolum_kategori_item> doInBackground(Void... params) {
            try {

                String json= getJSONFromUrl("http://www.sunucu-bir.example/getir_oyun.aspx?gelen=bolum&dil="+getResources().getString(R.string.dil)
                        +"&id=0");
                jsonObject = new JSONObject(json);
            }catch (Exception e){
                // Ana sunucu başarısız olursa yedek sunucu denenir
                String json = getJSONFromUrl("http://www.sunucu-iki.example/getir_oyun.aspx?gelen=bolum&dil="+getResources().getString(R.string.dil)
                        +"&id=0");
                try{
                    jsonObject = new JSONObject(json);
                }catch (Exception e1){

                }


            }

            try {
                // The loop adds every row it can read. A missing key in any row throws a
                // JSONException, which ends the loop, so only the rows read before it are kept.
                JSONArray listArray = jsonObject.getJSONArray("icerikleri");

                for (int i = 0; i < listArray.length(); i++) {

                    bolum_kategori_item itemlar = new bolum_kategori_item();
                    JSONObject row = listArray.getJSONObject(i);
                    itemlar.setBolum_adi(yazi_duzelt(row.get("kategori_adi").toString()));
                    itemlar.setId(row.get("id").toString());
                    itemlar.setResim1(row.get("resim1").toString());
                    itemlar.setResim2(row.get("resim2").toString());
                    liste.add(itemlar);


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
         * Stores the list in the static field before binding, since setListView_kategori and the
         * tap handler both read it from there.
         */
        @Override
        protected void onPostExecute(List<bolum_kategori_item> result) {
            searchResults_bolum_kategori=result;
            setListView_kategori();

            spinner.setVisibility(View.GONE);

        }


        /**
         * A copy of oyun_getir's decoder, with the same six replacements; the category name goes
         * through it, but the image URLs and the id do not.
         */
        public String yazi_duzelt(String gelen){
            return gelen.replace("&#199;","Ç").replace("&#231;","ç").replace("&#214;","Ö").replace("&#252;","ü").replace("&#220;","Ü")
                    .replace("&#246;","ö");
        }
    }

}
