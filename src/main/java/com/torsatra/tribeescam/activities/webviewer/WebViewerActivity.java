package com.torsatra.tribeescam.activities.webviewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the web page whose address MainActivity.openWebViewer passes in the ".IntentDataUrl"
 * extra.
 */
public class WebViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(".IntentDataUrl"));
    }
}
