// Stand-in for the Play Billing client's SKU parameter of a details request (obfuscated name).
package b.b.a.a;

public final class t {
    public final String a;

    public t(String sku) {
        this.a = sku;
    }
}
