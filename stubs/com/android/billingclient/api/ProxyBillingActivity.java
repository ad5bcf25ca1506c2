// Stand-in for Play Billing's ProxyBillingActivity, the target of a buy intent. Without the Play Store there is no
// buy intent to hand on, so it finishes at once.
package com.android.billingclient.api;

import android.app.Activity;
import android.os.Bundle;

public class ProxyBillingActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishes at once without starting a purchase. Play Billing's activity would launch the
        // buy intent it is given.
        finish();
    }
}
