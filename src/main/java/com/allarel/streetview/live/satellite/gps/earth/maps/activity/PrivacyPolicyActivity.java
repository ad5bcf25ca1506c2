package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import i.b.c.i_2;

import k.n.c.g_2;

/**
 * Displays the privacy policy page in a WebView. The item checked in onOptionsItemSelected leaves
 * through onBackPressed.
 */
public final class PrivacyPolicyActivity extends i_2 {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        View view = this.findViewById(R.id.webview);
        g_2.d(view, "findViewById(R.id.webview)");
        this.webView = (WebView) view;
        // getSupportActionBar returns null when the theme has no action bar, so each use is
        // guarded.
        i.b.c.a supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.p(this.getResources().getString(R.string.privacy_policy));
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.n(true);
        }

        WebView web = this.webView;
        if (web == null) {
            g_2.i("webview");
            throw null;
        } else {
            WebSettings settings = web.getSettings();
            g_2.d(settings, "webview.settings");
            // Set before loadUrl so scripts run from the first page load.
            settings.setJavaScriptEnabled(true);
            this.webView.loadUrl("https://policy.example/privacy");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        g_2.e(item, "item");
        int itemId = item.getItemId();
        // Other items go to the superclass so its default handling still applies.
        if (itemId != 16908332) {
            return super.onOptionsItemSelected(item);
        }
        this.onBackPressed();

        return true;
    }

}
