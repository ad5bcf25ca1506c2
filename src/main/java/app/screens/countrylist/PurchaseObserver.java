package app.screens.countrylist;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.country.countrylist.CountryListActivity;

import i.b.c.AlertDialog;
import i.p.Observer;

/**
 * Reacts to a purchase result with a dialog built from the successful-purchase and restart texts.
 */
public final class PurchaseObserver<T> implements Observer {
    public final CountryListActivity activity;

    public PurchaseObserver(CountryListActivity countryListActivity) {
        this.activity=countryListActivity;
    }

    @Override
    public void onChanged(Object t) {
        // A non-Boolean value throws ClassCastException here.
        Boolean aBoolean = (Boolean) t;
        CountryListActivity activity = this.activity;
        AlertDialog.Builder builder =new AlertDialog.Builder(activity);
        builder.P.e = activity.getResources().getString(R.string.successful_purchase);
        builder.P.g = activity.getResources().getString(R.string.restart_app);
        builder.P.j = false;
        // The restart button hands off to RestartDialogClickListener, which relaunches
        // MainActivity and ends the process.
        builder.b(activity.getResources().getText(R.string.restart), new RestartDialogClickListener(activity));
        builder.P.c = R.drawable.ic_tick ;
        builder.c();
    }
}
