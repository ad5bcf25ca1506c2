// Stand-in for the Play Billing client's BillingClient (obfuscated name): a() tells whether it is ready.
package b.b.a.a;

public abstract class c {
    public abstract boolean a();
}
