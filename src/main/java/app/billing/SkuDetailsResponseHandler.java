/*
 * Receives the billing client's SKU-details result and caches each returned SkuDetails in the
 * purchase database. A response code of -1 makes the handler call the repository's d(), 0 starts
 * one coroutine per returned item on the IO dispatcher, and any other code is logged. Each
 * coroutine is a SkuDetailsInsertTask that reads the database from the repository and writes its
 * item through ProductCache.insertOrUpdate inside a Room transaction. The task throws if the
 * repository's database has not yet been set.
 */
package app.billing;

import android.util.Log;

import com.android.billingclient.api.SkuDetails;
import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function2;

public final class SkuDetailsResponseHandler implements b.b.a.a.i_2 {
    /**
     * The handler's only state. It supplies the database for inserts and the d() call made on code
     * -1.
     */
    public final BillingRepository repository;

    @Override
    public final void a(b.b.a.a.g_2 billingResult, List<SkuDetails> list) {
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        int responseCode = billingResult.a;
        // Codes split three ways: -1 goes to repository.d(), 0 caches the list, and any other code
        // is logged as the debug message followed by the code.
        if (responseCode != -1) {
            if (responseCode != 0) {
                Log.e("BillingRepository", billingResult.b);
                Log.e("BillingRepository", "" + billingResult.a);
            } else {
                // A null list counts as empty, so nothing is inserted. Each item gets its own job
                // on the IO dispatcher.
                if (!(list != null ? list : CollectionsKt.emptyList()).isEmpty() && list != null) {
                    Iterator<SkuDetails> iterator = list.iterator();

                    while (iterator.hasNext()) {
                        SkuDetails details = iterator.next();
                        // Each item gets a new Job in its own scope, so a failing insert cancels
                        // only its own task and not the others.
                        CompletableJob job = JobKt.Job(null);
                        CoroutineDispatcher dispatcher = Dispatchers.getIO();
                        // The null completion is filled in later: create returns a new task with the
                        // same fields and the given completion.
                        SkuDetailsInsertTask task = new SkuDetailsInsertTask(details, null, this, list);
                        BuildersKt.launch(CoroutineScopeKt.CoroutineScope(job.plus(dispatcher)), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, task);
                    }
                }
            }
        } else {
            this.repository.d();
        }

    }

    public SkuDetailsResponseHandler(BillingRepository repository) {
        this.repository = repository;
    }

    @DebugMetadata(c = "com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.BillingRepository$querySkuDetailsAsync$1$1$1",
            f = "BillingRepository.kt",
            l = {},
            m = "invokeSuspend")
    public static final class SkuDetailsInsertTask extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
        public final SkuDetails skuDetails;
        public final SkuDetailsResponseHandler handler;
        // Used only to log the first item's a() before each insert.
        public final List skuDetailsList;

        @Override
        public final Continuation<Unit> create(Object value, Continuation<?> completion) {
            Intrinsics.checkNotNullParameter(completion, "completion");
            return (Continuation<Unit>) (Continuation) new SkuDetailsInsertTask(this.skuDetails, completion, this.handler, this.skuDetailsList);
        }

        // Runs the same body as invokeSuspend directly, without suspending: it logs the first list
        // item, then inserts this task's own item in a transaction.
        @Override
        public final Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
            Unit unit = Unit.INSTANCE;
            Continuation completion = continuation;
            Intrinsics.checkNotNullParameter(completion, "completion");
            SkuDetails details = this.skuDetails;
            SkuDetailsResponseHandler responseHandler = this.handler;
            List list = this.skuDetailsList;
            completion.getContext();
            ResultKt.throwOnFailure(unit);
            // The handler launches tasks only for a non-empty list, so index 0 exists. Every task
            // logs that same first item; for example, three items log the same name three times.
            Object first = list.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "skuDetailsList.get(0)");
            Log.d("BillingRepository", "querySkuDetailsAsync for " + ((SkuDetails) first).a());
            // A null database raises the uninitialized-property exception before any write starts.
            AppPurchaseDatabase database = responseHandler.repository.database;
            if (database == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                throw null;
            }
            PurchaseDao cacheDao = database.purchaseDao();
            Intrinsics.checkNotNullExpressionValue(details, "it");
            PurchaseDao_Impl cacheDao2 = (PurchaseDao_Impl) cacheDao;
            // endTransaction() sits in finally, so it follows beginTransaction() even when the insert
            // throws. setTransactionSuccessful() is reached only when the insert returns.
            cacheDao2.database.beginTransaction();
            try {
                b.c.a.ProductCache.insertOrUpdate(cacheDao2, details);
                cacheDao2.database.setTransactionSuccessful();
            } finally {
                cacheDao2.database.endTransaction();
            }
            return unit;
        }

        @Override
        public final Object invokeSuspend(Object result) {
            // If the coroutine was resumed with a failure, it is rethrown here before any logging
            // or database work.
            ResultKt.throwOnFailure(result);

            Object first = this.skuDetailsList.get(0);
            Intrinsics.checkNotNullExpressionValue(first, "skuDetailsList.get(0)");
            Log.d("BillingRepository", "querySkuDetailsAsync for " + ((SkuDetails) first).a());
            AppPurchaseDatabase database = this.handler.repository.database;
            if (database == null) {
                Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
                throw null;
            }

            PurchaseDao cacheDao = database.purchaseDao();
            SkuDetails it = this.skuDetails;
            Intrinsics.checkNotNullExpressionValue(it, "it");
            PurchaseDao_Impl cacheDao2 = (PurchaseDao_Impl) cacheDao;
            // Same transaction pattern as in invoke: a failed insert rolls back because
            // setTransactionSuccessful is never reached.
            cacheDao2.database.beginTransaction();

            try {
                b.c.a.ProductCache.insertOrUpdate(cacheDao2, it);
                cacheDao2.database.setTransactionSuccessful();
            }
            finally {
                cacheDao2.database.endTransaction();
            }
            return Unit.INSTANCE;
        }

        public SkuDetailsInsertTask(SkuDetails skuDetails, Continuation completion, SkuDetailsResponseHandler handler, List skuDetailsList) {
            // Arity 2 matches the two-argument Function2 form that BuildersKt.launch expects for
            // its block.
            super(2, completion);
            this.skuDetails = skuDetails;
            this.handler = handler;
            this.skuDetailsList = skuDetailsList;
        }
    }
}
