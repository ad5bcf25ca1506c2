/*
 * Declares the remote setters for the map's compass and zoom gestures.
 */
package maps.internal;

import android.os.IInterface;
import android.os.RemoteException;

public interface UiSettingsDelegate extends IInterface {
   void setCompassEnabled(boolean enabled) throws RemoteException;

   void setZoomGesturesEnabled(boolean enabled) throws RemoteException;
}
