/*
 * Reacts to the observed purchase state on the compass screen by showing a dialog that reports a
 * successful purchase and asks for a restart. Its single button, labelled restart, is handled by
 * ExitDialogListener, which relaunches MainActivity and ends the process.
 */
package app.listener;


import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.CompassActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

public final class PurchaseObserver implements Observer {

   public final CompassActivity activity;
   @Override
   public final void onChanged(Object isPurchasedChanged) {
      Boolean isAdRemoved = (Boolean)isPurchasedChanged;
      CompassActivity compassActivity = this.activity;
      AlertDialog.Builder a1 = new AlertDialog.Builder(compassActivity);
      String message = compassActivity.getResources().getString(R.string.successful_purchase);
      a1.setTitle(message);

      message = compassActivity.getResources().getString(R.string.restart_app);

      a1.setMessage(message);
      // Not cancelable, so back presses and outside taps cannot dismiss the dialog and the user
      // leaves only through the restart button.
      a1.setCancelable(false);
      a1.setPositiveButton(compassActivity.getResources().getText(R.string.restart), (new ExitDialogListener(compassActivity)));
      a1.setIcon(R.drawable.ic_tick);
      a1.show();
   }

   public PurchaseObserver(CompassActivity activity) {
      this.activity = activity;
   }
}
