/*
 * Copies each list emitted by the observed data into the compass activity's itemList, where
 * CompassClickListener takes the first product to buy.
 */
package app.listener;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.CompassActivity;

import app.billing.Product;

import androidx.lifecycle.Observer;

import java.util.List;

public final class CompassDataObserver implements Observer {

    public final CompassActivity activity;

    public final void onChanged(Object list) {
        activity.itemList = (List<Product>)list;
    }

    public CompassDataObserver(CompassActivity activity) {
        this.activity = activity;
    }
}
