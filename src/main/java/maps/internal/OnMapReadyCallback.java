/*
 * Binder interface with no methods; OnMapReadyCallbackStub implements it.
 */
package maps.internal;

import android.os.IInterface;

public interface OnMapReadyCallback extends IInterface {
}
