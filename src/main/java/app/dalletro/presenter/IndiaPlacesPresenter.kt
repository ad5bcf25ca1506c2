/*
 * Builds a fixed list of eighteen place entries, hands it to a PlacesLoadCallback, and then acts
 * on a place name passed back through addPlace. refresh reads names from the activity's string
 * resources, so it needs a live activity to produce non-null names. addPlace either starts the
 * purchase flow on the activity or checks Google Play services and then sends a Street View intent
 * to the Google Maps package. If that package cannot handle the intent, it shows a non-cancelable
 * alert instead. onDestroy clears only the view, so refresh becomes a no-op while addPlace keeps
 * using the activity.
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

public class IndiaPlacesPresenter(var view: PlacesLoadCallback?, var activity: Activity?) : DalleTroPresenter {

    init {
        // Only makes sure the preference adapter exists; the instance is not kept here
        AppPreferences.getInstance(activity)!!
    }

    override fun refresh() {
        // Returning early keeps a presenter whose view was cleared by onDestroy from building the
        // list. Because view is a mutable property, the later call still needs !! rather than a
        // smart cast.
        if (view == null) return
        // A fresh list is built on every call, in this insertion order. Each MainModel gets a
        // localized name, a drawable id and two Double values. If activity is null, the ?. chain
        // short-circuits and every name is null.
        val famousList = ArrayList<MainModel>()
        famousList.add(MainModel(activity?.resources?.getString(R.string.ajanta_ellora_caves), R.drawable.ic_ajanta_ellora_caves, 20.5533722, 75.7008288))
        famousList.add(MainModel(activity?.resources?.getString(R.string.amber_palace), R.drawable.ic_amber_palace, 26.9860511, 75.850586))
        famousList.add(MainModel(activity?.resources?.getString(R.string.dudhsagar_falls), R.drawable.ic_dudhsagar_falls, 15.3144674, 74.314321))
        famousList.add(MainModel(activity?.resources?.getString(R.string.gangtok), R.drawable.ic_gangtok, 27.3600483, 88.6284445))
        famousList.add(MainModel(activity?.resources?.getString(R.string.goa_beach), R.drawable.ic_goa_beach, 15.3549831, 73.8834305))
        famousList.add(MainModel(activity?.resources?.getString(R.string.hampi), R.drawable.ic_hampi, 15.3352172, 76.4592279))
        famousList.add(MainModel(activity?.resources?.getString(R.string.hawa_mahal), R.drawable.ic_hawa_mahal, 26.9239341, 75.8267034))
        famousList.add(MainModel(activity?.resources?.getString(R.string.kerala_backwaters), R.drawable.ic_karala_back_waters, 9.5056324, 76.3530121))
        famousList.add(MainModel(activity?.resources?.getString(R.string.lake_pichola), R.drawable.ic_lake_pichola_hotel, 24.5798128, 73.6804326))
        famousList.add(MainModel(activity?.resources?.getString(R.string.lotus_temple), R.drawable.ic_lotus_temple, 28.5529816, 77.2592011))
        famousList.add(MainModel(activity?.resources?.getString(R.string.madurai), R.drawable.ic_madurai_temple, 9.919041, 78.119521))
        famousList.add(MainModel(activity?.resources?.getString(R.string.mysore_palace), R.drawable.ic_mysore_palace, 12.3051919, 76.6551519))
        famousList.add(MainModel(activity?.resources?.getString(R.string.qutub_minar), R.drawable.ic_kutub_minar, 28.5244187, 77.1852258))
        famousList.add(MainModel(activity?.resources?.getString(R.string.rohtang_pass), R.drawable.ic_rohtang_pass, 32.3715435, 77.2466328))
        famousList.add(MainModel(activity?.resources?.getString(R.string.shimla), R.drawable.ic_shimla, 31.1047610, 77.1750380))
        famousList.add(MainModel(activity?.resources?.getString(R.string.tea_garden), R.drawable.ic_tea_garden, 11.4138001, 76.7242097))
        famousList.add(MainModel(activity?.resources?.getString(R.string.tirupati), R.drawable.ic_tirupati, 13.683265, 79.3488541))
        famousList.add(MainModel(activity?.resources?.getString(R.string.valley_of_flower), R.drawable.ic_valley_of_flowers, 30.7269051, 79.5944235))
        // The list is delivered synchronously and is not kept, so each refresh rebuilds it from
        // scratch.
        view!!.onPlacesLoaded(famousList)
    }

    /**
     * The branch is chosen by display text: placeName is compared with localized strings. latitude
     * and longitude are used only in the Street View branch.
     */
    override fun addPlace(placeName: String, latitude: Double?, longitude: Double?) {
        // If activity is null the compared string is null and never equals placeName, so the cast
        // below only runs with a non-null activity. It still throws if that activity isn't a
        // DalleTroActivity.
        if (placeName == activity?.getString(R.string.remove_ad_key)) {
            (activity as DalleTroActivity).launchPurchase()
        } else {
            // This flag becomes 1 only when Play services reports SUCCESS. Any other result leaves
            // it 0 and ends the method without opening anything.
            var available = 0
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            var result = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            if (result != ConnectionResult.SUCCESS) {
                // Only resolvable errors get a dialog. Its result comes back through the activity
                // with PLAY_SERVICES_RESOLUTION_REQUEST. Other errors fail silently.
                if (googleApiAvailability.isUserResolvableError(result)) {
                    googleApiAvailability.getErrorDialog(activity, result, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
                available = 0
            } else {
                available = 1
            }
            if (available != 0) {
                if (activity != null) {
                    // The Doubles are concatenated with their default toString. For example,
                    // 12.3051919 and 76.6551519 give
                    // "google.streetview:cbll=12.3051919,76.6551519". A null argument becomes the
                    // text "null".
                    val gmmIntentUri = Uri.parse("google.streetview:cbll=" + latitude + "," + longitude)
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Pinning the package means only that app may answer. If no activity in it
                    // matches, resolveActivity returns null and the alert below is shown instead.
                    mapIntent.setPackage("com.google.android.apps.maps")
                    if (mapIntent.resolveActivity(activity!!.packageManager) != null) {
                        // Exceptions from startActivity are swallowed, so a failed launch shows
                        // nothing to the user.
                        try {
                            activity?.startActivity(mapIntent)
                        } catch (e: Exception) {
                        }
                    } else {
                        if (activity != null) {
                            // A hand-built TextView is used as the title so its padding, size and
                            // colors can be set directly.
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
                            // The positive button's handler is given the activity itself. With
                            // setCancelable(false), this button is the only way to close the
                            // dialog.
                            builder.setPositiveButton(
                                activity!!.getString(R.string.settings), SettingsClickListener(
                                    activity!!
                                )
                            )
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
        // Only the view reference is released. The activity stays referenced, so addPlace still
        // acts on it after this call.
        view = null
    }


}
