// Stand-in for the Maps binder layer (lib.google.play.services): a marker on the map.
package lib.google.play.services.internal.common;

import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.maps.model.LatLng;

public interface IMarkerDelegate extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.maps.model.internal.IMarkerDelegate";

    LatLng getPosition() throws RemoteException;
}
