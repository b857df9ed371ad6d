/*
 * Shows the page at a fixed address full-screen in a WebView created in code, with no layout file.
 */
package com.telvazo.telvazo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView page = new WebView(this);
        // A plain WebViewClient keeps links that are followed inside this WebView rather than
        // passing them to another app.
        page.setWebViewClient(new WebViewClient());
        setContentView(page);
        page.loadUrl("https://www.landing-site.example");
    }

}
