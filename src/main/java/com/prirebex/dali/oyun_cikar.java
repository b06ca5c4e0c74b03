/*
 * Remove-games screen: the shared grid layout lists the stored games with each row's add button
 * relabelled as remove. A press deletes that game from veritabani and drops it from the grid.
 * searchResults backs the adapter, so removing through the adapter also shrinks the list that
 * getView reads.
 */
package com.prirebex.dali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.List;

// Kaydedilen oyunları listeler; çıkarılan oyun veritabanından silinir
public class oyun_cikar extends AppCompatActivity {

    private List<VideoItem> searchResults;
    private ArrayAdapter<VideoItem> adapter;
    private veritabani veritabani;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sectiklerimiz_ekle);
        findViewById(R.id.progressBar1).setVisibility(View.GONE);
        veritabani = new veritabani(this);

        searchResults = veritabani.veri_tabani_sonuclari_tum_oyunlar(this);
        adapter = new ArrayAdapter<VideoItem>(getApplicationContext(), R.layout.sectiklerimiz_listesi, searchResults) {
            @Override
            public View getView(final int position, View convertView, ViewGroup parent) {
                convertView = oyun_anasayfa.oyun_satiri(oyun_cikar.this, searchResults.get(position), convertView, parent);
                Button cikar = convertView.findViewById(R.id.button_ekle);
                cikar.setText(R.string.cikar);
                cikar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is captured when the row is built; after a removal the grid
                        // rebuilds its rows, so each listener gets its row's current index.
                        veritabanından_cikar(position);
                    }
                });
                return convertView;
            }
        };
        ((GridView) findViewById(R.id.listview_video_sec)).setAdapter(adapter);

        findViewById(R.id.imageButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts a new oyun_anasayfa, whose onCreate reads the database again, so the
                // removed game is gone there too.
                startActivity(new Intent(getApplicationContext(), oyun_anasayfa.class));
            }
        });

        analistick();
    }

    // Satır id'sine göre siler (Veri_sil_oyun) ve listeden düşürür
    public void veritabanından_cikar(int i) {
        // The delete reads searchResults.get(i) before the adapter removes the entry; in the other
        // order, index i would name the next game.
        veritabani.Veri_sil_oyun(searchResults.get(i), this);
        Toast.makeText(oyun_cikar.this, getResources().getString(R.string.oyun_cikarildi), Toast.LENGTH_SHORT).show();
        // ArrayAdapter keeps the list it was given, so this also removes the game from
        // searchResults.
        adapter.remove(searchResults.get(i));
        adapter.notifyDataSetChanged();
    }

    public void analistick() {
        Tracker mTracker = ((analytics) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Sayfa adı: OYUN ÇIKAR");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
