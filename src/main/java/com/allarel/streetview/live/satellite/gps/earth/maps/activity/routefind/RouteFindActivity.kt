/*
 * Lets the user pick a start and an end point, from the current location, by panning a map or
 * through a place search screen, and hands both to an external maps app as a directions link. Two
 * LatLng fields hold the points, and pickingMode decides which of them each new position goes
 * into. Focus changes set that mode. Location fixes, camera-idle events and place-search results
 * then write the matching point and its text field. The LocationListener callbacks onPrepare,
 * which asks for the map, and onLocationFound feed the screen. Click and focus handlers are small
 * nested classes that cast a stored host back to this activity and switch on a mode number.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.routefind

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Bundle
import android.os.RemoteException
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatEditText
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity
import app.location.LocationListener
import app.location.LocationPresenter
import app.location.LocationTracker
import app.ads.InterstitialAdManager
import app.ads.AppPreferences
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.RuntimeRemoteException
import com.google.android.libraries.places.api.Places
import androidx.appcompat.app.AppCompatActivity
import java.io.IOException

class RouteFindActivity : AppCompatActivity(), LocationListener {
    private lateinit var ivBack: ImageView
    private lateinit var etSource: AppCompatEditText
    private lateinit var etDestination: EditText
    private lateinit var startRouteButton: AppCompatButton
    private lateinit var ivSwapLocations: ImageView
    private var map: GoogleMap? = null
    private lateinit var geocoder: Geocoder
    private lateinit var locationPresenter: LocationPresenter
    /**
     * A latitude of exactly 0.0 is read by the start-route handler as "not chosen yet", so both
     * points start at (0, 0) until a fix, a camera move or a search result replaces them.
     */
    private var sourceLatLng: LatLng = LatLng(0.0, 0.0)
    private var destinationLatLng: LatLng = LatLng(0.0, 0.0)
    private val sourceMode = 0
    private val destinationMode = 1
    /**
     * Holds sourceMode, destinationMode or -1. Losing focus sets -1, and then fixes, camera moves
     * and search results update neither point.
     */
    private var pickingMode = sourceMode
    lateinit var preferenceAdapter: AppPreferences

    /**
     * Users without the purchase flag get the ad activity, but only while an active network
     * reports connected. finish() runs in every case, after the ad activity is started.
     */
    override fun onBackPressed() {
        if (!preferenceAdapter.isAppPurchased) {
            // The service is cast as nullable, and a null activeNetworkInfo means no network, so
            // no ad is shown.
            val cm =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val activeNetwork = cm?.activeNetworkInfo
            if (activeNetwork != null) {
                val isConnected =
                    activeNetwork.isConnected
                if (isConnected) {
                    val intent =
                        Intent(this, FacebookInterAdActivity::class.java)
                    intent.putExtra(
                        "extra",
                        "FB_ROUTE_FINDER_BACK_INTER"
                    )
                    startActivity(intent)
                }
            }
        }
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_route_find)
        ivBack = findViewById(R.id.iv_back)
        etSource = findViewById(R.id.et_source)
        etDestination = findViewById(R.id.et_destination)
        startRouteButton = findViewById(R.id.start_route)
        ivSwapLocations = findViewById(R.id.iv_swap_locations)
        // The check skips a second initialization when the activity is created again in the same
        // process.
        if (!Places.isInitialized()) {
            Places.initialize(
                this,
                resources.getString(R.string.google_maps_key)
            )
        }
        geocoder = Geocoder(this)
        locationPresenter =
            LocationTracker(this, this)
        preferenceAdapter = AppPreferences.getInstance(this)
        // The tracker is started before the first location request, and its results arrive in
        // onLocationFound.
        locationPresenter.start()
        locationPresenter.getLocation()
        if (!preferenceAdapter.isAppPurchased) {
            InterstitialAdManager.isBackSecondReady(applicationContext, true)
        }
        this.ivBack.setOnClickListener(ClickListener(0, this))
        // A tap on the trailing drawable switches the source back to the current location
        etSource.setOnTouchListener(object: View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Index 2 of getCompoundDrawables() is the right-hand drawable (the order is
                    // left, top, right, bottom), so only a release within that drawable's width
                    // from the field's right edge, both in the field's own coordinates, counts as
                    // a tap on it.
                    if (event.x >= etSource.getWidth() - etSource.getCompoundDrawables()
                            .get(2).getBounds().width()
                    ) {
                        // The new fix lands in sourceLatLng because the mode is set to source
                        // before the request.
                        pickingMode = sourceMode
                        locationPresenter.getLocation()
                        // Returning true consumes the release, so the field does not also handle
                        // it as an ordinary tap.
                        return true
                    }
                }
                return false
            }
        })
        // Focus on the source field makes map moves fill the source. Focus on the destination
        // field opens the place search and makes its result the destination.
        etSource.setOnFocusChangeListener(FocusListener(0, this))
        etDestination.setOnFocusChangeListener(FocusListener(1, this))
        this.startRouteButton.setOnClickListener(ClickListener(1, this))
        this.ivSwapLocations.setOnClickListener(ClickListener(2, this))
    }

    // mode 0: back, 1: open the route in Google Maps, 2: swap source and destination
    private class ClickListener(mode: Int, host: Any): View.OnClickListener {
        override fun onClick(v: View?) {
            when (this.mode) {
                0 -> {
                    val activity: RouteFindActivity = (this.host as RouteFindActivity?)!!
                    activity.onBackPressed()
                    return
                }
                1 -> {
                    val activity: RouteFindActivity = (this.host as RouteFindActivity?)!!
                    val src: LatLng = activity.sourceLatLng
                    // For example, source (0.0, 0.0) and destination (48.85, 2.35) skip the launch
                    // and flag only the source field.
                    if (src.latitude != 0.0 && activity.destinationLatLng.latitude != 0.0) {
                        // Source (40.0, -74.0) and destination (41.0, -73.0) give
                        // saddr=40.0,-74.0&daddr=41.0,-73.0, because Kotlin string concatenation
                        // uses each Double's toString.
                        val startRoute: Intent? =
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse(
                                    "http://maps.google.com/maps?saddr=" + src.latitude + "," + src.longitude + "&daddr=" + activity.destinationLatLng.latitude + "," + activity.destinationLatLng.longitude
                                )
                            )
                        // The package restriction means only that maps app can take the link. If
                        // it does not resolve, the click returns without launching anything.
                        startRoute!!.setPackage("com.google.android.apps.maps")
                        val packageManager: PackageManager? = activity.packageManager
                        if (packageManager != null && startRoute.resolveActivity(packageManager) != null) {
                            try {
                                // Any exception from the launch is caught and ignored, so the
                                // click has no visible effect then.
                                activity.startActivity(startRoute)
                            } catch (e: Exception) {
                            }
                        }
                        return
                    }
                    // Both checks run on their own, so both fields can be flagged in one click.
                    if (src.latitude == 0.0) {
                        activity.etSource.setError("Field required")
                    }
                    if (activity.destinationLatLng.latitude == 0.0) {
                        activity.etDestination.setError("Field required")
                    }
                    return
                }
                2 -> {
                    val activity: RouteFindActivity = (this.host as RouteFindActivity?)!!
                    // LatLng is immutable, so swapping the two references is enough to swap the
                    // points.
                    val tempSrc: LatLng = activity.sourceLatLng
                    val tempDest: LatLng = activity.destinationLatLng
                    activity.sourceLatLng = tempDest
                    activity.destinationLatLng = tempSrc
                    // The source text is copied to a String first, because the source field is
                    // overwritten before the destination is set.
                    val tempSrcText: String = activity.getSourceEditText().getText().toString()
                    activity.getSourceEditText().setText(activity.getDestinationEditText().getText().toString())
                    activity.getDestinationEditText().setText(tempSrcText)
                    return
                }
                else -> throw NullPointerException()
            }
        }

        /**
         * Filled from the constructor arguments in init. host is typed Any and cast back to the
         * activity in each branch.
         */
        internal var mode : Int = 0
        internal var host : Any? = null

        init {
            this.mode = mode
            this.host = host
        }
    }

    /**
     * Each call hands the map callback a fresh Location, which it reuses for every camera-idle
     * lookup. Until onMapReady runs, map stays null, and the map?. calls elsewhere do nothing.
     */
    override fun onPrepare() {
        (supportFragmentManager.findFragmentById(R.id.find_route_map) as SupportMapFragment).getMapAsync(MapReadyCallback(this, Location("")))
    }

    @SuppressLint("MissingPermission")
    override fun onLocationFound(location: Location) {
        // Each fix recenters the camera at zoom level 20. When that move ends it raises a
        // camera-idle event, so the map callback also sets the picked point and its text from the
        // new target.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(location.latitude, location.longitude),20F))
        map?.setMyLocationEnabled(true)
        // Only an empty source field gets the current-location label, so a typed or picked name is
        // kept. The label is set whatever pickingMode is.
        if (etSource.getText().toString().isEmpty()) {
            etSource.setError(null)
            etSource.setText(getResources().getString(R.string.your_location))
        }
        if (pickingMode == sourceMode) {
            sourceLatLng = LatLng(location.latitude, location.longitude)
        } else if (pickingMode == destinationMode) {
            destinationLatLng = LatLng(location.latitude, location.longitude)
        }
    }

    /**
     * Joins the non-null parts, from most to least specific, with single spaces. For example,
     * feature "12", locality "Springfield", admin area "Ohio" and country "United States", with a
     * null sub-locality, give "12 Springfield Ohio United States". A null country leaves a
     * trailing space, and all parts null give an empty string.
     */
    private fun formatAddress(address: Address): String {
        val sb = StringBuilder()
        val featureName = address.featureName
        if (featureName != null) {
            sb.append(featureName).append(" ")
        }
        val subLocality = address.subLocality
        if (subLocality != null) {
            sb.append(subLocality).append(" ")
        }
        val locality = address.locality
        if (locality != null) {
            sb.append(locality).append(" ")
        }
        val adminArea = address.adminArea
        if (adminArea != null) {
            sb.append(adminArea).append(" ")
        }
        val countryName = address.countryName
        if (countryName != null) {
            sb.append(countryName)
        }
        return sb.toString()
    }

    /**
     * Set up by onPrepare. Connects the map's camera movement to whichever point and field are
     * being picked.
     */
    private class MapReadyCallback(activity: RouteFindActivity, location: Location) : OnMapReadyCallback {
        override fun onMapReady(map: GoogleMap) {
            // The map is stored first, so later map?. calls in onLocationFound and
            // onActivityResult reach it.
            this.activity.map = map
            try {
                // Fill the field being picked with the address at the camera target
                map.setOnCameraIdleListener(object : GoogleMap.OnCameraIdleListener {
                    override fun onCameraIdle() {
                        if (activity.pickingMode == activity.sourceMode) {
                            activity.sourceLatLng =
                                    LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)
                            // The shared Location is overwritten on each callback; a copy of it
                            // is looked up off the UI thread, one lookup after another, and the
                            // address is shown once it is found.
                            location.setLatitude(
                                    map.cameraPosition.target.latitude
                            )
                            location.setLongitude(map.cameraPosition.target.longitude)
                            val point = Location(location)
                            AsyncTask.SERIAL_EXECUTOR.execute {
                                val address = activity.resolveAddress(point)
                                // setText is posted to the UI thread because the lookup runs on
                                // the executor thread. Lookups finish in the order they were
                                // queued, so the last camera position's address is written last.
                                activity.runOnUiThread { activity.getSourceEditText().setText(address) }
                            }
                            // The error is cleared at once, before the address text arrives.
                            activity.getSourceEditText().setError(null)
                        } else if (activity.pickingMode == activity.destinationMode) {
                            activity.destinationLatLng =
                                    LatLng(map.cameraPosition.target.latitude, map.cameraPosition.target.longitude)
                            location.setLatitude(
                                    map.cameraPosition.target.latitude
                            )
                            location.setLongitude(map.cameraPosition.target.longitude)
                            val point = Location(location)
                            AsyncTask.SERIAL_EXECUTOR.execute {
                                val address = activity.resolveAddress(point)
                                activity.runOnUiThread { activity.getDestinationEditText().setText(address) }
                            }
                            activity.getDestinationEditText().setError(null)
                        }
                    }
                })
                return
            } catch (e: RemoteException) {
                // A RemoteException from the map is rethrown wrapped in the unchecked
                // RuntimeRemoteException.
                throw RuntimeRemoteException(e)
            }
        }

        val activity: RouteFindActivity

        val location: Location

        init {
            this.activity = activity
            this.location = location
        }
    }

    /**
     * Called from the serial executor, since Geocoder.getFromLocation blocks while it looks up the
     * address. It starts from "lat, lng" text, such as "51.5, -0.12", and keeps it when the result
     * list is null or empty.
     */
    private fun resolveAddress(location: Location): String {
        var address = "${location.latitude}, ${location.longitude}"
        try {
            val addressList = geocoder.getFromLocation(location.latitude, location.longitude, 1)
            if (addressList != null && addressList.isNotEmpty()) {
                // Only the first match is used, because at most one result was requested.
                address = formatAddress(addressList[0])
            }
        } catch (e: IOException) {
            // fall back to the plain coordinates
        }
        return address
    }

    /**
     * Each result is applied to whichever point and field pickingMode names when the result
     * arrives, not when the request was made.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // An OK result for request code 2 simply asks the tracker for a new fix.
            2 -> if (resultCode == Activity.RESULT_OK) {
                locationPresenter.getLocation()
            }
            8 -> if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // Missing extras default to 0.0, which the start-route check then reads as an
                    // unset point.
                    val lat = it.getDoubleExtra("place_lat", 0.0)
                    val lng = it.getDoubleExtra("place_lon", 0.0)
                    val name = it.getStringExtra("place_name")
                    val location = LatLng(lat, lng)
                    // The camera jumps to the chosen place at zoom level 20, the same level used
                    // for location fixes.
                    map?.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 20.0f))
                    if (pickingMode == sourceMode) {
                        sourceLatLng = location
                    } else if (pickingMode == destinationMode) {
                        destinationLatLng = location
                    }
                    if (pickingMode == sourceMode) {
                        etSource.setText(name)
                        etSource.setError(null)
                    } else if (pickingMode == destinationMode) {
                        etDestination.setText(name)
                        etDestination.setError(null)
                    }
                }
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            // Request code 1 asks for a new fix only when the first two results are granted. Other
            // codes go to the superclass.
            1 -> if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED &&
                    grantResults[1] == PackageManager.PERMISSION_GRANTED
            ) {
                locationPresenter.getLocation()
            }
            else ->
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Used by the nested listener and map callback classes to reach the fields.
     */
    private fun getSourceEditText(): AppCompatEditText {
        return etSource
    }

    private fun getDestinationEditText(): EditText {
        return etDestination
    }

    // mode 0: source field, 1: destination field (opens the place search)
    private class FocusListener(mode: Int, host: Any) : View.OnFocusChangeListener {
        /**
         * Mode 0 only switches pickingMode. Mode 1 also opens the search each time the destination
         * field gains focus.
         */
        override fun onFocusChange(v: View?, hasFocus: Boolean) {
            when (mode) {
                0 -> {
                    val activity: RouteFindActivity = host as RouteFindActivity
                    activity.pickingMode = if (hasFocus) activity.sourceMode else -1
                }
                1 -> {
                    val activity = host as RouteFindActivity
                    if (hasFocus) {
                        val placeSearchIntent = Intent(activity, PlacesSearchActivity::class.java)
                        // Request code 8 routes the result to the place-search branch of
                        // onActivityResult.
                        activity.startActivityForResult(placeSearchIntent, 8)
                        // The mode is set right after the search starts, before its result
                        // returns, so onActivityResult writes the destination.
                        activity.pickingMode = activity.destinationMode
                    } else {
                        activity.pickingMode = -1
                    }
                }
                else -> throw NullPointerException()
            }
        }
        /**
         * Both fields are filled from the constructor arguments in init, and host is cast back to
         * the activity in each branch.
         */
        private var mode : Int
        private var host : Any? = null
        init {
            this.mode = mode
            this.host = host
        }
    }
}
