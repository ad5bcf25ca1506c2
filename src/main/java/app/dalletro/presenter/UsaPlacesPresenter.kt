/*
 * Supplies a fixed list of 21 United States landmarks to a PlacesLoadCallback and turns a tapped
 * place name into an action. refresh() builds the list and hands it to onPlacesLoaded in a single
 * call. Unlike the Thai presenter, this list never contains an ad entry and does not read the
 * purchase flag. In addPlace() the remove-ads name starts a purchase, and every other name goes
 * through a Google Play services check and then a Street View intent aimed at the Google Maps app,
 * falling back to a settings dialog when Maps cannot handle it. onDestroy() releases the callback,
 * after which refresh() does nothing.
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
import app.panorama.menu.DalleTroPresenter
import app.panorama.menu.PlacesLoadCallback
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * The presenter holds both references until onDestroy(). If the activity is null, place names
 * become null and the branches that start something do nothing.
 */
class UsaPlacesPresenter(v:PlacesLoadCallback?, activity1: Activity?):DalleTroPresenter {

    private var view:PlacesLoadCallback? = v
    private var activity:Activity?=activity1

    /**
     * The instance returned here is not stored, and nothing else in this class reads preferences.
     */
    init {
        AppPreferences.getInstance(activity1)
    }

    override fun refresh() {

        // With apply the callback becomes the receiver, so onPlacesLoaded below is the callback's
        // method and the body is skipped when view is null.
        view?.apply {

            // Entries are added in the alphabetical order of their string resource names, and the
            // list is built fresh on every call.
            val places = ArrayList<MainModel>()

            // All longitudes here are negative because these places lie west of Greenwich.
            // Latitudes are positive and range from about 20.6 for Maui to about 44.5 for
            // Yellowstone.
            places.add(MainModel(activity?.resources?.getString(R.string.antelope_canyon),
                R.drawable.ic_antelope_canyon,
                36.8618522,
                -111.3743453))

            places.add(MainModel(activity?.resources?.getString(R.string.arches_national_park),
                R.drawable.ic_arches_national_park,
                38.774241,
                -109.5905544))

            places.add(MainModel(activity?.resources?.getString(R.string.bellagio_hotel_and_casino),
                R.drawable.ic_bellagio_hotel_and_casino,
                36.1129985,
                -115.1730097))

            places.add(MainModel(activity?.resources?.getString(R.string.disney_world),
                R.drawable.ic_disney_world,
                28.3595679,
                -81.5367655))

            places.add(MainModel(activity?.resources?.getString(R.string.disneys_animal_kingdom),
                R.drawable.ic_disney_animal_kingdom,
                28.359719,
                -81.591313))

            places.add(MainModel(activity?.resources?.getString(R.string.florida_keys),
                R.drawable.ic_florida_keys,
                24.7102076,
                -81.6451522))

            places.add(MainModel(activity?.resources?.getString(R.string.golden_gate_bridge),
                R.drawable.ic_golden_gate_bridge,
                37.8086302,
                -122.4758343))

            places.add(MainModel(activity?.resources?.getString(R.string.grand_canyon),
                R.drawable.ic_grand_canyon,
                36.093229,
                -112.1160415))

            places.add(MainModel(activity?.resources?.getString(R.string.grand_teton_national_park),
                R.drawable.ic_grand_teton_national_park,
                43.7904282,
                -110.6817627))

            places.add(MainModel(activity?.resources?.getString(R.string.lake_tahoe),
                R.drawable.ic_lake_tahoi,
                39.1990904,
                -120.0708028))

            places.add(MainModel(activity?.resources?.getString(R.string.magic_kingdom_park),
                R.drawable.ic_magic_kingdom_park,
                28.4174439,
                -81.5811819))

            // The Hawaiian entries, Maui and Waikiki Beach, have the most westerly longitudes in
            // the list, near -156 and -157.
            places.add(MainModel(activity?.resources?.getString(R.string.maui),
                R.drawable.ic_maui,
                20.6401858,
                -156.4469358))

            places.add(MainModel(activity?.resources?.getString(R.string.monument_valley),
                R.drawable.ic_monument_valley,
                36.997865,
                -110.098567))

            places.add(MainModel(activity?.resources?.getString(R.string.redwood_national_and_state_park),
                R.drawable.ic_red_wood_national_state_park,
                41.2131788,
                -124.0046275))

            places.add(MainModel(activity?.resources?.getString(R.string.sanibel_island),
                R.drawable.ic_sanibel_island,
                26.4241574,
                -82.0958905))

            places.add(MainModel(activity?.resources?.getString(R.string.south_beach),
                R.drawable.ic_south_beach,
                25.7822051,
                -80.1284724))

            places.add(MainModel(activity?.resources?.getString(R.string.statue_of_liberty),
                R.drawable.ic_statue_liberty,
                40.6887665,
                -74.0439911))

            places.add(MainModel(activity?.resources?.getString(R.string.the_metropolitan_museum_of_art),
                R.drawable.ic_the_metropolitan_museum_of_art,
                40.7789421,
                -73.9621112))

            places.add(MainModel(activity?.resources?.getString(R.string.waikiki_beach),
                R.drawable.ic_waikiki_beach,
                21.282195,
                -157.8389567))

            places.add(MainModel(activity?.resources?.getString(R.string.yellowstone_national_park),
                R.drawable.ic_yellowstone_national_park,
                44.5257645,
                -110.8382797))

            places.add(MainModel(activity?.resources?.getString(R.string.yosemite),
                R.drawable.ic_yosemite,
                37.8469906,
                    
                -119.511891))

            // The callback receives all 21 entries in one call.
            onPlacesLoaded(places)
        }
    }

