/*
 * Builds a fixed list of Thai landmarks for a PlacesLoadCallback and turns a tapped place name
 * into an action. refresh() reads the purchase flag from AppPreferences, optionally puts an ad
 * entry first, then passes the whole list to onPlacesLoaded. addPlace() compares the tapped name
 * with localized strings: the ad entry opens a store listing, the remove-ads name starts a
 * purchase, and any other name opens Street View at the given coordinates. Street View needs
 * Google Play services and an installed Google Maps app; otherwise a dialog is shown. onDestroy()
 * drops the callback, so any later refresh does nothing.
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
 * Both arguments are nullable. A null activity makes every place name null and skips all launches,
 * while a null callback makes refresh() a no-op.
 */
class ThailandPlacesPresenter(v:PlacesLoadCallback?, activity1: Activity?):DalleTroPresenter{

    private var view:PlacesLoadCallback? = v
    private var activity:Activity?=activity1
    /**
     * The preferences instance is fetched once here, but the purchase flag is read again on every
     * refresh(), so a purchase made later takes effect on the next refresh.
     */
    private val preferenceAdapter: AppPreferences = AppPreferences.getInstance(activity1)

    override fun refresh() {

        // Inside apply the receiver is the callback, which is how onPlacesLoaded at the end is
        // resolved.
        view?.apply {

            val places = ArrayList<MainModel>()
            val isAppPurchased = preferenceAdapter.isAppPurchased()

            // Unpurchased users get 12 entries with the ad at index 0; purchased users get only
            // the 11 places.
            if(!isAppPurchased) {
                // The ad entry carries null coordinates because addPlace() matches it by name
                // before any coordinates are used.
                places.add(MainModel(activity?.resources?.getString(R.string.gps_ad),
                    R.drawable.ic_thailand,
                    null,
                    null))

            }

            // Coordinates are decimal degrees, latitude first. Entries follow the alphabetical
            // order of their string resource names.
            places.add(MainModel(activity?.resources?.getString(R.string.ayutthaya),
                R.drawable.ic_ayutthaya,
                14.3692325,
                100.5876634))

            places.add(MainModel(activity?.resources?.getString(R.string.chiang_rai),
                R.drawable.ic_chiang_rai,
                19.8241187,
                99.7633952))

            places.add(MainModel(activity?.resources?.getString(R.string.grand_palace),
                R.drawable.ic_grand_palace,
                13.750393,
                100.49171))

            places.add(MainModel(activity?.resources?.getString(R.string.island_hopping),
                R.drawable.ic_island_hopping,
                6.1882157,
                99.7309178))

            places.add(MainModel(activity?.resources?.getString(R.string.koh_lanta_island),
                R.drawable.ic_koh_lanta_island,
                7.642318,
                99.027513))

            places.add(MainModel(activity?.resources?.getString(R.string.mbk_center),
                R.drawable.ic_mbk,
                13.7459966,
                100.5300022))

            places.add(MainModel(activity?.resources?.getString(R.string.mu_koh_angthong_national_marine_park),
                R.drawable.ic_mu_koh_angthong_national_marine,
                9.6581448,
                99.666389))

            places.add(MainModel(activity?.resources?.getString(R.string.pai),
                R.drawable.ic_pai,
                19.3045693,
                98.4529))

            places.add(MainModel(activity?.resources?.getString(R.string.phang_nga_bay),
                R.drawable.ic_phang_nga_bay,
                8.2745447,
                98.5005646))

            places.add(MainModel(activity?.resources?.getString(R.string.phanom_rung),
                R.drawable.ic_phonom_rung,
                14.5318963,
                102.9402776))

            places.add(MainModel(activity?.resources?.getString(R.string.sukhothai),
                R.drawable.ic_sukhothai,
                17.0199345,
                99.719608))

            places.add(MainModel(activity?.resources?.getString(R.string.wat_chedi_luang),
                R.drawable.ic_wat_chedi_luang,
                18.7869733,
                98.986925))

            // The callback receives the complete list once per refresh and is never given a
            // partial one.
            onPlacesLoaded(places)

        }
    }

    override fun addPlace(
        name: String,
        latitude: Double?,
        longitude: Double?
    ) {

        // Dispatch is by localized string equality, so the same resources must be used here and in
        // refresh() for the branches to match.
        if(name==activity?.getString(R.string.gps_ad))
        {
            try {
                activity?.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id=com.example.routefinder")))
            }
            catch (e:Exception)
            {

            }
        }
        else if(name==activity?.getString(R.string.remove_ad_key))
        {
            (activity as DalleTroActivity).launchPurchase()
        }
        else {

            val a = activity

            // Check for the integration of the play services
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // Any status other than SUCCESS blocks the Street View launch, whether or not the
            // error can be resolved.
            val status = googleApiAvailability.isGooglePlayServicesAvailable(a)
            var isPlayServicesAvailable = true
            if (status != ConnectionResult.SUCCESS) {
                if (googleApiAvailability.isUserResolvableError(status)) {
                    // For a resolvable error the platform dialog is shown with
                    // PLAY_SERVICES_RESOLUTION_REQUEST as its request code, so a result can come
                    // back to the activity.
                    googleApiAvailability.getErrorDialog(a, status, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
                isPlayServicesAvailable = false
            }

            if (isPlayServicesAvailable)
            {

                a?.apply {

                            // For Ayutthaya this yields
                            // "google.streetview:cbll=14.3692325,100.5876634".
                            val uri: Uri = Uri.parse("google.streetview" + ":cbll=" + latitude + "," + longitude)

                            val i = Intent(Intent.ACTION_VIEW, uri)
                            // Pinning the package means only the Google Maps app can handle the
                            // intent, so resolveActivity below returns null when that app is
                            // absent or disabled.
                            i.setPackage("com.google.android.apps.maps")

                            if (i.resolveActivity(this.getPackageManager()) != null) {
                                try {
                                    activity?.startActivity(i)
                                } catch (e: Exception) {

                                }
                            } else {
                                // Google Maps is not available: ask the user to enable it in the settings
                                val titleTextView = TextView(this)
                                // Padding is in pixels, and the text size uses the default
                                // scaled-pixel unit.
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
                                // Back presses and outside touches cannot dismiss the dialog, so
                                // its only exit is the Settings button handled by
                                // SettingsClickListener.
                                builder.setCancelable(false)
                                val dialog = builder.create()
                                dialog?.show()
                            }

                        }

            }
        }
    }

    override fun onDestroy() {
        // Clearing the callback turns any refresh() after destruction into a no-op; the activity
        // reference is kept.
        view = null
    }
}
