// Stand-in for the Play Billing client's BillingClientImpl (inlined client internals, obfuscated names): the state,
// flags, contexts, broadcast manager and service connection that app/billing reads and writes, and d(...) which runs
// a request in the background with a time limit. Ready only once a billing service is bound, which on a device
// without the Play Store never happens.
package b.b.a.a;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public class d extends c {
    /** Connection state: 0 disconnected, 1 connecting, 2 connected, 3 closed. */
    public int a_4;
    /** Library version sent to the service. */
    public String b_4;
    public v d;
    public Context e;
    public Context f;
    /** The bound billing service, null while none is bound. */
    public IBinder g;
    public q h;
    public boolean i;
    public boolean j;
    public boolean l;
    public boolean m;
    public boolean o;
    public boolean p;
    public boolean q;
    public ExecutorService r_2;

    public d(String version, Context context, h_2 listener) {
        b_4 = version;
        e = context.getApplicationContext();
        f = e;
        d = new v(e, listener);
    }

    @Override
    public boolean a() {
        return a_4 == 2 && g != null && h != null;
    }

    /** The result for a request that could not be scheduled. */
    public g_2 b() {
        return (a_4 == 0 || a_4 == 3) ? r.l : r.j;
    }

    /** The answer a buy-intent request gets while no billing service is bound: b()'s result, no buy intent. */
    Bundle notConnectedResponse() {
        g_2 result = b();
        Bundle response = new Bundle();
        response.putInt("RESPONSE_CODE", result.a);
        response.putString("DEBUG_MESSAGE", result.b);
        return response;
    }

    /** Runs the request in the background; past the time limit it is cancelled and onTimeout runs. Null if not scheduled. */
    public <T> Future<T> d(Callable<T> callable, long timeoutMillis, final Runnable onTimeout) {
        if (r_2 == null) {
            r_2 = Executors.newFixedThreadPool(1);
        }
        try {
            final Future<T> future = r_2.submit(callable);
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (!future.isDone() && !future.isCancelled()) {
                    future.cancel(true);
                    if (onTimeout != null) {
                        onTimeout.run();
                    }
                }
            }, (long) (timeoutMillis * 0.95));
            return future;
        } catch (Exception exception) {
            return null;
        }
    }
}
