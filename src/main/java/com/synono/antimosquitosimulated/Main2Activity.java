/*
 * Shows the activity_main2 screen, creates an interstitial ad object bound to a configured ad unit
 * id, and announces the screen with a long toast. It closes itself when the yLight button is
 * tapped.
 */
package com.synono.antimosquitosimulated;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.google.android.gms.ads.InterstitialAd;

public class Main2Activity extends AppCompatActivity {
    public InterstitialAd intersAd;
    ImageButton closeActivity;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        //Initialize Interstial Ad
        intersAd = new InterstitialAd(this);
        intersAd.setAdUnitId("YOUR_LIGHT_INTERSTITIAL_AD_UNIT_ID");


        Toast.makeText(this, "Anti Bug Screen Light is Activated", Toast.LENGTH_LONG).show();

        //close button or back button onclick listener
        closeActivity = findViewById(R.id.yLight);

        // finish returns to whichever activity started this one, MainActivity when opened from its
        // settings item, and sends no result back.
        closeActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

}
