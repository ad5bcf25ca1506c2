/*
 * LiveData observer that reacts to purchase-state changes on MainActivity, with kind choosing the
 * reaction. Kind 0 shows a success dialog whose only button restarts through
 * MainRestartClickListener. Kind 1 shows the remove-ad menu item, kind 2 hides it, and kind 3
 * hides it and shows an already-purchased toast. The Boolean payload is cast but its value is
 * never read, so every update triggers the reaction.
 */
package unnamed;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import main.ui.MainRestartClickListener;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import androidx.appcompat.app.AlertDialog;

import java.util.Objects;

/**
 * Purchase state observer for MainActivity; kind selects the reaction.
 */
public final class PurchaseObserver implements Observer {
    public final int kind;
    public final Object target;

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i == 3) {
                        Boolean value = (Boolean) obj;
                        MainActivity mainActivity = (MainActivity) this.target;
                        int code = MainActivity.defaultCode;
                        mainActivity.hideRemoveAdItem();
                        MainActivity activity = (MainActivity) this.target;
                        // A duration of 1 equals Toast.LENGTH_LONG.
                        Toast.makeText(activity, activity.getResources().getString(R.string.already_purchased), 1).show();
                    } else {
                        // Any other kind throws NullPointerException.
                        throw null;
                    }
                } else {
                    Boolean value = (Boolean) obj;
                    MainActivity mainActivity = (MainActivity) this.target;
                    int code = MainActivity.defaultCode;
                    mainActivity.hideRemoveAdItem();
                }
            } else {
                Boolean value = (Boolean) obj;
                // If the options menu has not been created yet, this is null and the update is
                // skipped.
                Menu menu = ((MainActivity) this.target).getMOptionsMenu();
                if (menu != null) {
                    MenuItem item = menu.findItem(R.id.action_remove_ad);
                    item.setVisible(true);
                }
            }
        } else {
            Boolean value = (Boolean) obj;
            MainActivity mainActivity = (MainActivity) this.target;
            int code = MainActivity.defaultCode;
            // A null target fails here, before any dialog is built.
            Objects.requireNonNull(mainActivity);
            AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity);
            CharSequence title = mainActivity.getResources().getString(R.string.successful_purchase);
            builder.setTitle(title);
            builder.setMessage(mainActivity.getResources().getString(R.string.restart_app));
            // Because the dialog cannot be cancelled, back or an outside tap won't dismiss it, so
            // the restart button is the only way out.
            builder.setCancelable(false);
            builder.setPositiveButton(mainActivity.getResources().getText(R.string.restart), new MainRestartClickListener(mainActivity));
            builder.setIcon(R.drawable.ic_tick);
            builder.show();
        }
    }

    public PurchaseObserver(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
