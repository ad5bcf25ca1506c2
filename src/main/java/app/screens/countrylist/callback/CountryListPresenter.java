/*
 * Presenter contract for the country list: a search over countries with an adapter, plus
 * onDestroy.
 */
package app.screens.countrylist.callback;

import app.flags.grid.CountryAdapter;
import app.model.CountryModel;

import java.util.ArrayList;

public interface CountryListPresenter {
    void onDestroy();

    void search(String str, ArrayList<CountryModel> arrayList, CountryAdapter countryAdapter);
}
