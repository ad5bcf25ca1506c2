/*
 * Handles a failed autocomplete request on the places search screen. The progress bar is hidden
 * for any exception. An ApiException also switches the screen to its error state: it shows the
 * try-again text and the no-place layout with the could_not_load_result message, and hides the
 * list and the decor image.
 */
package app.listener;

import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;

import com.google.android.gms.common.api.ApiException;

public final class AutocompleteFailureListener implements com.google.android.gms.tasks.OnFailureListener {

   public final void onFailure(Exception exception) {
      PlacesSearchActivity.getProgressBar(this.activity).setVisibility(View.GONE);
      // Any other exception type leaves the list and layouts as they were.
      if (exception instanceof ApiException) {
         activity.tryAgainText.setVisibility(View.VISIBLE);
         PlacesSearchActivity.getDecorImage(this.activity).setVisibility(View.GONE);
         PlacesSearchActivity.getPlacesList(this.activity).setVisibility(View.GONE);
         PlacesSearchActivity.getNoPlaceFoundLayout(this.activity).setVisibility(View.VISIBLE);

         activity.noResultText.setText(this.activity.getString(R.string.could_not_load_result));
      }
   }

   public AutocompleteFailureListener(PlacesSearchActivity activity) {
      this.activity = activity;
   }
   public final PlacesSearchActivity activity;
}
