// Stand-in for the Maps binder layer (lib.google.play.services): marker icons, as BitmapDescriptorFactory.
package lib.google.play.services.common;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

public final class DescriptorUtils {
    private DescriptorUtils() {
    }

    public static BitmapDescriptor fromResource(int resourceId) {
        return BitmapDescriptorFactory.fromResource(resourceId);
    }
}
