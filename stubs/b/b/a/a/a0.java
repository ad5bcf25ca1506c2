// Stand-in for the Play Billing client's acknowledge timeout (obfuscated name): tells the listener the request timed out.
package b.b.a.a;

public final class a0 implements Runnable {
    private final b_2 listener;

    public a0(b_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m);
    }
}
