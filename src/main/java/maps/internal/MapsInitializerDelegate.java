/*
 * Entry point that initializes the maps service and supplies the other delegates: map views,
 * camera-update factories and bitmap descriptor factories.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

import lib.google.play.services.internal.common.IBitmapDescriptorFactoryDelegate;
import lib.google.play.services.wrapper.IObjectWrapper;

public interface MapsInitializerDelegate extends IInterface {
   void initialize(IObjectWrapper wrapper, int value) throws RemoteException;

   MapViewDelegate newMapViewDelegate(IObjectWrapper wrapper) throws RemoteException;

   CameraUpdateFactoryDelegate getCameraUpdateFactoryDelegate() throws RemoteException;

   IBitmapDescriptorFactoryDelegate getBitmapDescriptorFactoryDelegate() throws RemoteException;
}
