// Stand-in for the Play Billing client's BillingResult (inlined client internals, obfuscated name): response code a, debug message b.
package b.b.a.a;

public final class g_2 {
    public int a;
    public String b;
}
