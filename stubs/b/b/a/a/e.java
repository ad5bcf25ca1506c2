// Stand-in for the Play Billing client's BillingClientStateListener (obfuscated name): b = setup finished, c = disconnected.
package b.b.a.a;

public interface e {
    void b(g_2 billingResult);

    void c();
}
