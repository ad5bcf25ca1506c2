/*
 * Dialog button handler on the gallery screen. It starts MainActivity in a new task, finishes the
 * gallery, and then ends the whole process with Runtime.exit(0), so no code after that call runs.
 */
package app.listener;

import android.content.DialogInterface;
import android.content.Intent;

import com.allarel.streetview.live.satellite.gps.earth.maps.activity.GalleryActivity;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

public final class BackToMainListener implements android.content.DialogInterface.OnClickListener {
   public final GalleryActivity activity;

   public final void onClick(DialogInterface dialog, int which) {
      Intent intent = new Intent(this.activity, MainActivity.class);
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      this.activity.startActivity(intent);
      this.activity.finish();
      Runtime.getRuntime().exit(0);
   }

   public BackToMainListener(GalleryActivity activity) {
      this.activity = activity;
   }
}
