// Stand-in for one of the Play Billing client's buy-intent requests (obfuscated name). No billing service is bound
// here, so the answer carries the client's "not connected" result and no buy intent.
package b.b.a.a;

import android.os.Bundle;

import com.android.billingclient.api.SkuDetails;

import java.util.concurrent.Callable;

public final class e0 implements Callable<Bundle> {
    private final d client;

    public e0(d client, f params, SkuDetails skuDetails) {
        this.client = client;
    }

    @Override
    public Bundle call() {
        // The parameters are ignored. No buy intent is requested from any service, as Play
        // Billing's request would.
        return client.notConnectedResponse();
    }
}
