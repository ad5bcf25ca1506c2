/*
 * Shows the seven wonders as a two-column grid and offers an ad-removal purchase. onCreate
 * registers the billing observers, creates a LandmarkPresenterImpl and calls refresh before
 * setting up the action bar and the button. The presenter delivers its list to onPlacesLoaded,
 * which builds the adapter. launchPurchase buys the first product in mProducts, and onDestroy
 * releases the presenter first.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.ads.AppPreferences;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.flags.grid.MenuAdapter;
import app.model.MainModel;
import app.panorama.landmarks.LandmarkPresenterImpl;
import app.panorama.landmarks.SevenWondersListObserver;
import app.panorama.landmarks.SevenWondersNativeAdListener;
import app.panorama.landmarks.SevenWondersPurchaseObserver;
import app.panorama.landmarks.SevenWondersRefreshClickListener;
import app.panorama.menu.PlacesLoadCallback;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import java.util.ArrayList;
import java.util.List;

public final class SevenWondersActivity extends AppCompatActivity implements PlacesLoadCallback {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
    
    public BillingViewModel billingViewModel;
    public LandmarkPresenterImpl presenter;
    public AppPreferences preferenceAdapter;
    public RecyclerView rv_seven_wonders;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seven_wonders);
        rv_seven_wonders = findViewById(R.id.rv_seven_wonders);
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        preferenceAdapter = AppPreferences.getInstance(this);
        // Both observers follow this activity's lifecycle and receive the activity to act on.
        billingViewModel.errorMessages.observe(this, new SevenWondersPurchaseObserver<>(this));
        billingViewModel.skuDetailsList.observe(this, new SevenWondersListObserver<>(this));
        presenter = new LandmarkPresenterImpl(this,this);
        presenter.refresh();
        // Both null checks guard the same action bar; with a theme that has none, neither the Up
        // arrow nor the title is set.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getResources().getString(R.string.seven_wonders));
           }
        Button btnRemoveAd = findViewById(R.id.btn_remove_ads);
        // Hidden for buyers, though the click listener is still set below.
        if (preferenceAdapter.isAppPurchased()) {
            btnRemoveAd.setVisibility(View.GONE);
        }
        btnRemoveAd.setOnClickListener(new SevenWondersRefreshClickListener(this));
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPlacesLoaded(ArrayList<MainModel> list) {
        // Two vertical spans here; every load replaces both the layout manager and the adapter.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, 1);
        rv_seven_wonders.setLayoutManager(staggeredGridLayoutManager);
        MenuAdapter menuAdapter = new MenuAdapter(list,this,new SevenWondersNativeAdListener(this));
        rv_seven_wonders.setAdapter(menuAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item reports handled; only Up does anything, acting as Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    public final void launchPurchase() {
        // A null or empty list does nothing; otherwise the product at index 0 starts the billing
        // flow.
        if ((mProducts != null) && (mProducts.isEmpty() == false)) {
            billingViewModel.launchBillingFlow(this, mProducts.get(0));
        }
    }

    /**
     * Starts null; nothing in this class assigns it.
     */
    public List<Product> mProducts;
}
