/*
 * Shows a privacy policy web page inside a WebView with JavaScript enabled. The action bar shows a
 * title and an up arrow. The up arrow acts as back, and other menu items go to the superclass.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyPolicyActivity extends AppCompatActivity {
    public WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_privacy_policy);
        View view = this.findViewById(R.id.webview);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.webview)");
        this.webView = (WebView) view;
        ActionBar supportActionBar = this.getSupportActionBar();
        // If the theme has no action bar, the title and the up arrow are both skipped instead of
        // failing.
        if (supportActionBar != null) {
            supportActionBar.setTitle(this.getResources().getString(R.string.privacy_policy));
        }

        supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        // The WebView bound above is checked for null before its settings are changed.
        WebView web = this.webView;
        if (web == null) {
            Intrinsics.throwUninitializedPropertyAccessException("webview");
            throw null;
        } else {
            WebSettings settings = web.getSettings();
            Intrinsics.checkNotNullExpressionValue(settings, "webview.settings");
            // JavaScript is switched on before the load, so the page's scripts already run on its
            // first load.
            settings.setJavaScriptEnabled(true);
            // Here the field holds the same WebView that was just null-checked as web.
            this.webView.loadUrl("https://policy.example/privacy");
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        int itemId = item.getItemId();
        // Any item other than the up arrow goes to the superclass, so its return value is used.
        if (itemId != android.R.id.home) {
            return super.onOptionsItemSelected(item);
        }
        this.onBackPressed();

        return true;
    }

}
