// Stand-in for the Maps binder layer (lib.google.play.services): a polygon on the map.
package lib.google.play.services.internal.common;

import android.os.IInterface;

public interface IPolygonDelegate extends IInterface {
}
