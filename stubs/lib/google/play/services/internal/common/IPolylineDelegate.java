// Stand-in for the Maps binder layer (lib.google.play.services): a polyline on the map.
package lib.google.play.services.internal.common;

import android.os.IInterface;

public interface IPolylineDelegate extends IInterface {
}
