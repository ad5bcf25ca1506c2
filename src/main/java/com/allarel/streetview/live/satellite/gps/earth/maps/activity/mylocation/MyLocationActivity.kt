/*
 * Shows a map screen in one of three modes chosen from the launching intent: plain location,
 * traffic, or satellite. onCreate picks the mode, starts a LocationTracker with this activity as
 * its LocationListener, and sets the title to match the mode. onPrepare loads the map
 * asynchronously and applies traffic or hybrid display, while onLocationFound centres the map on
 * the reported position and marks it. Back and the Up arrow both go through navigateBack, which
 * starts an ad activity for unpurchased users, keyed by the current title, and then finishes.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.mylocation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.animation.AnimationUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import app.ads.AppPreferences
import app.ads.InterstitialAdManager
import app.location.LocationListener
import app.location.LocationPresenter
import app.location.LocationTracker
import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class MyLocationActivity:AppCompatActivity(),LocationListener{
    lateinit var cardView: CardView
    /**
     * Current mode: 0 means the plain location view; onCreate is the only place that changes it,
     * to trafficMode (1) or satelliteMode (2).
     */
    var mode:Int = 0
    var trafficMode:Int =1
    var satelliteMode:Int = 2
    /**
     * Holds the LocationTracker started in onCreate; it is asked for the location again after
     * permission or activity results and released in onDestroy.
     */
    private var presenter: LocationPresenter? = null
    private lateinit var preferenceAdapter:AppPreferences

    /**
     * Null until onMapReady fires, so the safe calls skip any camera move or marker that arrives
     * before then.
     */
    private var map: GoogleMap? = null

    /**
     * Starts FacebookInterAdActivity with the given key under the extra "extra", but only when an
     * active network reports connected; otherwise it does nothing.
     */
    private fun showInterstitialAd(key: String){
        val connectivityManager = this.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val activeNetwork = connectivityManager?.activeNetworkInfo
        if (activeNetwork != null && activeNetwork.isConnected) {
            val intent = Intent(this, FacebookInterAdActivity::class.java)
            intent.putExtra("extra",key)
            startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_location)

        // The traffic extra is checked first, so an intent carrying both extras opens in traffic
        // mode; with neither, mode stays 0.
        if(intent.hasExtra(Constants.IS_FROM_TRAFFIC)){
            mode = trafficMode
        }else if(intent.hasExtra("SATELLITE")){
            mode = satelliteMode
        }

        cardView = findViewById(R.id.cardView)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        preferenceAdapter = AppPreferences.getInstance(this)
        // The activity is both the context and the listener, so tracker results come back to
        // onPrepare and onLocationFound.
        val tracker = LocationTracker(this,this)
        presenter = tracker
        tracker.start()
        //handle mode here
        when(mode){
            trafficMode->{
                supportActionBar?.setTitle(resources.getString(R.string.traffic_locator))
                cardView. visibility = View.VISIBLE
                //set animation for cardview
                var animation = AnimationUtils.loadAnimation(
                    applicationContext,
                    R.anim.fade_in
                );
                cardView.startAnimation(animation)
                presenter?.getLocation()
            }
            // Satellite mode only sets the title; this branch asks for no location, so it does not
            // centre the map.
            satelliteMode->{
                supportActionBar?.setTitle(resources.getString(R.string.satellite))
            }
            else->{
                supportActionBar?.setTitle(resources.getString(R.string.my_location))
                presenter?.getLocation()
            }
        }

        if(!preferenceAdapter.isAppPurchased()){
            //show back inter
         InterstitialAdManager.isBackFirstReady(applicationContext, true)
        }

    }




    override fun onPrepare() {


        // The cast fails at runtime if the layout has no SupportMapFragment with this id.
        val mapFragment: SupportMapFragment =
            supportFragmentManager.findFragmentById(R.id.traffic_map)as SupportMapFragment
        mapFragment.getMapAsync(object: OnMapReadyCallback {
            override fun onMapReady(googleMap: GoogleMap) {
                map = googleMap
                // Traffic mode turns on the traffic layer and satellite mode switches to the
                // hybrid type; the plain mode keeps the default map.
                if(mode == trafficMode){
                    map!!.setTrafficEnabled(true)
                }else if(mode == satelliteMode){
                    map!!.setMapType(GoogleMap.MAP_TYPE_HYBRID)
                }
            }
        })
    }

    override fun onLocationFound(location: Location) {
        val latLng = LatLng(location!!.latitude,location!!.longitude)
        // Zooms to level 12 at the reported point and adds a marker there; each call adds another
        // marker without removing the earlier ones.
        map?.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng,12f))
        val markerOptions = MarkerOptions()
        markerOptions.position(latLng)
        map?.addMarker(markerOptions)


    }

    private fun navigateBack(){
        if(!preferenceAdapter.isAppPurchased()){
            //show back inter
            var key = ""
            // The ad key is chosen by matching the action bar title set in onCreate; for example,
            // the traffic title gives FB_TRAFFIC_LOCATOR_BACK_INTER. A title that matches none of
            // the three shows no ad.
            val toolbarText = supportActionBar?.title
            when(toolbarText){
                resources.getString(R.string.traffic_locator)-> {
                    key = "FB_TRAFFIC_LOCATOR_BACK_INTER"
                    showInterstitialAd(key)

                }
                resources.getString(R.string.satellite)->{
                    key = "FB_SATELLITE_BACK_INTER"
                    showInterstitialAd(key)

                }
                resources.getString(R.string.my_location)->{
                    key = "FB_MY_LOCATION_BACK_INTER"
                    showInterstitialAd(key)
                }
            }

        }
        // Finishing happens whether or not an ad activity was started, so the ad screen stays on
        // top once this one closes.
        finish()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 2 with RESULT_OK leads to a new location request; all other results
        // are ignored.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            presenter?.getLocation()
        }
    }

    override fun onBackPressed() {
       navigateBack()

    }

    override fun onDestroy() {
        // Releases the tracker before the activity is torn down.
        presenter?.onDestroy()
        super.onDestroy()
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                navigateBack()
            }
        }
        // Returns true for every item, so no menu item falls through to the default handling.
        return true
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>,
                                            grantResults: IntArray) {
        when (requestCode) {
            // Request code 1 needs both of the first two results granted before it asks for the
            // location again; other codes go to the default handler.
            1 -> {
                // If request is cancelled, the result arrays are empty
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    presenter?.getLocation()
                }
            }
            else -> super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

}
