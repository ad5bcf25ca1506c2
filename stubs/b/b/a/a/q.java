// Stand-in for the Play Billing client's service connection (obfuscated names): a_4 lock, b_4 disconnected, c_3 the
// setup listener. It speaks no billing protocol to a bound service, so a connection ends setup as billing unavailable.
package b.b.a.a;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public final class q implements ServiceConnection {
    public final Object a_4 = new Object();
    public boolean b_4;
    public e c_3;
    private final d client;

    public q(d client, e listener) {
        this.client = client;
        this.c_3 = listener;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Ignores the binder and reports r.c. Play Billing's connection would talk to the bound
        // service and mark the client connected.
        client.a_4 = 0;
        client.g = null;
        synchronized (a_4) {
            if (!b_4 && c_3 != null) {
                c_3.b(r.c);
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        client.g = null;
        client.a_4 = 0;
        synchronized (a_4) {
            if (c_3 != null) {
                c_3.c();
            }
        }
    }
}
