// Stand-in for the Maps binder layer (lib.google.play.services): a failed remote call rethrown
// unchecked, as RuntimeRemoteException.
package lib.google.play.services.maps.model;

import android.os.RemoteException;

import com.google.android.gms.maps.model.RuntimeRemoteException;

public final class RemoteCallException extends RuntimeRemoteException {
    public RemoteCallException(RemoteException e) {
        super(e);
    }
}
