/*
 * Sends each UI-setting change over the wrapped binder as a single int argument with the method's
 * transaction code.
 */
package maps.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import lib.google.play.services.internal.common.BinderProxy;

public final class UiSettingsDelegateProxy extends BinderProxy implements UiSettingsDelegate {
   public UiSettingsDelegateProxy(IBinder binder) {
      super(binder, "com.google.android.gms.maps.internal.IUiSettingsDelegate");
   }

   @Override
   public final void setCompassEnabled(boolean enabled) throws RemoteException {
      Parcel data = this.obtainParcel();
      // The boolean is sent as an int, 1 for true and 0 for false.
      data.writeInt(enabled?1:0);
      // transact is used rather than transactAndRead, and nothing is returned to the caller.
      this.transact(18, data);
   }

   @Override
   public final void setZoomGesturesEnabled(boolean enabled) throws RemoteException {
      Parcel data = this.obtainParcel();
      data.writeInt(enabled?1:0);
      // Code 3 selects the zoom-gesture setter on the remote side, while code 18 selects the
      // compass setter.
      this.transact(3, data);
   }
}
