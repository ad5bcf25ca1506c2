/*
 * Binder interface with no methods; OnMarkerClickListenerStub implements it.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMarkerClickListener extends IInterface {
}
