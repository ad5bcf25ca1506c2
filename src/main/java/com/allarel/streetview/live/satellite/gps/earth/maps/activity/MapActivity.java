package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.MenuItem;

import b.e.b.b.j.d;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import i.b.c.i_2;

import java.util.Objects;

/**
 * Shows a single place on a map. Its coordinates and title arrive as the string extras "lat",
 * "lon" and "placeName".
 */
public class MapActivity extends i_2 implements d {
    public String latitude;
    public String longitude;
    public String placeName;

    @Override
    public void h(b.e.b.b.j.b_2 googleMap) {
        double latitudeValue = Double.parseDouble(this.latitude);
        double longitudeValue = Double.parseDouble(this.longitude);
        LatLng latLng = new LatLng(longitudeValue, latitudeValue);
        MarkerOptions markerOptions = new MarkerOptions();
        markerOptions.u(latLng);
        markerOptions.f = this.placeName;
        googleMap.a(markerOptions);
        // Move the camera to the marker, then zoom in.
        b.e.b.b.f.b_2 positionUpdate;
        // Each remote call below can throw the checked RemoteException, which is rethrown wrapped.
        // Since h declares no checked exceptions, the wrapper must be unchecked.
        try {
            positionUpdate = b.e.b.b.c.a.z2().e3(latLng);
            Objects.requireNonNull(positionUpdate, "null reference");
        } catch (RemoteException exception) {
            throw new b.e.b.b.j.h.d(exception);
        }
        try {
            googleMap.a.A3(positionUpdate);
        } catch (RemoteException exception) {
            throw new b.e.b.b.j.h.d(exception);
        }
        b.e.b.b.f.b_2 zoomUpdate;
        try {
            zoomUpdate = b.e.b.b.c.a.z2().h4(12.0f);
            Objects.requireNonNull(zoomUpdate, "null reference");
        } catch (RemoteException exception) {
            throw new b.e.b.b.j.h.d(exception);
        }
        try {
            googleMap.a.C3(zoomUpdate);
        } catch (RemoteException exception) {
            throw new b.e.b.b.j.h.d(exception);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.activity_map);
        this.getSupportActionBar().n(true);
        this.getSupportActionBar().p(this.getResources().getString(R.string.map));
        ((SupportMapFragment) this.getSupportFragmentManager().H(R.id.map)).d(this);
        Intent intent = this.getIntent();
        // getStringExtra returns null for a missing key, and h would then fail when it parses the
        // value.
        this.latitude = intent.getStringExtra("lat");
        this.longitude = intent.getStringExtra("lon");
        this.placeName = intent.getStringExtra("placeName");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == 16908332) {
            this.onBackPressed();
        }

        // Returns true for every item, so the superclass handler is never called for any menu
        // selection.
        return true;
    }
}
