/*
 * Lets the user view shapes drawn on a Google map and read their total area or path length in
 * several units. Points are kept per shape in shapePoints, keyed from 1 up to shapeCount.
 * drawShapes renders each shape as markers, a red polyline and a polygon, and showMeasurements
 * sums calculateArea and calculateDistance over all shapes to fill the label or a popup of units.
 * The map arrives asynchronously after onPrepare, so the click handlers, drawShapes and
 * onLocationFound check map for null first. The undo button drops the newest shape's last point
 * and redraws, and the map-type buttons switch tiles and label style.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;

import app.ads.AppPreferences;
import app.ads.InterstitialAdManager;
import app.location.LocationListener;
import app.location.LocationTracker;
import app.model.KeyValue;
import lib.google.play.services.maps.MapClickListenerBridge;
import lib.google.play.services.maps.MarkerClickListenerBridge;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class YardDetailsActivity extends FragmentActivity implements View.OnClickListener, LocationListener {

    /**
     * 0 selects area and 1 selects distance; it picks the value written to measuredValueText and
     * whether drawShapes fills polygons.
     */
    public int measureMode = 0;

    /**
     * Undo sets this to the newest shape's list itself, so both names refer to one list object.
     */
    public ArrayList<LatLng> currentPoints = new ArrayList<>();
    /**
     * Maps a shape number to its points. showMeasurements reads keys 1 through shapeCount, and
     * undo treats the map's size as the newest key, so keys are expected to run 1, 2, 3 without
     * gaps.
     */
    public HashMap<Integer, ArrayList<LatLng>> shapePoints;
    /**
     * Upper bound of the keys showMeasurements scans; undo resets it to the map's size only when
     * the edited shape keeps points.
     */
    public int shapeCount = 1;
    /**
     * Null until the ready callback registered in onPrepare assigns it.
     */
    public GoogleMap map;
    public PolylineOptions currentPolyline;
    public LocationTracker locationHelper;
    // Map Type Buttons
    public ImageView normalMapButton;
    public ImageView satelliteMapButton;
    public ImageView terrainMapButton;
    public ImageView hybridMapButton;

    // Measure Type
    public TextView areaText;
    public TextView distanceText;
    public TextView unitText;

    // Title
    public TextView measuredLabelText;

    // Click Layouts
    public ConstraintLayout areaLayout;
    public ConstraintLayout distanceLayout;
    public ConstraintLayout unitLayout;

    // Measured Value
    public TextView measuredValueText;

    // Popup Dialog
    public AlertDialog popupDialog;

    public AppPreferences preferenceHelper;

    @Override
    public void onBackPressed() {
        // Non-purchasers get the interstitial activity, tagged FB_YARD_DETAIL_BACK_INTER, only
        // when an active network reports connected; a missing ConnectivityManager or no active
        // network counts as offline.
        if (!preferenceHelper.isAppPurchased()) {
            boolean connected;
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

            if (connectivityManager != null ? connectivityManager.getActiveNetworkInfo() != null : false) {
                NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                if (activeNetworkInfo.isConnected()) {
                    connected = true;
                } else {
                    connected = false;
                }
            } else {
                connected = false;
            }
            if (connected) {
                Intent intent = new Intent(this, FacebookInterAdActivity.class);
                intent.putExtra("extra", "FB_YARD_DETAIL_BACK_INTER");
                startActivity(intent);
            }
        }
        // Runs in every case, so Back always closes this screen whether or not the ad activity was
        // started.
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_undo:
                if (map != null) {
                    if (shapePoints.size() > 0) {
                        // The newest shape is taken to be the key equal to the number of entries;
                        // with shapes 1, 2 and 3 stored, key 3 is edited.
                        int currentIndex = shapePoints.size();

                        if (shapePoints.containsKey(currentIndex)) {
                            ArrayList<LatLng> currentList = shapePoints.get(currentIndex);
                            int listLength = currentList == null ? 0 : currentList.size();

                            if (listLength > 0) {
                                // Removes the newest point in place, so the list stored in
                                // shapePoints shrinks too.
                                currentList.remove(currentList.size() - 1);
                                currentPoints = currentList;
                                // Clears all overlays, then draws the edited shape's polyline and
                                // markers before drawShapes below draws every shape again.
                                map.clear();
                                currentPolyline = new PolylineOptions();
                                currentPolyline.addAll(currentList);
                                currentPolyline.color(Color.argb(255, 255, 0, 0));
                                currentPolyline.width(4);
                                map.addPolyline(currentPolyline);

                                for (LatLng currentPoint : currentList) {
                                    MarkerOptions markerOptions = new MarkerOptions();
                                    markerOptions.position(currentPoint);
                                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_dot));
                                    map.addMarker(markerOptions);
                                }
                            }
                            // The entry is dropped and put back only while it still has points, so
                            // undoing a shape's last point deletes that shape; shapeCount is left
                            // unchanged in that case.
                            shapePoints.remove(currentIndex);
                            if (currentList == null) {
                                listLength = 0;
                            } else {
                                listLength = currentList.size();
                            }

                            try {

                                if (listLength > 0) {
                                    shapePoints.put(currentIndex, currentList);
                                    shapeCount = shapePoints.size();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            drawShapes(shapePoints);
                            // Refreshes the label with the new totals without clearing or
                            // redrawing the map again.
                            showMeasurements(false, false);
                        }
                    }
                }
                break;

            // Normal and terrain use the black text style, while satellite and hybrid use the
            // white one, through applyTextStyle.
            case R.id.iv_map_type_normal:
                if (map != null) {
                    map.setMapType(GoogleMap.MAP_TYPE_NORMAL);
                    applyTextStyle(R.style.textBlack);
                }
                break;

            case R.id.iv_map_type_satellite:
                if (map != null) {
                    map.setMapType(GoogleMap.MAP_TYPE_SATELLITE);
                    applyTextStyle(R.style.textwhite);
                }
                break;

            case R.id.iv_map_type_terrain:
                if (map != null) {
                    map.setMapType(GoogleMap.MAP_TYPE_TERRAIN);
                    applyTextStyle(R.style.textBlack);
                }
                break;

            case R.id.iv_map_type_hybrid:
                if (map != null) {
                    map.setMapType(GoogleMap.MAP_TYPE_HYBRID);
                    applyTextStyle(R.style.textwhite);
                }
                break;

            case R.id.cl_area:
                // Switching mode redraws the map because drawShapes fills polygons only in area
                // mode.
                measureMode = 0;
                measuredLabelText.setText(getResources().getString(R.string.area));
                showMeasurements(true, false);
                break;

            case R.id.cl_distance:
                measureMode = 1;
                measuredLabelText.setText(getResources().getString(R.string.distance));
                showMeasurements(true, false);
                break;

            case R.id.cl_unit:
                // Opens the popup with every unit instead of updating the single label.
                showMeasurements(false, true);
                break;

            default:
                break;
        }
    }

    public final void applyTextStyle(int styleId) {
        areaText.setTextAppearance(this, styleId);
        distanceText.setTextAppearance(this, styleId);
        unitText.setTextAppearance(this, styleId);
    }

    /**
     * Sums area and distance over shape keys 1 through shapeCount, skipping absent keys. It then
     * either fills a popup with all units or writes one value into measuredValueText according to
     * measureMode. With drawMap set, the map is cleared and redrawn, which needs map to be
     * non-null.
     */
    public void showMeasurements(boolean drawMap, boolean showPopUp) {

        // Area in square meters
        Double area = 0.0;

        // Distance in meters
        Double distance = 0.0;

        for (int i = 1; i <= shapeCount; i++) {
            ArrayList<KeyValue> markers = new ArrayList<>();

            if (shapePoints.containsKey(i)) {

                ArrayList<LatLng> list = shapePoints.get(i);
                if (drawMap) {
                    map.clear();
                    // The clear and full redraw run once for every key present, not once per call.
                    drawShapes(shapePoints);
                }
                for (LatLng latLng : list) {
                    markers.add(new KeyValue(latLng.latitude + "", latLng.longitude + ""));
                }

                // Calculate Area
                Double currentArea = calculateArea(list);

                // Calculate Distance
                Double currentDistance = calculateDistance(list);

                // Shapes are added together, so two shapes of 500 m² each show 1000.00 m².
                area += currentArea;
                distance += currentDistance;
            }
        }

        if (showPopUp) {

            LayoutInflater inflater = LayoutInflater.from(this);//getting layout inflator

            // A new dialog is built on each call and stored in popupDialog, replacing the
            // reference to any earlier one.
            AlertDialog.Builder popup1 = new AlertDialog.Builder(this);
            popup1.setCancelable(true);

            popupDialog = popup1.create();
            View popupView = inflater.inflate(R.layout.yard_detail_popup, null);
            TextView tvMTs = (TextView) popupView.findViewById(R.id.tv_distance_meter);
            // Conversions from meters: for example, 1852 m shows 1.85 km, 6076.41 ft, 2026.09 yd,
            // 1.15 mi and 1.00 nautical miles.
            tvMTs.setText(String.format("%.02f", distance) + " m");
            TextView tvkMTs = (TextView) popupView.findViewById(R.id.tv_distance_kilometer);
            tvkMTs.setText(String.format("%.02f", distance / 1000) + " km");
            TextView tvfTs = (TextView) popupView.findViewById(R.id.tv_distance_feet);
            tvfTs.setText(String.format("%.02f", distance * 3.281) + " ft");
            TextView tvyTs = (TextView) popupView.findViewById(R.id.tv_distance_yard);
            tvyTs.setText(String.format("%.02f", distance * 1.094) + " yd");
            TextView tvmTs = (TextView) popupView.findViewById(R.id.tv_distance_mi);
            tvmTs.setText(String.format("%.02f", distance / 1609) + " mi");
            TextView tvnmTs = (TextView) popupView.findViewById(R.id.tv_distance_nautical_miles);
            tvnmTs.setText(String.format("%.02f", distance / 1852) + " nautical miles");

            // Conversions from square meters: for example, 10000 m² shows 1.00 ha, 0.01 km²,
            // 107640.00 ft², 2.47 ac and 0.00 mi².
            TextView tvMaSq = (TextView) popupView.findViewById(R.id.tv_area_m_square);
            tvMaSq.setText(String.format("%.02f", area) + " m\u00B2");
            TextView tvHA = (TextView) popupView.findViewById(R.id.tv_area_ha);
            tvHA.setText(String.format("%.02f", area / 10000) + " ha");
            TextView tvKmaSq = (TextView) popupView.findViewById(R.id.tv_area_km_square);
            tvKmaSq.setText(String.format("%.02f", area / 1000000) + " km\u00B2");
            TextView tvFaSq = (TextView) popupView.findViewById(R.id.tv_area_ft_square);
            tvFaSq.setText(String.format("%.02f", area * 10.764) + " ft\u00B2");
            TextView tvAc = (TextView) popupView.findViewById(R.id.tv_area_ac);
            tvAc.setText(String.format("%.02f", area / 4047) + " ac");
            TextView tvMaiPSq = (TextView) popupView.findViewById(R.id.tv_area_mi_square);
            tvMaiPSq.setText(String.format("%.02f", area / 2589988.110336) + " mi\u00B2");

            AlertDialog alertD = popupDialog;
            alertD.setView(popupView);
            alertD.show();

        } else {
            // A measureMode other than 0 or 1 leaves the label unchanged.
            if (measureMode == 0) {
                measuredValueText.setText(String.format("%.02f", area) + " m\u00B2");
            } else if (measureMode == 1) {
                measuredValueText.setText(String.format("%.02f", distance) + " m");
            }
        }
    }

    /**
     * Calculate the area of the polygon on the sphere in <b>square meters</b>
     *
     * @param points LatLng points
     * @return Polygon Area In Square Meters, 0 for fewer than three points
     */
    public Double calculateArea(ArrayList<LatLng> points) {
        // Mean Earth radius in meters; the summed angle is multiplied by its square.
        double EARTH_RADIUS = 6371009;

        double area;

        int size = points.size();
        // Fewer than three points enclose nothing, so the area is zero.
        if (size < 3) {
            area = 0.0;
        } else {
            // Sum of signed spherical excess of the triangles formed with the pole
            LatLng previous = points.get(size - 1);
            // Tangent of half the colatitude (90° minus latitude); latitude 0° gives tan 45° = 1,
            // and the north pole gives 0.
            double previousTanLat = Math.tan((Math.PI / 2 - Math.toRadians(previous.latitude)) / 2.0);
            double previousLng = Math.toRadians(previous.longitude);
            double total = 0.0;
            for (LatLng point : points) {
                double tanLat = Math.tan((Math.PI / 2 - Math.toRadians(point.latitude)) / 2.0);
                double lng = Math.toRadians(point.longitude);
                double deltaLng = lng - previousLng;
                double t = previousTanLat * tanLat;
                // Adds twice the signed angle from atan2 for the edge from previous to point; over
                // a closed ring the sum is the enclosed solid angle, signed by winding direction.
                total += Math.atan2(Math.sin(deltaLng) * t, Math.cos(deltaLng) * t + 1.0) * 2.0;
                previousLng = lng;
                previousTanLat = tanLat;
            }
            area = total * (EARTH_RADIUS * EARTH_RADIUS);
        }

        // The absolute value makes clockwise and counter-clockwise rings give the same positive
        // area.
        return Math.abs(area);
    }

    /**
     * Calculate the length of the path through the Coordinates in <b>meters</b>
     *
     * @param points LatLng points
     * @return Path length as double, 0 for fewer than two points.
     */
    public static double calculateDistance(ArrayList<LatLng> points) {
        final double EARTH_RADIUS = 6371009; // Approx Earth radius in METERS

        double radius = EARTH_RADIUS;
        // An empty list or a single point has no segments.
        if (points.size() < 2) {
            return 0.0;
        }
        LatLng point = points.get(0);
        double dlat = Math.toRadians(point.latitude);
        double dlong = Math.toRadians(point.longitude);
        double sum = 0;
        for (int i = 1; i < points.size(); i++) {
            LatLng point2 = points.get(i);
            double dlat2 = Math.toRadians(point2.latitude);
            double dlong2 = Math.toRadians(point2.longitude);
            // Haversine: a = sin²(Δlat/2) + cos(lat1)·cos(lat2)·sin²(Δlng/2), and each segment
            // adds the central angle 2·asin(√a).
            double ysqr = Math.sin((dlat - dlat2) / 2.0);
            double xsqr = Math.sin((dlong - dlong2) / 2.0);
            double a = Math.cos(dlat2) * (Math.cos(dlat) * (xsqr * xsqr)) + ysqr * ysqr;

            // For 0°,0° to 1°,0°, a ≈ 7.615e-5 and the angle ≈ 0.017453 rad, which times 6371009
            // gives about 111195 m.
            sum += Math.asin(Math.sqrt(a)) * 2.0;

            // Carrying the point forward sums only consecutive segments, so the path is not closed
            // back to its first point.
            dlat = dlat2;
            dlong = dlong2;
        }
        return radius * sum;
    }

    /**
     * Adds overlays for every shape without clearing the map, so the shown callers clear it first
     * to avoid duplicates.
     */
    public final void drawShapes(HashMap<Integer, ArrayList<LatLng>> overallPoints) {
        if (map != null) {
            for (Map.Entry<Integer, ArrayList<LatLng>> entry : overallPoints.entrySet()) {
                ArrayList<LatLng> points = entry.getValue();

                PolygonOptions polygonOptions = new PolygonOptions();
                PolylineOptions polyline = new PolylineOptions();

                // Polygon outline points
                for (LatLng point : points) {
                    polygonOptions.add(point);
                }
                // Stroke color 0 is fully transparent, so the visible outline comes from the red
                // polyline, not the polygon border.
                polygonOptions.strokeColor(0);

                int index = 0;

                // Markers and red polyline
                for (LatLng point : points) {
                    MarkerOptions markerOptions = new MarkerOptions();
                    markerOptions.position(point);
                    markerOptions.icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_red_dot));
                    map.addMarker(markerOptions);

                    if (index == points.size()) {
                        polyline.add(point);
                        polyline.color(0);
                    } else {
                        polyline.add(point);
                        polyline.color(Color.argb(255, 255, 0, 0));
                        polyline.width(4);
                    }
                    // A new polyline holding the points so far is added on each pass, so a shape
                    // of n points adds n overlapping polylines.
                    map.addPolyline(polyline);

                    index++;
                }
                // Fill is semi-transparent red (alpha 100 of 255) only in area mode; in distance
                // mode the polygon keeps the default transparent fill.
                if (measureMode == 0) {
                    polygonOptions.fillColor(Color.argb(100, 255, 0, 0));
                }
                GoogleMap googleMap = map;
                Objects.requireNonNull(googleMap);
                // The map's interface call throws the checked RemoteException, which is rewrapped
                // as the unchecked RuntimeRemoteException.
                try {
                    Objects.requireNonNull(googleMap.a.addPolygon(polygonOptions), "null reference");
                } catch (RemoteException e) {
                    throw new RuntimeRemoteException(e);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yard_details);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // Created before any listener is attached, because onClick and showMeasurements use it
        // without a null check.
        shapePoints = new HashMap<>();

        ImageView undoBtn = (ImageView) findViewById(R.id.btn_undo);
        preferenceHelper = AppPreferences.getInstance(this);

        // Map Type Buttons
        normalMapButton = (ImageView) findViewById(R.id.iv_map_type_normal);
        satelliteMapButton = (ImageView) findViewById(R.id.iv_map_type_satellite);
        terrainMapButton = (ImageView) findViewById(R.id.iv_map_type_terrain);
        hybridMapButton = (ImageView) findViewById(R.id.iv_map_type_hybrid);

        // Measure Type Buttons
        areaText = (TextView) findViewById(R.id.tv_area);
        distanceText = (TextView) findViewById(R.id.tv_distance);

        unitText = (TextView) findViewById(R.id.tv_unit);
        measuredLabelText = (TextView) findViewById(R.id.tv_measured_label);

        // Layouts
        areaLayout = (ConstraintLayout) findViewById(R.id.cl_area);
        distanceLayout = (ConstraintLayout) findViewById(R.id.cl_distance);

        // Show Measurement Popup
        unitLayout = (ConstraintLayout) findViewById(R.id.cl_unit);

        // Measured Value
        measuredValueText = (TextView) findViewById(R.id.tv_measured_value);

        // This activity serves as both context and listener, so location results arrive in
        // onLocationFound.
        locationHelper = new LocationTracker(this, this);

        undoBtn.setOnClickListener(this);

        normalMapButton.setOnClickListener(this);
        satelliteMapButton.setOnClickListener(this);
        terrainMapButton.setOnClickListener(this);
        hybridMapButton.setOnClickListener(this);

        areaLayout.setOnClickListener(this);
        distanceLayout.setOnClickListener(this);
        unitLayout.setOnClickListener(this);

        locationHelper.start();
        locationHelper.getLocation();

        if (!preferenceHelper.isAppPurchased()) {
            InterstitialAdManager.isBackSecondReady(getApplicationContext(),true);
        }
    }


    @Override
    public void onPrepare() {
        // Once a map is held, later calls do nothing.
        if (map == null) {
            // Expects the layout to hold a SupportMapFragment with id map; the cast or the call
            // fails otherwise.
            SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            mapFragment.getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    map. setMapType(GoogleMap.MAP_TYPE_NORMAL);

                    UiSettings uiSettings = map.getUiSettings();
                    Objects.requireNonNull(uiSettings);
                    try {
                        uiSettings.a.setCompassEnabled(true);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    UiSettings uiSettings2 = map.getUiSettings();
                    Objects.requireNonNull(uiSettings2);
                    try {
                        // Zoom gestures are turned off while the compass stays on; each settings
                        // call wraps RemoteException the same way drawShapes does.
                        uiSettings2.a.setZoomGesturesEnabled(false);
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    GoogleMap googleMap2 = map;
                    // Each listener gets its own MapCallbacks wrapping this activity and is handed
                    // to the map through a bridge type.
                    GoogleMap.OnMapClickListener firstListener = new MapCallbacks.MapClickHandler(new MapCallbacks(YardDetailsActivity.this));
                    Objects.requireNonNull(googleMap2);
                    try {
                        googleMap2.a.setOnMapClickListener(new MapClickListenerBridge(firstListener));
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                    GoogleMap googleMap3 = map;
                    GoogleMap.OnMarkerClickListener secondListener = new MapCallbacks.MarkerClickHandler(new MapCallbacks(YardDetailsActivity.this));
                    Objects.requireNonNull(googleMap3);
                    try {
                        googleMap3.a.setOnMarkerClickListener(new MarkerClickListenerBridge(secondListener));
                    } catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
            });
        }

    }

    /**
     * The two click handlers the map is given. OnMapClickListenerStub and OnMarkerClickListenerStub
     * reach this activity through handler.callbacks.activity and add the point there, so the handlers'
     * own methods have nothing left to do.
     */
    public static final class MapCallbacks {
        public final YardDetailsActivity activity;

        public MapCallbacks(YardDetailsActivity activity) {
            this.activity = activity;
        }

        public static final class MapClickHandler implements GoogleMap.OnMapClickListener {
            public final MapCallbacks callbacks;

            public MapClickHandler(MapCallbacks callbacks) {
                this.callbacks = callbacks;
            }

            @Override
            public void onMapClick(LatLng latLng) {
            }
        }

        public static final class MarkerClickHandler implements GoogleMap.OnMarkerClickListener {
            public final MapCallbacks callbacks;

            public MarkerClickHandler(MapCallbacks callbacks) {
                this.callbacks = callbacks;
            }

            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning true consumes the tap, so the map skips its default of centering on
                // the marker and opening its info window.
                return true;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 1: {
                // Request code 1 retries the location only when the first two results are both
                // granted.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    locationHelper.getLocation();
                }
                break;
            }
            default: {
                super.onRequestPermissionsResult(requestCode, permissions,
                        grantResults);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 2 retries the location only on RESULT_OK.
        if (requestCode == 2) {
            if (resultCode == RESULT_OK) {
                locationHelper.getLocation();
            }
        }

    }

    @Override
    public void onDestroy() {
        locationHelper.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onLocationFound(Location location) {

        // Fixes that arrive before the map is ready are dropped, not queued; otherwise the camera
        // jumps to the fix at zoom 18 without animation.
        if (map != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(
                    new LatLng(location.getLatitude(), location.getLongitude()), 18));
        }
    }

}
