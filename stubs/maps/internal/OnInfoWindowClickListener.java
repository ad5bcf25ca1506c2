// Stand-in for the Maps binder layer: the listener for taps on a marker's info window (no caller sets one).
package maps.internal;

import android.os.IInterface;

public interface OnInfoWindowClickListener extends IInterface {
}
