/*
 * Applies a successful autocomplete response to the places search screen, together with the query
 * that produced it. It hides the progress bar and the try-again text. It then shows either the
 * list with its decor image or, when there are zero predictions, the no-place layout with a
 * message. The predictions go into the activity's existing adapter, or into a new
 * PlacePredictionAdapter. That adapter is created once, stored on the activity and attached to the
 * list, and the activity serves as both its context and its selection listener.
 */
package app.listener;

import android.text.style.CharacterStyle;
import android.util.Log;
import android.view.View;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;
import com.google.android.libraries.places.api.model.AutocompletePrediction;
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse;

import app.flags.grid.PlacePredictionAdapter;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class AutocompleteSuccessListener<TResult> implements OnSuccessListener {

   @Override
   public void onSuccess(Object response) {
      FindAutocompletePredictionsResponse response1 = (FindAutocompletePredictionsResponse) response;
      Intrinsics.checkNotNullParameter(response1, "response");
      PlacesSearchActivity.getProgressBar(this.activity).setVisibility(View.GONE);
      activity.tryAgainText.setVisibility(View.GONE);
      if (response1.getAutocompletePredictions().size() > 0) {
         PlacesSearchActivity.getPlacesList(this.activity).setVisibility(View.VISIBLE);
         PlacesSearchActivity.getNoPlaceFoundLayout(this.activity).setVisibility(View.GONE);
         PlacesSearchActivity.getDecorImage(this.activity).setVisibility(View.VISIBLE);
      } else {
         PlacesSearchActivity.getDecorImage(this.activity).setVisibility(View.GONE);
         PlacesSearchActivity.getPlacesList(this.activity).setVisibility(View.GONE);
         PlacesSearchActivity.getNoPlaceFoundLayout(this.activity).setVisibility(View.VISIBLE);
         // The message names the edit text's content at response time, not the query field that
         // came with this listener.
         activity.noResultText.setText(this.activity.getString(R.string.no_result_found_for) + " " + PlacesSearchActivity.getPlacesEditText(this.activity).getText());
      }

      PlacePredictionAdapter currentAdapter = this.activity.adapter;
      // Only the first response creates the adapter; later responses reuse it, so its listener and
      // its first search text stay those of the first query.
      if (currentAdapter != null) {
         List<AutocompletePrediction> predictions = response1.getAutocompletePredictions();
         Intrinsics.checkNotNullExpressionValue(predictions, "response.autocompletePredictions");
         currentAdapter.updatePredictions(predictions, query);
      } else {

         List<AutocompletePrediction> predictions = response1.getAutocompletePredictions();
         Intrinsics.checkNotNullExpressionValue(predictions, "response.autocompletePredictions");

         this.activity.adapter = new PlacePredictionAdapter(predictions, this.activity, this.activity, this.query);

         PlacesSearchActivity.getPlacesList(this.activity).setAdapter(this.activity.adapter);
      }

      // Logs each prediction's primary text under the activity's logTag.
      for(AutocompletePrediction place : response1.getAutocompletePredictions()) {
         Log.i(this.activity.logTag, place.getPrimaryText((CharacterStyle)null).toString());
      }
   }

   public AutocompleteSuccessListener(PlacesSearchActivity activity, String query) {
      this.activity = activity;
      this.query = query;
   }

   public final PlacesSearchActivity activity;
   public final String query;
}
