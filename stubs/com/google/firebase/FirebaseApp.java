// Stand-in for Firebase (firebase-common FirebaseApp): the default app holds the process's
// application context; nothing is sent anywhere. The real app is set up by a manifest-merged
// provider; here the default app is made on first use from the running application.
package com.google.firebase;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class FirebaseApp {
    private static FirebaseApp defaultApp;
    private final Context applicationContext;

    private FirebaseApp(Context applicationContext) {
        this.applicationContext = applicationContext;
    }

    /**
     * Unlike Firebase, which returns null when it finds no default options in the app's resources,
     * this stub always makes the default app and needs no options.
     */
    public static synchronized FirebaseApp initializeApp(Context context) {
        if (defaultApp == null) {
            defaultApp = new FirebaseApp(context.getApplicationContext());
        }
        return defaultApp;
    }

    @SuppressLint("PrivateApi")
    public static synchronized FirebaseApp getInstance() {
        if (defaultApp == null) {
            try {
                Application application = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
                if (application != null) {
                    initializeApp(application);
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        if (defaultApp == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process. Make sure to call FirebaseApp.initializeApp(Context) first.");
        }
        return defaultApp;
    }

    public Context getApplicationContext() {
        return applicationContext;
    }
}
