// Stand-in for Google Maps' Polyline: a line added to the map.
package com.google.android.gms.maps.model;

import lib.google.play.services.internal.common.IPolylineDelegate;

public final class Polyline {
    private final IPolylineDelegate delegate;

    public Polyline(IPolylineDelegate delegate) {
        this.delegate = delegate;
    }
}
