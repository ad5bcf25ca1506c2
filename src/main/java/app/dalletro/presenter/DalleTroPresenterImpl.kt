/*
 * Supplies a view with a fixed list of places and opens a chosen place's coordinates in Street
 * View through the Google Maps app. refresh builds fifteen MainModel entries, each holding a
 * localized name, a drawable and a latitude/longitude pair, and passes them to the view's
 * onPlacesLoaded. addPlace checks Google Play services first, then sends a google.streetview
 * intent limited to the Maps package, or shows a dialog pointing to settings when nothing can
 * handle that intent. onDestroy clears the view so later refresh calls do nothing, while the
 * activity reference stays set.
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

class DalleTroPresenterImpl : DalleTroPresenter {

	/**
	 * Both fields are nullable and public; each method reads them through null checks or safe
	 * calls rather than assuming they are set.
	 */
	var view: PlacesLoadCallback? = null
	var activity: Activity? = null

	constructor(view: PlacesLoadCallback?, activity: Activity?)  {
	    this.view = view
		this.activity = activity

		// The returned instance is discarded; the call only ensures getInstance runs with this
		// activity when the presenter is built.
		AppPreferences.getInstance(this.activity)
	}


	override fun refresh() {
		// Copying the mutable property to a local lets the null check smart-cast it, so a later
		// onDestroy cannot null it between the check and onPlacesLoaded.
		val view = this.view
		if (view != null) {
			// Names come through activity?.resources, so with a null activity every entry still
			// gets its drawable and coordinates but a null name.
			val items = java.util.ArrayList<MainModel>()
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.ahsan_manzil), R.drawable.ic_ahsan_manzil,
					23.7085315, 90.4059982
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.bagerhat), R.drawable.ic_bagerhat,
					22.6745068, 89.7418359
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.bandarban), R.drawable.ic_bandraban,
					22.1671992, 92.2119892
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.coxs_bazar), R.drawable.ic_coxs_bazar,
					21.4293125, 91.9684297
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.jaflong), R.drawable.ic_jaflong,
					25.1801151, 92.0168006
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.kuakata_sea_beach), R.drawable.ic_kuakata_sea_beach,
					21.8046246, 90.2099152
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.lalbagh_fort), R.drawable.ic_lalbagh_fort,
					23.718195, 90.3876343
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.nafa_khum), R.drawable.ic_nafa_khum,
					21.7203514, 92.5337298
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.nilachal_bandarban), R.drawable.ic_nilachal_bandarban,
					22.166947, 92.2119018
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.paharpur), R.drawable.ic_pahar_pur,
					25.0323753, 88.9770499
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.rangamati), R.drawable.ic_rangamati,
					22.653918, 92.181108
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.saint_martin), R.drawable.ic_saint_martin,
					20.6245927, 92.3194822
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.shaheed_minar), R.drawable.ic_shaheed_minar,
					23.7273343, 90.3968075
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.sheikh_mujibur_rahman), R.drawable.ic_sheikh_cinema,
					23.7641415, 90.3872043
				)
			)
			items.add(
				MainModel(
					activity?.resources?.getString(R.string.srimangal), R.drawable.ic_srimangal,
					24.3252582, 91.7391366
				)
			)

			// The view receives a new list on every refresh; no list is cached in the presenter.
			view.onPlacesLoaded(items)
		}
	}

	override fun addPlace(name: String, latitude: Double?, longitude: Double?) {

		// A name equal to the remove-ad string is handled as a command, not a place, and the
		// activity is cast to DalleTroActivity to call launchPurchase.
		if (name == activity?.getString(R.string.remove_ad_key)) {
			(activity as DalleTroActivity).launchPurchase()
		} else {

			val googleAPI = GoogleApiAvailability.getInstance()
			val result = googleAPI.isGooglePlayServicesAvailable(activity)
			var play_store_ready = true
			// Any result other than SUCCESS sets play_store_ready to false, even when the error
			// dialog is shown, so the user has to pick the place again after resolving it.
			if (result != ConnectionResult.SUCCESS) {
				if (googleAPI.isUserResolvableError(result)) {
					googleAPI.getErrorDialog(activity, result, Constants.PLAY_SERVICES_RESOLUTION_REQUEST)?.show()
				}
				play_store_ready = false
			}

			if (play_store_ready) {
				val activity = this.activity
				if (activity != null) {
					// The coordinates are joined as latitude then longitude: 23.7085315 and
					// 90.4059982 give google.streetview:cbll=23.7085315,90.4059982, and a null
					// Double would be written as the text null.
					val uri = Uri.parse("google.streetview:cbll=$latitude,$longitude")
					val intent = Intent(Intent.ACTION_VIEW, uri)
					intent.setPackage("com.google.android.apps.maps")

					// A null resolveActivity result means no installed, enabled Maps activity
					// accepts this intent, which leads to the settings alert below.
					if (intent.resolveActivity(activity.packageManager) != null) {
						try {
							// Any exception thrown while starting Maps is caught and ignored, so
							// the user gets no feedback in that case.
							activity.startActivity(intent)
						} catch (exception: Exception) {
						}
					} else {
						// A TextView is built by hand so the dialog title can use a custom
						// padding, size and colours.
						val title = TextView(activity)
						title.setPadding(20, 30, 20, 30) // int left, int top, int right, int bottom
						title.textSize = 20F
						activity.resources?.let { title.setBackgroundColor(it.getColor(R.color.colorPrimary)) }
						title.setTextColor(Color.WHITE)
						val alertDialogBuilder: AlertDialog.Builder = AlertDialog.Builder(activity)
						title.setText(activity.getString(R.string.alert))
						alertDialogBuilder.setCustomTitle(title)
						alertDialogBuilder.setMessage(activity.getString(R.string.enable_google_map_app))
						alertDialogBuilder.setPositiveButton(
							activity.getString(R.string.settings),
							SettingsClickListener(activity)
						)
						// With cancelling off, back presses and outside touches cannot close the
						// dialog; the settings button is its only way out.
						alertDialogBuilder.setCancelable(false)
						val alertDialog = alertDialogBuilder.create()
						alertDialog?.show()
					}
				}
			}

		}
	}

	override fun onDestroy() {
		// Only the view is released, so later refresh calls skip loading.
		view = null
	}
}
