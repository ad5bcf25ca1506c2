/*
 * Copies each list emitted by the observed LiveData into DalleTroActivity's mProducts field,
 * overwriting the previous reference without merging.
 */
package dalletro.ui;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class DalleTroListObserver<T> implements Observer<List> {
    public final DalleTroActivity activity;

    public DalleTroListObserver(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    @Override
    public void onChanged(final List list) {
        this.activity.mProducts = list;
    }
}
