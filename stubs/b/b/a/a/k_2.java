// Stand-in for the Play Billing client's owned-purchases request (obfuscated name). No billing service is bound
// here, so it answers "service disconnected" with no list.
package b.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.concurrent.Callable;

public final class k_2 implements Callable<Purchase.a> {
    private final d client;
    private final String skuType;

    public k_2(d client, String skuType) {
        this.client = client;
        this.skuType = skuType;
    }

    @Override
    public Purchase.a call() {
        b.e.b.b.h.j.a.b("BillingClient", "No billing service to query " + skuType + " purchases.");
        // Only logs. Play Billing's request would ask the bound service for the owned purchases.
        return new Purchase.a(client.b(), null);
    }
}
