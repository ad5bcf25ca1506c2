package app.panorama.menu;

/**
 * Takes a place by name and optional coordinates, and handles refresh and teardown.
 */
public interface DalleTroPresenter {
    /**
     * Arguments are the place name, latitude and longitude. Either coordinate may be null.
     */
    void addPlace(String str, Double d, Double d2);

    void onDestroy();

    void refresh();
}
