// Stand-in for the blikoon QR scanner library's QrCodeActivity (not served): a picture stands in for
// the camera and is decoded with zxing core. The picture comes from the starting intent's data URI,
// or else from the file named by the system property "qrcodescanner.picture" (a run supplies it).
// A decoded code is returned as RESULT_OK under the library's result key; a picture without a
// readable code as RESULT_CANCELED under its error key; no picture at all as RESULT_CANCELED with
// no data, as when the user leaves the scanner.
package com.blikoon.qrcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.InputStream;

public class QrCodeActivity extends Activity {
    private static final String GOT_RESULT = "com.blikoon.qrcodescanner.got_qr_scan_relult";
    private static final String ERROR_DECODING_IMAGE = "com.blikoon.qrcodescanner.error_decoding_image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bitmap picture = readPicture();
        if (picture == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        int width = picture.getWidth();
        int height = picture.getHeight();
        int[] pixels = new int[width * height];
        picture.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            String text = new QRCodeReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)))).getText();
            setResult(RESULT_OK, new Intent().putExtra(GOT_RESULT, text));
        } catch (Exception e) {
            setResult(RESULT_CANCELED, new Intent().putExtra(ERROR_DECODING_IMAGE, String.valueOf(e)));
        }
        finish();
    }

    private Bitmap readPicture() {
        Uri uri = getIntent().getData();
        if (uri == null) {
            String path = System.getProperty("qrcodescanner.picture");
            if (path == null || path.isEmpty()) {
                return null;
            }
            return BitmapFactory.decodeFile(path);
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (Exception e) {
            return null;
        }
    }
}
