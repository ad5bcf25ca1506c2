/*
 * Callback contract reporting loaded MainModel items, a refresh, or an error.
 */
package app.location.nav;

import app.model.MainModel;

import java.util.ArrayList;

public interface ItemsListener {
    void onItemsLoaded(ArrayList<MainModel> modelArrayList);
    void onRefresh();
    void onError();
}
