// Stand-in for the Play Billing client's SKU details timeout (obfuscated name): tells the listener the request timed out.
package b.b.a.a;

public final class w implements Runnable {
    private final i_2 listener;

    public w(i_2 listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(r.m, null);
    }
}
