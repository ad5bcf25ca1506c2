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

import k.n.c.Intrinsics;

/**
 * Adapter to show list of place prediction.
 * Clicking on an item passes the prediction to the listener.
 */
public final class PlacePredictionAdapter extends RecyclerView.Adapter {
    /**
     * Holds the primary and secondary text views of one single_place row.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        public final TextView nameView;

        public final TextView secondaryView;

        public ViewHolder(View itemView) {

            super(itemView);
            Intrinsics.e(itemView, "itemView");

            View tvPlaceName = itemView.findViewById(R.id.tv_place_name);
            Intrinsics.d(tvPlaceName, "itemView.findViewById(R.id.tv_place_name)");
            this.nameView = (TextView) tvPlaceName;

            View tvSecondaryPlace = itemView.findViewById(R.id.tv_secondary_place);
            Intrinsics.d(tvSecondaryPlace, "itemView.findViewById(R.id.tv_secondary_place)");
            this.secondaryView = (TextView) tvSecondaryPlace;

        }
    }

    public final LayoutInflater inflater;
    /**
     * Shared with PlaceClickListener, which reads this list when a row is clicked.
     */
    public List<AutocompletePrediction> predictions;
    public Context context;
    public PlaceSelectListener listener;
    public String searchText;

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.e(parent, "parent");
        View itemView = inflater.inflate(R.layout.single_place, parent, false);
        Intrinsics.d(itemView, "mInflater.inflate(R.layo…gle_place, parent, false)");
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        ViewHolder holder = (ViewHolder)viewHolder;
        Intrinsics.e(holder, "holder");
        AutocompletePrediction place = (AutocompletePrediction)this.predictions.get(position);

        // A null style gives the prediction text without highlighted matches.
        String primaryText = place.getPrimaryText(null).toString();
        Intrinsics.d(primaryText, "place.getPrimaryText(null).toString()");
        holder.nameView.setText(primaryText);
        holder.secondaryView.setText(place.getSecondaryText(null).toString());
        // Each bind installs a fresh listener holding this position. The prediction itself is
        // looked up from the adapter's current list only when the row is clicked.
        holder.itemView.setOnClickListener((new PlaceClickListener(PlacePredictionAdapter.this, position)));
    }

    @Override
    public int getItemCount() {
        return this.predictions.size();
    }

    /**
     * Keeps the given list by reference and rebinds every row through notifyDataSetChanged.
     */
    public final void updatePredictions(List<AutocompletePrediction> newList, String searchText) {
        Intrinsics.e(newList, "newList");
        Intrinsics.e(searchText, "searchText");
        this.predictions = newList;
        this.notifyDataSetChanged();
    }

    /**
     * The listener gets the prediction of whichever row is tapped. The inflater is created once
     * from this context.
     */
    public PlacePredictionAdapter(List<AutocompletePrediction> list, Context context, PlaceSelectListener listener, String firstSearchText) {
        Intrinsics.e(list, "list");
        Intrinsics.e(context, "context");
        Intrinsics.e(listener, "listener");
        Intrinsics.e(firstSearchText, "firstSearchText");

        this.predictions = list;
        this.context = context;
        this.listener = listener;
        this.searchText = firstSearchText;

        LayoutInflater mInflater = LayoutInflater.from(context);
        Intrinsics.d(mInflater, "LayoutInflater.from(context)");
        this.inflater = mInflater;
    }
}
