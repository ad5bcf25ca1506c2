// Stand-in for the Play Billing client's PURCHASES_UPDATED receiver (obfuscated names): hands the broadcast's result
// and purchases to the listener a_4; b_4 = registered, c = its broadcast manager.
package b.b.a.a;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public final class u extends BroadcastReceiver {
    public final h_2 a_4;
    public boolean b_4;
    public final v c;

    public u(v manager, h_2 listener) {
        c = manager;
        a_4 = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        g_2 result = new g_2();
        result.a = b.e.b.b.h.j.a.d(extras, "BillingBroadcastManager");
        result.b = b.e.b.b.h.j.a.e(extras, "BillingBroadcastManager");
        List<Purchase> purchases = null;
        ArrayList<String> data = extras == null ? null : extras.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
        ArrayList<String> signatures = extras == null ? null : extras.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
        if (data != null && signatures != null) {
            purchases = new ArrayList<>();
            for (int index = 0; index < data.size() && index < signatures.size(); index++) {
                try {
                    purchases.add(new Purchase(data.get(index), signatures.get(index)));
                } catch (JSONException exception) {
                    b.e.b.b.h.j.a.b("BillingBroadcastManager", "Got an exception trying to decode the purchase: " + exception);
                }
            }
        }
        a_4.a(result, purchases);
    }
}
