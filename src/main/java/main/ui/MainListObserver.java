/*
 * Passes each list emitted by the observed LiveData to MainActivity.setProducts, unlike the other
 * list observers, which assign a field directly.
 */
package main.ui;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class MainListObserver implements Observer<List> {
    public final MainActivity activity;

    public MainListObserver(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(final List list) {
        this.activity.setProducts(list);
    }
}
