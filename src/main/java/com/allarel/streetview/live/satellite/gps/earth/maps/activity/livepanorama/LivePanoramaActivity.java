/*
 * Shows live panorama places in a two-column grid, with a remove-ads purchase button and
 * interstitial ads on leaving. onCreate sets up the grid view, billing observers and preferences,
 * then creates a MenuPresenterImpl with this activity as its PlacesLoadCallback and calls refresh.
 * onPlacesLoaded installs the layout manager and a MenuAdapter for the list it receives. Back and
 * the up arrow share one exit path that shows an ad only when the app is not purchased, and this
 * screen sets the static InterstitialAdManager.closeCallback to a LivePanoramaCloseListener.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.screens.livepanorama.LivePanoramaAdListener;
import app.screens.livepanorama.LivePanoramaClickListener;
import app.screens.livepanorama.LivePanoramaCloseListener;
import app.screens.livepanorama.LivePanoramaObserver;
import app.screens.livepanorama.LivePanoramaPurchaseObserver;
import app.panorama.menu.MenuPresenterImpl;
import app.panorama.menu.PlacesLoadCallback;
import app.flags.grid.MenuAdapter;
import app.model.MainModel;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class LivePanoramaActivity extends AppCompatActivity implements PlacesLoadCallback {
    public static final int DEFAULT_STATE = 0;
    public RecyclerView recyclerView;
    public BillingViewModel billingViewModel;
    public AppPreferences preferenceAdapter;
    /**
     * Only purchaseFirstProduct reads this, and this class never assigns it.
     */
    public List<Product> products;
    public MenuPresenterImpl presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_live_panorama);
        View findViewById = this.findViewById(R.id.rv_live_panorama);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rv_live_panorama)");
        // recyclerView is assigned before refresh, because onPlacesLoaded reads it.
        this.recyclerView = (RecyclerView) findViewById;
        this.billingViewModel = (new ViewModelProvider(this)).get(BillingViewModel.class);
        AppPreferences preferences = AppPreferences.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(preferences, "PreferenceAdapter.getAdapterInstance(this)");
        this.preferenceAdapter = preferences;
        BillingViewModel viewModel = this.billingViewModel;
        Intrinsics.checkNotNull(viewModel);
        // Both observers receive this activity and are bound to its lifecycle. They are registered
        // before refresh is called.
        viewModel.skuDetailsList.observe(this, new LivePanoramaObserver(this));
        viewModel = this.billingViewModel;
        Intrinsics.checkNotNull(viewModel);
        viewModel.errorMessages.observe(this, new LivePanoramaPurchaseObserver(this));
        this.presenter = new MenuPresenterImpl(this, this);
        this.presenter.refresh();
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar titleActionBar = this.getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle(this.getResources().getString(R.string.live_panorama));
        }

        Button btnRemoveAd = this.findViewById(R.id.btn_remove_ads);
        preferences = this.preferenceAdapter;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
        }

        if (preferences.isAppPurchased()) {
            Intrinsics.checkNotNullExpressionValue(btnRemoveAd, "btnRemoveAd");
            btnRemoveAd.setVisibility(View.GONE);
        }

        btnRemoveAd.setOnClickListener(new LivePanoramaClickListener(this));
        // closeCallback is static, so this assignment replaces any callback left by a screen
        // created earlier.
        InterstitialAdManager.closeCallback = new LivePanoramaCloseListener(this);
        preferences = this.preferenceAdapter;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
        }
        // isBackFirstReady is called only for a non-purchased app and only when no splash ad is
        // ready. The application context it receives outlives this activity.
        if (!preferences.isAppPurchased() && !InterstitialAdManager.isAdmobSplashReady()) {
            InterstitialAdManager.isBackFirstReady(this.getApplicationContext(), true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The up arrow takes the same path as back, ads included. true is returned for every item,
        // even unhandled ones.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // When the app is purchased, no ad is shown and the activity finishes at once.
        if (!this.preferenceAdapter.isAppPurchased()) {
            if (InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.showSplashAd();
                // This returns without finish, so the screen stays open while the splash ad shows.
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            // With no active network the info is null, connected stays false, and the Facebook
            // interstitial is skipped.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                connected = activeNetworkInfo.isConnected();
            }
            if (connected) {
                this.startActivity((new Intent(this, FacebookInterAdActivity.class)).putExtra("extra", "FB_COMPASS_BACK_INTER"));
            }
        }

        // Reached on every path except a shown splash ad, including right after the Facebook ad
        // screen is started.
        this.finish();
    }

    @Override
    public void onDestroy() {
        MenuPresenterImpl menuPresenter = this.presenter;
        if (menuPresenter != null) {
            // super.onDestroy runs only after the presenter is told, and a presenter that was
            // never set throws instead.
            menuPresenter.onDestroy();
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // The only effect is the null check, which throws if onCreate never set the presenter.
        MenuPresenterImpl menuPresenter = this.presenter;
        if (menuPresenter != null) {
            Objects.requireNonNull(menuPresenter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

    }

    /**
     * Does nothing while products is null or empty, and always buys the first product.
     */
    public final void purchaseFirstProduct() {
        if (this.products != null) {
            List products = this.products;
            Intrinsics.checkNotNull(products);
            if (!products.isEmpty()) {
                BillingViewModel viewModel = this.billingViewModel;
                Intrinsics.checkNotNull(viewModel);
                LivePanoramaActivity activity = this;
                List productList = this.products;
                Intrinsics.checkNotNull(productList);
                // get(0) is reached only after the isEmpty check, so an empty list never reaches
                // it.
                viewModel.launchBillingFlow(activity, (Product) productList.get(0));
            }
        }
    }

    @Override
    public void onPlacesLoaded(ArrayList<MainModel> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        // Two spans in vertical orientation give two columns that scroll vertically. Items of
        // different heights are packed into whichever column is shorter instead of into aligned
        // rows.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        RecyclerView panoramaList = this.recyclerView;
        if (panoramaList != null) {
            panoramaList.setLayoutManager(layoutManager);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv_live_panorama");
        }

        // A new adapter is built on every load and replaces the previous one, so each delivered
        // list is shown whole.
        MenuAdapter adapter = new MenuAdapter(list, this, new LivePanoramaAdListener(this));
        panoramaList = this.recyclerView;
        if (panoramaList != null) {
            panoramaList.setAdapter(adapter);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("rv_live_panorama");
        }

    }
}
