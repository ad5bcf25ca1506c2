// Stand-in for the Play Billing client's SkuDetailsResponseListener (obfuscated name).
package b.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.List;

public interface i_2 {
    void a(g_2 billingResult, List<SkuDetails> skuDetailsList);
}
