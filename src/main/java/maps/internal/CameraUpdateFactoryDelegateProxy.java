/*
 * Sends each camera-update request over the wrapped binder. Each method obtains a parcel, writes
 * its arguments, runs transactAndRead with the method's code, and passes the reply parcel to
 * ObjectWrapperUtils.wrap to produce the IObjectWrapper. Nothing is kept between calls; the only
 * state is the binder and descriptor handed to BinderProxy.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

import lib.google.play.services.internal.common.BinderProxy;
import lib.google.play.services.internal.common.ParcelUtils;
import lib.google.play.services.wrapper.IObjectWrapper;
import lib.support.util.parcel.ObjectWrapperUtils;

/**
 * Client side of ICameraUpdateFactoryDelegate. Each transaction code (9, 8, 5) and argument order
 * must match the remote interface, because a different code invokes a different remote method.
 */
public final class CameraUpdateFactoryDelegateProxy extends BinderProxy implements CameraUpdateFactoryDelegate {
   public CameraUpdateFactoryDelegateProxy(IBinder binder) {
      // The descriptor string names the remote interface that this proxy addresses.
      super(binder, "com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate");
   }

   @Override
   public final IObjectWrapper newLatLngZoom(LatLng latLng, float zoom) throws RemoteException {
      Parcel data = this.obtainParcel();
      // The point is written before the zoom because the remote side reads the arguments in the
      // order they were written.
      ParcelUtils.writeParcelable(data, latLng);
      data.writeFloat(zoom);
      Parcel reply = this.transactAndRead(9, data);
      return ObjectWrapperUtils.wrap(reply);
   }

   @Override
   public final IObjectWrapper newLatLng(LatLng latLng) throws RemoteException {
      Parcel data = this.obtainParcel();
      ParcelUtils.writeParcelable(data, latLng);
      Parcel reply = this.transactAndRead(8, data);
      return ObjectWrapperUtils.wrap(reply);
   }

   @Override
   public final IObjectWrapper zoomBy(float amount) throws RemoteException {
      Parcel data = this.obtainParcel();
      // Only the zoom amount is sent; no point is involved.
      data.writeFloat(amount);
      Parcel reply = this.transactAndRead(5, data);
      return ObjectWrapperUtils.wrap(reply);
   }
}
