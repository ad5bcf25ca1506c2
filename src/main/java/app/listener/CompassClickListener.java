/*
 * Starts the purchase flow for the first product that CompassDataObserver stored in the compass
 * activity's itemList; a null or empty list makes the click do nothing.
 */
package app.listener;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.CompassActivity;

import app.billing.BillingViewModel;
import app.billing.Product;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

public final class CompassClickListener implements View.OnClickListener {

    public final CompassActivity activity;

    public final void onClick(View v) {
        List items = this.activity.itemList;
        if (items != null) {
            Collection itemCollection = (Collection)items;
            if (!itemCollection.isEmpty()) {
                BillingViewModel viewModel = this.activity.billingViewMode;
                // billingViewMode is a late-initialised property; reading it before it is set
                // throws UninitializedPropertyAccessException rather than going on with null.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("billingViewMode");
                    throw null;
                }

                items = this.activity.itemList;
                Intrinsics.checkNotNull(items);
                viewModel.launchBillingFlow(this.activity, (Product)items.get(0));
            }
        }

    }

    public CompassClickListener(CompassActivity activity) {
        this.activity = activity;
    }
}
