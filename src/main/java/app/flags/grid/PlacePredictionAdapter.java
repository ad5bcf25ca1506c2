/*
 * Supplies a RecyclerView with rows for Places autocomplete predictions, each showing the primary
 * and secondary text. The predictions list is the single source for both getItemCount and
 * onBindViewHolder. updatePredictions swaps that list and calls notifyDataSetChanged, so every row
 * is rebound against the new data. Each bound row gets a PlaceClickListener holding this adapter
 * and the row's position; at click time it looks the prediction up and hands it to the
 * PlaceSelectListener.
 */
package app.flags.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.google.android.libraries.places.api.model.AutocompletePrediction;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Adapter to show list of place prediction.
 * Clicking on an item passes the prediction to the listener.
 */
public final class PlacePredictionAdapter extends RecyclerView.Adapter {
    /**
     * Caches the two text views of a single_place row; the Kotlin null checks throw at creation if
     * the layout lacks either id.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final TextView secondaryView;

        public ViewHolder(View itemView) {

            super(itemView);
            Intrinsics.checkNotNullParameter(itemView, "itemView");

            View tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            Intrinsics.checkNotNullExpressionValue(tvPlaceName, "itemView.findViewById(R.id.tv_place_name)");
            this.nameView = (TextView) tvPlaceName;

            View tvSecondaryPlace = itemView.findViewById(R.id.tv_secondary_place);
            Intrinsics.checkNotNullExpressionValue(tvSecondaryPlace, "itemView.findViewById(R.id.tv_secondary_place)");
            this.secondaryView = (TextView) tvSecondaryPlace;

        }
    }

    /**
     * Built once from the constructor's context and reused for every row.
     */
    public final LayoutInflater inflater;
    public List<AutocompletePrediction> predictions;
    public Context context;
    public PlaceSelectListener listener;
    /**
     * Set only by the constructor.
     */
    public String searchText;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        View itemView = inflater.inflate(R.layout.single_place, parent, false);
        Intrinsics.checkNotNullExpressionValue(itemView, "mInflater.inflate(R.layo…gle_place, parent, false)");
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        Intrinsics.checkNotNullParameter(holder, "holder");
        AutocompletePrediction place = this.predictions.get(position);

        // A null CharacterStyle returns the text without any styling spans on the matched parts.
        String primaryText = place.getPrimaryText(null).toString();
        Intrinsics.checkNotNullExpressionValue(primaryText, "place.getPrimaryText(null).toString()");
        holder.nameView.setText(primaryText);
        holder.secondaryView.setText(place.getSecondaryText(null).toString());
        // The position is fixed into the listener at bind time; after an update,
        // notifyDataSetChanged rebinds the rows, so the listeners are renewed with positions in
        // the new list.
        holder.itemView.setOnClickListener((new PlaceClickListener(PlacePredictionAdapter.this, position)));
    }

    @Override
    public int getItemCount() {
        return this.predictions.size();
    }

    /**
     * Stores the caller's list reference rather than a copy, so later changes to that list show
     * only after another notify.
     */
    public final void updatePredictions(List<AutocompletePrediction> newList, String searchText) {
        Intrinsics.checkNotNullParameter(newList, "newList");
        Intrinsics.checkNotNullParameter(searchText, "searchText");
        this.predictions = newList;
        this.notifyDataSetChanged();
    }

    /**
     * All four arguments must be non-null; Intrinsics throws before any field is set.
     */
    public PlacePredictionAdapter(List<AutocompletePrediction> list, Context context, PlaceSelectListener listener, String firstSearchText) {
        Intrinsics.checkNotNullParameter(list, "list");
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(listener, "listener");
        Intrinsics.checkNotNullParameter(firstSearchText, "firstSearchText");

        this.predictions = list;
        this.context = context;
        this.listener = listener;
        this.searchText = firstSearchText;

        LayoutInflater mInflater = LayoutInflater.from(context);
        Intrinsics.checkNotNullExpressionValue(mInflater, "LayoutInflater.from(context)");
        this.inflater = mInflater;
    }
}
