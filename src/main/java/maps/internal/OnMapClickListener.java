/*
 * Binder interface with no methods; OnMapClickListenerStub implements it.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMapClickListener extends IInterface {
}
