// Stand-in for the Maps binder layer (lib.google.play.services): carries a GoogleMap.OnMarkerClickListener
// as the project's OnMarkerClickListenerStub, which receives the clicks on markers.
package lib.google.play.services.maps;

import com.google.android.gms.maps.GoogleMap;

import maps.internal.OnMarkerClickListenerStub;

public final class MarkerClickListenerBridge extends OnMarkerClickListenerStub {
    public final GoogleMap.OnMarkerClickListener listener;

    public MarkerClickListenerBridge(GoogleMap.OnMarkerClickListener listener) {
        this.listener = listener;
    }
}
