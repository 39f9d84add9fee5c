/*
 * Hosts a web page: onCreate installs the toolbar as the action bar with an up arrow, then loads
 * the URL from the launching intent into the layout's WebView.
 */
package com.torsatra.tribeescam.activities.webviewer;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.WebView;

import com.torsatra.tribeescam.R;

/**
 * Shows the web page whose address MainActivity.openWebViewer passes in the ".IntentDataUrl"
 * extra. Up and back close it.
 */
public class WebViewerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_viewer_act);
        // The toolbar must be set as the support action bar before getSupportActionBar is used on
        // the next line, which otherwise returns null.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        WebView webView = findViewById(R.id.web_view);
        webView.loadUrl(getIntent().getStringExtra(".IntentDataUrl"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Finishing returns to whichever screen started this one, and returning true marks the
            // up press as handled.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
