// Stand-in for the Maps renderer: the map delegate of a SupportMapFragment, living in this process.
// It is a Binder attached under the IGoogleMapDelegate descriptor, so the project's
// OnMapReadyCallbackStub takes it as the local GoogleMapDelegate. It records what the app draws and
// sets (markers, polygons, camera, map type, traffic, UI settings, listeners); a tap on
// the map view becomes a LatLng around the camera target (Web Mercator, 256 px world at zoom 0) and
// goes to the registered click listener through its binder, so the listener's own
// dispatchTransaction runs. Each camera move ends with camera-idle on the main looper.
package com.google.android.gms.maps.internal;

import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.List;

import lib.google.play.services.internal.common.IMarkerDelegate;
import lib.google.play.services.internal.common.IPolygonDelegate;
import lib.google.play.services.internal.common.IPolylineDelegate;
import lib.google.play.services.internal.common.ParcelUtils;
import lib.google.play.services.wrapper.IObjectWrapper;
import lib.google.play.services.wrapper.ObjectWrapper;
import maps.internal.GoogleMapDelegate;
import maps.internal.OnInfoWindowClickListener;
import maps.internal.OnMapClickListener;
import maps.internal.OnMarkerClickListener;
import maps.internal.UiSettingsDelegate;

public final class LocalMapDelegate extends Binder implements GoogleMapDelegate {
    /** Taps this close to a marker (in pixels) hit the marker. */
    static final double MARKER_TOUCH_RADIUS = 24;

    private final List<LocalMarkerDelegate> markers = new ArrayList<>();
    private final List<PolygonOptions> polygons = new ArrayList<>();
    private final LocalUiSettingsDelegate uiSettings = new LocalUiSettingsDelegate();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2);
    private int mapType = GoogleMap.MAP_TYPE_NORMAL;
    private boolean trafficEnabled;
    private OnMapClickListener mapClickListener;
    private OnMarkerClickListener markerClickListener;
    private GoogleMap.OnCameraIdleListener cameraIdleListener;

    public LocalMapDelegate() {
        attachInterface(this, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    @Override
    public IBinder asBinder() {
        return this;
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) {
        // Zoom is not clamped here; the library keeps it within the map's minimum and maximum zoom
        // levels.
        camera = ((CameraChange) ObjectWrapper.unwrap(cameraUpdate)).applyTo(camera);
        mainHandler.post(this::cameraIdle);
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) {
        // Jumps at once with no animation; the library moves the camera gradually and reports
        // camera-idle when the motion stops.
        moveCamera(cameraUpdate);
    }

    private void cameraIdle() {
        if (cameraIdleListener != null) {
            cameraIdleListener.onCameraIdle();
        }
    }

    @Override
    public CameraPosition getCameraPosition() {
        return camera;
    }

    @Override
    public IPolygonDelegate addPolygon(PolygonOptions options) {
        polygons.add(options);
        return new Shape("com.google.android.gms.maps.model.internal.IPolygonDelegate");
    }

    @Override
    public IPolylineDelegate addPolyline(PolylineOptions options) {
        // Unlike addPolygon, the options are not kept, so nothing of a polyline is recorded or
        // drawn; the library's renderer draws it.
        return new Shape("com.google.android.gms.maps.model.internal.IPolylineDelegate");
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) {
        LocalMarkerDelegate marker = new LocalMarkerDelegate(options);
        markers.add(marker);
        return marker;
    }

    @Override
    public void clear() {
        markers.clear();
        polygons.clear();
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) {
    }

    public void setOnCameraIdleListener(GoogleMap.OnCameraIdleListener listener) {
        cameraIdleListener = listener;
    }

    @Override
    public void setTrafficEnabled(boolean enabled) {
        trafficEnabled = enabled;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) {
    }

    @Override
    public void setMapType(int type) {
        mapType = type;
    }

    @Override
    public UiSettingsDelegate getUiSettings() {
        return uiSettings;
    }

    public List<MarkerOptions> getMarkers() {
        List<MarkerOptions> options = new ArrayList<>();
        for (LocalMarkerDelegate marker : markers) {
            options.add(marker.options);
        }
        return options;
    }

    public List<PolygonOptions> getPolygons() {
        return polygons;
    }

    public int getMapType() {
        return mapType;
    }

    public boolean isTrafficEnabled() {
        return trafficEnabled;
    }

    public LocalUiSettingsDelegate getLocalUiSettings() {
        return uiSettings;
    }

    private double worldSize() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private double worldX(LatLng point) {
        return (point.longitude + 180) / 360 * worldSize();
    }

    private double worldY(LatLng point) {
        double sin = Math.sin(Math.toRadians(point.latitude));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize();
    }

    /** The point under (x, y) of a view of width by height pixels whose centre shows the camera target. */
    public LatLng pointAt(float x, float y, int width, int height) {
        double wx = worldX(camera.target) + x - width / 2.0;
        double wy = worldY(camera.target) + y - height / 2.0;
        double longitude = wx / worldSize() * 360 - 180;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy / worldSize()))));
        return new LatLng(latitude, longitude);
    }

    /** A tap on the map view: the newest marker under it goes to the marker listener, else the point to the map listener. */
    public void onTap(float x, float y, int width, int height) {
        LatLng point = pointAt(x, y, width, height);
        for (int i = markers.size() - 1; i >= 0; i--) {
            LatLng position = markers.get(i).getPosition();
            if (Math.hypot(worldX(position) - worldX(point), worldY(position) - worldY(point)) <= MARKER_TOUCH_RADIUS) {
                if (markerClickListener != null) {
                    Parcel data = Parcel.obtain();
                    data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMarkerClickListener");
                    data.writeStrongBinder(markers.get(i).asBinder());
                    send(markerClickListener.asBinder(), data);
                }
                // The marker listener's return value goes unread. In the library, a false return
                // moves the camera to the marker and opens its info window; neither happens here.
                return;
            }
        }
        if (mapClickListener != null) {
            Parcel data = Parcel.obtain();
            data.writeInterfaceToken("com.google.android.gms.maps.internal.IOnMapClickListener");
            ParcelUtils.writeParcelable(data, point);
            send(mapClickListener.asBinder(), data);
        }
    }

    /** Sends data to a listener binder as transaction 1, as the renderer does, and rethrows its exception. */
    public static void send(IBinder listener, Parcel data) {
        Parcel reply = Parcel.obtain();
        try {
            data.setDataPosition(0);
            listener.transact(1, data, reply, 0);
            reply.setDataPosition(0);
            reply.readException();
        } catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        } finally {
            data.recycle();
            reply.recycle();
        }
    }

    /** A polyline or polygon on the in-process map. */
    private static final class Shape extends Binder implements IPolygonDelegate, IPolylineDelegate {
        Shape(String descriptor) {
            attachInterface(this, descriptor);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
