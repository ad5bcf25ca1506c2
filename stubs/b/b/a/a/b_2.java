// Stand-in for the Play Billing client's AcknowledgePurchaseResponseListener (obfuscated name).
package b.b.a.a;

public interface b_2 {
    void a(g_2 billingResult);
}
