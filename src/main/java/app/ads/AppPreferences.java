/*
 * Wraps the private "ApplicationPreferences" SharedPreferences file as a lazily created
 * process-wide singleton holding the purchase flag and trip statistics. Setters go through one
 * shared editor and commit synchronously, while clearTripStats removes keys with separate
 * asynchronous edits.
 */
package app.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class AppPreferences {
    public static AppPreferences instance;
    public SharedPreferences prefs;
    public SharedPreferences.Editor editor;
    public AppPreferences(Context context) {
        this.prefs = context.getSharedPreferences("ApplicationPreferences", Context.MODE_PRIVATE);
        this.editor = prefs.edit();
    }
    public static AppPreferences getInstance(Context context) {
        // The first caller's Context creates the instance; Contexts passed by later callers are
        // ignored.
        if (instance == null) {
            instance = new AppPreferences(context);
        }
        return instance;
    }

    public void clearTripStats() {
        prefs.edit().remove("DISTANCE").apply();
        prefs.edit().remove("AVERAGE_SPEED").apply();
        prefs.edit().remove("SPEED").apply();
        prefs.edit().remove("MAX_SPEED").apply();
        prefs.edit().remove("DURATION").apply();
        prefs.edit().remove("LATITUDE").apply();
        prefs.edit().remove("lONGITUDE").apply();
    }

    public boolean  isAppPurchased() {
        return prefs.getBoolean("APP_PURCHASED", false);
    }
    public Long getDuration() {
        return prefs.getLong("DURATION", 0);
    }

    public void setAppPurchased(boolean isPurchased){
        editor.putBoolean("APP_PURCHASED", isPurchased);
        editor.commit();
    }

    public void incrementDuration() {
        // Adds 1000 to the stored value on each call, e.g. 4000 becomes 5000; a missing key starts
        // from 0.
        Long duration = getDuration() + 1000;
        editor.putLong("DURATION", duration);
        editor.commit();
    }

    public void setSpeed(Double speed) {
        // Stored as text via Double.toString, so readers must use getString for this key.
        editor.putString("SPEED", speed.toString());
        editor.commit();
    }
}
