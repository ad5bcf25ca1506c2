/*
 * Builds twelve fixed place entries and passes the list to a PlacesLoadCallback; while
 * AppPreferences reports the app as not purchased, an advertisement entry is placed first.
 * addPlace picks one of three paths by comparing placeName with localized strings. The ad entry
 * opens a Play Store web URL, and the remove-ad entry starts the purchase flow on the activity.
 * Any other name goes through the Google Play services check and the Street View intent. The
 * preferences adapter is fetched once at construction and read again on every refresh, and
 * onDestroy clears only the view.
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

public class IranPlacesPresenter(var view: PlacesLoadCallback?, var activity: Activity?) : DalleTroPresenter {
    /**
     * This is resolved during construction, so a null result throws right away. isAppPurchased is
     * read on each refresh, so a purchase takes effect the next time refresh runs.
     */
    var adapter = AppPreferences.getInstance(activity)!!

    override fun refresh() {
        if (view == null) return
        val featuredList = ArrayList<MainModel>()
        if (!adapter.isAppPurchased) {
            // The ad entry carries null for both Double values and is recognised later only by its
            // gps_ad name. For example, the list holds 13 entries while the app is unpurchased and
            // 12 afterwards.
            featuredList.add(MainModel(activity?.resources?.getString(R.string.gps_ad), R.drawable.ic_thailand, null, null))
        }
        featuredList.add(MainModel(activity?.resources?.getString(R.string.chehel_sotoun), R.drawable.ic_chehel_satoon_palace, 32.6574297, 51.6718518))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.chogha_zanbil), R.drawable.ic_chogha_zanbil, 32.0090524, 48.5215626))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.dasht_e_lut), R.drawable.ic_dasht_e_lut, 30.4865139, 58.4891939))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.eram_garden), R.drawable.ic_eram_garden, 29.6360798, 52.5255315))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.esfahan), R.drawable.ic_esfahan, 32.6565590, 51.6777496))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.bank_melli_museum), R.drawable.ic_bank_melli_meseum, 35.6921067, 51.4199634))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.kandovan), R.drawable.ic_kandovan, 37.7948175, 46.2487510))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.kashan), R.drawable.ic_kashan, 33.9748779, 51.4392152))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.naqsh_e_rustam), R.drawable.ic_naqsh_e_rustom, 29.9886584, 52.8745506))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.national_museum), R.drawable.ic_national_museum, 35.6866706, 51.4146802))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.qom), R.drawable.ic_qom, 34.6420256, 50.8791042))
        featuredList.add(MainModel(activity?.resources?.getString(R.string.rasht), R.drawable.ic_rasht, 37.2790548, 49.5843957))
        view!!.onPlacesLoaded(featuredList)
    }

    override fun addPlace(placeName: String, latitude: Double?, longitude: Double?) {
        // This check comes before the remove_ad_key check, so it wins if both strings are equal.
        // Any failure to start the view intent is swallowed.
        if (placeName == activity?.getString(R.string.gps_ad)) {
            try {
                activity?.startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri
                            .parse("http://play.google.com/store/apps/details?id=YOUR_PACKAGE_NAME")
                    )
                )
            } catch (ae: Exception) {
            }
        } else if (placeName == activity?.getString(R.string.remove_ad_key)) {
            (activity as DalleTroActivity).launchPurchase()
        } else {
            // This is set to 1 only on SUCCESS. For any other code the method stops after the
            // optional resolution dialog.
            var available = 0
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            var result = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            if (result != ConnectionResult.SUCCESS) {
                // A resolvable error shows Google's dialog, tagged with
                // PLAY_SERVICES_RESOLUTION_REQUEST. Unresolvable errors end silently.
                if (googleApiAvailability.isUserResolvableError(result)) {
                    googleApiAvailability.getErrorDialog(activity, result, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
                available = 0
            } else {
                available = 1
            }
            if (available != 0) {
                if (activity != null) {
                    // For example, 32.6574297 and 51.6718518 build
                    // "google.streetview:cbll=32.6574297,51.6718518". The ad entry's nulls never
                    // reach this line, because that name is routed to the store branch first.
                    val gmmIntentUri =
                        Uri.parse("google.streetview:cbll=" + latitude + "," + longitude)
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    mapIntent.setPackage("com.google.android.apps.maps")
                    // A null result means no activity in the Maps package accepts the URI, which
                    // is the case handled by the alert.
                    if (mapIntent.resolveActivity(activity!!.packageManager) != null) {
                        try {
                            activity?.startActivity(mapIntent)
                        } catch (e: Exception) {
                        }
                    } else {
                        if (activity != null) {
                            // A custom title view lets the padding, text size and colorPrimary
                            // background be set directly. resources is checked for null before
                            // that color is read.
                            val mTitle = TextView(activity)
                            mTitle.setPadding(20, 30, 20, 30)
                            //Set Text Size in Title
                            mTitle.textSize = 20.0f
                            //Set Title Background Color
                            val resources = activity!!.resources
                            if (resources != null) {
                                mTitle.setBackgroundColor(resources.getColor(R.color.colorPrimary))
                            }
                            //Set Text Color
                            mTitle.setTextColor(Color.WHITE)
                            val builder = AlertDialog.Builder(activity!!)
                            mTitle.text = activity!!.getString(R.string.alert)
                            //Set Custem Title
                            builder.setCustomTitle(mTitle)
                            builder.setMessage(activity!!.getString(R.string.enable_google_map_app))
                            builder.setPositiveButton(
                                activity!!.getString(R.string.settings), SettingsClickListener(
                                    activity!!
                                )
                            )
                            // With cancel disabled, the Settings button handled by
                            // SettingsClickListener is the only way out of the dialog.
                            builder.setCancelable(false)
                            val alertDialog: AlertDialog? = builder.create()
                            alertDialog?.show()
                        }
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        // The activity and adapter stay referenced. A later refresh returns at the view check, but
        // addPlace still runs.
        view = null
    }

}
