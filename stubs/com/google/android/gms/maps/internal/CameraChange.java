// Stand-in part of the Maps renderer: one camera change (new target and/or zoom), the object a
// CameraUpdate wraps.
package com.google.android.gms.maps.internal;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraChange {
    private final LatLng target;
    private final Float zoom;

    public CameraChange(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition camera) {
        return new CameraPosition(target != null ? target : camera.target, zoom != null ? zoom : camera.zoom);
    }
}
