/*
 * Single-method callback that delivers a loaded ArrayList of MainModel places.
 */
package app.panorama.menu;

import app.model.MainModel;

import java.util.ArrayList;

public interface PlacesLoadCallback {
    void onPlacesLoaded(ArrayList<MainModel> arrayList);
}
