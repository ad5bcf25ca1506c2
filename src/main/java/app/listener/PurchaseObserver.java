package app.listener;

import androidx.appcompat.app.AlertController;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.CompassActivity;

import i.b.c.AlertDialog;
import i.p.Observer;

public final class PurchaseObserver<T> implements Observer {

   public final CompassActivity activity;
   @Override
   public final void onChanged(Object isPurchasedChanged) {
      Boolean isAdRemoved = (Boolean)isPurchasedChanged;
      CompassActivity compassActivity = this.activity;
      AlertDialog.Builder a1 = new AlertDialog.Builder(compassActivity);
      String message = compassActivity.getResources().getString(R.string.successful_purchase);
      a1.a.e = message;

      message = compassActivity.getResources().getString(R.string.restart_app);
      AlertController.AlertParams ad = a1.a;

      ad.g = message;
      ad.j = false;
      a1.b(compassActivity.getResources().getText(R.string.restart), (new ExitDialogListener(compassActivity)));
      a1.a.c = R.drawable.ic_tick;
      a1.c();
   }

   public PurchaseObserver(CompassActivity activity) {
      this.activity = activity;
   }
}
