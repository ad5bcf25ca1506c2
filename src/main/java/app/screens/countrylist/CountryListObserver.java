/*
 * LiveData observer that stores each emitted list on CountryListActivity.products, replacing the
 * previous one. The value is cast to List, so any other type throws ClassCastException.
 */
package app.screens.countrylist;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CountryListObserver<T> implements Observer {
    public final CountryListActivity activity;

    public CountryListObserver(CountryListActivity countryListActivity) {
        this.activity=countryListActivity;
    }

    @Override
    public void onChanged(Object t) {
        List list = (List) t;
        this.activity.products = list;
    }
}
