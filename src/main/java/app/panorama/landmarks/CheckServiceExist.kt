/*
 * Stateless singleton with one statically callable check. It answers whether Google Play services
 * are usable and offers the library's fix-up dialog when the user can act on the problem. The
 * dialog's result returns to the activity under the shared request code.
 */
package app.panorama.landmarks

import android.app.Activity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The Play-services check the place presenters make before opening Street View: true on SUCCESS;
 * otherwise false, after showing Google's dialog when the user can resolve the error.
 */
object CheckServiceExist {
    @JvmStatic
    fun isGoogleMapServiceAvailable(activity: Activity?): Boolean {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val status = googleApiAvailability.isGooglePlayServicesAvailable(activity)
        if (status != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(status)) {
                // getErrorDialog may return null. Then nothing is shown, but false is still
                // returned.
                googleApiAvailability.getErrorDialog(activity, status, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
            }
            return false
        }
        return true
    }
}
