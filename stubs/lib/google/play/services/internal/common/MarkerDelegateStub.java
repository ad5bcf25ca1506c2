// Stand-in for the Maps binder layer (lib.google.play.services): the receiving side of a marker.
// asInterface finds the marker object behind a binder of this process.
package lib.google.play.services.internal.common;

import android.os.IBinder;
import android.os.IInterface;

public abstract class MarkerDelegateStub extends BinderStub implements IMarkerDelegate {
    protected MarkerDelegateStub() {
        super(DESCRIPTOR);
    }

    /** The markers live in this process, so the binder carries them as local objects; null otherwise. */
    public static IMarkerDelegate asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(DESCRIPTOR);
        // A generated AIDL stub would wrap another process's binder in a proxy instead.
        return local instanceof IMarkerDelegate ? (IMarkerDelegate) local : null;
    }
}
