/*
 * Tests the yard-measuring screen under Robolectric. Taps on the map add points, the activity
 * shows the area or the path length, and undo, a unit popup and map-type buttons act on the
 * result. setUp grants location permissions and fakes a GPS fix at 45°N 7°E, so the camera starts
 * there; it then reaches the map delegate through MapProbe. Expected values are computed
 * independently in the test, from a planar shoelace formula or plain degree arithmetic on a sphere
 * of radius 6,371,009 m.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.yarddetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.MapProbe;
import com.google.android.gms.maps.internal.LocalMapDelegate;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class YardDetailsActivityTest {
    /**
     * This is the length of one degree of arc on that sphere: 6371009 × π / 180 ≈ 111,195 m.
     */
    private static final double METRES_PER_DEGREE = 6371009 * Math.PI / 180;
    private YardDetailsActivity activity;
    private LocalMapDelegate map;

    @Before
    public void setUp() {
        // String.format uses the default locale, so the US locale keeps '.' as the decimal mark
        // for shown() and the expected popup strings.
        Locale.setDefault(Locale.US);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(45);
        here.setLongitude(7);
        here.setTime(1000);
        // The fix is set before the activity is built, so it is already the last known location
        // when the activity starts.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        activity = Robolectric.buildActivity(YardDetailsActivity.class).setup().get();
        // Runs posted work, such as the initial camera move, before the map is inspected.
        shadowOf(Looper.getMainLooper()).idle();
        map = MapProbe.map(activity, R.id.map);
    }

    /**
     * Taps at an offset of (dx, dy) pixels from the map view's centre. Positive dx points east and
     * positive dy points south. DOWN and UP come at the same point and time, so the view sees a
     * click, not a drag.
     */
    private void tap(float dx, float dy) {
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        float x = view.getWidth() / 2f + dx, y = view.getHeight() / 2f + dy;
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * A set is used because marker order does not matter and the first point is stored twice once
     * a ring is closed.
     */
    private HashSet<LatLng> markerPositions() {
        HashSet<LatLng> positions = new HashSet<>();
        map.getMarkers().forEach(marker -> positions.add(marker.getPosition()));
        return positions;
    }

    /**
     * Reads the number before the first space of the value text; for example, "123.45 m²" gives
     * 123.45. The number must use '.', which the US default set in setUp ensures.
     */
    private double shown() {
        return Double.parseDouble(activity.measuredValueText.getText().toString().split(" ")[0]);
    }

    /**
     * Shoelace area on an equirectangular projection, with longitudes scaled by the cosine of the
     * first point's latitude. Trace for a 1° square at the equator: k = 1, the summed cross terms
     * give 2, half of that is 1 square degree, and 111,195² ≈ 1.2364e10 m². Using one cosine is
     * close enough only for shapes a few metres across.
     */
    private static double planarArea(ArrayList<LatLng> p) {
        double k = Math.cos(Math.toRadians(p.get(0).latitude)), sum = 0;
        for (int i = 0; i < p.size(); i++) {
            LatLng a = p.get(i), b = p.get((i + 1) % p.size());
            sum += a.longitude * k * b.latitude - b.longitude * k * a.latitude;
        }
        return Math.abs(sum) / 2 * METRES_PER_DEGREE * METRES_PER_DEGREE;
    }

    @Test
    public void tapsMeasureAreaCloseRingAndUndo() {
        // The camera must centre on the faked fix at zoom 18.
        assertEquals(new LatLng(45, 7), map.getCameraPosition().target);
        assertEquals(18f, map.getCameraPosition().zoom, 0f);
        // Three taps give a right triangle: the centre, 100 px east and 100 px south.
        tap(0, 0);
        tap(100, 0);
        tap(0, 100);
        // A copy is taken because currentPoints changes later in the test.
        ArrayList<LatLng> points = new ArrayList<>(activity.currentPoints);
        assertEquals(3, points.size());
        assertEquals(3, map.getMarkers().size());
        assertEquals(R.drawable.ic_red_dot, map.getMarkers().get(0).getIcon().getResourceId());
        assertEquals(Color.argb(100, 255, 0, 0), map.getPolygons().get(0).getFillColor());
        assertTrue(activity.measuredValueText.getText().toString().endsWith(" m\u00B2"));
        double area = shown();
        // The displayed area must match the planar estimate within 0.5%.
        assertEquals(planarArea(points), area, area * 0.005);
        // Rules out a degenerate or zero result.
        assertTrue(area > 100);

        tap(0, 0); // on the first marker: closes the ring
        // Closing the ring appends the first point a fourth time, and the area stays the same.
        assertEquals(4, activity.currentPoints.size());
        assertEquals(points.get(0), activity.currentPoints.get(3));
        assertEquals(area, shown(), 0.001);

        // Undo removes only the closing point, and the three original markers remain.
        activity.findViewById(R.id.btn_undo).performClick();
        assertEquals(points, activity.currentPoints);
        assertEquals(new HashSet<>(points), markerPositions());
        assertEquals(area, shown(), 0.001);

        // In distance mode the value is the open path length. d1 is the east leg, with its
        // longitude difference scaled by cos 45°. d2 is the hypotenuse from the east point back
        // over to the south point. No closing leg is added.
        activity.findViewById(R.id.cl_distance).performClick();
        assertEquals("Distance", activity.measuredLabelText.getText().toString());
        double d1 = (points.get(1).longitude - points.get(0).longitude) * Math.cos(Math.toRadians(45)) * METRES_PER_DEGREE;
        double d2 = Math.hypot(d1, (points.get(2).latitude - points.get(0).latitude) * METRES_PER_DEGREE);
        assertEquals(d1 + d2, shown(), (d1 + d2) * 0.005);
        // A fill colour of 0 (fully transparent) shows that distance mode stops filling the shape.
        assertTrue(map.getPolygons().get(0).getFillColor() == 0);
    }

    @Test
    public void undoRemovesPointsUntilNothingIsMeasured() {
        tap(0, 0);
        tap(50, 0);
        // Two undos remove both points, which leaves no shape and no markers; the value falls back
        // to "0.00 m²".
        activity.findViewById(R.id.btn_undo).performClick();
        activity.findViewById(R.id.btn_undo).performClick();
        assertTrue(activity.shapePoints.isEmpty());
        assertTrue(markerPositions().isEmpty());
        assertEquals("0.00 m\u00B2", activity.measuredValueText.getText().toString());
        tap(0, 0);
        // After everything was undone, the next tap starts a list under key 1 again.
        assertEquals(1, activity.shapePoints.get(1).size());
    }

    @Test
    public void areaAndLengthOnTheSphere() {
        // A square of one degree on a side with a corner at (0, 0) on the equator.
        ArrayList<LatLng> square = new ArrayList<>(Arrays.asList(new LatLng(0, 0), new LatLng(0, 1), new LatLng(1, 1), new LatLng(1, 0)));
        // About 1.2364e10 m², which is the planar value traced above; on a square this size the
        // sphere's excess area is well inside the 5e6 m² tolerance.
        assertEquals(1.2364e10, activity.calculateArea(square), 0.0005e10);
        // Two points enclose no area.
        assertEquals(0.0, activity.calculateArea(new ArrayList<>(square.subList(0, 2))), 0);
        // The path has three edges, each about one degree long, so 3 × 111,195 ≈ 333,585 m. The
        // last edge runs at 1°N and is about 17 m shorter, which the 100 m tolerance absorbs.
        assertEquals(3 * METRES_PER_DEGREE, YardDetailsActivity.calculateDistance(square), 100);
        // A single point gives a length of zero.
        assertEquals(0.0, YardDetailsActivity.calculateDistance(new ArrayList<>(square.subList(0, 1))), 0);
    }

    @Test
    public void unitPopupConvertsMeasuredValues() {
        // Legs of 0.02° are about 2,224 m east and then 2,224 m north. The triangle is therefore
        // about 2,224² / 2 ≈ 2,472,866 m², which is the 2.47 km² checked at the end.
        ArrayList<LatLng> path = new ArrayList<>(Arrays.asList(new LatLng(0, 0), new LatLng(0, 0.02), new LatLng(0.02, 0.02)));
        // The path is put straight into shapePoints under key 1, which skips the taps.
        activity.shapePoints.put(1, path);
        activity.findViewById(R.id.cl_unit).performClick();
        // The popup's root view is reached through one of its known ids in the latest dialog.
        View popup = ShadowDialog.getLatestDialog().findViewById(R.id.tv_area_ac).getRootView();
        double area = activity.calculateArea(path), length = YardDetailsActivity.calculateDistance(path);
        // Each row pairs a view id name with its expected text, built from the same conversion
        // factors and two-decimal format.
        String[][] expected = {
                {"tv_distance_meter", String.format("%.02f m", length)},
                {"tv_distance_kilometer", String.format("%.02f km", length / 1000)},
                {"tv_distance_feet", String.format("%.02f ft", length * 3.281)},
                {"tv_distance_yard", String.format("%.02f yd", length * 1.094)},
                {"tv_distance_mi", String.format("%.02f mi", length / 1609)},
                {"tv_distance_nautical_miles", String.format("%.02f nautical miles", length / 1852)},
                {"tv_area_m_square", String.format("%.02f m\u00B2", area)},
                {"tv_area_ha", String.format("%.02f ha", area / 10000)},
                {"tv_area_km_square", String.format("%.02f km\u00B2", area / 1000000)},
                {"tv_area_ft_square", String.format("%.02f ft\u00B2", area * 10.764)},
                {"tv_area_ac", String.format("%.02f ac", area / 4047)},
                {"tv_area_mi_square", String.format("%.02f mi\u00B2", area / 2589988.110336)}};
        for (String[] row : expected) {
            // getIdentifier resolves the name at run time; a missing id gives 0, and the lookup
            // that follows then fails with a null view.
            int id = activity.getResources().getIdentifier(row[0], "id", activity.getPackageName());
            assertEquals(row[1], ((TextView) popup.findViewById(id)).getText().toString());
        }
        // Pins the absolute size, so a wrong formula cannot pass just by being consistent with
        // itself.
        assertEquals("2.47 km\u00B2", String.format("%.02f km\u00B2", area / 1000000));
    }

    @Test
    public void mapTypeButtonsSwitchMapAndTextStyle() {
        // Each row holds a button, the map type it must set (GoogleMap's 1 normal, 2 satellite, 3
        // terrain, 4 hybrid) and areaText's colour. Satellite and hybrid give white text, and
        // terrain and normal give black. Normal comes last, so the map ends in its default type.
        int[][] buttons = {{R.id.iv_map_type_satellite, 2, Color.WHITE}, {R.id.iv_map_type_terrain, 3, Color.BLACK},
                {R.id.iv_map_type_hybrid, 4, Color.WHITE}, {R.id.iv_map_type_normal, 1, Color.BLACK}};
        for (int[] button : buttons) {
            activity.findViewById(button[0]).performClick();
            assertEquals(button[1], map.getMapType());
            assertEquals(button[2], activity.areaText.getCurrentTextColor());
        }
        // The compass must stay on and zoom gestures must stay off.
        assertTrue(map.getLocalUiSettings().isCompassEnabled());
        assertTrue(!map.getLocalUiSettings().isZoomGesturesEnabled());
    }
}
