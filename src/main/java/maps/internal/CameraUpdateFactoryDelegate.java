/*
 * Declares the remote calls that build camera updates (center on a point, center and zoom, zoom by
 * an amount), each returning the result as an IObjectWrapper.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import lib.google.play.services.wrapper.IObjectWrapper;

public interface CameraUpdateFactoryDelegate extends IInterface {
   IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException;

   IObjectWrapper newLatLng(LatLng latLng) throws RemoteException;

   IObjectWrapper zoomBy(float amount) throws RemoteException;
}
