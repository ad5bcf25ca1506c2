/*
 * Drives the place-search screen from the search field's text. Each change either resets the
 * screen to its empty state or starts a prediction lookup for the typed text. Only onTextChanged
 * does any work; the other two callbacks are empty. It reads and toggles views held by
 * PlacesSearchActivity, so the activity must set closeButton before the first edit, or the Kotlin
 * intrinsic throws.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

import app.flags.grid.PlacePredictionAdapter;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.PlacesSearchActivity;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;

public final class SearchTextWatcher implements TextWatcher {
    public final PlacesSearchActivity activity;

    public SearchTextWatcher(PlacesSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence p1, int p2, int p3, int p4) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // A null sequence is ignored entirely.
        if (s != null) {
            // On empty text the clear icon is hidden, old predictions are dropped, and the list
            // and decor image are shown while the no-result layout is hidden.
            if (s.length() == 0) {
                ImageView ivClose = activity.closeButton;
                if (ivClose == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_close");
                    throw null;
                }
                ivClose.setVisibility(View.GONE);
                PlacePredictionAdapter adapter = activity.adapter;
                if (adapter != null) {
                    // An empty list with an empty query clears any predictions still on screen.
                    adapter.updatePredictions(new ArrayList<>(), "");
                }
                PlacesSearchActivity.getPlacesList(activity).setVisibility(View.VISIBLE);
                PlacesSearchActivity.getNoPlaceFoundLayout(activity).setVisibility(View.GONE);
                PlacesSearchActivity.getDecorImage(activity).setVisibility(View.VISIBLE);
            } else {
                // The progress bar is shown only while the decor image is still visible. For
                // example, typing "a" on the idle screen shows it, but a later keystroke after the
                // image has been hidden does not.
                if (PlacesSearchActivity.getDecorImage(activity).getVisibility()
                        == View.VISIBLE) {
                    PlacesSearchActivity.getProgressBar(activity)
                            .setVisibility(View.VISIBLE);
                }
                // Each keystroke starts a new lookup with the full current text, not just the
                // added characters.
                PlacesSearchActivity.findPredictions(activity, s.toString());
                ImageView ivClose = activity.closeButton;
                if (ivClose == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("iv_close");
                    throw null;
                }
                ivClose.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable er) {

    }
}
