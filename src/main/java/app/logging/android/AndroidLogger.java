/*
 * Forwards EventBus log calls to android.util.Log, always under the fixed "EventBus" tag, and
 * drops anything logged at Level.OFF. Each java.util.logging Level is turned into an Android
 * priority by toAndroidPriority. The static logAvailable flag is computed once, when the class
 * loads, by checking whether the Android Log class resolves.
 */
package app.logging.android;

import android.util.Log;

import java.util.logging.Level;

import org.greenrobot.eventbus.Logger;

/**
 * Logger that writes to android.util.Log under the "EventBus" tag.
 * The tag passed to the constructor is not used.
 */
public class AndroidLogger implements Logger {
    // Whether android.util.Log can be loaded.
    public static final boolean logAvailable;

    static {
        boolean available = false;
        try {
            // Class.forName throws ClassNotFoundException when android.util.Log is absent, which
            // leaves available false.
            Class.forName("android.util.Log");
            available = true;
        } catch (ClassNotFoundException ex) {
        }
        logAvailable = available;
    }

    public AndroidLogger(String tag) {
    }

    @Override
    public void log(Level level, String msg) {

        if (level != Level.OFF) {
            Log.println(toAndroidPriority(level), "EventBus", msg);
        }
    }

    @Override
    public void log(Level level, String msg, Throwable th) {

        if (level != Level.OFF) {
            // The stack trace goes on a new line after the message, so both appear in one log
            // entry.
            Log.println(toAndroidPriority(level), "EventBus", msg + "\n" + Log.getStackTraceString(th));
        }
    }

    /**
     * Levels are compared by intValue. FINER (400) is below FINE (500) and maps to VERBOSE, while
     * FINE and CONFIG (700) map to DEBUG. INFO (800) maps to INFO and WARNING (900) to WARN.
     * SEVERE (1000) and anything higher map to ERROR.
     */
    public final int toAndroidPriority(Level level) {
        int value = level.intValue();
        if (value < Level.INFO.intValue()) {
            if (value < Level.FINE.intValue()) {
                return Log.VERBOSE;
            } else {
                return Log.DEBUG;
            }
        } else if (value < Level.WARNING.intValue()) {
            return Log.INFO;
        } else if (value < Level.SEVERE.intValue()) {
            return Log.WARN;
        }
        return Log.ERROR;
    }

}
