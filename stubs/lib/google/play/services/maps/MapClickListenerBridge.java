// Stand-in for the Maps binder layer (lib.google.play.services): carries a GoogleMap.OnMapClickListener
// as the project's OnMapClickListenerStub, which receives the map's clicks.
package lib.google.play.services.maps;

import com.google.android.gms.maps.GoogleMap;

import maps.internal.OnMapClickListenerStub;

public final class MapClickListenerBridge extends OnMapClickListenerStub {
    public final GoogleMap.OnMapClickListener listener;

    public MapClickListenerBridge(GoogleMap.OnMapClickListener listener) {
        this.listener = listener;
    }
}
