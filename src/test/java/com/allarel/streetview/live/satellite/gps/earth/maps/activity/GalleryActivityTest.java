/*
 * Robolectric tests of GalleryActivity's photo flow. The camera button requests permissions, then
 * launches an image-capture intent whose output URI comes from the app's FileProvider. When a
 * picture comes back, a dialog asks for a place name; saving stores the photo with the current
 * location, so it is listed, found by search and opened on MapActivity. Setup registers a camera
 * app, a GPS fix and the shared external storage before building the activity. The helpers take a
 * photo, read a card's place name and run a search, advancing the main looper while asynchronous
 * work finishes.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.room.room.AppDatabase;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest {
    /**
     * A fixed folder under the JVM temp directory, shared by all tests and never emptied.
     */
    private static final File STORAGE = new File(System.getProperty("java.io.tmpdir"), "gallery-test-storage");
    private ActivityController<GalleryActivity> controller;
    private GalleryActivity activity;

    @Before
    public void openGalleryWithACameraAppAndAHostLocation() {
        // Clearing the database singleton makes the gallery open its own instance instead of
        // reusing one left by the previous test.
        AppDatabase.INSTANCE = null;
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Registering an activity for ACTION_IMAGE_CAPTURE lets the capture intent resolve, as it
        // would with a camera app installed.
        shadowOf(packageManager).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(48.8584);
        here.setLongitude(2.2945);
        here.setTime(System.currentTimeMillis());
        LocationManager locationManager = RuntimeEnvironment.getApplication().getSystemService(LocationManager.class);
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // This fix, 48.8584 and 2.2945, is what the map intent later carries as the strings
        // "48.8584" and "2.2945".
        shadowOf(locationManager).simulateLocation(here);
        // As on a device, the public Pictures folder lies in the external storage; one storage for
        // all tests, as FileProvider keeps the roots it has seen.
        ShadowEnvironment.setExternalStorageDirectory(STORAGE.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(STORAGE.toPath());
        // The controller is kept so takePhoto can recreate the activity while a capture is
        // pending.
        controller = Robolectric.buildActivity(GalleryActivity.class).setup();
        activity = controller.get();
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 200 rounds of a 10 ms real sleep plus 10 ms of looper time, so both other threads
        // and delayed posts progress. It returns quietly after about 2 s if done stays false.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    /**
     * Taps the camera button, grants what it asks for and lets the camera deliver a picture, the
     * gallery being recreated meanwhile if asked.
     */
    private AlertDialog takePhoto(boolean recreated) throws Exception {
        activity.cameraButton.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Whatever the click requested is granted in the shadow, then the result is delivered by
        // hand with an all-zero grant array, zero being PackageManager.PERMISSION_GRANTED.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The output URI must carry the app's FileProvider authority rather than point at a raw
        // file.
        assertEquals("com.allarel.streetview.live.satellite.gps.earth.maps.livesatelliteview.fileprovider", output.getAuthority());
        // The camera writes its picture into the file behind that URI.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", new File(Uri.parse(activity.imageUri).getPath()));
        // Recreation destroys this activity and builds a new one. The result then goes straight to
        // the new instance's onActivityResult, which must still know where the picture was
        // written.
        if (recreated) {
            controller.recreate();
            activity = controller.get();
            activity.onActivityResult(capture.requestCode, Activity.RESULT_OK, null);
        } else {
            // receiveResult hands the result to the current activity as the system would.
            shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null);
        }
        // The latest dialog is the place-name prompt raised by the returned picture.
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String placeNameShown(int position) {
        // Passing no view to reuse builds a fresh card for the adapter's current item at that
        // position.
        View card = activity.adapter.getView(position, null, activity.photosList);
        return ((TextView) card.findViewById(R.id.tvPlaceName)).getText().toString();
    }

    private void search(String text) throws InterruptedException {
        activity.searchInput.setText(text);
        // The size taken before the click ends the wait as soon as the filtered list changes; for
        // example, "London" takes it from 1 card to 0 and "iffel" from 0 back to 1. A search that
        // leaves the size unchanged only waits out about 2 s.
        int before = activity.photoCards.size();
        activity.searchButton.performClick();
        waitFor(() -> activity.photoCards.size() != before);
        // A further 200 ms of looper time lets the adapter refresh after photoCards changed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void aPhotoWithAPlaceNameIsListedAndFoundBySearch() throws Exception {
        AlertDialog dialog = takePhoto(false);
        ((EditText) shadowOf(dialog).getView()).setText("Eiffel Tower");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Saving completes asynchronously, so the test waits until the adapter holds the one
        // photo.
        waitFor(() -> activity.adapter.getCount() == 1);
        assertEquals("Eiffel Tower", placeNameShown(0));

        search("London");
        assertEquals(0, activity.adapter.getCount());
        // "iffel" matches part of "Eiffel Tower", so search finds text inside the name, not only
        // at its start.
        search("iffel");
        assertEquals(1, activity.adapter.getCount());
        assertEquals("Eiffel Tower", placeNameShown(0));

        // The card's map button opens MapActivity with the saved name and coordinates as strings.
        activity.adapter.getView(0, null, activity.photosList).findViewById(R.id.btnViewOnMap).performClick();
        Intent map = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("Eiffel Tower", map.getStringExtra("placeName"));
        assertEquals("48.8584", map.getStringExtra("lat"));
        assertEquals("2.2945", map.getStringExtra("lon"));
    }

    @Test
    public void aPhotoTakenWhileTheGalleryIsRecreatedKeepsItsFile() throws Exception {
        AlertDialog dialog = takePhoto(true);
        ((EditText) shadowOf(dialog).getView()).setText("Louvre");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> activity.adapter.getCount() == 1);
        // The stored path is a URI; a non-empty file behind it shows the picture written before
        // recreation was kept.
        assertTrue(new File(Uri.parse(activity.photoCards.get(0).model.path).getPath()).length() > 0);
    }

    @Test
    public void cancellingThePlaceNameAsksToFillItAndStoresNothing() throws Exception {
        // Cancelling the name dialog shows the fill_place_name toast and saves nothing.
        takePhoto(false).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.fill_place_name), ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.adapter.getCount());
    }
}
