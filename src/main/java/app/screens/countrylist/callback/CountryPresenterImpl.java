/*
 * Presenter for the country list. loadCountries parses the bundled JSON into the countries field
 * on first use and shows a copy, and search filters a given list into the adapter. The parsed list
 * is kept for the presenter's lifetime, so later loads skip the file. view is the only mutable
 * reference, and onDestroy clears it.
 */
package app.screens.countrylist.callback;

import android.app.Activity;

import app.flags.grid.CountryAdapter;
import app.model.CountryModel;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;

/**
 * Holds the countries read from res/raw/countries.json and filters them by name for the list
 * screen. After onDestroy the view is cleared and loadCountries delivers nothing.
 */
public final class CountryPresenterImpl implements CountryListPresenter {
    public CountryListView view;
    public final Activity activity;
    public final ArrayList<CountryModel> countries = new ArrayList<>();

    public CountryPresenterImpl(CountryListView view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    /**
     * Reads the data file once, in its order, and hands the whole list to the view.
     */
    public void loadCountries() {
        // Checked before the file is read, so a presenter that has been destroyed never parses the
        // data.
        if (view == null) {
            return;
        }
        // An empty list means the data has not been loaded yet, so a data file with no entries is
        // read again on every call.
        if (countries.isEmpty()) {
            // try-with-resources closes the raw stream whether parsing succeeds or fails.
            try (InputStream in = activity.getResources().openRawResource(R.raw.countries)) {
                JSONArray array = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                for (int i = 0; i < array.length(); i++) {
                    // Every key is required: a missing key, or a numeric field that can't be read
                    // as a number, throws JSONException, which is handled below.
                    JSONObject c = array.getJSONObject(i);
                    countries.add(new CountryModel(c.getString("abrevation"), c.getString("code"),
                            c.getString("name"), c.getString("capitalCity"), c.getString("population"),
                            c.getString("governmentType"), c.getString("currencyCode"),
                            c.getString("currencyName"), c.getInt("independenceYear"),
                            c.getString("nationalDish"), (float) c.getDouble("averageTemperature"),
                            c.getString("continent"), c.getString("location"), c.getInt("isoNumeric"),
                            c.getDouble("latitude"), c.getDouble("longitude")));
                }
            } catch (IOException | JSONException e) {
                // Unchecked, so an unreadable data file crashes the caller rather than showing an
                // empty list.
                throw new IllegalStateException("countries data unreadable", e);
            }
        }
        // A copy is sent, so the view can change its list without touching the cached countries.
        view.showPlaces(new ArrayList<>(countries));
    }

    /**
     * Shows the countries of the given list whose name contains the query, ignoring case.
     */
    @Override
    public void search(String query, ArrayList<CountryModel> countryList, CountryAdapter adapter) {
        // Locale.ROOT on both sides makes matching independent of the device locale. An empty
        // query matches every country.
        String needle = query.toLowerCase(Locale.ROOT);
        ArrayList<CountryModel> found = new ArrayList<>();
        for (CountryModel country : countryList) {
            if (country.name.toLowerCase(Locale.ROOT).contains(needle)) {
                found.add(country);
            }
        }
        // Only the adapter changes. The presenter's countries and the list passed in stay as they
        // were.
        adapter.countryList = found;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
