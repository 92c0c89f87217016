/*
 * Shows the about screen from activity_about. Five public methods each open one fixed web address
 * with an ACTION_VIEW intent. Each one takes the tapped View, which is the signature an
 * android:onClick attribute in a layout requires.
 */
package com.synono.antimosquitosimulated;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class aboutActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    public void youtube(View view) {
        // If no installed app can open the address, startActivity throws
        // ActivityNotFoundException, and the exception propagates out of this handler. The same
        // applies to the other four methods.
        Intent youtubePage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/EXAMPLE_CHANNEL_ID/"));
        startActivity(youtubePage);

    }

    public void fb(View view) {
        Intent fbpage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/example-page/"));
        startActivity(fbpage);
    }

    public void tweet(View view) {
        Intent twitterPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/example_user/"));
        startActivity(twitterPage);
    }

    public void insta(View view) {
        Intent instaPage = new Intent(Intent.ACTION_VIEW, Uri.parse("https://instagram.com/example_user/"));
        startActivity(instaPage);
    }

    public void web(View view) {
        // Unlike the other four methods, this address uses plain http, so the page is requested
        // without TLS.
        Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.app-maker.example/"));
        startActivity(webPage);
    }



}
