/*
 * Receives each list emitted by the observed LiveData and stores it in the activity's mProducts
 * field, replacing the previous list rather than merging with it.
 */
package app.panorama.landmarks;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class SevenWondersListObserver<T> implements Observer<List> {
    public final SevenWondersActivity activity;

    public SevenWondersListObserver(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    @Override
    public void onChanged(final List list) {
        this.activity.mProducts = list;
    }
}
