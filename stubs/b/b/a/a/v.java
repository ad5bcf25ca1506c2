// Stand-in for the Play Billing client's broadcast manager (obfuscated names): a_4 context, b_4 the receiver, a() unregisters it.
package b.b.a.a;

import android.content.Context;

public final class v {
    public final Context a_4;
    public final u b_4;

    public v(Context context, h_2 listener) {
        a_4 = context;
        b_4 = new u(this, listener);
    }

    public void a() {
        if (b_4.b_4) {
            a_4.unregisterReceiver(b_4);
            b_4.b_4 = false;
        }
    }
}
