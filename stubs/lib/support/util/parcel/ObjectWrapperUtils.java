// Stand-in for the Maps binder layer (lib.support): reads an IObjectWrapper binder from a reply.
package lib.support.util.parcel;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import lib.google.play.services.wrapper.IObjectWrapper;

public final class ObjectWrapperUtils {
    private ObjectWrapperUtils() {
    }

    /** Wrappers of this process come back as themselves; null for anything else. */
    public static IObjectWrapper wrap(Parcel reply) {
        IBinder binder = reply.readStrongBinder();
        if (binder == null) {
            return null;
        }
        IInterface local = binder.queryLocalInterface(IObjectWrapper.DESCRIPTOR);
        // An AIDL asInterface would return a proxy for another process's binder instead.
        return local instanceof IObjectWrapper ? (IObjectWrapper) local : null;
    }
}
