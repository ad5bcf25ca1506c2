// Stand-in for Google Maps' CameraUpdateFactory: camera updates that the map delegate applies.
package com.google.android.gms.maps;

import com.google.android.gms.maps.internal.CameraChange;
import com.google.android.gms.maps.model.LatLng;

import lib.google.play.services.wrapper.ObjectWrapper;

/**
 * Camera updates can be made here before any map is ready, whereas the Maps SDK's
 * CameraUpdateFactory throws until the SDK has been initialised.
 */
public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(ObjectWrapper.wrap(new CameraChange(latLng, zoom)));
    }

    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(ObjectWrapper.wrap(new CameraChange(latLng, null)));
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(ObjectWrapper.wrap(new CameraChange(null, zoom)));
    }
}
