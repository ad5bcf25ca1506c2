/*
 * Reacts to each purchase emission by showing a success dialog on CountryListActivity. The
 * dialog's only button restarts the app through RestartDialogClickListener. The value is cast to
 * Boolean, so a different type throws ClassCastException.
 */
package app.screens.countrylist;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

public final class PurchaseObserver<T> implements Observer {
    public final CountryListActivity activity;

    public PurchaseObserver(CountryListActivity countryListActivity) {
        this.activity=countryListActivity;
    }

    @Override
    public void onChanged(Object t) {
        Boolean aBoolean = (Boolean) t;
        CountryListActivity activity = this.activity;
        AlertDialog.Builder builder =new AlertDialog.Builder(activity);
        builder.setTitle(activity.getResources().getString(R.string.successful_purchase));
        builder.setMessage(activity.getResources().getString(R.string.restart_app));
        // Not cancelable, so back presses and outside taps cannot dismiss it and the restart
        // button is the only way out.
        builder.setCancelable(false);
        builder.setPositiveButton(activity.getResources().getText(R.string.restart), new RestartDialogClickListener(activity));
        builder.setIcon(R.drawable.ic_tick);
        builder.show();
    }
}
