/*
 * Handles menu-adapter events on LivePanoramaActivity. An item click forwards the place's name and
 * coordinates to the activity's MenuPresenterImpl. The two ad callbacks do nothing beyond a null
 * check.
 */
package app.screens.livepanorama;

import android.view.View;

import app.flags.grid.MenuAdapter;
import app.panorama.menu.MenuPresenterImpl;
import com.facebook.ads.NativeAdLayout;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class LivePanoramaAdListener implements MenuAdapter.AdActionListener {
    public final LivePanoramaActivity activity;

    public LivePanoramaAdListener(LivePanoramaActivity livePanoramaActivity) {
        this.activity=livePanoramaActivity;
    }

    @Override
    public void onAdViewBound(UnifiedNativeAdView unifiedNativeAdView, View view) {

    }

    @Override
    public void onItemClicked(int position, String title, Double latitude, Double longitude) {
        // A null title fails fast here, with the parameter labelled "name". Latitude and longitude
        // are boxed, are not checked, and are passed on as given.
        Intrinsics.checkNotNullParameter(title, "name");
        MenuPresenterImpl menuPresenterImpl = this.activity.presenter;
        // presenter must be set before any item click, or UninitializedPropertyAccessException is
        // thrown.
        if (menuPresenterImpl != null) {
            menuPresenterImpl.addPlace(title, latitude, longitude);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
    }

    @Override
    public void onNativeAdSelected(NativeAdLayout nativeAdLayout) {
        // This only rejects a null layout; no ad handling happens here.
        Intrinsics.checkNotNullParameter(nativeAdLayout, "nativeAdLayout");
    }
}
