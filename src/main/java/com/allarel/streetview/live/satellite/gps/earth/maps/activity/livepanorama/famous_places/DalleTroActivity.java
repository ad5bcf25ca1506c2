/*
 * Shows a grid of panorama places for one region, chosen by the launching intent, and offers a
 * purchase that removes ads. onCreate wires the billing LiveData observers, picks a presenter from
 * the intent extras and calls refresh on it. The presenter reports back through onPlacesLoaded,
 * which installs the grid adapter. launchPurchase buys the first entry of mProducts, and onDestroy
 * releases the presenter before the activity's own teardown.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.flags.grid.MenuAdapter;
import app.ads.AppPreferences;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.dalletro.presenter.DalleTroPresenterImpl;
import app.dalletro.presenter.IndiaPlacesPresenter;
import app.dalletro.presenter.IranPlacesPresenter;
import app.dalletro.presenter.PakistanPlacesPresenter;
import app.dalletro.presenter.StreetViewLandmarkPresenter;
import app.dalletro.presenter.ThailandPlacesPresenter;
import app.dalletro.presenter.UsaPlacesPresenter;
import app.model.MainModel;
import app.panorama.menu.DalleTroPresenter;
import app.panorama.menu.PlacesLoadCallback;
import dalletro.ui.DalleTroListObserver;
import dalletro.ui.DalleTroNativeAdListener;
import dalletro.ui.DalleTroPurchaseObserver;
import dalletro.ui.DalleTroRefreshClickListener;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the PlacesLoadCallback for whichever presenter onCreate builds, so a loaded list ends
 * up in onPlacesLoaded.
 */
public final class DalleTroActivity extends AppCompatActivity implements PlacesLoadCallback {

    /**
     * Always 0, assigned once in the static initializer when the class is loaded.
     */
    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
    
    public BillingViewModel billingViewModel;
    public DalleTroPresenter presenter;
    public AppPreferences preferenceAdapter;
    public RecyclerView rv_famous_places;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_places);
        rv_famous_places = findViewById(R.id.rv_famous_places);
        // A ViewModelProvider scoped to this activity returns the same BillingViewModel across
        // configuration changes, so billing state outlives a rotation.
        billingViewModel = new ViewModelProvider(this).get(BillingViewModel.class);
        preferenceAdapter = AppPreferences.getInstance(this);
        // Both observers are bound to this activity's lifecycle and stop getting updates once it
        // is destroyed; each one receives the activity itself.
        billingViewModel.skuDetailsList.observe(this, new DalleTroListObserver<>(this));
        billingViewModel.errorMessages.observe(this, new DalleTroPurchaseObserver<>(this));
        Button btnRemoveAd;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
           }
        // Extras are tested in a fixed order and only their presence counts, not their value. For
        // example, an intent carrying both the famous-places key and the Indian key gets the
        // famous-places title and presenter.
        if (getIntent().hasExtra(Constants.Companion.getFAMOUS_PLACES_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.famous_places));
            }
            presenter = new StreetViewLandmarkPresenter(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getINDIAN_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.indian_panorama));
            }
            presenter = new IndiaPlacesPresenter(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getIRAN_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.iran_panorama));
            }
            presenter = new IranPlacesPresenter(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getPAKISTAN_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.pakistan_panorama));
            }
            presenter = new PakistanPlacesPresenter(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getBANGLADESH_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.bangladesh_panorama));
            }
            // The Bangladesh key maps to DalleTroPresenterImpl rather than to a class named after
            // the country.
            presenter = new DalleTroPresenterImpl(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getUSA_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.usa_panorama));
            }
            presenter = new UsaPlacesPresenter(this,this);
        } else if (getIntent().hasExtra(Constants.Companion.getTHAILAND_PANORAMA())) {
            if (getSupportActionBar() != null) {
                getSupportActionBar().setTitle(this.getString(R.string.thailand_panorama));
            }
            presenter = new ThailandPlacesPresenter(this,this);
        }
        // presenter is assigned only when one of the seven extras above is present.
        presenter.refresh();
        btnRemoveAd = findViewById(R.id.btn_remove_ads);
        // Buyers get the button hidden, but the click listener below is still attached.
        if (preferenceAdapter.isAppPurchased()) {
            btnRemoveAd.setVisibility(View.GONE);
        }
        btnRemoveAd.setOnClickListener(new DalleTroRefreshClickListener(this));
    }

    @Override
    public void onDestroy() {
        // The presenter's cleanup runs before the activity's own teardown.
        presenter.onDestroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item returns true, so each selection counts as handled; only the toolbar Up arrow
        // acts, and it behaves like Back.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }

    @Override
    public void onPlacesLoaded(ArrayList<MainModel> list) {
        // Three spans with orientation 1, which is VERTICAL; each load builds a new layout manager
        // and adapter, replacing any earlier ones.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(3, 1);
        rv_famous_places.setLayoutManager(staggeredGridLayoutManager);
        // The activity goes to the adapter both directly and wrapped in the native-ad listener.
        MenuAdapter menuAdapter = new MenuAdapter(list,this, new DalleTroNativeAdListener(this));
        rv_famous_places.setAdapter(menuAdapter);
    }

    public final void launchPurchase() {
        // Only the first product is offered. A null or empty list makes this a no-op, as it is
        // before any list has been stored.
        if ((mProducts != null) && (mProducts.isEmpty() == false)) {
            billingViewModel.launchBillingFlow(this, mProducts.get(0));
        }
    }

    /**
     * Public and never assigned within this class, so it stays null until outside code stores a
     * list.
     */
    public List<Product> mProducts;
}
