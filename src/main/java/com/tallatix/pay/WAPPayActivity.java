/*
 * Full-screen WebView that loads the page named by the "url" intent extra with JavaScript enabled,
 * passing navigation events to PayWebViewClient.
 */
package com.tallatix.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class WAPPayActivity extends Activity {

    /**
     * SslProceedListener sets this to true once the user lets a page with an SSL error continue.
     */
    boolean sslProceedAllowed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new PayWebViewClient(this));
        WebSettings websettings = webView.getSettings();
        websettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
    }
}
