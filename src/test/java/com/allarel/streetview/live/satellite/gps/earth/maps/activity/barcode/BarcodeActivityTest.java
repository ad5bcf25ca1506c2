/*
 * Tests BarcodeActivity's scan flow. The screen asks for the camera, and once it is granted it
 * starts SmallCaptureActivity for a result. A delivered SCAN_RESULT fills tv_barcode and toasts
 * "Scanned: " plus the code, and a cancelled scan toasts "Cancelled". Every press of the copy
 * button shows its own toast.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BarcodeActivityTest {
    /** The capture request the screen started. */
    private static ShadowActivity.IntentForResult capture(BarcodeActivity activity) {
        // This reads the start the screen recorded after the grant and checks that the scanner was
        // the target. Its intent later routes the faked result back to the screen.
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(SmallCaptureActivity.class.getName(), capture.intent.getComponent().getClassName());
        return capture;
    }

    /** Opens the barcode screen and grants the camera it asks for. */
    private static BarcodeActivity open() {
        BarcodeActivity activity = Robolectric.buildActivity(BarcodeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // The screen's first requested permission must be the camera.
        assertEquals(Manifest.permission.CAMERA, prompt.requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The shadow grant makes later permission checks pass. The zero-filled int[1] reports the
        // single request as granted, because PackageManager.PERMISSION_GRANTED is 0.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, new int[1]);
        return activity;
    }

    @Test
    public void aDeliveredBarcodeIsShown() {
        BarcodeActivity activity = open();
        ShadowActivity.IntentForResult capture = capture(activity);
        // The scanner is built from the same intent to confirm that its layout holds a
        // DecoratedBarcodeView.
        SmallCaptureActivity scanner = Robolectric.buildActivity(SmallCaptureActivity.class, capture.intent).setup().get();
        assertTrue(scanner.findViewById(R.id.zxing_barcode_scanner) instanceof DecoratedBarcodeView);
        Intent result = new Intent().putExtra("SCAN_RESULT", "4006381333931").putExtra("SCAN_RESULT_FORMAT", "EAN_13");
        // receiveResult matches the recorded intent to its request code and delivers the result to
        // the screen's onActivityResult.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, result);
        assertEquals("4006381333931", ((TextView) activity.findViewById(R.id.tv_barcode)).getText().toString());
        assertEquals("Scanned: 4006381333931", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelledScanSaysSoAndEachCopyToastsOnce() {
        BarcodeActivity activity = open();
        ShadowActivity.IntentForResult capture = capture(activity);
        // A cancelled scan arrives with null data, so the screen must not read extras on this
        // path.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());

        // Only SCAN_RESULT is given, without a format, which puts "X-1" on screen for the copy
        // button.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "X-1"));
        // The current toast count is taken as a baseline, so the check below counts only the two
        // copy presses.
        int toasts = ShadowToast.shownToastCount();
        activity.findViewById(R.id.btn_copy_barcode).performClick();
        activity.findViewById(R.id.btn_copy_barcode).performClick();
        // Two presses give exactly two more toasts, so no press is swallowed or merged.
        assertEquals(toasts + 2, ShadowToast.shownToastCount());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
    }
}
