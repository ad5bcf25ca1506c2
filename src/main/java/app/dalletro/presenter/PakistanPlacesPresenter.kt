/*
 * Presenter for a famous-places screen. refresh builds the fixed list of places, each with a name,
 * an image and two coordinates, and hands it to the view. addPlace handles a tap on one of them. A
 * tap either starts a purchase, when the name matches the remove-ads marker, or checks Play
 * services and opens Street View at the tapped coordinates in the Maps app. If the Maps app can't
 * take the request, it shows a dialog that leads to settings instead. The nullable view is the
 * state shared by refresh and onDestroy, while the activity supplies resources, dialogs and
 * launches.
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
import app.panorama.menu.PlacesLoadCallback
import app.panorama.menu.DalleTroPresenter
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

/**
 * Supplies the fixed famous-places list and opens a chosen place in Street View through the Google
 * Maps app. The view reference is dropped in onDestroy, so callbacks stop after that.
 */
class PakistanPlacesPresenter(
    private var view: PlacesLoadCallback?,
    private val activity: Activity?
) : DalleTroPresenter {

    /**
     * The returned instance is discarded. This line matters only for what getInstance does when it
     * is called, before refresh or addPlace run.
     */
    init {
        AppPreferences.getInstance(activity)
    }

    /**
     * Works synchronously on the caller's thread with no loading or error state. The view receives
     * the list before refresh returns.
     */
    override fun refresh() {
        // Does nothing once onDestroy has cleared the view. The list is rebuilt on every call, and
        // its order is the order passed to onPlacesLoaded. Names are null if there is no activity.
        view?.let { view ->
            val list = ArrayList<MainModel>()
            // Entries differ only in their arguments: a name string, an image and two coordinate
            // values. Adding a place means adding one such line, and its place in this sequence
            // sets its place on screen.
            list.add(MainModel(activity?.resources?.getString(R.string.attabad_lake), R.drawable.ic_attabad_lake, 36.3263521, 74.8762186))
            list.add(MainModel(activity?.resources?.getString(R.string.faisal_mosque), R.drawable.ic_faisal_mosque, 33.7293571, 73.0382143))
            list.add(MainModel(activity?.resources?.getString(R.string.kalam_valley), R.drawable.ic_kalam_valley, 35.4885026, 72.585814))
            list.add(MainModel(activity?.resources?.getString(R.string.lulusar_lake), R.drawable.ic_lulu_sar_lake, 35.002233, 73.150739))
            list.add(MainModel(activity?.resources?.getString(R.string.mahodand_lake), R.drawable.ic_mohdand_lake, 35.7082825, 72.6550903))
            list.add(MainModel(activity?.resources?.getString(R.string.margalla_hills), R.drawable.ic_margalla_hills, 33.7438889, 73.0227778))
            list.add(MainModel(activity?.resources?.getString(R.string.minar_e_pakistan), R.drawable.ic_minar_e_pakistan, 31.5908337, 74.3088913))
            list.add(MainModel(activity?.resources?.getString(R.string.mohenjo_daro), R.drawable.ic_mohenjo_daro, 27.3254606, 68.1328194))
            list.add(MainModel(activity?.resources?.getString(R.string.saiful_muluk), R.drawable.ic_saiful_muluk, 34.882206, 73.6944351))
            list.add(MainModel(activity?.resources?.getString(R.string.shalimar_bagh), R.drawable.ic_shalimar_bagh, 31.5868967, 74.3818078))
            list.add(MainModel(activity?.resources?.getString(R.string.shangrila_resort), R.drawable.ic_shangrilla_resort, 35.4267794, 75.4552287))
            list.add(MainModel(activity?.resources?.getString(R.string.sheesh_mahal), R.drawable.ic_sheesh_mahal, 31.589827, 74.313165))
            list.add(MainModel(activity?.resources?.getString(R.string.siri_paye), R.drawable.ic_siri_paye, 34.6165985, 73.4872559))
            list.add(MainModel(activity?.resources?.getString(R.string.ushu_forest), R.drawable.ic_ushu_forest, 35.4916869, 72.5915539))
            list.add(MainModel(activity?.resources?.getString(R.string.kamrat_valley), R.drawable.ic_kamrat_valley, 35.5699901, 72.1919416))
            list.add(MainModel(activity?.resources?.getString(R.string.mazar_e_quaid), R.drawable.ic_mazar_e_quaid, 24.8750935, 67.0406245))
            list.add(MainModel(activity?.resources?.getString(R.string.naltar_valley), R.drawable.ic_naltar_valley, 36.1552029, 74.1891814))
            list.add(MainModel(activity?.resources?.getString(R.string.hiran_minar), R.drawable.ic_hiran_minar, 31.7423992, 73.9538484))
            list.add(MainModel(activity?.resources?.getString(R.string.masjid_wazir_khan), R.drawable.ic_wazir_khan_mosque, 31.5833012, 74.32351))
            list.add(MainModel(activity?.resources?.getString(R.string.jahangir_tomb), R.drawable.ic_jahangir_tomb, 31.6226396, 74.302253))
            list.add(MainModel(activity?.resources?.getString(R.string.khewra_salt_mine), R.drawable.ic_khewra_mine, 32.6480441, 73.0083773))
            list.add(MainModel(activity?.resources?.getString(R.string.naran_valley), R.drawable.ic_naran_valley, 34.9088238, 73.6543785))
            list.add(MainModel(activity?.resources?.getString(R.string.pakistan_monument), R.drawable.ic_pakistan_monuments, 33.6931375, 73.0686228))
            list.add(MainModel(activity?.resources?.getString(R.string.mukshpuri), R.drawable.ic_mushkpuri_top, 34.0611664, 73.430336))
            list.add(MainModel(activity?.resources?.getString(R.string.hunza), R.drawable.ic_hunza_valley, 36.3199444, 74.6667748))
            list.add(MainModel(activity?.resources?.getString(R.string.shogran), R.drawable.ic_shogran_valley, 34.6396168, 73.4685681))
            list.add(MainModel(activity?.resources?.getString(R.string.swat), R.drawable.ic_swat, 34.8463803, 72.2632164))
            list.add(MainModel(activity?.resources?.getString(R.string.neelam_valley), R.drawable.ic_neelam_valley, 34.6653895, 73.9467411))
            list.add(MainModel(activity?.resources?.getString(R.string.banjosa_lake), R.drawable.ic_banjosa_lake, 33.8102044, 73.8175635))
            list.add(MainModel(activity?.resources?.getString(R.string.shounter_lake), R.drawable.ic_shounter_lake, 34.9731614, 74.5132041))
            list.add(MainModel(activity?.resources?.getString(R.string.fairy_maedows), R.drawable.ic_fairy_meadows, 35.3880184, 74.5819364))
            list.add(MainModel(activity?.resources?.getString(R.string.chitral), R.drawable.ic_chitral, 35.7160975, 71.7676724))
            list.add(MainModel(activity?.resources?.getString(R.string.noor_mahal), R.drawable.ic_noor_mahal, 29.3788338, 71.6680019))
            list.add(MainModel(activity?.resources?.getString(R.string.rohtas_fort), R.drawable.ic_rohtas_fort, 32.9659086, 73.576256))
            list.add(MainModel(activity?.resources?.getString(R.string.taxila), R.drawable.ic_taxila, 33.7442683, 72.8423465))
            list.add(MainModel(activity?.resources?.getString(R.string.takht_i_bahi), R.drawable.ic_takht_i_bahi, 34.2860953, 71.9467689))
            // A new list of 36 places is passed on each call. The presenter keeps no reference to
            // it, so the view may store or change it without affecting the next refresh.
            view.onPlacesLoaded(list)
        }
    }

    /**
     * The right side of equals may be null. With no activity the comparison is false, and the tap
     * goes to the Street View branch.
     */
    override fun addPlace(name: String, latitude: Double?, longitude: Double?) {
        // This name is a marker, not a place: it turns on ad removal. The cast throws unless the
        // activity is a DalleTroActivity.
        if (name.equals(activity?.getString(R.string.remove_ad_key))){
            (activity as DalleTroActivity).launchPurchase()
        } else {
            // Street View needs Google Play services; offer to resolve it when possible
            val googleApiAvailability = GoogleApiAvailability.getInstance()
            // This is the same check CheckServiceExist makes, done inline here. Both use the same
            // request code, so the activity's result handling gets one code from either path.
            val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(activity)
            // If Play services are missing but the problem is not user-resolvable, nothing is
            // shown and the tap does nothing.
            if (resultCode != ConnectionResult.SUCCESS) {
                // Only codes the library can walk the user through get a dialog. Every other
                // non-success code ends the tap here.
                if (googleApiAvailability.isUserResolvableError(resultCode)) {
                    // The dialog may be null. The request code comes back to the activity's result
                    // callback.
                    googleApiAvailability.getErrorDialog(activity, resultCode, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
                }
            } else {
                // Without an activity the intent can't be resolved or started, so the tap is
                // ignored.
                val activity = activity ?: return
                // For example, 33.7293571, 73.0382143 gives
                // google.streetview:cbll=33.7293571,73.0382143. A null coordinate is written as
                // the text null.
                val gmmIntentUri = Uri.parse("google.streetview:cbll=$latitude,$longitude")
                // The intent carries only the URI, with no extras, so the coordinates reach the
                // Maps app through the cbll value alone.
                val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                // Pinning the package means only the Maps app can handle the intent. If it is
                // absent or disabled, resolveActivity returns null and the settings dialog below
                // is shown instead.
                mapIntent.setPackage("com.google.android.apps.maps")
                // This check runs after setPackage, so it asks whether that one package can open
                // the URI, not whether any app can.
                if (mapIntent.resolveActivity(activity.packageManager) != null) {
                    // Launch failures are swallowed, so the user gets no feedback in that case.
                    try {
                        // Kept inside try because an activity that resolved can still fail when it
                        // is started.
                        activity.startActivity(mapIntent)
                    } catch (e: Exception) {}
                } else {
                    // The title is a hand-built TextView rather than a plain title, so its colour,
                    // size and padding can be set directly.
                    val tv = TextView(activity)
                    // Padding is in pixels while textSize is in sp, so the title's spacing does
                    // not scale with screen density.
                    tv.setPadding(20, 30, 20, 30)
                    tv.textSize = 20f
                    // The colour is read from the activity's resources with the themeless
                    // getColor.
                    activity.resources?.let { tv.setBackgroundColor(it.getColor(R.color.colorPrimary)) }
                    tv.setTextColor(Color.WHITE)
                    // Built on the activity, so the dialog uses the activity's window and theme.
                    val builder = AlertDialog.Builder(activity)
                    tv.text = activity.getString(R.string.alert)
                    builder.setCustomTitle(tv)
                    builder.setMessage(activity.getString(R.string.enable_google_map_app))
                    // The listener gets the activity, so its action runs in this screen's context.
                    // No negative button is added.
                    builder.setPositiveButton(activity.getString(R.string.settings),
                        SettingsClickListener(activity)
                    )
                    // Back and outside taps don't dismiss the dialog, and it has no other button.
                    // The settings button is the only way to leave it.
                    builder.setCancelable(false)
                    // create only builds the dialog. Showing it is the separate step below.
                    val alertDialog = builder.create()
                    alertDialog?.show()
                }
            }
        }
    }

    /**
     * Clearing the view stops a late refresh from delivering places to a destroyed screen.
     */
    override fun onDestroy() { view = null }
}
