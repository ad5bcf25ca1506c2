/*
 * One click listener type serves three controls of PlacesSearchActivity, and the kind given at
 * construction picks the behaviour. Target must be that activity, because every branch casts it.
 * Kind 0 runs findPredictions with the field's text when it is non-empty. Kind 1 empties the field
 * and resets the adapter to an empty prediction list. Kind 2 reports RESULT_CANCELED and leaves
 * through onBackPressed.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.flags.grid.PlacePredictionAdapter;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;

import java.util.ArrayList;

/**
 * Click handler for PlacesSearchActivity: 0 searches, 1 clears, 2 cancels.
 */
public final class PlacesSearchClickListener implements View.OnClickListener {
    public final int kind;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.kind;
        if (i != 0) {
            if (i == 1) {
                PlacesSearchActivity.getPlacesEditText((PlacesSearchActivity) this.target).setText("");
                PlacePredictionAdapter placePredictionAdapter = ((PlacesSearchActivity) this.target).adapter;
                // When no adapter has been set, only the text is cleared.
                if (placePredictionAdapter != null) {
                    placePredictionAdapter.updatePredictions(new ArrayList(), "");
                }
            } else if (i == 2) {
                // The result is set before onBackPressed so the caller receives the canceled code
                // with an empty intent.
                Intent intent = new Intent();
                ((PlacesSearchActivity) this.target).setResult(Activity.RESULT_CANCELED, intent);
                ((PlacesSearchActivity) this.target).onBackPressed();
            } else {
                // Any other kind throws NullPointerException.
                throw null;
            }
        } else {
            String text = String.valueOf(PlacesSearchActivity.getPlacesEditText((PlacesSearchActivity) this.target).getText());
            int length = text.length();
            boolean hasText = false;
            // An empty field gives a length of 0, and then the click does nothing.
            if (length > 0) {
                hasText = true;
            }
            if (hasText) {
                PlacesSearchActivity placesSearchActivity = (PlacesSearchActivity) this.target;
                // The text is read from the field again rather than reusing the value checked
                // above.
                PlacesSearchActivity.findPredictions(placesSearchActivity, String.valueOf(PlacesSearchActivity.getPlacesEditText(placesSearchActivity).getText()));
            }
        }
    }

    public PlacesSearchClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }
}
