/*
 * Shows one titled marker on a Google map at a position passed in as string extras. onCreate
 * stores the latitude, longitude and place-name extras in fields and asks the map fragment for its
 * map. onMapReady later reads those fields, turns the two strings into a coordinate, adds the
 * marker and centres and zooms the camera there.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

public class MapActivity extends AppCompatActivity implements OnMapReadyCallback {
    public String latitude;
    public String longitude;
    public String placeName;

    @Override
    public void onMapReady(GoogleMap googleMap) {
        // Both values are parsed as decimal text, so "48.85" becomes 48.85, while text that is not
        // a number throws NumberFormatException here.
        double latitudeValue = Double.parseDouble(this.latitude);
        double longitudeValue = Double.parseDouble(this.longitude);
        LatLng latLng = new LatLng(latitudeValue, longitudeValue);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.position(latLng);
        markerOptions.title(this.placeName);
        googleMap.addMarker(markerOptions);
        // Move the camera to the marker, then zoom in.
        // A failed remote call is rethrown unchecked, as RuntimeRemoteException.
        googleMap.moveCamera(CameraUpdateFactory.newLatLng(latLng));
        // The move is instant and centres the camera first, so the animation only changes the
        // zoom, to level 12.
        googleMap.animateCamera(CameraUpdateFactory.zoomTo(12.0f));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_map);
        // This expects the theme to provide an action bar; the up arrow it enables is handled in
        // onOptionsItemSelected.
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.getSupportActionBar().setTitle(this.getResources().getString(R.string.map));
        ((SupportMapFragment) this.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(this);
        Intent intent = this.getIntent();
        // getStringExtra returns null for a missing key, and onMapReady would then fail when it parses the
        // value.
        this.latitude = intent.getStringExtra("lat");
        this.longitude = intent.getStringExtra("lon");
        this.placeName = intent.getStringExtra("placeName");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the up arrow does anything, and it behaves like the back button.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
        }

        // The method returns true for every item, so it consumes even items it ignores.
        return true;
    }
}
