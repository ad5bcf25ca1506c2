// Stand-in for the Play Billing client's BillingFlowParams (obfuscated name), a data holder.
package b.b.a.a;

import com.android.billingclient.api.SkuDetails;

import java.util.ArrayList;

public final class f {
    public boolean a;
    public String b;
    public String c;
    public String d;
    public String e;
    public int f;
    public ArrayList<SkuDetails> g;
    public boolean h;
}
