package app.billing;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;

import i.v.j_2;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * Supplies the LiveData of cached in-app products. The repository's database is opened on the
 * first call and then kept in the repository.
 */
public final class AugmentedSkuDetailsLiveDataProvider extends k.n.c.h_2 implements k.n.b.a<LiveData<List<? extends Product>>> {
    public final BillingRepository repository;

    @Override
    public LiveData<List<? extends Product>> invoke() {
        BillingRepository repositoryLocal = this.repository;
        if (repositoryLocal.database == null) {
            AppPurchaseDatabase.Companion companionLocal = AppPurchaseDatabase.Companion;
            Context context = repositoryLocal.application;
            k.n.c.g_2.e(context, "context");
            AppPurchaseDatabase instanceLocal = AppPurchaseDatabase.instance;
            // Once built, the database goes into both the shared static instance and the
            // repository, so later calls skip this block.
            if (instanceLocal == null) {
                synchronized (companionLocal) {
                    i.v.g_2.a builder = i.t.a.f(context.getApplicationContext(), AppPurchaseDatabase.class, "PurchaseDatabase");
                    builder.c();
                    i.v.g_2 built = builder.b();
                    k.n.c.g_2.d(built, "Room.databaseBuilder(\n  \u2026                 .build()");
                    AppPurchaseDatabase appPurchaseDatabase = (AppPurchaseDatabase) built;
                    AppPurchaseDatabase.instance = appPurchaseDatabase;
                    instanceLocal = appPurchaseDatabase;
                }
            }
            repositoryLocal.database = instanceLocal;
        }
        // Re-read after the lazy set above. A null here still ends in the throw below.
        AppPurchaseDatabase database = this.repository.database;
        if (database == null) {
            k.n.c.g_2.i("localCacheBillingClient");
            throw null;
        }
        PurchaseDao purchaseDao = database.purchaseDao();
        PurchaseDao_Impl cacheDao = (PurchaseDao_Impl) purchaseDao;

        Objects.requireNonNull(cacheDao);
        // The query has no bind arguments, hence 0. Only rows whose type is 'inapp' are returned.
        i.v.i_2 query = i.v.i_2.l("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
        i.v.f invalidationTracker = cacheDao.database.e;
        String[] tableNames = {"AugmentedSkuDetails"};
        SkuDetailsQueryCallable callable = new SkuDetailsQueryCallable(cacheDao, query);
        i.v.e liveDataContainer = invalidationTracker.i;
        String[] resolvedTables = invalidationTracker.d(tableNames);
        // Every observed table must be known to the database
        for (String table : resolvedTables) {
            if (!invalidationTracker.a_4.containsKey(table.toLowerCase(Locale.US))) {
                throw new IllegalArgumentException(b.b.b.a.a.i("There is no table with name ", table));
            }
        }
        Objects.requireNonNull(liveDataContainer);
        // The query runs through the callable when the returned LiveData needs it, not here.
        return new j_2(liveDataContainer.b, liveDataContainer, false, callable, resolvedTables);
    }

    public AugmentedSkuDetailsLiveDataProvider(BillingRepository repository) {
        super(0);
        this.repository = repository;
    }
}
