/*
 * RecyclerView adapter that shows each country's name and upper-cased abbreviation and reports
 * taps to a Listener. countryList is a public field. The presenter's search swaps in a filtered
 * list and then calls notifyDataSetChanged. Because both the count and every bind read the current
 * list, the two stay in step.
 */
package app.flags.grid;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CountryModel;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * One row per country of countryList, which the search replaces; a tap hands the row's country to
 * the listener.
 */
public final class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.CountryHolder> {

    public interface Listener {
        void onCountryClick(CountryModel modal);

        void onFacebookAdLoaded(NativeAdLayout nativeAdLayout);

        void onAdmobAdLoaded(UnifiedNativeAdView unifiedNativeAdView, View nativeAdLayout);

        void onAdmobAdFailed(UnifiedNativeAdView unifiedNativeAdView, View view);
    }

    /**
     * Replaced, not copied, by the search. Rows bound afterwards read whichever list is current.
     */
    public ArrayList<CountryModel> countryList;
    private final LayoutInflater inflater;
    private final Listener listener;

    public CountryAdapter(ArrayList<CountryModel> countryList, Context context, Listener listener, RecyclerView recyclerView) {
        this.countryList = countryList;
        this.inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    @Override
    public CountryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CountryHolder(inflater.inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(CountryHolder holder, int position) {
        // position indexes the current list. Any swap of countryList must be followed by
        // notifyDataSetChanged so positions and the count match it.
        CountryModel country = countryList.get(position);
        holder.name.setText(country.name);
        // Upper-cased with the device locale, so locale rules apply; in a Turkish locale, for
        // example, i becomes a dotted capital I.
        holder.abbreviation.setText(country.abrevation.toUpperCase(Locale.getDefault()));
        // The lambda captures this row's country, not its position. A tap reports the country that
        // was bound, even if the list has changed since.
        holder.itemView.setOnClickListener(v -> listener.onCountryClick(country));
    }

    @Override
    public int getItemCount() {
        return countryList.size();
    }

    /**
     * Finds the two text views once per inflated row, so each bind only sets text.
     */
    public static final class CountryHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView abbreviation;

        CountryHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_country_name);
            abbreviation = itemView.findViewById(R.id.tv_country_abbrevation);
        }
    }
}
