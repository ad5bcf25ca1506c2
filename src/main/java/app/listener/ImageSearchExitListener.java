/*
 * Dialog button handler on the image search screen. It starts MainActivity with
 * FLAG_ACTIVITY_NEW_TASK, finishes the image search activity, then stops the process through
 * Runtime.exit(0), so nothing after that call runs.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.ImageSearchActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class ImageSearchExitListener implements android.content.DialogInterface.OnClickListener {
   public final ImageSearchActivity activity;

   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      this.activity.finish();
      Runtime.getRuntime().exit(0);
   }

   public ImageSearchExitListener(ImageSearchActivity activity) {
      this.activity = activity;
   }
}
