package app.location;

import android.app.Activity;
import android.location.Location;

import b.e.b.b.n.h_2;
import b.e.b.b.n.j0;
import b.e.b.b.n.l_2;
import b.e.b.b.n.n_2;

/**
 * Reached once the settings check succeeds; asks for a last location before any updates.
 */
public final class SettingsResultListener<TResult> implements h_2 {
    public final LocationTracker tracker;

    public SettingsResultListener(Activity activity, LocationTracker locationTracker) {
        this.tracker = locationTracker;
    }

    @Override
    public void onSuccess(Object obj) {
        b.e.b.b.i.a client = this.tracker.fusedClient;
        if (client != null) {
            l_2<Location> lastLocationTask = client.d();
            // With no task, nothing further happens and the listener never hears back.
            if (lastLocationTask != null) {
                ((j0) lastLocationTask).g(n_2.a, new LastLocationSuccessListener(this));
            }
        }
    }
}
