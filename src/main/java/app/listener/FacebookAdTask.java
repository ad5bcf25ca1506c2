/*
 * Timer task that decides what the interstitial screen does after its delay, based on the intent's
 * "extra" string. The back-navigation types fall into two groups: one shows the first back ad, the
 * other shows the second back ad. Either group finishes the screen when its ad is not ready. The
 * image gallery type instead forwards the lat, lon and placeName extras to MapActivity and closes
 * the ad screen.
 */
package app.listener;

import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.FacebookInterAdActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.MapActivity;

import app.ads.InterstitialAdManager;

import kotlin.jvm.internal.Intrinsics;

import java.util.TimerTask;

public final class FacebookAdTask extends TimerTask {

   public final FacebookInterAdActivity activity;

   public void run() {
      // TimerTask.run executes on the Timer's own thread, so the work is posted to the UI thread,
      // where activities may be started and finished.
      this.activity.runOnUiThread((new Runnable() {
         public final void run() {
            if (FacebookAdTask.this.activity.getIntent().hasExtra("extra")) {
               String extra = FacebookAdTask.this.activity.getIntent().getStringExtra("extra");
               Intrinsics.checkNotNullExpressionValue(extra, "intent.getStringExtra(\"extra\")");
               FacebookAdTask.this.activity.adType = extra;
               // First group: the traffic locator, satellite, my location, QR code and compass
               // back types. For example, FB_COMPASS_BACK_INTER with the first back ad not ready
               // ends in finish().
               if (!FacebookAdTask.this.activity.adType.equals("FB_TRAFFIC_LOCATOR_BACK_INTER") && !FacebookAdTask.this.activity.adType.equals("FB_SATELLITE_BACK_INTER") && !FacebookAdTask.this.activity.adType.equals("FB_MY_LOCATION_BACK_INTER") && !FacebookAdTask.this.activity.adType.equals("FB_QRCODE_BACK_INTER") && !FacebookAdTask.this.activity.adType.equals("FB_COMPASS_BACK_INTER")) {
                  // Second group: the yard detail, route finder, barcode, image gallery, image
                  // search and speedometer back types. A type in neither group, such as
                  // FB_IMAGE_GALLERY_INTER, skips both ad branches.
                  if (FacebookAdTask.this.activity.adType.equals("FB_YARD_DETAIL_BACK_INTER") || FacebookAdTask.this.activity.adType.equals("FB_ROUTE_FINDER_BACK_INTER") || FacebookAdTask.this.activity.adType.equals("FB_BARCODE_BACK_INTER") || FacebookAdTask.this.activity.adType.equals("FB_IMAGE_GALLERY_BACK_INTER") || FacebookAdTask.this.activity.adType.equals("FB_IMAGE_SEARCH_BACK_INTER") || FacebookAdTask.this.activity.adType.equals("FB_SPEEDOMETER_BACK_INTER")) {
                     if (InterstitialAdManager.isBackSecondReady(activity.getApplicationContext(), false)) {
                        InterstitialAdManager.backSecondAd.show();
                     } else {
                        activity.finish();
                     }
                  }
               } else if (InterstitialAdManager.isBackFirstReady(activity.getApplicationContext(), false)) {
                  InterstitialAdManager.backFirstAd.show();
               } else {
                  activity.finish();
               }
            }

            // Runs after the branches above and apart from them; FB_IMAGE_GALLERY_INTER matches
            // none of the back types, so only this step acts on it. All three extras must be
            // present, or the Kotlin null check throws.
            if (FacebookAdTask.this.activity.adType.length() > 0 && FacebookAdTask.this.activity.adType.equals("FB_IMAGE_GALLERY_INTER")) {
               String lat = FacebookAdTask.this.activity.getIntent().getStringExtra("lat");
               Intrinsics.checkNotNullExpressionValue(lat, "intent.getStringExtra(\"lat\")");
               String lon = FacebookAdTask.this.activity.getIntent().getStringExtra("lon");
               Intrinsics.checkNotNullExpressionValue(lon, "intent.getStringExtra(\"lon\")");
               String placeName = FacebookAdTask.this.activity.getIntent().getStringExtra("placeName");
               Intrinsics.checkNotNullExpressionValue(placeName, "intent.getStringExtra(\"placeName\")");
               Intent intent = new Intent(FacebookAdTask.this.activity, MapActivity.class);
               intent.putExtra("lat", lat);
               intent.putExtra("lon", lon);
               intent.putExtra("placeName", placeName);
               FacebookAdTask.this.activity.startActivity(intent);
               FacebookAdTask.this.activity.finish();
            }

         }
      }));
   }

   public FacebookAdTask(FacebookInterAdActivity activity) {
      this.activity = activity;
   }
}
