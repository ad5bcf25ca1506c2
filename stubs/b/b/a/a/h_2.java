// Stand-in for the Play Billing client's PurchasesUpdatedListener (obfuscated name).
package b.b.a.a;

import com.android.billingclient.api.Purchase;

import java.util.List;

public interface h_2 {
    void a(g_2 billingResult, List<Purchase> purchases);
}
