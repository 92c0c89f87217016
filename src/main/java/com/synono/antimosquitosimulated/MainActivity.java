/*
 * Main screen that switches a looping sound on and off, with banner and interstitial ads and an
 * options menu. onCreate sets up the ads, the toolbar and the music-stream volume, then wires the
 * toggle. Checking the toggle plays a short on sound through mediap and starts sonicwavex looping
 * through mediapp2. Unchecking plays an off sound and replaces the tone player. stopSonic releases
 * mediapp2 and nulls it, and is called from back, the exit dialog and onDestroy so the loop ends
 * with the activity.
 */
package com.synono.antimosquitosimulated;

import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class MainActivity extends AppCompatActivity {
    public InterstitialAd intersAd;
    MediaPlayer mediap;
    MediaPlayer mediapp2 = null;
    ToggleButton tglEnable;
    private AdView onAdView;
    /**
     * These four strings are tokens compared with == in soudManager and playSonic. Pass these
     * fields themselves, not strings built at run time, or no branch matches.
     */
    String toogleOn = "tgOn";
    String toogleOff = "tgOff";
    String sonicOn = "sonicPlay";
    String sonicOff = "sonicStop";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        //Initialize Interstial Ad
        intersAd = new InterstitialAd(this);
        intersAd.setAdUnitId("YOUR_MAIN_INTERSTITIAL_AD_UNIT_ID");

        //Initialize Banner Ad
        MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");
        onAdView = findViewById(R.id.buttomAdBanner);
        // The emulator is registered as a test device, so requests made from it receive test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        onAdView.loadAd(adRequest);

        //Set Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        //Set music stream volume
        autoAdjustVolume();

        tglEnable = findViewById(R.id.tglEnable);

        tglEnable.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Each flip rebuilds both players, because soudManager and playSonic release
                // whatever player they held before creating a new one.
                if (isChecked) {
                    soudManager(toogleOn);
                    playSonic(sonicOn);

                    Toast inform = Toast.makeText(MainActivity.this, "Sonic Simulated Mosquito Repeller runs @ 15~20 kHz with auto adjust amplitude", Toast.LENGTH_LONG);
                    inform.setGravity(Gravity.CENTER, 0, 10);
                    inform.show();
                } else {
                    soudManager(toogleOff);
                    playSonic(sonicOff);
                }
            }
        });

    }


    @Override
    public void onBackPressed() {
        // Back sends the user to the home screen instead of a previous activity, then stops the
        // tone and finishes. onDestroy later calls stopSonic again and finds mediapp2 already
        // null.
        Intent homeIntent = new Intent(Intent.ACTION_MAIN);
        homeIntent.addCategory(Intent.CATEGORY_HOME);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        stopSonic();
        finish();
    }


    @Override
    protected void onDestroy() {
        // Releases both players however the activity ends, so a rotation leaves no old tone playing.
        stopSonic();
        if (mediap != null) mediap.release();
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.action_settings:
                Intent loadAct = new Intent(this, Main2Activity.class);
                // The keep-screen-on flag is set on this activity's window and nothing here clears
                // it, so it stays for the rest of this activity's life.
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                startActivity(loadAct);
                // loadAd starts an asynchronous request, so the isLoaded check just after it sees
                // only an ad that is already loaded. Otherwise a debug line is logged.
                intersAd.loadAd(new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build());
                if (intersAd.isLoaded()) intersAd.show();
                else Log.d("TAG", "Not Loaded Yet");
                return true;
            case R.id.action_about:
                Intent aboutInt = new Intent(this, aboutActivity.class);
                startActivity(aboutInt);
                return true;
            case R.id.action_exit:
                showExitConfirmation();
                return true;
        }
        // Reached only for items other than the three handled above.
        return super.onOptionsItemSelected(item);
    }

    //Tone Manager or On and Off tone manager
    protected void soudManager(String toggleState) {
        // The previous feedback sound is reset and released before a new one is created. Callers
        // must pass toogleOn or toogleOff. MediaPlayer.create returns an already prepared player,
        // so start can follow at once.
        if (mediap != null) {
            mediap.reset();
            mediap.release();
        }
        if (toggleState == toogleOn) {
            mediap = MediaPlayer.create(this, R.raw.on);
        }
        if (toggleState == toogleOff) {
            mediap = MediaPlayer.create(this, R.raw.off);
        }
        mediap.start();
    }

    public void playSonic(String sonicEnable) {
        if (mediapp2 != null) {
            mediapp2.reset();
            mediapp2.release();
        }
        // A new player is created on every call, in both states. With sonicOff it is stopped right
        // away and kept in mediapp2 until the next call or stopSonic releases it.
        mediapp2 = MediaPlayer.create(this, R.raw.sonicwavex);
        if (sonicEnable == sonicOn) {
            // Looping keeps the tone repeating until stop or release ends it.
            mediapp2.start();
            mediapp2.setLooping(true);
        }
        if (sonicEnable == sonicOff) {
            mediapp2.stop();
        }
    }

    /**
     * Releases the tone and clears the field, so calling this twice, or playSonic after it, is safe.
     */
    public void stopSonic() {
        if (mediapp2 != null) {
            mediapp2.stop();
            mediapp2.release();
            mediapp2 = null;
        }
    }

    public void showExitConfirmation() {
        // Ok stops the tone and finishes the activity. Close only dismisses the dialog, which
        // AlertDialog does for either button on its own.
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle(R.string.confirmation_exit);
        dialogBuilder.setIcon(R.drawable.icoinfo2);
        dialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                stopSonic();
                finish();
            }
        });
        dialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                //nothing
            }
        });
        AlertDialog dialogAlert = dialogBuilder.create();
        dialogAlert.show();
    }


    protected void autoAdjustVolume() {
        AudioManager am = (AudioManager) getApplicationContext().getSystemService(AUDIO_SERVICE);
        // Sets the music stream, which these MediaPlayers use by default, to the fixed index 8.
        // Flags 0 shows no volume panel. This runs on every onCreate and overwrites the level the
        // user had set.
        am.setStreamVolume(AudioManager.STREAM_MUSIC, 8, 0);
    }


}
