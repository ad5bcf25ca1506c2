/*
 * Searches an online image service for photos of a typed city and shows each result as an image in
 * a vertical layout. Each search click builds a GET URL from the encoded text and queues it on
 * this screen's Volley queue. On a response, the layout's contents are replaced with one ImageView
 * per hit, loaded by Picasso from the hit's webformatURL. Billing observers keep the product list
 * for the remove-ads button and show a restart dialog after a purchase. onBackPressed and the
 * shared ad close callback together handle the exit ad for users who have not purchased.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.listener.ImageSearchExitListener;
import com.squareup.picasso.Picasso;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.ImageSearchSettings;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageSearchActivity extends AppCompatActivity {
  /**
   * Position of the product bought through the remove-ads button, which is the first item in the
   * list.
   */
  public static final int defaultIndex = 0;
  public Button searchButton;
  public LinearLayout imagesLayout;
  public EditText cityInput;
  public AppPreferences preferenceAdapter;
  // for full-version
  public List<Product> products;
  public BillingViewModel billingViewModel;
  /**
   * Created once in onCreate and stopped in onDestroy.
   */
  public RequestQueue requestQueue;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_search);

    cityInput = findViewById(R.id.etSearchImages);
    searchButton = findViewById(R.id.btnSearchImages);
    imagesLayout = findViewById(R.id.layoutImages);

    ActionBar sab = getSupportActionBar();
    sab.setDisplayHomeAsUpEnabled(true);
    ActionBar sab2 = getSupportActionBar();
    sab2.setTitle(getResources().getString(R.string.image_search));

    preferenceAdapter = AppPreferences.getInstance(this);
    requestQueue = Volley.newRequestQueue(this);

    Button button = searchButton;
    button.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        EditText editText = ImageSearchActivity.this.cityInput;
        boolean isEmpty = true;
        // Only a field that exists and has no text counts as empty; a null field lets the search
        // go on.
        if (editText == null || editText.length() != 0) {
          isEmpty = false;
        }
        if (isEmpty) {
          Toast.makeText(ImageSearchActivity.this.getApplicationContext(),
              "Please enter a city name!", Toast.LENGTH_SHORT).show();
          return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(ImageSearchSettings.baseUrl() + "?key=YOUR_PIXABAY_API_KEY&q=");
        EditText editText2 = ImageSearchActivity.this.cityInput;
        // Uri.encode escapes spaces and symbols, so New York is sent as New%20York; a null field
        // would send the text null.
        sb.append(Uri.encode(String.valueOf(editText2 != null ? editText2.getText() : null)));
        sb.append("&image_type=photo");
        StringRequest request = new StringRequest(Request.Method.GET, sb.toString(), new Response.Listener<String>() {
          @Override
          public void onResponse(String response) {
            try {
              // A missing hits key or a malformed body throws here, before any views are removed,
              // so the exception is only printed and the earlier images stay on screen.
              JSONArray hits = new JSONObject(response).getJSONArray("hits");
              LinearLayout.LayoutParams layoutParams =
                  new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                      LinearLayout.LayoutParams.MATCH_PARENT);
              // Margins are in pixels, giving 2 px above and below each image.
              layoutParams.setMargins(0, 2, 0, 2);
              LinearLayout linearLayout = ImageSearchActivity.this.imagesLayout;
              if (linearLayout != null) {
                // Earlier results are cleared first, so each search replaces the images instead of
                // adding to them.
                linearLayout.removeAllViews();
              }
              int length = hits.length();
              for (int i = 0; i < length; i++) {
                JSONObject image = hits.getJSONObject(i);
                // An entry without webformatURL throws partway through the loop, leaving the
                // images added before it in place.
                String imageUrl = image.getString("webformatURL");
                ImageView imageView = new ImageView(ImageSearchActivity.this.getApplicationContext());
                imageView.setLayoutParams(layoutParams);
                // Picasso loads each image in the background, and images appear as they arrive; no
                // completion callback is used.
                Picasso.get().load(imageUrl).into(imageView, null);
                LinearLayout layout = ImageSearchActivity.this.imagesLayout;
                layout.addView(imageView);
              }
            } catch (Exception e) {
              e.printStackTrace();
            }
          }
        }, ErrorLogger.INSTANCE);
        // Every click uses the one request queue of this screen.
        ImageSearchActivity.this.requestQueue.add(request);
      }
    });

    Button btnRemoveAd = findViewById(R.id.btn_remove_ads);
    if (!preferenceAdapter.isAppPurchased()) {
      // For users who have not purchased, the back ad is prepared only when the splash ad is not
      // already ready.
      if (!InterstitialAdManager.isAdmobSplashReady()) {
        InterstitialAdManager.isBackSecondReady(getApplicationContext(), true);
      }
    } else {
      btnRemoveAd.setVisibility(View.GONE);
    }

    billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
    billingViewModel.skuDetailsList.observe(this, new Observer<List<Product>>() {
      @Override
      public void onChanged(List<Product> list) {
        ImageSearchActivity.this.products = list;
      }
    });
    // Any posted value opens a purchase-success dialog that cannot be cancelled; the Boolean is
    // ignored, and the restart button exits through ImageSearchExitListener.
    billingViewModel.errorMessages.observe(this, new Observer<Boolean>() {
      @Override
      public void onChanged(Boolean bool) {
        ImageSearchActivity imageSearchActivity = ImageSearchActivity.this;
        AlertDialog.Builder builder = new AlertDialog.Builder(imageSearchActivity);
        builder.setTitle(imageSearchActivity.getResources()
            .getString(R.string.successful_purchase));
        builder.setMessage(imageSearchActivity.getResources().getString(R.string.restart_app));
        builder.setCancelable(false);
        builder.setPositiveButton(imageSearchActivity.getResources().getText(R.string.restart),
            new ImageSearchExitListener(imageSearchActivity));
        builder.setIcon(R.drawable.ic_tick);
        builder.show();
      }
    });
    btnRemoveAd.setOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        ImageSearchActivity imageSearchActivity = ImageSearchActivity.this;
        List<Product> items = imageSearchActivity.products;
        // The billing flow starts only once a non-empty product list has arrived; before that, the
        // click does nothing.
        if (items != null && !items.isEmpty()) {
          imageSearchActivity.billingViewModel.launchBillingFlow(imageSearchActivity,
              imageSearchActivity.products.get(ImageSearchActivity.defaultIndex));
        }
      }
    });
    // This replaces the shared static callback, so when the splash ad shown from onBackPressed
    // closes, this screen finishes.
    InterstitialAdManager.closeCallback = new InterstitialAdManager.AdCloseCallback() {
      @Override
      public void onSplashClosed() {
        super.onSplashClosed();
        ImageSearchActivity.this.finish();
      }
    };
  }

  @Override
  public void onDestroy() {
    // Stopping the queue keeps pending responses from being delivered to a destroyed screen.
    requestQueue.stop();
    super.onDestroy();
  }

  @Override
  public void onBackPressed() {
    AppPreferences appPreferences = preferenceAdapter;
    if (!appPreferences.isAppPurchased()) {
      // A ready splash ad is shown and the method returns; the screen then finishes through the
      // close callback set in onCreate.
      if (InterstitialAdManager.isAdmobSplashReady()) {
        InterstitialAdManager.showSplashAd();
        return;
      }
      boolean isConnected;
      // The ad screen opens only with an active network, but the screen always finishes.
      ConnectivityManager connectivityManager =
          (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
      // A missing connectivity service or no active network counts as offline.
      if (connectivityManager == null || connectivityManager.getActiveNetworkInfo() == null) {
        isConnected = false;
      } else {
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        isConnected = activeNetworkInfo.isConnected();
      }
      if (isConnected) {
        Intent intent = new Intent(this, FacebookInterAdActivity.class);
        intent.putExtra("extra", "FB_IMAGE_SEARCH_BACK_INTER");
        startActivity(intent);
      }
    }
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem menuItem) {
    // The up arrow takes the same path as back, ad included; every item is reported as handled.
    if (menuItem.getItemId() == android.R.id.home) {
      onBackPressed();
    }
    return true;
  }
}
