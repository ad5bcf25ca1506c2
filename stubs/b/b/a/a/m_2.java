// Stand-in for the Play Billing client's SKU details request (obfuscated name). No billing service is bound here,
// so the listener gets "service disconnected" with no list.
package b.b.a.a;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class m_2 implements Callable<Void> {
    private final d client;
    private final i_2 listener;

    public m_2(d client, String skuType, ArrayList<t> skus, i_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(client.b(), null);
        return null;
    }
}
