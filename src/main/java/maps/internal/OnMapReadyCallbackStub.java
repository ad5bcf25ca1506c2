/*
 * Receives the map-ready call and turns the map delegate's binder into a GoogleMap for the
 * bridge's callback.
 */
package maps.internal;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.maps.GoogleMap;

import lib.google.play.services.internal.common.BinderStub;
import lib.google.play.services.maps.MapReadyCallbackBridge;

public abstract class OnMapReadyCallbackStub extends BinderStub implements OnMapReadyCallback {
   public OnMapReadyCallbackStub() {
      super("com.google.android.gms.maps.internal.IOnMapReadyCallback");
   }

   @Override
   public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if(code != 1) {
         return false;
      } else {
         // The argument is the binder of the remote map delegate.
         IBinder binder = data.readStrongBinder();
         GoogleMapDelegate delegate;
         if (binder == null) {
            // A null binder still reaches the callback, as a GoogleMap built with a null delegate.
            delegate = null;
         } else {
            // Use the local implementation when in the same process, else a proxy
            IInterface local = binder.queryLocalInterface("com.google.android.gms.maps.internal.IGoogleMapDelegate");
            delegate = local instanceof GoogleMapDelegate ? (GoogleMapDelegate) local : new GoogleMapDelegateProxy(binder);
         }
         ((MapReadyCallbackBridge) this).callback.onMapReady(new GoogleMap(delegate));
         reply.writeNoException();
         return true;
      }
   }
}
