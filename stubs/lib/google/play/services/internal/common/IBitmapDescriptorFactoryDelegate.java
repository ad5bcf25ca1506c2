// Stand-in for the Maps binder layer (lib.google.play.services): the factory of marker icons.
package lib.google.play.services.internal.common;

import android.os.IInterface;

public interface IBitmapDescriptorFactoryDelegate extends IInterface {
}
