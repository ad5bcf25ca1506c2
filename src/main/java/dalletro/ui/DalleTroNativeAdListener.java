/*
 * Sends list item clicks from MenuAdapter to DalleTroActivity's presenter, which receives the
 * place name and coordinates through addPlace. The native ad selection callback only checks its
 * argument, and the ad binding callback is empty.
 */
package dalletro.ui;

import android.view.View;

import app.flags.grid.MenuAdapter;
import app.panorama.menu.DalleTroPresenter;

import com.facebook.ads.NativeAdLayout;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import kotlin.jvm.internal.Intrinsics;

public final class DalleTroNativeAdListener implements MenuAdapter.AdActionListener {
    public final DalleTroActivity activity;

    public DalleTroNativeAdListener(DalleTroActivity dalleTroActivity) {
        this.activity = dalleTroActivity;
    }

    @Override
    public void onNativeAdSelected(NativeAdLayout nativeAdLayout) {
        // A null layout throws; otherwise selecting a native ad has no effect here.
        Intrinsics.checkNotNullParameter(nativeAdLayout, "nativeAdLayout");
    }

    @Override
    public void onItemClicked(int position, String itemName, Double latitude, Double longitude) {
        Intrinsics.checkNotNullParameter(itemName, "name");
        DalleTroPresenter dalleTroPresenter = this.activity.presenter;
        // The presenter field is read on every click, so a tap before the activity assigns it
        // throws an uninitialized-property exception.
        if (dalleTroPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        // Coordinates are boxed Doubles passed on without null checks.
        dalleTroPresenter.addPlace(itemName, latitude, longitude);
    }

    @Override
    public void onAdViewBound(UnifiedNativeAdView unifiedNativeAdView, View view) {
    }
}
