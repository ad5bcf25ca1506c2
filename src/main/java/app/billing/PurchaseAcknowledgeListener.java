/*
 * Handles the acknowledgement result for one purchase: a nonzero code posts true to purchaseStatus
 * and stops, while code 0 posts adsRemoved and marks the app purchased. On the first success while
 * not yet purchased, it also records that the toast was shown and posts a toast event if
 * shouldNotify is set.
 */
package app.billing;

import android.util.Log;

import app.ads.AppPreferences;

    public final class PurchaseAcknowledgeListener implements b.b.a.a.b_2 {
        public final BillingRepository repository;
        public final boolean shouldNotify;

        @Override
        public final void a(b.b.a.a.g_2 billingResult) {
            if (billingResult.a != 0) {
                repository._purchaseStatus.postValue(Boolean.TRUE);
                return;
            }
            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync BillingResponseCode.OK ");
            BillingRepository billingRepository = this.repository;
            boolean notify = this.shouldNotify;
            // Show the purchase toast only once
            if (!billingRepository.preferences.isAppPurchased()
                    && !billingRepository.preferences.prefs.getBoolean("IS_APP_PURCHASED_TOAST_SHOWN", false)) {
                // The shown flag is committed even when notify is false, so a later notifying
                // acknowledgement will not post the toast.
                AppPreferences preferences = billingRepository.preferences;
                preferences.editor.putBoolean("IS_APP_PURCHASED_TOAST_SHOWN", true);
                preferences.editor.commit();
                if (notify) {
                    billingRepository._toastEvent.postValue(Boolean.TRUE);
                }
            }
            billingRepository._adsRemoved.postValue(Boolean.TRUE);
            billingRepository.preferences.setAppPurchased(true);
        }

        public PurchaseAcknowledgeListener(BillingRepository billingRepository, boolean z) {
            this.repository = billingRepository;
            this.shouldNotify = z;
        }
    }
