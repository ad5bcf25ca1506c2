package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;

import g.a.e0;
import g.a.j_2;
import g.a.s;
import g.a.w;
import g.a.x0;

import java.util.Iterator;
import java.util.List;

import k.n.b.p;

/**
 * Handles a SKU details result. Code -1 reconnects, 0 caches each returned item, and any other
 * code is only logged.
 */
public final class SkuDetailsResponseHandler implements b.b.a.a.i_2 {
    public final BillingRepository repository;

    @Override
    public final void a(b.b.a.a.g_2 billingResult, List<SkuDetails> list) {
        k.n.c.g_2.e(billingResult, "billingResult");
        int responseCode = billingResult.a;
        // On -1 the service connection is started again; the query itself is not repeated here.
        if (responseCode != -1) {
            if (responseCode != 0) {
                Log.e("BillingRepository", billingResult.b);
                Log.e("BillingRepository", "" + billingResult.a);
            } else {
                // A null list counts as empty, so nothing is inserted. Each item gets its own job
                // on dispatcher e0.b.
                if (!(list != null ? list : k.k.d.e).isEmpty() && list != null) {
                    Iterator<SkuDetails> iterator = list.iterator();

                    while (iterator.hasNext()) {
                        SkuDetails details = iterator.next();
                        j_2 job = b.e.f.s.a.g_2.b(null, 1, null);
                        s dispatcher = e0.b;
                        // The null completion is filled in later: f returns a new task with the
                        // same fields and the given completion.
                        SkuDetailsInsertTask task = new SkuDetailsInsertTask(details, null, this, list);
                        b.e.f.s.a.g_2.w(b.e.f.s.a.g_2.a(k.l.f.a.a_2.d((x0) job, dispatcher)), null, null, task, 3, null);
                    }
                }
            }
        } else {
            this.repository.connectToPlayBillingService();
        }

    }

    public SkuDetailsResponseHandler(BillingRepository repository) {
        this.repository = repository;
    }

    @k.l.j.a.e(c = "com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.BillingRepository$querySkuDetailsAsync$1$1$1",
            f = "BillingRepository.kt",
            l = {},
            m = "invokeSuspend")
    public static final class SkuDetailsInsertTask extends k.l.j.a.h_2 implements p<w, k.l.d<? super k.j_2>, Object> {
        public final SkuDetails skuDetails;
        public final SkuDetailsResponseHandler handler;
        public final List skuDetailsList;

        @Override
        public final k.l.d<k.j_2> f(Object value, k.l.d<?> completion) {
            k.n.c.g_2.e(completion, "completion");
            return (k.l.d<k.j_2>) (k.l.d) new SkuDetailsInsertTask(this.skuDetails, completion, this.handler, this.skuDetailsList);
        }

        @Override
        public final Object d(Object scope, Object continuation) {
            k.j_2 unit = k.j_2.a;
            k.l.d completion = (k.l.d) continuation;
            k.n.c.g_2.e(completion, "completion");
            SkuDetails details = this.skuDetails;
            SkuDetailsResponseHandler responseHandler = this.handler;
            List list = this.skuDetailsList;
            completion.getContext();
            b.e.f.s.a.g_2.K(unit);
            // This logs the first item of the whole list, not the one being inserted, so every
            // task logs the same SKU.
            Object first = list.get(0);
            k.n.c.g_2.d(first, "skuDetailsList.get(0)");
            Log.d("BillingRepository", "querySkuDetailsAsync for " + ((SkuDetails) first).a());
            AppPurchaseDatabase database = responseHandler.repository.database;
            if (database == null) {
                k.n.c.g_2.i("localCacheBillingClient");
                throw null;
            }
            PurchaseDao cacheDao = database.purchaseDao();
            k.n.c.g_2.d(details, "it");
            PurchaseDao_Impl cacheDao2 = (PurchaseDao_Impl) cacheDao;
            // g() sits in finally, so it follows c() even when the insert throws. l() is reached
            // only when the insert returns.
            cacheDao2.database.c();
            try {
                b.c.a.d.h(cacheDao2, details);
                cacheDao2.database.l();
            } finally {
                cacheDao2.database.g();
            }
            return unit;
        }

        @Override
        public final Object g(Object result) {
            b.e.f.s.a.g_2.K(result);

            Object first = this.skuDetailsList.get(0);
            k.n.c.g_2.d(first, "skuDetailsList.get(0)");
            Log.d("BillingRepository", "querySkuDetailsAsync for " + ((SkuDetails) first).a());
            AppPurchaseDatabase database = this.handler.repository.database;
            if (database == null) {
                k.n.c.g_2.i("localCacheBillingClient");
                throw null;
            }

            PurchaseDao cacheDao = database.purchaseDao();
            SkuDetails it = this.skuDetails;
            k.n.c.g_2.d(it, "it");
            PurchaseDao_Impl cacheDao2 = (PurchaseDao_Impl) cacheDao;
            cacheDao2.database.c();

            try {
                b.c.a.d.h(cacheDao2, it);
                cacheDao2.database.l();
            }
            finally {
                cacheDao2.database.g();
            }
            return k.j_2.a;
        }

        public SkuDetailsInsertTask(SkuDetails skuDetails, k.l.d completion, SkuDetailsResponseHandler handler, List skuDetailsList) {
            super(2, completion);
            this.skuDetails = skuDetails;
            this.handler = handler;
            this.skuDetailsList = skuDetailsList;
        }
    }
}
