package app.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import b.e.b.b.e.j.i_2;

import com.google.android.gms.common.api.Status;

import java.util.Objects;

/**
 * Handles a failed settings check by offering the user the status's resolution screen.
 */
public final class SettingsFailureListener implements b.e.b.b.n.g_2 {
    public final Activity activity;

    public SettingsFailureListener(Activity activity2, LocationTracker locationTracker) {
        this.activity = activity2;
    }

    @Override
    public final void b(Exception exc) {
        k.n.c.g_2.e(exc, "exception");
        // Other exception types are dropped, so the listener never hears back.
        if (exc instanceof i_2) {
            try {
                b.e.b.b.e.j.b_2 apiException = (i_2) exc;
                Status status = apiException.e;
                // Let the user resolve the location settings problem
                if (status.u()) {
                    PendingIntent resolution = status.h;
                    Objects.requireNonNull(resolution, "null reference");
                    // Code 2 marks this result in the activity's onActivityResult; nothing here
                    // retries afterwards.
                    this.activity.startIntentSenderForResult(resolution.getIntentSender(), 2, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }
}
