// Stand-in part of the Maps renderer: a marker of the in-process map.
package com.google.android.gms.maps.internal;

import android.os.Parcel;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import lib.google.play.services.internal.common.MarkerDelegateStub;

public final class LocalMarkerDelegate extends MarkerDelegateStub {
    public final MarkerOptions options;

    LocalMarkerDelegate(MarkerOptions options) {
        this.options = options;
    }

    @Override
    public LatLng getPosition() {
        return options.getPosition();
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        // Callers of this process use the object itself.
        return false;
    }
}
