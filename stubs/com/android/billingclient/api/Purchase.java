// Stand-in for Play Billing's Purchase with the client's obfuscated members: a originalJson, b signature, c the
// parsed JSON; Purchase.a is the purchases result (list a).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

public class Purchase {
    public final String a;
    public final String b;
    public final JSONObject c;

    public Purchase(String originalJson, String signature) throws JSONException {
        a = originalJson;
        b = signature;
        c = new JSONObject(originalJson);
    }

    public static class a {
        public final List<Purchase> a;
        public final b.b.a.a.g_2 b;

        public a(b.b.a.a.g_2 billingResult, List<Purchase> purchases) {
            b = billingResult;
            a = purchases;
        }
    }
}
