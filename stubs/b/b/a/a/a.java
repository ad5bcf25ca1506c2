// Stand-in for the Play Billing client's AcknowledgePurchaseParams (obfuscated name): a = purchase token.
package b.b.a.a;

public final class a {
    public String a;
}
