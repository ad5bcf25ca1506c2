// Stand-in for the Maps binder layer (lib.google.play.services): carries an OnMapReadyCallback as the
// project's OnMapReadyCallbackStub, which hands the map delegate it receives to the callback.
package lib.google.play.services.maps;

import com.google.android.gms.maps.OnMapReadyCallback;

import maps.internal.OnMapReadyCallbackStub;

public final class MapReadyCallbackBridge extends OnMapReadyCallbackStub {
    public final OnMapReadyCallback callback;

    public MapReadyCallbackBridge(OnMapReadyCallback callback) {
        this.callback = callback;
    }
}
