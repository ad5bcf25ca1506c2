/*
 * Receives the autocomplete prediction the user picked from the list.
 */
package app.flags.grid;

import com.google.android.libraries.places.api.model.AutocompletePrediction;

public interface PlaceSelectListener {
    void onPlaceSelected(AutocompletePrediction place);
}
