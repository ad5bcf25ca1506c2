/*
 * Shows a map with a marker at the coordinates passed as intent extras. onCreate reads the
 * latitude and longitude, then asks the map fragment for its GoogleMap. Once the map is ready, the
 * marker and camera are set only when both values are non-zero.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.country

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.allarel.streetview.live.satellite.gps.earth.maps.R
import com.allarel.streetview.live.satellite.gps.earth.maps.utils.Constants
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions

class CountryOnMapActivity : AppCompatActivity(){

    private var latitude: Double = 0.0
    private var longitude: Double = 0.0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_country_on_map)

        val intent = intent
        // If the extras are missing, or either key is missing, the coordinates stay 0.0 because
        // getDouble returns 0.0 for an absent key. The map then keeps its default view.
        val bundle = intent.extras
        if(bundle != null){
            latitude = bundle.getDouble(Constants.LATITUDE)
            longitude = bundle.getDouble(Constants.LONGITUDE)
        }

        // The layout must contain a SupportMapFragment with this id; otherwise the cast throws.
        val mapFragment = supportFragmentManager.findFragmentById(R.id.country_map) as SupportMapFragment
        mapFragment.getMapAsync(object : OnMapReadyCallback{

            override fun onMapReady(googleMap: GoogleMap) {
                if (latitude != 0.0 && longitude != 0.0)
                {

                    val country = LatLng(latitude, longitude)
                    googleMap.addMarker(MarkerOptions().position(country))
                    // The camera animates to the marker at zoom level 5.
                    googleMap.animateCamera(CameraUpdateFactory.newLatLngZoom(country, 5.0F))
                }
            }
        })
    }
}
