/*
 * Builds the landmark list for the view and reacts when an entry is chosen. refresh assembles a
 * fixed list of MainModel entries, each with a display name, an icon and coordinates, and passes
 * it to the callback. addPlace later gets a chosen name and coordinates and matches the name
 * against the same string resources. That match decides whether it opens a store link, starts a
 * purchase or opens Street View at those coordinates. refresh and onDestroy share the view
 * reference, so once onDestroy has run, refresh delivers nothing.
 */
package app.panorama.landmarks

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import app.panorama.menu.DalleTroPresenter
import app.panorama.menu.PlacesLoadCallback
import app.model.MainModel
import app.ads.AppPreferences
import app.ads.SettingsClickListener
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity

class LandmarkPresenterImpl(
    private var view: PlacesLoadCallback?, private var activity: Activity?) : DalleTroPresenter {


    /**
     * The purchase flag is read on every refresh call rather than copied into a field here.
     */
    private val preferences: AppPreferences = AppPreferences.getInstance(activity)

    override fun refresh() {
        // Does nothing when the view is null, which is the case after onDestroy.
        view?.let {

            val list = ArrayList<MainModel>()

            // The ad entry is only shown while the app has not been purchased
            if (!preferences.isAppPurchased)
            {
                // Null coordinates mark this entry as not a place; addPlace recognises it by its
                // name instead of its location.
                list.add(MainModel(activity?.resources?.getString(R.string.gps_ad), R.drawable.ic_thailand, null, null))
            }
            // Coordinates are latitude then longitude in decimal degrees; a negative latitude is
            // south of the equator and a negative longitude is west of Greenwich, as in this
            // entry.
            list.add(MainModel(activity?.resources?.getString(R.string.christ_the_redeemer), R.drawable.ic_christ_the_redeemer, -22.9518962, -43.2096979))
            list.add(MainModel(activity?.resources?.getString(R.string.chichen_itza), R.drawable.ic_chichen_itza, 20.6836166, -88.5684662))
            list.add(MainModel(activity?.resources?.getString(R.string.the_colosseum), R.drawable.ic_the_colosseum, 41.8906494, 12.4917859))
            list.add(MainModel(activity?.resources?.getString(R.string.the_great_wall_of_china), R.drawable.ic_the_great_wall_of_china, 40.4316245, 116.5645319))
            list.add(MainModel(activity?.resources?.getString(R.string.the_machy_picchu), R.drawable.ic_the_machu_picchu, -13.1644258, -72.5445255))

            list.add(MainModel(activity?.resources?.getString(R.string.the_city_of_petra), R.drawable.ic_petra_jordan, 30.3288089, 35.4444443))
            list.add(MainModel(activity?.resources?.getString(R.string.great_pyramid_of_giza), R.drawable.ic_paramid_icon, 29.9746659, 31.1316154))
            list.add(MainModel(activity?.resources?.getString(R.string.taj_mahal), R.drawable.ic_taj_mahal, 27.173891, 78.042068))
            it.onPlacesLoaded(list)
        }
    }

    override fun addPlace(name: String, latitude: Double?, longitude: Double?) {
        // Selection compares the name with localized string resources, so the name passed in must
        // be the same text refresh put into the list; with a null activity, getString yields null
        // and neither special branch matches.
        if (name == activity?.getString(R.string.gps_ad)) {
            try {
                activity?.startActivity(Intent(Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=com.example.gpsnavigation")))
            } catch (anfe: Exception) {

            }

        } else if (name == activity?.getString(R.string.remove_ad_key)) {
            // This branch requires the hosting activity to be a SevenWondersActivity; any other
            // activity makes the cast throw.
            val sevenWondersActivity = activity as SevenWondersActivity
            sevenWondersActivity.launchPurchase()
        } else {
            // Street View is attempted only when the map service check passes; otherwise the
            // selection has no effect.
            if (CheckServiceExist.isGoogleMapServiceAvailable(activity)) {
                activity?.let { current ->
                    val uri = Uri.parse("google.streetview:cbll=" + latitude + "," + longitude)
                    val streetIntent = Intent(Intent.ACTION_VIEW, uri)
                    // Restricting the intent to the Maps package means resolveActivity finds a
                    // handler only when that app is installed and enabled.
                    streetIntent.setPackage("com.google.android.apps.maps")
                    if (streetIntent.resolveActivity(current.packageManager) != null) {

                        try {
                            activity?.startActivity(streetIntent)
                        } catch (anfe: Exception) {
                        }

                    } else {
                        // Google Maps is missing or disabled: ask the user to enable it in settings
                        activity?.let { dialogActivity ->
                            val tv = TextView(dialogActivity)
                            // A custom title view replaces the default dialog title so it can have
                            // its own padding, text size and colours.
                            tv.setPadding(20, 30, 20, 30)
                            tv.textSize = 20f
                            val r = dialogActivity.resources
                            val color = r?.getColor(R.color.colorPrimary)
                            if (r != null) color?.let { tv.setBackgroundColor(it) }
                            tv.setTextColor(Color.WHITE)
                            val builder = AlertDialog.Builder(dialogActivity)
                            tv.text = dialogActivity.getString(R.string.alert)
                            builder.setCustomTitle(tv)
                            builder.setMessage(dialogActivity.getString(R.string.enable_google_map_app))
                            builder.setPositiveButton(dialogActivity.getString(R.string.settings), SettingsClickListener(dialogActivity))
                            // With cancelling off, back presses and outside taps do not close the
                            // dialog; only its settings button does.
                            builder.setCancelable(false)
                            val dialog = builder.create()
                            dialog?.show()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // Only the view is released; the activity reference stays set, so addPlace can still run
        // after this.
        view = null
    }
}
