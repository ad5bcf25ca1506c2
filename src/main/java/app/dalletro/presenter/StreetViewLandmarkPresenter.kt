/*
 * Supplies a fixed list of world landmarks to a places callback and opens a chosen one in Google
 * Maps Street View. The host screen calls refresh() to get the list and addPlace() when an entry
 * is picked, and a special remove-ad entry is routed to a purchase flow instead. If Maps cannot
 * handle the Street View link, an alert offers to go to settings. The callback is held until
 * onDestroy() clears it, after which refresh() does nothing.
 */
package app.dalletro.presenter

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.widget.TextView
import app.ads.AppPreferences
import app.ads.SettingsClickListener
import app.model.MainModel
import app.panorama.landmarks.CheckServiceExist
import app.panorama.menu.DalleTroPresenter
import app.panorama.menu.PlacesLoadCallback
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants

/**
 * Both the callback and the activity are nullable: refresh() needs the callback, and every
 * resource lookup and launch needs the activity.
 */
class StreetViewLandmarkPresenter(private var view: PlacesLoadCallback?, private val activity: Activity?) :DalleTroPresenter {

    private val mPreferences: AppPreferences = AppPreferences.getInstance(activity)

    override fun refresh() {
        // This guard is what makes refresh() a no-op once onDestroy() has cleared the callback.
        if (view != null) {
            // The list is rebuilt from scratch on every call, so repeated refreshes deliver equal
            // but separate lists.
            val modelItemOrder = ArrayList<MainModel>()
            // Each entry holds a localized name, an icon and a latitude/longitude pair in decimal
            // degrees, which addPlace() later receives back. When the activity is null, each name
            // here is null.
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.acropolis_of_athens), R.drawable.ic_acropolis_of_athens,   37.9720071,23.7267952))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.big_ben), R.drawable.ic_big_ben,   51.5010353,-0.1236865))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.brandenburg_gate), R.drawable.ic_brandenburg_gate,   52.5162547,13.3772648))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.burj_khalifa), R.drawable.ic_burj_khalifa,   25.1974657,55.2733028))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.centre_georges_pompidou), R.drawable.ic_centre_georges_pompidou,   48.8607847,2.3514631))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.eiffel_tower), R.drawable.ic_eiffel_tower,   48.8571358,2.296266))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.kinderdijk_windmills), R.drawable.ic_kinderdijk,   51.883396,4.639981))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.london_eye), R.drawable.ic_london_eye,   51.5032659,-0.1184930))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.louvre), R.drawable.ic_louvre,   48.8607216,2.3368802))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.notre_dame_De_paris), R.drawable.ic_notre_dame_de,   48.8533186,2.3488790))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.mount_fuji), R.drawable.ic_mount_fuji,   35.3606606,138.7273407))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.kaabah), R.drawable.ic_kaabah,   21.4224979,39.8261965))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.roman_forum), R.drawable.ic_roman_forum,   41.8922109,12.4859162))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.sagrada_famailia), R.drawable.ic_sagrada_familia,   41.4031202,2.1736682))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.saint_basil_cathedral), R.drawable.ic_saint_basil,   55.7522896,37.6232923))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.statue_of_liberty), R.drawable.ic_statue_liberty,   40.6887665,-74.0439911))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.stonehenge), R.drawable.ic_stonehendge,   51.1788810,-1.8261221))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.yellowstone_national_park), R.drawable.ic_yellowstone_national_park,   44.5257645,-110.8382797))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.the_colosseum), R.drawable.ic_the_colosseum,   41.8906494,12.4917859))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.the_machy_picchu), R.drawable.ic_the_machu_picchu,   -13.1644258,-72.5445255))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.tower_bridge), R.drawable.ic_tower_bridge,   51.5056659,-0.0799287))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.tower_of_london), R.drawable.ic_tower_of_london,   51.5083084,-0.0759258))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.sydney_opera_house), R.drawable.ic_sydney_opera_house,   -33.8574910,151.2149651))
            modelItemOrder.add(MainModel(activity?.resources?.getString(R.string.taj_mahal), R.drawable.ic_taj_mahal,   27.1738910,78.0420680))

            // The 24 entries reach the callback in exactly the order they were added, not sorted
            // by name.
            view!!.onPlacesLoaded(modelItemOrder)
        }
    }



    override fun addPlace(name: String, latitude: Double?, longitude: Double?) {
        // The remove-ad entry shares this callback with real places and is matched by its
        // localized name. It is handed to the host screen, so activity must be a
        // DalleTroActivity here or the cast throws.
        if (name != activity?.getString(R.string.remove_ad_key)) {
            // The Street View launch is attempted only when this availability check passes;
            // otherwise the tap is silently ignored.
            if (CheckServiceExist.isGoogleMapServiceAvailable(activity)) {

                if (activity != null) {
                    // The coordinates go straight into the Street View URI scheme; for example,
                    // the Eiffel Tower entry yields "google.streetview:cbll=48.8571358,2.296266".
                    val gmmIntentUri =
                        Uri.parse("google.streetview:cbll=$latitude,$longitude")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Pinning the package means only the Google Maps app can receive the intent,
                    // so no browser or other map app is offered.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // resolveActivity returns null when no installed activity can handle the
                    // pinned intent, and that case falls through to the alert below.
                    if (mapIntent.resolveActivity(activity.packageManager) != null) {
                        try {
                            activity.startActivity(mapIntent)
                        } catch (ex: java.lang.Exception) {
                        }
                    } else {
                        //Maps is not installed
                        val title = TextView(activity)
                        // You Can Customise your Title here
                        title.setPadding(20, 30, 20, 30)
                        // The float size is read in scaled pixels, so the title follows the user's
                        // font-size setting.
                        title.setTextSize(20f)
                        // The title only gets the primary-color background when resources are
                        // present; otherwise it keeps its default background with white text.
                        if (activity.resources != null) {
                            title.setBackgroundColor(
                                activity.resources.getColor(R.color.colorPrimary)
                            )
                        }
                        title.setTextColor(Color.WHITE)
                        val builder = AlertDialog.Builder(activity)
                        title.text = activity.getString(R.string.alert)
                        builder.setCustomTitle(title)
                        builder.setMessage(activity.getString(R.string.enable_google_map_app))
                        // The only button leads to settings, and SettingsClickListener receives
                        // the activity to act on.
                        builder.setPositiveButton(
                            activity.getString(R.string.settings),
                            SettingsClickListener(activity)
                        )
                        // With no negative button and cancel disabled, back presses and outside
                        // taps cannot close the alert; only the settings button can.
                        builder.setCancelable(false)
                        val alertDialog = builder.create()
                        alertDialog?.show()
                    }
                }

            }
        }
        else{
            (activity as DalleTroActivity).launchPurchase()
        }
    }


    override fun onDestroy() {
        // Dropping the callback here stops later refresh() calls from delivering a list to a
        // screen that is being destroyed.
        view = null
    }
}
