/*
 * Runs the QR screen end to end with a real picture. The scan helper draws a QR code into a PNG
 * and points the scanner at it through a system property. It then grants whatever the screen asks
 * for and feeds the scanner activity's result back to the QR screen. The tests read the shown
 * text, the latest alert's title, the toasts and the clipboard.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.qrcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Looper;
import android.widget.TextView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.blikoon.qrcodescanner.QrCodeActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @After
    public void forgetPicture() {
        // The property is global to the JVM, so it is cleared after each test to keep the picture
        // from reaching later tests.
        System.clearProperty("qrcodescanner.picture");
    }

    /** Opens the QR screen, grants what it asks for and lets the scanner read a picture of text. */
    private static QRCodeActivity scan(String text) throws Exception {
        BufferedImage picture = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        // A null text gives no matrix, so the whole picture stays white and holds no code to read.
        BitMatrix code = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        for (int x = 0; x < 240; x++) {
            for (int y = 0; y < 240; y++) {
                // Set modules become black (0) and the rest white (0xFFFFFF); the 240 by 240
                // matrix matches the picture pixel for pixel.
                picture.setRGB(x, y, code != null && code.get(x, y) ? 0 : 0xFFFFFF);
            }
        }
        File file = File.createTempFile("qrcode", ".png");
        ImageIO.write(picture, "png", file);
        System.setProperty("qrcodescanner.picture", file.getPath());

        QRCodeActivity activity = Robolectric.buildActivity(QRCodeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest prompt = shadowOf(activity).getLastRequestedPermission();
        // Whatever permissions the screen requested are granted, so the test does not depend on
        // which ones it asks for.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(prompt.requestedPermissions);
        // A new int array is all zeros, and 0 is PERMISSION_GRANTED, so every requested permission
        // reads as granted.
        activity.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions,
                new int[prompt.requestedPermissions.length]);
        ShadowActivity.IntentForResult scanner = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(QrCodeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The scanner is built from the exact intent the QR screen started, and its result code
        // and intent are then handed back as that screen's activity result.
        Activity scannerActivity = Robolectric.buildActivity(QrCodeActivity.class, scanner.intent).setup().get();
        shadowOf(activity).receiveResult(scanner.intent, shadowOf(scannerActivity).getResultCode(),
                shadowOf(scannerActivity).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static String latestDialogTitle() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Reads the title view that the AppCompat alert layout uses, after first failing if the
        // latest dialog is not showing.
        return ((TextView) dialog.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString();
    }

    @Test
    public void aScannedQrPictureShowsItsTextWithAResultDialog() throws Exception {
        QRCodeActivity activity = scan("https://example.org/hello");
        assertEquals("https://example.org/hello", ((TextView) activity.findViewById(R.id.tv_qrcode)).getText().toString());
        assertEquals("Scan result", latestDialogTitle());
    }

    @Test
    public void aPictureWithoutCodeShowsScanError() throws Exception {
        QRCodeActivity activity = scan(null);
        assertEquals("Scan Error", latestDialogTitle());
        activity.findViewById(R.id.btn_copy).performClick();
        // Copying before any successful scan only shows a prompt toast.
        assertEquals("Please scan QRCODE first!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachCopyToastsOnce() throws Exception {
        QRCodeActivity activity = scan("copy me");
        activity.findViewById(R.id.btn_copy).performClick();
        activity.findViewById(R.id.btn_copy).performClick();
        // Two clicks give exactly two toasts, so each copy shows one toast and no more.
        assertEquals(2, ShadowToast.shownToastCount());
        assertEquals("Copied to clipboard", ShadowToast.getTextOfLatestToast());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copy me", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
