package com.allarel.streetview.live.satellite.gps.earth.maps.activity.barcode;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import k.n.c.g_2;

public final class SmallCaptureActivity extends CaptureActivity {
    /**
     * Inflates activity_small_capture and returns the view with id zxing_barcode_scanner. That
     * layout must contain a DecoratedBarcodeView with this id, or the cast fails.
     */
    @Override
    public DecoratedBarcodeView a() {
        this.setContentView(R.layout.activity_small_capture);

        View view = this.findViewById(R.id.zxing_barcode_scanner);
        g_2.d(view, "findViewById(R.id.zxing_barcode_scanner)");
        return (DecoratedBarcodeView) view;
    }
}
