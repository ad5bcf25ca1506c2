/*
 * View contract through which a list of countries is handed over for display.
 */
package app.screens.countrylist.callback;

import app.model.CountryModel;

import java.util.ArrayList;

public interface CountryListView {
    void showPlaces(ArrayList<CountryModel> arrayList);
}
