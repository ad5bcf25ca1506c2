/*
 * Forwards a click on a prediction row to the adapter's listener, passing the prediction found at
 * the position fixed when this listener was made.
 */
package app.flags.grid;

import android.view.View;

public final class PlaceClickListener implements View.OnClickListener {
   public final PlacePredictionAdapter adapter;
   public final int position;

   @Override
   public final void onClick(View v) {
      this.adapter.listener.onPlaceSelected(this.adapter.predictions.get(position));
   }

    public PlaceClickListener(PlacePredictionAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }
}
