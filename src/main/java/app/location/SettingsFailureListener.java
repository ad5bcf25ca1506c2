/*
 * Handles a failed location-settings check. When Play services can fix the settings, it launches
 * the system resolution dialog from the activity, and the outcome returns to that activity's
 * onActivityResult with request code 2.
 */
package app.location;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.IntentSender;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.OnFailureListener;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class SettingsFailureListener implements OnFailureListener {
    public final Activity activity;

    public SettingsFailureListener(Activity activity, LocationTracker locationTracker) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception exc) {
        Intrinsics.checkNotNullParameter(exc, "exception");
        // Failures that cannot be resolved end here without telling the tracker or its listener.
        if (exc instanceof ResolvableApiException) {
            try {
                Status status = ((ResolvableApiException) exc).getStatus();
                // Let the user resolve the location settings problem
                if (status.hasResolution()) {
                    PendingIntent resolution = status.getResolution();
                    Objects.requireNonNull(resolution, "null reference");
                    // A null fill-in intent and zero flags launch the resolution unchanged.
                    this.activity.startIntentSenderForResult(resolution.getIntentSender(), 2, null, 0, 0, 0);
                }
            } catch (IntentSender.SendIntentException unused) {
            }
        }
    }
}
