/*
 * Supplies the main menu entries and routes a chosen entry to the matching screen. refresh builds
 * a list of MainModel entries that carry only a name and an icon, with no coordinates, and hands
 * it to the callback. addPlace compares the chosen name with the same string resources in order.
 * On a match it starts DalleTroActivity with a region-specific extra, opens another activity,
 * starts a purchase flow or opens a store page. onDestroy clears the view, so later refresh calls
 * deliver nothing.
 */
package app.panorama.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.model.MainModel
import app.ads.AppPreferences
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.LivePanoramaActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.famous_places.DalleTroActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.livepanorama.sevenwonders.SevenWondersActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants

class MenuPresenterImpl(
    private var view : PlacesLoadCallback?,
    private var context: Activity?) : DalleTroPresenter {

    /**
     * The purchase flag is read on every refresh call, so the ad entry's presence follows its
     * current value.
     */
    private val preferences: AppPreferences = AppPreferences.getInstance(context)

    override fun refresh() {
        // Skipped entirely when the view has been cleared by onDestroy.
        view?.let {

            val list = ArrayList<MainModel>()
            // The ad entry is only shown while the app has not been purchased
            if (!preferences.isAppPurchased)
            {
                // When shown, the ad entry comes first, so every other entry moves down one
                // position in the list.
                list.add(MainModel(context?.resources?.getString(R.string.status_saver_ad), R.drawable.ic_thailand, null, null))
            }

            // Menu entries carry null coordinates because addPlace routes them by name alone and
            // ignores latitude and longitude.
            list.add(MainModel(context?.resources?.getString(R.string.seven_wonders), R.drawable.ic_seven_wonder, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.famous_places), R.drawable.ic_famous_places_icon, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.indian_panorama), R.drawable.ic_india, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.iran_panorama), R.drawable.ic_iran, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.pakistan_panorama), R.drawable.ic_pakistan, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.bangladesh_panorama), R.drawable.ic_bangladesh, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.usa_panorama), R.drawable.ic_united_states, null, null))
            list.add(MainModel(context?.resources?.getString(R.string.thailand_panorama), R.drawable.ic_thailand, null, null))
            it.onPlacesLoaded(list)
        }
    }

    override fun addPlace(name: String, latitude: Double?, longitude: Double?) {


        // The comparison chain runs top to bottom and the first match wins; a name that matches no
        // resource, or any name when context is null, does nothing.
        if (name == context?.resources?.getString(R.string.seven_wonders)) {

            // This entry opens its own activity with no extra, unlike the region entries below,
            // which all share DalleTroActivity.
            context?.startActivity(Intent(context, SevenWondersActivity::class.java))


        } else if (name == context?.resources?.getString(R.string.famous_places)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            // Key and value are the same constant, and the branches below differ only in which
            // constant they use, so that constant alone tells one region's intent from another.
            intent.putExtra(Constants.FAMOUS_PLACES_PANORAMA, Constants.FAMOUS_PLACES_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.indian_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.INDIAN_PANORAMA, Constants.INDIAN_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.iran_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.IRAN_PANORAMA, Constants.IRAN_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.pakistan_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.PAKISTAN_PANORAMA, Constants.PAKISTAN_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.bangladesh_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.BANGLADESH_PANORAMA, Constants.BANGLADESH_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.usa_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.USA_PANORAMA, Constants.USA_PANORAMA)
            context?.startActivity(intent)

        } else if (name == context?.resources?.getString(R.string.thailand_panorama)) {

            val intent = Intent(context, DalleTroActivity::class.java)
            intent.putExtra(Constants.THAILAND_PANORAMA, Constants.THAILAND_PANORAMA)
            context?.startActivity(intent)

        }else if (name == context?.resources?.getString(R.string.remove_ad_key)) {

            // Requires the hosting activity to be a LivePanoramaActivity; any other activity makes
            // the cast throw.
            val remove = context as LivePanoramaActivity
            remove.purchaseFirstProduct()
        }else if (name == context?.resources?.getString(R.string.status_saver_ad)) {

            try {
                // Any exception from starting the view intent, such as no app able to handle it,
                // is caught, and the selection ends without feedback.
                context?.startActivity(Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.statussaver")))
            } catch (anfe: Exception) {

            }


        }
    }

    override fun onDestroy() {
        // Only the view is released; the context reference stays set, so addPlace keeps working
        // after this call.
        view = null
    }
}
