// Stand-in for the Maps binder layer: the calling side of GoogleMapDelegate, used by
// OnMapReadyCallbackStub when the map's binder lives in another process. The transaction codes
// follow the order of GoogleMapDelegate's methods. Here the map always lives in this process
// (com.google.android.gms.maps.internal.LocalMapDelegate), so this path stays unused.
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.List;

import lib.google.play.services.internal.common.BinderProxy;
import lib.google.play.services.internal.common.IMarkerDelegate;
import lib.google.play.services.internal.common.IPolygonDelegate;
import lib.google.play.services.internal.common.IPolylineDelegate;
import lib.google.play.services.internal.common.MarkerDelegateStub;
import lib.google.play.services.internal.common.ParcelUtils;
import lib.google.play.services.wrapper.IObjectWrapper;

public final class GoogleMapDelegateProxy extends BinderProxy implements GoogleMapDelegate {
    public GoogleMapDelegateProxy(IBinder binder) {
        super(binder, "com.google.android.gms.maps.internal.IGoogleMapDelegate");
    }

    private void sendBinder(int code, IInterface value) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeStrongBinder(value == null ? null : value.asBinder());
        transact(code, data);
    }

    private void sendBoolean(int code, boolean value) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(value ? 1 : 0);
        transact(code, data);
    }

    private static void writePoints(Parcel data, List<LatLng> points) {
        data.writeInt(points.size());
        for (LatLng point : points) {
            ParcelUtils.writeParcelable(data, point);
        }
    }

    private static <T> T local(Parcel reply, String descriptor, Class<T> type) {
        IBinder binder = reply.readStrongBinder();
        IInterface local = binder == null ? null : binder.queryLocalInterface(descriptor);
        return type.isInstance(local) ? type.cast(local) : null;
    }

    @Override
    public void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        sendBinder(1, cameraUpdate);
    }

    @Override
    public CameraPosition getCameraPosition() throws RemoteException {
        Parcel reply = transactAndRead(2, obtainParcel());
        LatLng target = ParcelUtils.readParcelable(reply, LatLng.CREATOR);
        // Only target and zoom cross the binder, though the Maps CameraPosition also carries tilt
        // and bearing.
        CameraPosition position = new CameraPosition(target, reply.readFloat());
        reply.recycle();
        return position;
    }

    @Override
    public void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException {
        sendBinder(3, cameraUpdate);
    }

    @Override
    public IPolygonDelegate addPolygon(PolygonOptions options) throws RemoteException {
        Parcel data = obtainParcel();
        // Only the points and the two colors are sent, though PolygonOptions in the Maps SDK also
        // carries stroke width, holes and z-index.
        writePoints(data, options.getPoints());
        data.writeInt(options.getStrokeColor());
        data.writeInt(options.getFillColor());
        Parcel reply = transactAndRead(4, data);
        IPolygonDelegate polygon = local(reply, "com.google.android.gms.maps.model.internal.IPolygonDelegate", IPolygonDelegate.class);
        reply.recycle();
        return polygon;
    }

    @Override
    public void setOnMapClickListener(OnMapClickListener listener) throws RemoteException {
        sendBinder(5, listener);
    }

    @Override
    public void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) throws RemoteException {
        sendBinder(6, listener);
    }

    @Override
    public void setTrafficEnabled(boolean enabled) throws RemoteException {
        sendBoolean(7, enabled);
    }

    @Override
    public IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException {
        Parcel data = obtainParcel();
        // Only position, title and icon resource id are sent, though the Maps MarkerOptions also
        // carries snippet, anchor, alpha and more.
        ParcelUtils.writeParcelable(data, options.getPosition());
        data.writeString(options.getTitle());
        data.writeInt(options.getIcon() == null ? 0 : options.getIcon().getResourceId());
        Parcel reply = transactAndRead(8, data);
        IMarkerDelegate marker = MarkerDelegateStub.asInterface(reply.readStrongBinder());
        reply.recycle();
        return marker;
    }

    @Override
    public void setBuildingsEnabled(boolean enabled) throws RemoteException {
        sendBoolean(9, enabled);
    }

    @Override
    public void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException {
        sendBinder(10, listener);
    }

    @Override
    public void clear() throws RemoteException {
        transact(11, obtainParcel());
    }

    @Override
    public void setMapType(int type) throws RemoteException {
        Parcel data = obtainParcel();
        data.writeInt(type);
        transact(12, data);
    }

    @Override
    public IPolylineDelegate addPolyline(PolylineOptions options) throws RemoteException {
        Parcel data = obtainParcel();
        // Only points, width and color are sent, though the Maps PolylineOptions also carries
        // z-index and a geodesic setting.
        writePoints(data, options.getPoints());
        data.writeFloat(options.getWidth());
        data.writeInt(options.getColor());
        Parcel reply = transactAndRead(13, data);
        IPolylineDelegate polyline = local(reply, "com.google.android.gms.maps.model.internal.IPolylineDelegate", IPolylineDelegate.class);
        reply.recycle();
        return polyline;
    }

    @Override
    public UiSettingsDelegate getUiSettings() throws RemoteException {
        Parcel reply = transactAndRead(14, obtainParcel());
        IBinder binder = reply.readStrongBinder();
        reply.recycle();
        return binder == null ? null : new UiSettingsDelegateProxy(binder);
    }
}
