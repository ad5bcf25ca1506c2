// Stand-in for the Maps binder layer (lib.google.play.services): wraps an object of this process
// as an IObjectWrapper binder, and unwraps it again.
package lib.google.play.services.wrapper;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {
    private final T object;

    private ObjectWrapper(T object) {
        this.object = object;
        attachInterface(this, DESCRIPTOR);
    }

    public static <T> IObjectWrapper wrap(T object) {
        return new ObjectWrapper<>(object);
    }

    /** The wrapped object, or null for a wrapper of another kind. */
    public static Object unwrap(IObjectWrapper wrapper) {
        // Play services' ObjectWrapper instead reads other wrappers by reflection, throwing when
        // it cannot.
        return wrapper instanceof ObjectWrapper ? ((ObjectWrapper<?>) wrapper).object : null;
    }

    @Override
    public IBinder asBinder() {
        return this;
    }
}
