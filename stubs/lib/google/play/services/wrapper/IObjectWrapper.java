// Stand-in for the Maps binder layer (lib.google.play.services): an object handed across as a binder
// (a camera update, a view). ObjectWrapper is the in-process kind.
package lib.google.play.services.wrapper;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";
}
