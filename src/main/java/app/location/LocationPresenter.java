/*
 * Lifecycle the owning screen drives: start, then getLocation, then onDestroy.
 */
package app.location;

public interface LocationPresenter {
    void start();
    void getLocation();
    void onDestroy();
}
