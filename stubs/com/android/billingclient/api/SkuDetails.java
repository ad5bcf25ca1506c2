// Stand-in for Play Billing's SkuDetails with the client's obfuscated members: a originalJson, b the parsed JSON,
// a() productId, b() type, c() packageName. JSON that doesn't parse throws IllegalArgumentException.
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetails {
    public final String a;
    public final JSONObject b;

    public SkuDetails(String originalJson) {
        a = originalJson;
        try {
            b = new JSONObject(originalJson);
        } catch (JSONException exception) {
            // The library's constructor throws the checked JSONException itself; this stub wraps
            // it in an unchecked exception.
            throw new IllegalArgumentException(exception);
        }
    }

    public String a() {
        return b.optString("productId");
    }

    public String b() {
        return b.optString("type");
    }

    public String c() {
        return b.optString("packageName");
    }

    @Override
    public String toString() {
        return "SkuDetails: " + a;
    }
}
