// Stand-in for Google Maps' CameraUpdate: a camera change, carried to the map delegate as a wrapper.
package com.google.android.gms.maps;

import lib.google.play.services.wrapper.IObjectWrapper;

public final class CameraUpdate {
    final IObjectWrapper wrapper;

    CameraUpdate(IObjectWrapper wrapper) {
        this.wrapper = wrapper;
    }
}
