/*
 * Gives the barcode scanner a custom screen, the activity_small_capture layout. CaptureActivity
 * calls initializeContent to get the DecoratedBarcodeView it drives. That view must be present in
 * this layout with the id zxing_barcode_scanner.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.barcode;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import kotlin.jvm.internal.Intrinsics;

public final class SmallCaptureActivity extends CaptureActivity {
    @Override
    public DecoratedBarcodeView initializeContent() {
        this.setContentView(R.layout.activity_small_capture);

        View view = this.findViewById(R.id.zxing_barcode_scanner);
        Intrinsics.checkNotNullExpressionValue(view, "findViewById(R.id.zxing_barcode_scanner)");
        return (DecoratedBarcodeView) view;
    }
}
