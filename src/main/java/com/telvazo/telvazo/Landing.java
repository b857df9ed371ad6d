/*
 * Shows a landing screen that checks for a network connection as soon as it is created. When
 * online, it loads a fixed site in an off-screen WebView and opens WebViewActivity once that page
 * finishes loading. When offline, it shows an offline message and a retry button that spins its
 * icon and checks again. The connection flag is written by checkConnection and read by launch.
 * Each successful check starts a fresh preload.
 */
package com.telvazo.telvazo;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

public class Landing extends AppCompatActivity {

    /**
     * Starts false and only checkConnection sets it, to true; nothing resets it, so once online it
     * stays true for this activity instance.
     */
    Boolean connection = false;

    private void checkConnection() {

        ConnectivityManager cm =
                (ConnectivityManager) getApplicationContext().getSystemService(CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo may return null when no network is active; the null check below
        // treats that as offline and leaves connection unchanged.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null && activeNetwork.isConnectedOrConnecting()) {
            connection = true;
            preloadWebsite();
        }

    }

    private void preloadWebsite() {

        findViewById(R.id.startButton).setVisibility(View.INVISIBLE);
        findViewById(R.id.startButtonIcon).setVisibility(View.INVISIBLE);
        findViewById(R.id.internetOffIcon).setVisibility(View.GONE);
        findViewById(R.id.internetOffText).setVisibility(View.GONE);
        findViewById(R.id.retryConnectionButtonIcon).clearAnimation();
        findViewById(R.id.retryConnectionButtonIcon).setVisibility(View.GONE);
        findViewById(R.id.retryConnectionButton).setVisibility(View.GONE);
        findViewById(R.id.spinner).setVisibility(View.VISIBLE);
        findViewById(R.id.spinnerText).setVisibility(View.VISIBLE);

        // This WebView is never added to the layout; it exists only so onPageFinished fires when
        // the site has loaded.
        WebView page = new WebView(getApplicationContext());
        page.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {

                // The spinner is hidden before WebViewActivity starts, so coming back to this
                // screen does not show a stale loading state.
                findViewById(R.id.spinner).setVisibility(View.GONE);
                findViewById(R.id.spinnerText).setVisibility(View.GONE);
                Log.d("CONNECTION_STATUS", "ESTABLISHED");
                Intent showWeb = new Intent(getApplicationContext(), WebViewActivity.class);
                startActivity(showWeb);

            }
        });
        page.loadUrl("https://www.landing-site.example");

    }

    private void launch() {

        checkConnection();

        // If the check succeeded, preloadWebsite has already switched the views, so only the
        // offline layout is set up here.
        if (!connection) {

            findViewById(R.id.startButton).setVisibility(View.INVISIBLE);
            findViewById(R.id.startButtonIcon).setVisibility(View.INVISIBLE);
            findViewById(R.id.internetOffIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.internetOffText).setVisibility(View.VISIBLE);
            findViewById(R.id.retryConnectionButtonIcon).setVisibility(View.VISIBLE);
            findViewById(R.id.retryConnectionButton).setVisibility(View.VISIBLE);
            findViewById(R.id.retryConnectionButton).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A full 0 to 360 degree turn about the icon's own centre, since both pivots
                    // are half of its size.
                    RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    rotate.setDuration(500);
                    findViewById(R.id.retryConnectionButtonIcon).startAnimation(rotate);
                    checkConnection();

                }
            });

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landing);
        ImageView landingLogo = (ImageView) findViewById(R.id.launcherIcon);
        Drawable landingLogoResource = ContextCompat.getDrawable(getApplicationContext(), R.drawable.logo_vertical);
        landingLogo.setImageDrawable(landingLogoResource);
        // Must follow setContentView, because launch looks up views from that layout.
        launch();
    }

    @Override
    protected void onPause() {
        super.onPause();

        // onPause runs when WebViewActivity opens over this screen, so returning shows a start
        // button that rechecks and preloads again.
        findViewById(R.id.startButton).setVisibility(View.VISIBLE);
        findViewById(R.id.startButtonIcon).setVisibility(View.VISIBLE);
        findViewById(R.id.startButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               checkConnection();
            }
        });

    }

}