    /**
     * Only two cases exist here: the remove-ads name, or a Street View launch for any other name,
     * including a name that matches no entry.
     */
    override fun addPlace(
        name: String,
        latitude: Double?,
        longitude: Double?
    ) {

        // The remove-ads name is checked first. This branch requires activity to be a
        // DalleTroActivity, otherwise the cast throws.
        if(name==activity?.getString(R.string.remove_ad_key))
        {
            (activity as DalleTroActivity).launchPurchase()
        }
        else {

            // The local copy is used for the services check and the dialog. The launch itself
            // still goes through the activity field.
            val a = activity

            // Check for the integration of the play services
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // isGooglePlayServicesAvailable returns a ConnectionResult code, and only SUCCESS lets
            // the launch continue.
            val status = googleApiAvailability.isGooglePlayServicesAvailable(a)
            var isPlayServicesAvailable = true
            if (status != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    // The error dialog appears only when the user can resolve the problem.
                    // Otherwise the tap silently does nothing.
                    googleApiAvailability.getErrorDialog(a, status, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
                // The flag is cleared for both resolvable and unresolvable errors, so a resolution
                // dialog never leads to a launch within this same call.
                isPlayServicesAvailable = false
            }

            if (isPlayServicesAvailable)
            {

                a?.apply {

                            // Coordinates are joined as "lat,lng". The Golden Gate Bridge, for
                            // example, gives "google.streetview:cbll=37.8086302,-122.4758343".
                            val uri: Uri = Uri.parse("google.streetview" + ":cbll=" + latitude + "," + longitude)

                            val i = Intent(Intent.ACTION_VIEW, uri)
                            // Restricting the intent to the Maps package stops other apps from
                            // handling the streetview URI, and makes the resolve check below
                            // depend on that app alone.
                            i.setPackage("com.google.android.apps.maps")

                            // resolveActivity returns null when no installed, enabled activity can
                            // take the intent, which sends control to the dialog branch.
                            if (i.resolveActivity(this.getPackageManager()) != null) {
                                try {
                                    activity?.startActivity(i)
                                } catch (e: Exception) {

                                }
                            } else {
                                // Google Maps is not available: ask the user to enable it in the settings
                                val titleTextView = TextView(this)
                                // The custom title view is styled in code: 20 px horizontal and 30
                                // px vertical padding, 20 sp text, white text on colorPrimary.
                                titleTextView.setPadding(20, 30, 20, 30)
                                titleTextView.setTextSize(20f)
                                resources?.let { titleTextView.setBackgroundColor(it.getColor(R.color.colorPrimary)) }
                                titleTextView.setTextColor(Color.WHITE)

                                val builder = AlertDialog.Builder(this)
                                titleTextView.text = this.getString(R.string.alert)
                                builder.setCustomTitle(titleTextView)
                                builder.setMessage(this.getString(R.string.enable_google_map_app))
                                builder.setPositiveButton(getString(R.string.settings),
                                        SettingsClickListener(this))
                                // The dialog is not cancelable, so it can only be closed through
                                // its single positive button, which is wired to
                                // SettingsClickListener with this activity.
                                builder.setCancelable(false)
                                val dialog = builder.create()
                                dialog?.show()
                            }

                        }

            }
        }
    }

    override fun onDestroy() {
        // After this, refresh() skips its body because view is null, while addPlace() still works
        // through the retained activity.
        view = null
    }
}
