/*
 * Shows a searchable vertical list of countries and opens a detail screen for the tapped one, with
 * a remove-ads purchase button and interstitial ads on leaving. onCreate finds the views, gets
 * preferences, creates a CountryPresenterImpl with this activity as its CountryListView, and then
 * calls loadCountries. showPlaces, the view callback, builds the adapter and hooks the search box
 * so that non-empty queries go to the presenter's search. Billing LiveData are observed for
 * products and errors. Back and the home arrow share one exit path, and the static
 * InterstitialAdManager.closeCallback finishes this screen after the splash ad closes.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.grid.CountryAdapter;
import app.screens.countrylist.CountryListObserver;
import app.screens.countrylist.PurchaseObserver;
import app.screens.countrylist.SearchCloseListener;
import app.screens.countrylist.SearchIconClickListener;
import app.screens.countrylist.callback.CountryListPresenter;
import app.screens.countrylist.callback.CountryListView;
import app.screens.countrylist.callback.CountryPresenterImpl;
import app.model.CountryModel;
import app.billing.BillingViewModel;
import app.billing.Product;
import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;

import com.facebook.ads.NativeAdLayout;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.CountryDetailActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;

public final class CountryListActivity extends AppCompatActivity implements CountryListView {
    /**
     * Used as the index of the product that the remove-ads button buys, so the first entry of
     * products is always the one bought.
     */
    public static final int DEFAULT_STATE = 0;
    public CountryListPresenter presenter;
    public AppPreferences preferenceAdapter;
    public RecyclerView recyclerView;
    public BillingViewModel billingViewModel;
    public SearchView searchView;
    /**
     * Only the remove-ads click reads this, and this class never assigns it; while it is null or
     * empty, the click does nothing.
     */
    public List<Product> products;

    @Override
    public void showPlaces(ArrayList<CountryModel> countryList) {
        Intrinsics.checkNotNullParameter(countryList, "countryList");
        // recyclerView and searchView are both set in onCreate before loadCountries is called, so
        // the throwing branches below are reached only if showPlaces runs before onCreate has set
        // them.
        RecyclerView recyclerView = CountryListActivity.this.recyclerView;
        if (recyclerView != null) {
            // Each call replaces the layout manager and the adapter, so a second delivery of
            // countries rebuilds the list instead of appending to it.
            recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
            CountryAdapter.Listener listener = new CountryAdapter.Listener() {
                @Override
                public void onCountryClick(CountryModel modal) {
                    Intrinsics.checkNotNullParameter(modal, "modal");
                    // Keep the selected country as a sticky event for the detail screen
                    EventBus eventBus = EventBus.getDefault();
                    eventBus.postSticky(modal);
                    // The sticky post comes before startActivity, so the event already exists when
                    // the detail screen subscribes.
                    startActivity(new Intent(CountryListActivity.this, CountryDetailActivity.class));

                }

                // The adapter's ad callbacks are ignored here; only country taps have an effect.
                @Override
                public void onFacebookAdLoaded(NativeAdLayout nativeAdLayout) {
                    Intrinsics.checkNotNullParameter(nativeAdLayout, "nativeAdLayout");
                }

                @Override
                public void onAdmobAdLoaded(UnifiedNativeAdView unifiedNativeAdView, View nativeAdLayout) {
                }

                @Override
                public void onAdmobAdFailed(UnifiedNativeAdView unifiedNativeAdView, View view) {
                }
            };


            final CountryAdapter adapter = new CountryAdapter(countryList, CountryListActivity.this, listener, CountryListActivity.this.recyclerView);
            RecyclerView recyclerView1 = CountryListActivity.this.recyclerView;
            if (recyclerView1 != null) {
                recyclerView1.setAdapter(adapter);
                SearchView searchView = CountryListActivity.this.searchView;
                if (searchView != null) {
                    searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                        @Override
                        public boolean onQueryTextChange(String str) {
                            // TextUtils.isEmpty is true for both null and "", so clearing the box
                            // puts back the full countryList captured by this closure and undoes
                            // any filter.
                            if (TextUtils.isEmpty(str)) {
                                adapter.countryList = countryList;
                                adapter.notifyDataSetChanged();
                            } else {
                                CountryListPresenter queryPresenter = CountryListActivity.this.presenter;
                                if (queryPresenter != null) {
                                    if (str != null) {
                                        // The original countryList is passed as the source, not
                                        // the adapter's current list. Typing "Fr" and then
                                        // deleting back to "F" therefore searches all countries
                                        // again rather than the narrower earlier result.
                                        queryPresenter.search(str, countryList, adapter);
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                                    throw null;
                                }
                            }
                            return true;
                        }

                        @Override
                        public boolean onQueryTextSubmit(String s) {
                            // Submitting is consumed with no action, because filtering already
                            // happens on each text change.
                            return true;
                        }
                    });
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("search_country");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rv_country_list");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("rv_country_list");
        throw null;
    }


    @Override
    public void onBackPressed() {
        // When the app is purchased, no ad is shown and the screen finishes at once.
        if (!this.preferenceAdapter.isAppPurchased()) {
            if (InterstitialAdManager.isAdmobSplashReady()) {
                InterstitialAdManager.showSplashAd();
                // This returns without finish, so the screen stays open; the closeCallback set in
                // onCreate finishes it when the splash ad closes.
                return;
            }
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            boolean connected = false;
            // getActiveNetworkInfo is null when there is no network. connected then stays false
            // and no Facebook interstitial is started.
            if (connectivityManager != null && connectivityManager.getActiveNetworkInfo() != null) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                connected = activeNetworkInfo.isConnected();
            }
            if (connected)
                startActivity(new Intent(this, FacebookInterAdActivity.class).putExtra("extra", "FB_COMPASS_BACK_INTER"));
        }
        // finish runs on every path except a shown splash ad, including right after the Facebook
        // ad screen is started.
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.setContentView(R.layout.activity_country_list);

        View findViewById = this.findViewById(R.id.rv_country_list);
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.rv_country_list)");
        this.recyclerView = (RecyclerView) findViewById;
        View findViewById2 = this.findViewById(R.id.search_country);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "findViewById(R.id.search_country)");
        this.searchView = (SearchView) findViewById2;
        AppPreferences instance = AppPreferences.getInstance(this);
        Intrinsics.checkNotNullExpressionValue(instance, "PreferenceAdapter.getAdapterInstance(this)");
        this.preferenceAdapter = instance;
        CountryPresenterImpl countryPresenter = new CountryPresenterImpl(this, this);
        this.presenter = countryPresenter;
        // loadCountries comes after recyclerView and searchView are assigned, because showPlaces
        // reads both of them.
        countryPresenter.loadCountries();
        ActionBar supportActionBar = this.getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        ActionBar titleActionBar = this.getSupportActionBar();
        if (titleActionBar != null) {
            titleActionBar.setTitle(this.getResources().getString(R.string.country_list));
        }
        ViewGroup searchGroup = this.searchView;
        if (searchGroup == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search_country");
        }

        searchGroup.setOnClickListener(new SearchIconClickListener(this));
        SearchView closeSearchView = this.searchView;
        if (closeSearchView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("search_country");
        }

        closeSearchView.setOnCloseListener(SearchCloseListener.INSTANCE);
        // ViewModelProvider scopes the BillingViewModel to this activity, so the same instance is
        // returned after a configuration change.
        ViewModel viewModel = (new ViewModelProvider(this)).get(BillingViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this).…ingViewModel::class.java)");
        this.billingViewModel = (BillingViewModel) viewModel;
        // Both billing observers are bound to this activity's lifecycle, so they stop receiving
        // updates once it is destroyed.
        this.billingViewModel.skuDetailsList.observe(this, new CountryListObserver(this));
        BillingViewModel errorViewModel = this.billingViewModel;
        if (errorViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("billingViewMode");
        }

        errorViewModel.errorMessages.observe(this, new PurchaseObserver(this));
        Button btnRemoveAd = this.findViewById(R.id.btn_remove_ads);
        AppPreferences preferences = this.preferenceAdapter;
        if (preferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
        }

        // A purchased app only hides the button; the click listener below is still attached.
        if (preferences.isAppPurchased()) {
            Intrinsics.checkNotNullExpressionValue(btnRemoveAd, "btnRemoveAd");
            btnRemoveAd.setVisibility(View.GONE);
        }

        btnRemoveAd.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View it) {
                // A purchase starts only once products holds at least one product, and it always
                // buys the one at index DEFAULT_STATE (0).
                if (CountryListActivity.this.products != null) {
                    List query = CountryListActivity.this.products;
                    Intrinsics.checkNotNull(query);
                    if (!query.isEmpty()) {
                        BillingViewModel billingModel = CountryListActivity.this.billingViewModel;
                        if (billingModel != null) {
                            CountryListActivity activity = CountryListActivity.this;
                            List products = CountryListActivity.this.products;
                            Intrinsics.checkNotNull(products);
                            billingModel.launchBillingFlow(activity, (Product) products.get(DEFAULT_STATE));
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("billingViewMode");
                        }
                    }
                }
            }
        });
        // closeCallback is a static field, so whichever screen ran onCreate last receives the
        // close event; this screen finishes itself when the splash ad closes.
        InterstitialAdManager.closeCallback = new InterstitialAdManager.AdCloseCallback() {
            @Override
            public void onSplashClosed() {
                super.onSplashClosed();
                CountryListActivity.this.finish();
            }
        };

        AppPreferences adPreferences = this.preferenceAdapter;
        if (adPreferences == null) {
            Intrinsics.throwUninitializedPropertyAccessException("preferenceAdapter");
        }
        // isBackFirstReady is called only for a non-purchased app and only when no splash ad is
        // ready yet. The application context it receives outlives this activity.
        if (!adPreferences.isAppPurchased() && !InterstitialAdManager.isAdmobSplashReady()) {
            InterstitialAdManager.isBackFirstReady(this.getApplicationContext(), true);

        }
    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs only after the presenter's onDestroy; a presenter that was never
        // set throws instead.
        CountryListPresenter countryPresenter = this.presenter;
        if (countryPresenter != null) {
            countryPresenter.onDestroy();
            super.onDestroy();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intrinsics.checkNotNullParameter(item, "item");
        // The toolbar up arrow reuses the back path, so it shows the same ads. true is returned
        // for every item, including items that are not handled.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        return true;
    }
}
