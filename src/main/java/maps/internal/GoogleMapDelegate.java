/*
 * Declares the remote map operations: moving or animating the camera, reading its position, adding
 * markers, polygons and polylines, clearing the map, toggling traffic and buildings, setting the
 * map type, fetching UI settings and registering click listeners. The camera methods take an
 * IObjectWrapper, the same type the CameraUpdateFactoryDelegate methods return. Each add method
 * returns a delegate for the shape or marker it created.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;

import lib.google.play.services.internal.common.IMarkerDelegate;
import lib.google.play.services.internal.common.IPolygonDelegate;
import lib.google.play.services.internal.common.IPolylineDelegate;
import lib.google.play.services.wrapper.IObjectWrapper;

public interface GoogleMapDelegate extends IInterface {
   void moveCamera(IObjectWrapper cameraUpdate) throws RemoteException;

   CameraPosition getCameraPosition() throws RemoteException;

   void animateCamera(IObjectWrapper cameraUpdate) throws RemoteException;

   IPolygonDelegate addPolygon(PolygonOptions options) throws RemoteException;

   /**
    * The listener types are interfaces from this package; OnMapClickListenerStub and
    * OnMarkerClickListenerStub implement the two click listeners.
    */
   void setOnMapClickListener(OnMapClickListener listener) throws RemoteException;

   void setOnInfoWindowClickListener(OnInfoWindowClickListener listener) throws RemoteException;

   void setTrafficEnabled(boolean enabled) throws RemoteException;

   IMarkerDelegate addMarker(MarkerOptions options) throws RemoteException;

   void setBuildingsEnabled(boolean enabled) throws RemoteException;

   void setOnMarkerClickListener(OnMarkerClickListener listener) throws RemoteException;

   void clear() throws RemoteException;

   void setMapType(int type) throws RemoteException;

   IPolylineDelegate addPolyline(PolylineOptions options) throws RemoteException;

   /**
    * Returns the delegate whose setters change the map's compass and zoom-gesture settings.
    */
   UiSettingsDelegate getUiSettings() throws RemoteException;
}
