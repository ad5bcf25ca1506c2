// Stand-in for Google Maps' GoogleMap: the map handed to OnMapReadyCallback. Every call goes to the
// map delegate in field a (OnMapReadyCallbackStub builds this class around it); remote failures are
// rethrown as RuntimeRemoteException.
package com.google.android.gms.maps;

import android.os.RemoteException;

import com.google.android.gms.maps.internal.LocalMapDelegate;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import maps.internal.GoogleMapDelegate;

public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;
    public static final int MAP_TYPE_TERRAIN = 3;
    public static final int MAP_TYPE_HYBRID = 4;

    public final GoogleMapDelegate a;
    private UiSettings uiSettings;

    public GoogleMap(GoogleMapDelegate delegate) {
        this.a = delegate;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    public Marker addMarker(MarkerOptions options) {
        try {
            // The returned Marker is built without the delegate that addMarker gives back; the
            // library's Marker wraps that delegate. addPolyline below does the same with the
            // polyline delegate.
            a.addMarker(options);
            return new Marker();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public Polyline addPolyline(PolylineOptions options) {
        try {
            a.addPolyline(options);
            return new Polyline();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void clear() {
        try {
            a.clear();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setMapType(int type) {
        try {
            a.setMapType(type);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void setTrafficEnabled(boolean enabled) {
        try {
            a.setTrafficEnabled(enabled);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public UiSettings getUiSettings() {
        try {
            if (uiSettings == null) {
                uiSettings = new UiSettings(a.getUiSettings());
            }
            return uiSettings;
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void moveCamera(CameraUpdate update) {
        try {
            a.moveCamera(update.wrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public void animateCamera(CameraUpdate update) {
        try {
            a.animateCamera(update.wrapper);
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    public CameraPosition getCameraPosition() {
        try {
            return a.getCameraPosition();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }

    /** The delegate interface has no call for these two; the in-process map draws no location layer. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        // With any other delegate the listener is dropped; the library hands it to whatever
        // delegate the map has.
        if (a instanceof LocalMapDelegate) {
            ((LocalMapDelegate) a).setOnCameraIdleListener(listener);
        }
    }
}
