package app.ads;

import android.app.Activity;

/**
 * The field is mutable and may be null; ExitClickListener checks it before use.
 */
public final class ActivityHolder {
    public Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }

}
