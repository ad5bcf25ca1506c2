/*
 * Forwards list item clicks from MenuAdapter to the activity's LandmarkPresenterImpl, passing the
 * clicked place's name and coordinates to addPlace. Of the two ad callbacks, one only rejects a
 * null layout and the other does nothing.
 */
package app.panorama.landmarks;

import android.view.View;

import app.flags.grid.MenuAdapter;

import com.facebook.ads.NativeAdLayout;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class SevenWondersNativeAdListener implements MenuAdapter.AdActionListener {
    public final SevenWondersActivity activity;

    public SevenWondersNativeAdListener(SevenWondersActivity sevenWondersActivity) {
        this.activity = sevenWondersActivity;
    }

    @Override
    public void onNativeAdSelected(NativeAdLayout nativeAdLayout) {
        // Throws on a null layout; no other work is done when a native ad is selected.
        Intrinsics.checkNotNullParameter(nativeAdLayout, "nativeAdLayout");
    }

    @Override
    public void onItemClicked(int position, String itemName, Double latitude, Double longitude) {
        Intrinsics.checkNotNullParameter(itemName, "name");
        LandmarkPresenterImpl landmarkPresenterImpl = this.activity.presenter;
        // presenter is read at click time, so a click before the activity has assigned it throws
        // an uninitialized-property exception instead of reaching addPlace.
        if (landmarkPresenterImpl == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Latitude and longitude are boxed Doubles and are not null-checked here, so null
        // coordinates pass through to addPlace unchanged.
        landmarkPresenterImpl.addPlace(itemName, latitude, longitude);
    }

    @Override
    public void onAdViewBound(UnifiedNativeAdView unifiedNativeAdView, View view) {
    }
}
