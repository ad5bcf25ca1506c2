// Stand-in for Google Maps' Marker: a marker on the map, read through its delegate.
package com.google.android.gms.maps.model;

import android.os.RemoteException;

import lib.google.play.services.internal.common.IMarkerDelegate;

public final class Marker {
    private final IMarkerDelegate delegate;

    public Marker(IMarkerDelegate delegate) {
        this.delegate = delegate;
    }

    public LatLng getPosition() {
        try {
            return delegate.getPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}
