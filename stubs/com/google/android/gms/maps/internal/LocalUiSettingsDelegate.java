// Stand-in part of the Maps renderer: the UI toggles of the in-process map, recorded.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.IBinder;

import maps.internal.UiSettingsDelegate;

public final class LocalUiSettingsDelegate extends Binder implements UiSettingsDelegate {
    private boolean compassEnabled = true;
    private boolean zoomGesturesEnabled = true;

    LocalUiSettingsDelegate() {
        attachInterface(this, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    @Override
    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = enabled;
    }

    public boolean isCompassEnabled() {
        return compassEnabled;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGesturesEnabled;
    }
}
