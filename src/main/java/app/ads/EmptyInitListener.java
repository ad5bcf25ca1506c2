/*
 * Stateless no-op listener handed to MobileAds.initialize. One shared INSTANCE is created in the
 * static initializer, so callers need not allocate one when they ignore initialization results.
 */
package app.ads;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class EmptyInitListener implements OnInitializationCompleteListener {
    public static final EmptyInitListener INSTANCE;

    public final void onInitializationComplete(InitializationStatus status) {
    }

    static {
        INSTANCE = new EmptyInitListener();
    }

}
