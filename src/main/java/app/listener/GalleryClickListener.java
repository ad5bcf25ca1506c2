/*
 * Opens the purchase flow for the first entry of the gallery activity's products list; when the
 * list is null or empty, the click is ignored.
 */
package app.listener;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity;

import app.billing.Product;

public final class GalleryClickListener implements View.OnClickListener {

   public final GalleryActivity activity;

   public final void onClick(View v) {
      if (this.activity.products != null && this.activity.products.size() > 0) {
         this.activity.billingViewModel.launchBillingFlow(this.activity, (Product)this.activity.products.get(0));
      }

   }

   public GalleryClickListener(GalleryActivity activity) {
      this.activity = activity;
   }
}
