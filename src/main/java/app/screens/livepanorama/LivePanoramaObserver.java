/*
 * LiveData observer that stores each emitted list on LivePanoramaActivity.products, replacing the
 * previous one. A non-List value throws ClassCastException at the cast.
 */
package app.screens.livepanorama;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;

import androidx.lifecycle.Observer;

import java.util.List;

public final class LivePanoramaObserver<T> implements Observer {
    public final LivePanoramaActivity activity;

    public LivePanoramaObserver(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public void onChanged(Object t) {
        List list = (List) t;
        this.activity.products = list;
    }
}
