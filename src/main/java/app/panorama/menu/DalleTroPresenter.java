/*
 * Presenter contract the DalleTro list uses to add clicked places, refresh and clean up.
 */
package app.panorama.menu;

public interface DalleTroPresenter {
    void addPlace(String name, Double latitude, Double longitude);

    void onDestroy();

    void refresh();
}
