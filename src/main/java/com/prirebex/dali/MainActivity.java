/*
 * Home screen: onCreate inflates activity_main, wires its two buttons to start oyun_anasayfa and
 * sectiklerimiz_ekle, then sends one screen-view hit.
 */
package com.prirebex.dali;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

// Anasayfa: oyunlara ve sizin için seçtiklerimize götürür
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        findViewById(R.id.button_oyunlar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), oyun_anasayfa.class));
            }
        });
        findViewById(R.id.button_sectiklerimiz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), sectiklerimiz_ekle.class));
            }
        });

        analistick();
    }

    /**
     * Reports this screen through the Application's shared tracker. The cast throws
     * ClassCastException unless analytics is the app's Application class. The screen name is set
     * before send because the hit takes it from the tracker.
     */
    public void analistick() {
        Tracker mTracker = ((analytics) getApplication()).getDefaultTracker();
        mTracker.setScreenName("Sayfa adı: ANASAYFA");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }
}
