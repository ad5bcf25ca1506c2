/*
 * Handles taps on home-screen menu items by matching the tapped item's label against localized
 * string resources and opening the matching screen or external action. Every call goes through the
 * main activity's presenter. The presenter supplies the click counter, the analytics logger, the
 * activity used to start intents, the location opener and an optional listener. Most map-related
 * entries first check Google Play services. They open their screen only when the check succeeds,
 * and otherwise may show the library's resolution dialog. Other entries start an activity, a
 * chooser or a store intent directly.
 */
package main.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import app.flags.grid.MenuAdapter.AdActionListener
import com.facebook.ads.NativeAdLayout
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Implements the menu adapter's callbacks, but only item clicks do any work. The two ad callbacks
 * have empty bodies.
 */
class ItemClickListener : AdActionListener {
     /**
      * Held only so each click can reach the presenter, which is read fresh on every call rather
      * than cached.
      */
     val mainActivity : MainActivity

    constructor(mainActivity: MainActivity) {
        this.mainActivity = mainActivity
    }

    override fun onNativeAdSelected(nativeAdLayout: NativeAdLayout?) {
    }

    /**
     * Dispatches purely on the label text, so the adapter must pass the same localized string the
     * resources hold. For example, with a label of "Compass", the click reaches the compass branch
     * only if R.string.compass resolves to exactly "Compass" in the current locale. If the
     * presenter's activity is null, every branch value is null and cannot equal the non-null name.
     * In that case only the counting and logging run.
     */
    override fun onItemClicked(position: Int, name: String, latitude: Double?, longitude: Double?) {

        var p = mainActivity.presenter
        // Incremented before the dispatch, so it counts every tap, including labels that match no
        // branch or that end in a Play services error.
        p.count++

        val bundle = Bundle()
        bundle.putString("home_click", name)
        // Logs one "home_screen" event per tap, carrying the raw label under the "home_click" key.
        // This happens before any branch decides what to open.
        p.analytics.logEvent("home_screen", bundle)

        // Branches are compared by string equality from top to bottom, and the first match wins.
        // If two resources share the same text, only the earlier branch can ever run. A name
        // matching nothing falls through silently.
        when (name) {
            p.activity?.resources?.getString(R.string.my_location) -> {
                val availability = GoogleApiAvailability.getInstance()
                // Returns ConnectionResult.SUCCESS only when Play services are installed and
                // usable. Any other code leads to the error-dialog path below.
                val code = availability.isGooglePlayServicesAvailable(p.activity)
                // On any code other than SUCCESS the screen is not opened,
                // and a dialog appears only when the user can resolve the problem.
                if (code == ConnectionResult.SUCCESS) {
                    p.activity?.startActivity(
                        Intent(
                            p.activity,
                            com.allarel.streetview.live.satellite.gps.earth.maps.activity.mylocation.MyLocationActivity::class.java
                        )
                    )
                    // The return only ends the method early. Nothing follows the when block, so
                    // reaching the end gives the same result.
                    return
                }
                if (availability.isUserResolvableError(code)) {
                    // The dialog is offered only for resolvable codes. getErrorDialog can return
                    // null, hence the safe call before show. The non-null assertion throws if the
                    // activity has become null since the branch matched.
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }
            p.activity?.resources?.getString(R.string.traffic_locator) -> {
                val availability = GoogleApiAvailability.getInstance()
                val code = availability.isGooglePlayServicesAvailable(p.activity)
                if (code == ConnectionResult.SUCCESS) {
                    // The traffic and satellite entries share this opener and differ only in the
                    // boolean flag passed to it.
                    p.openLocation(false)
                    return
                }
                if (availability.isUserResolvableError(code)) {
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }
            p.activity?.resources?.getString(R.string.satellite) -> {
                val availability = GoogleApiAvailability.getInstance()
                val code = availability.isGooglePlayServicesAvailable(p.activity)
                if (code == ConnectionResult.SUCCESS) {
                    p.openLocation(true)
                    return
                }
                if (availability.isUserResolvableError(code)) {
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }
            p.activity?.resources?.getString(R.string.live_panorama) -> {
                p.activity?.startActivity(
                        Intent(
                            p.activity,
                            com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity::class.java
                        )
                )
            }

            p.activity?.resources?.getString(R.string.country_info)  -> {
                p.activity?.startActivity(
                        Intent(
                            p.activity,
                            com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity::class.java
                        )
                )
            }


            p.activity?.resources?.getString(R.string.area_measurement) -> {
                val availability = GoogleApiAvailability.getInstance()
                // Same check as the other map entries, written with the condition inverted. A
                // failure returns after the optional dialog, so the yard-details screen starts
                // only on SUCCESS.
                var code: Int = availability.isGooglePlayServicesAvailable(p.activity);
                if (code != ConnectionResult.SUCCESS) {
                    if (availability.isUserResolvableError(code)) {
                        availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show();
                    }
                    return;
                }
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail.YardDetailsActivity::class.java
                    )
                );

            }
            p.activity?.resources?.getString(R.string.compass) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.CompassActivity::class.java
                    )
                )
            }
            p.activity?.resources?.getString(R.string.speedometer) -> {
                val availability = GoogleApiAvailability.getInstance()
                val code = availability.isGooglePlayServicesAvailable(p.activity)

                if (code == ConnectionResult.SUCCESS) {
                    p.activity?.startActivity(
                        Intent(
                            p.activity,
                            com.allarel.streetview.live.satellite.gps.earth.maps.activity.Speedometer.SpeedometerActivity::class.java
                        )
                    )
                    return
                }

                if (availability.isUserResolvableError(code)) {
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }

            p.activity?.resources?.getString(R.string.qr_code) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.qrcode.QRCodeActivity::class.java
                    )
                )
            }

            p.activity?.resources?.getString(R.string.share_location) -> {
                val availability = GoogleApiAvailability.getInstance()
                val code = availability.isGooglePlayServicesAvailable(p.activity)
                if (code == ConnectionResult.SUCCESS) {
                    // When Play services are available, this entry starts no screen. It only calls
                    // onError on the presenter's listener when one is set, and returns either way.
                    val subscriptionActivityListener = p.listener
                    if (subscriptionActivityListener != null) {
                        subscriptionActivityListener.onError()
                        return
                    }
                    return
                }

                // Reached only when the Play services check failed. Success always returned above,
                // whether or not a listener was set.
                if (availability.isUserResolvableError(code)) {
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }

            p.activity?.resources?.getString(R.string.more_apps) -> {
                try {
                    // Opens the store's developer page through a chooser. Any exception while
                    // building or starting it is caught and reported with a toast.
                    val intent: Intent? = Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            "https://play.google.com/store/apps/developer?id=Example+Developer"
                        )
                    )
                    val chooser = Intent.createChooser(intent, "choose one")
                    p.activity?.startActivity(chooser)
                } catch (e: Exception) {

                    val str2 = "Error while opening more apps"
                    // The duration argument 0 equals Toast.LENGTH_SHORT.
                    Toast.makeText(p.activity, str2, 0).show()

                }
            }


            p.activity?.resources?.getString(R.string.rate_us) -> {

                // Builds a market URI from the running app's own package name, so the store app
                // opens this app's listing.
                val uriString = "market://details?id=${
                    p.activity?.packageName
                }"
                val parse = Uri.parse(uriString)
                val intent = Intent(Intent.ACTION_VIEW, parse)
                // These flags start the store page in its own document task and keep it out of
                // this app's back stack.
                intent.addFlags(
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK or
                            Intent.FLAG_ACTIVITY_NO_HISTORY or
                            Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try
                {
                    p.activity?.startActivity(intent)
                }
                catch (e: ActivityNotFoundException) {
                    // Fall back to the web page when no store app is installed
                    try
                    {
                        // Used only when no activity can handle the market scheme. Any failure of
                        // this fallback is swallowed, so the tap then has no visible effect.
                        val uriString2 = "http://play.google.com/store/apps/details?id=${
                            p.activity?.packageName
                        }"
                        p.activity?.startActivity(Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(uriString2)
                        ));
                    }
                    catch (e2: Exception) { };
                }
            }

            p.activity?.resources?.getString(R.string.barcode) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.barcode.BarcodeActivity::class.java
                    )
                )
            }
            p.activity?.resources?.getString(R.string.image_search) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.ImageSearchActivity::class.java
                    )
                )
            }
            p.activity?.resources?.getString(R.string.image_gallery) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity::class.java
                    )
                )
            }

            p.activity?.resources?.getString(R.string.share_app) -> {
                // The string is the value of Intent.ACTION_SEND, and the extras below use the
                // standard subject and text keys with plain-text content.
                val intent2: Intent? = Intent("android.intent.action.SEND")
                intent2?.type = "text/plain"
                val subject = p.activity?.resources?.getString(R.string.app_name)
                intent2?.putExtra("android.intent.extra.SUBJECT",subject);
                // The message text is the app's store link followed by two newlines.
                val appUrl = "https://play.google.com/store/apps/details?id=${p.activity?.packageName}\n\n"
                intent2?.putExtra("android.intent.extra.TEXT", appUrl);
                try
                {
                    // When the activity is null, the safe call skips starting the chooser.
                    val activity = p.activity
                    // The chooser title comes from the same activity's resources, read again
                    // inside the safe-call chain.
                    activity?.startActivity(Intent.createChooser(intent2, activity.resources?.getString(R.string.choose_one)));
                }
                catch (e : Exception) {

                }
            }

            p.activity?.resources?.getString(R.string.privacy_policy) -> {
                p.activity?.startActivity(
                    Intent(
                        p.activity,
                        com.allarel.streetview.live.satellite.gps.earth.maps.activity.PrivacyPolicyActivity::class.java
                    )
                )
            }
            // The cast requires the presenter's activity to be a MainActivity. Any other type
            // throws ClassCastException before the purchase flow starts.
            p.activity?.resources?.getString(R.string.remove_ad_key) -> {
                (p.activity as MainActivity).startPurchaseFlow()
            }
            p.activity?.resources?.getString(R.string.route_finder) -> {

                val availability = GoogleApiAvailability.getInstance()
                val code = availability.isGooglePlayServicesAvailable(p.activity)


                // Route finding follows the same pattern as the other map entries: start the
                // screen on SUCCESS, otherwise show a dialog only when the error is resolvable.
                if (code == ConnectionResult.SUCCESS) {
                    p.activity?.startActivity(
                        Intent(
                            p.activity,
                            com.allarel.streetview.live.satellite.gps.earth.maps.activity.routefind.RouteFindActivity::class.java
                        )
                    )
                    return
                }

                if (availability.isUserResolvableError(code)) {
                    availability.getErrorDialog(p.activity!!, code, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            }


        }
    }

    override fun onAdViewBound(adView: UnifiedNativeAdView, view: View) {

    }
}
