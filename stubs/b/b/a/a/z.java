// Stand-in for the Play Billing client's acknowledge request (obfuscated name). No billing service is bound here,
// so the listener gets "service disconnected"; nothing is acknowledged.
package b.b.a.a;

import java.util.concurrent.Callable;

public final class z implements Callable<Void> {
    private final d client;
    private final b_2 listener;

    public z(d client, a params, b_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Void call() {
        listener.a(client.b());
        return null;
    }
}
