/*
 * Declares the remote side of a map view: initialization with options and saved state, an
 * asynchronous map request, lifecycle forwarding from onCreate to onDestroy, low-memory and state
 * saving, and view creation from a wrapped inflater and container.
 */
package maps.internal;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.GoogleMapOptions;

import lib.google.play.services.wrapper.IObjectWrapper;

public interface MapViewDelegate extends IInterface {
   void initialize(IObjectWrapper wrapper, GoogleMapOptions options, Bundle state) throws RemoteException;

   /**
    * The callback's stub receives the map delegate's binder and wraps it in a GoogleMap.
    */
   void getMapAsync(OnMapReadyCallback callback) throws RemoteException;

   void onSetup() throws RemoteException;

   void onCreate(Bundle state) throws RemoteException;

   void onDestroy() throws RemoteException;

   void onLowMemory() throws RemoteException;

   void onPause() throws RemoteException;

   void onResume() throws RemoteException;

   void onSaveInstanceState(Bundle state) throws RemoteException;

   void onStart() throws RemoteException;

   void onStop() throws RemoteException;

   IObjectWrapper onCreateView(IObjectWrapper inflater, IObjectWrapper container, Bundle state) throws RemoteException;
}
