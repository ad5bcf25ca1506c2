/*
 * Callbacks the tracker uses to report preparation and found locations.
 */
package app.location;

import android.location.Location;

public interface LocationListener {
    void onPrepare();
    void onLocationFound(Location location);
}
