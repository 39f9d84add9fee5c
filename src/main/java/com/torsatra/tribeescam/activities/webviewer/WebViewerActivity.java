package com.torsatra.tribeescam.activities.webviewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.torsatra.tribeescam.R;

/**
 * Shows the web page whose address MainActivity.openWebViewer passes in the ".IntentDataUrl"
 * extra. Closing slides back the opposite way to the opening slide.
 */
public class WebViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra(".IntentDataUrl"));
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.slide_in_left_setting, R.anim.slide_out_right_setting);
    }
}
