/*
 * Click handler that expands CountryListActivity's SearchView so the query field opens and takes
 * input, as if the search icon itself had been tapped.
 */
package app.screens.countrylist;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity;

import kotlin.jvm.internal.Intrinsics;

public final class SearchIconClickListener implements View.OnClickListener {
    public final CountryListActivity activity;

    public SearchIconClickListener(CountryListActivity countryListActivity) {
       this.activity=countryListActivity;
    }

    @Override
    public final void onClick(View v) {
        SearchView searchView = this.activity.searchView;
        // searchView must be assigned before any click. If it is still null, the Kotlin intrinsic
        // throws UninitializedPropertyAccessException naming "search_country".
        if (searchView != null) {
            searchView.setIconified(false);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("search_country");
            throw null;
        }
    }
}
