/*
 * Runs the app's home screen, which shows a two-column grid of feature tiles, opens Google Maps at
 * the device's position and offers a no-ads purchase. On creation it wires billing LiveData
 * streams to observers, starts location tracking and has the navigator load the tiles back into
 * this activity through onItemsLoaded. Location callbacks either launch the Maps app or show an
 * alert asking the user to enable it. The purchased flag from AppPreferences decides whether the
 * no-ads popup, the pulsing menu icon, the remove-ads button and the exit dialog appear.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.main

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Location
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import app.location.nav.ItemsListener
import app.location.nav.LocationNavigator
import app.flags.grid.MenuAdapter
import app.billing.BillingViewModel
import app.billing.Product
import app.location.LocationListener
import app.location.LocationTracker
import app.model.MainModel
import app.ads.ActivityHolder
import app.ads.AppPreferences
import app.ads.SettingsClickListener

import com.allarel.streetview.live.satellite.gps.earth.maps.R

import unnamed.PurchaseObserver
import main.ui.*

import org.greenrobot.eventbus.EventBus

import kotlin.system.exitProcess

class MainActivity : AppCompatActivity(), ItemsListener, LocationListener {
    lateinit var utils: ActivityHolder
    lateinit var presenter: LocationNavigator
    lateinit var locationPresenter: LocationTracker
    /**
     * Null until onItemsLoaded runs, which happens in onCreate only when the navigator has a
     * listener.
     */
    var adapter: MenuAdapter? = null
    /**
     * Set only when the options menu is inflated for an unpurchased app, so pulse and click setup
     * are skipped otherwise.
     */
    var removeAdIcon: ImageView? = null
    /**
     * Kept so hideRemoveAdItem can reach the menu later; stays null when the purchased path skips
     * inflating the remove-ads menu.
     */
    var mOptionsMenu: Menu? = null
    lateinit var preferenceAdapter: AppPreferences
    lateinit var billingViewMode: BillingViewModel
    /**
     * Read by startPurchaseFlow, which buys only the first entry.
     */
    var products: List<Product>? = null
    /**
     * Held so onDestroy can dismiss the popup and avoid leaking its window.
     */
    var noAdDialog: androidx.appcompat.app.AlertDialog? = null
    lateinit var rv_main: RecyclerView
    override fun onPrepare() {}

    override fun onItemsLoaded(list: ArrayList<MainModel>) {
        // Two vertical columns, with tiles of differing heights packed into the shorter column.
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        rv_main.layoutManager = layoutManager
        adapter = MenuAdapter(list, this, ItemClickListener(this))
        rv_main.adapter = adapter
    }

    override fun onError() {
        // A location error just triggers another location request, with no retry limit here.
        locationPresenter.getLocation()
    }

    override fun onRefresh() {
        // Alert shown when the Maps app cannot handle the location intent.
        val builder = AlertDialog.Builder(this)
        val unItemChecker = TextView(this)
        unItemChecker.setPadding(20, 30, 20, 30)
        unItemChecker.textSize = 20f
        if (resources != null) {
            unItemChecker.setBackgroundColor(
                resources.getColor(R.color.colorPrimary)
            )
        }
        unItemChecker.setTextColor(Color.WHITE)
        unItemChecker.text = getString(R.string.alert)
        builder.setCustomTitle(unItemChecker)
        builder.setMessage(getString(R.string.enable_google_map_app))
        builder.setPositiveButton(
            getString(R.string.settings),
            SettingsClickListener(this)
        )
        // Not cancelable, so the dialog closes only through its Settings button.
        builder.setCancelable(false)
        val alertDialog = builder.create()
        alertDialog?.show()
    }

    override fun onLocationFound(location: Location) {
        val gmmIntentUri = Uri.parse("https://www.google.com/maps/@" + location.latitude + "," + location.longitude + ",14z/data=!4m2!7m1!2e1")
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Restricting the intent to the Maps package means it resolves only when that app is
        // installed and enabled.
        mapIntent.setPackage("com.google.android.apps.maps")
        // A null presenter activity also yields a null resolveInfo, which takes the alert branch.
        val resolveInfo = presenter.activity?.let {
            mapIntent.resolveActivity(it.packageManager)
        }
        if (resolveInfo != null) {
            // Any failure to start the activity is swallowed, so the user sees nothing in that
            // case.
            try {
                presenter.activity?.startActivity(mapIntent)
            } catch (ignored: Exception) {
            }
        } else {
            // No app resolved the intent, so the navigator's listener is told to refresh, which in
            // this activity shows the enable-Maps alert.
            presenter.listener?.onRefresh()
        }
    }

    override fun onBackPressed() {
        // Free users get the exit dialog from ActivityHolder; buyers close every task activity and
        // end the process at once.
        if (!preferenceAdapter.isAppPurchased) {
            utils.dialogForExit()
        } else {
            finishAffinity()
            exitProcess(0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        supportActionBar?.setTitle(resources.getString(R.string.live_street_view))
        // Must be bound before the tiles load below, because onItemsLoaded assigns the lateinit
        // rv_main and would throw if it were unset.
        rv_main = findViewById(R.id.rv_main)
        val progressBar: ProgressBar = findViewById(R.id.progressbar)
        billingViewMode = ViewModelProvider(this)[BillingViewModel::class.java]
        // Each PurchaseObserver gets a distinct code, 0 through 3, so one observer type can tell
        // the error, connection, purchase and flow-progress streams apart.
        billingViewMode.skuDetailsList.observe(this, MainListObserver(this))
        billingViewMode.errorMessages.observe(this, PurchaseObserver(defaultCode, this))
        billingViewMode.connectionState.observe(this, PurchaseObserver(1, this))
        billingViewMode.purchaseUpdates.observe(this, PurchaseObserver(2, this))
        billingViewMode.billingFlowInProgress.observe(this, PurchaseObserver(3, this))
        val itemList: ArrayList<MainModel> = ArrayList()
        utils = ActivityHolder(this)
        presenter = LocationNavigator(this, this)
        locationPresenter = LocationTracker(this, this)
        locationPresenter.start()
        // Tiles are added and delivered only if the navigator holds a listener; with none, the
        // grid stays empty and adapter stays null.
        presenter.listener?.let { listener ->
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.my_location), R.drawable.ic_my_location_home, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.traffic_locator), R.drawable.ic_traffic_locator, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.route_finder), R.drawable.ic_route_finder, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.satellite), R.drawable.ic_satellite, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.live_panorama), R.drawable.ic_live_panorama, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.country_info), R.drawable.ic_country_info, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.area_measurement), R.drawable.ic_area_measurement, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.compass), R.drawable.ic_compass, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.speedometer), R.drawable.ic_speedometer, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.qr_code), R.drawable.ic_qrcode, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.share_location), R.drawable.ic_share_location, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.barcode), R.drawable.ic_barcode_scanner, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.image_search), R.drawable.ic_image_search, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.image_gallery), R.drawable.ic_image_gallery, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.rate_us), R.drawable.ic_rateus, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.more_apps), R.drawable.ic_more_app, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.privacy_policy), R.drawable.ic_privacy_policy, null, null))
            presenter.items.add(MainModel(presenter.activity?.resources?.getString(R.string.share_app), R.drawable.ic_share_icon, null, null))
            // Tile order here is the order the grid shows them.
            listener.onItemsLoaded(presenter.items)
        }
        // Fetched after the tiles load, before any use of isAppPurchased in this method, the menu
        // or onResume.
        preferenceAdapter = AppPreferences.getInstance(this)
        val btnRemoveAd = findViewById<Button>(R.id.btn_remove_ads)
        // The no-ads popup appears on every onCreate for free users, including recreation after a
        // configuration change.
        if (!preferenceAdapter.isAppPurchased) {
            val li = LayoutInflater.from(this)
            val builder = androidx.appcompat.app.AlertDialog.Builder(this)
            builder.setCancelable(true)
            val dialog: androidx.appcompat.app.AlertDialog = builder.create()
            noAdDialog = dialog
            val view = li.inflate(R.layout.no_ad_popup, null)
            // A transparent window background lets the popup layout's own shape show instead of
            // the default dialog frame.
            dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            val purchaseButton = view.findViewById<View>(R.id.btn_purchase)
            purchaseButton.setOnClickListener(MainDismissAndRefreshClickListener(this, dialog))
            val imgCross = view.findViewById<ImageView>(R.id.iv_cross)
            imgCross.setOnClickListener(DialogDismissClickListener(dialog))
            dialog.setView(view)
            dialog.setOnShowListener(AdPopupShowListener(this, view))
            dialog.show()
        } else {
            btnRemoveAd.visibility = View.GONE
        }
        // The listener is attached even when the button is hidden for buyers.
        btnRemoveAd.setOnClickListener(MainRefreshClickListener(this))
    }

    fun pulseView(view: ImageView) {
        // Fades from invisible to opaque over 500 ms and back again forever, giving a one-second
        // blink cycle.
        val pulseAnimation = AlphaAnimation(0.0f, 1.0f)
        pulseAnimation.duration = 500
        pulseAnimation.startOffset = 20
        pulseAnimation.repeatMode = Animation.REVERSE
        pulseAnimation.repeatCount = Animation.INFINITE
        view.startAnimation(pulseAnimation)
    }

    public override fun onDestroy() {
        // Clearing the listener makes the navigator's null-safe listener calls do nothing after
        // destruction.
        presenter.listener = null
        locationPresenter.onDestroy()
        noAdDialog?.dismiss()
        super.onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 1 needs the first two results granted before asking for a location again;
        // other codes go to the superclass.
        if (requestCode == 1) {
            if (grantResults.isNotEmpty()
                && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                locationPresenter.getLocation()
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // Buyers get the default menu, so mOptionsMenu and removeAdIcon stay null for them.
        return if (!preferenceAdapter.isAppPurchased) {
            menuInflater.inflate(R.menu.remove_ad_menu, menu)
            mOptionsMenu = menu
            val removeAdItem = menu.findItem(R.id.action_remove_ad)
            // A hard cast, which throws if the action view is missing or is not an ImageView.
            removeAdIcon = removeAdItem.actionView as ImageView
            if (removeAdIcon != null) {
                // The numeric value is used directly as a drawable resource ID.
                removeAdIcon?.setImageResource(2131231247)
                removeAdIcon?.setPadding(10, 0, 20, 0)
                removeAdIcon?.let { pulseView(it) }
                removeAdIcon?.setOnClickListener {
                    startPurchaseFlow()
                }
            }
            // Returning true makes the inflated menu show.
            true
        } else {
            super.onCreateOptionsMenu(menu)
        }
    }

    public override fun onResume() {
        if (!preferenceAdapter.isAppPurchased) {
            // Restarts the pulse on each resume while the app is unpurchased.
            removeAdIcon?.let { pulseView(it) }
        }
        // Hides the remove-ads item if the app became purchased while the menu was already built.
        if (preferenceAdapter.isAppPurchased) {
            hideRemoveAdItem()
        }
        super.onResume()
    }

    fun hideRemoveAdItem() {
        // Does nothing if the menu was never inflated.
        mOptionsMenu?.let { menu ->
            val removeAdItem = menu.findItem(R.id.action_remove_ad)
            removeAdItem.isVisible = false
        }
    }

    fun startPurchaseFlow() {
        // Does nothing while products is null or empty.
        if (products != null && products!!.isNotEmpty()) {
            billingViewMode.launchBillingFlow(this, products!![0])
        }
    }

    override fun onStop() {
        super.onStop()
        EventBus.getDefault().unregister(this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Request code 2 with RESULT_OK retries the location lookup; cancelled results and other
        // codes are ignored here.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                locationPresenter.getLocation()
            }
        }
    }

    companion object {
        /**
         * Code passed to the PurchaseObserver for billing error messages.
         */
        const val defaultCode = 0
    }
}
