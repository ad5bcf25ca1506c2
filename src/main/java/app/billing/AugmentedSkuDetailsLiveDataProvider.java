/*
 * Supplies a Room LiveData of the in-app rows in the AugmentedSkuDetails table, opening the
 * purchase database first when the repository has none. The database is built as a process-wide
 * instance held in AppPurchaseDatabase.INSTANCE and then stored on the repository, so later calls
 * on either path reuse it. The returned LiveData runs its query through SkuDetailsQueryCallable
 * and runs it again whenever Room's InvalidationTracker reports a write to that table. Observers
 * therefore see new rows without another call here.
 */
package app.billing;

import android.content.Context;

import androidx.lifecycle.LiveData;
import androidx.room.InvalidationTracker;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;

import com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AppPurchaseDatabase;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The arity of 0 passed to super matches Function0, so an instance can stand wherever a
 * no-argument Kotlin function returning this LiveData is expected.
 */
public final class AugmentedSkuDetailsLiveDataProvider extends Lambda<LiveData<List<? extends Product>>> implements Function0<LiveData<List<? extends Product>>> {
    public final BillingRepository repository;

    @Override
    public LiveData<List<? extends Product>> invoke() {
        BillingRepository repositoryLocal = this.repository;
        if (repositoryLocal.database == null) {
            AppPurchaseDatabase.Companion companionLocal = AppPurchaseDatabase.Companion;
            Context context = repositoryLocal.application;
            Intrinsics.checkNotNullParameter(context, "context");
            AppPurchaseDatabase instanceLocal = AppPurchaseDatabase.INSTANCE;
            // A null INSTANCE means no database has been built in this process yet. The builder is
            // given the application context, so the database never keeps a reference to a
            // shorter-lived context.
            if (instanceLocal == null) {
                synchronized (companionLocal) {
                    RoomDatabase.Builder<AppPurchaseDatabase> builder = Room.databaseBuilder(context.getApplicationContext(), AppPurchaseDatabase.class, "PurchaseDatabase");
                    // When the schema version changes and no migration exists, Room drops and
                    // recreates the tables instead of failing to open. Cached rows are lost in
                    // that case.
                    builder.fallbackToDestructiveMigration();
                    RoomDatabase built = builder.build();
                    Intrinsics.checkNotNullExpressionValue(built, "Room.databaseBuilder(\n  \u2026                 .build()");
                    AppPurchaseDatabase appPurchaseDatabase = (AppPurchaseDatabase) built;
                    AppPurchaseDatabase.INSTANCE = appPurchaseDatabase;
                    instanceLocal = appPurchaseDatabase;
                }
            }
            // Caching the instance on the repository lets the next invoke, and the insert tasks in
            // SkuDetailsResponseHandler, skip this block.
            repositoryLocal.database = instanceLocal;
        }
        AppPurchaseDatabase database = this.repository.database;
        // A null database here raises Kotlin's uninitialized-property exception under the name
        // localCacheBillingClient.
        if (database == null) {
            Intrinsics.throwUninitializedPropertyAccessException("localCacheBillingClient");
            throw null;
        }
        PurchaseDao purchaseDao = database.purchaseDao();
        PurchaseDao_Impl cacheDao = (PurchaseDao_Impl) purchaseDao;

        Objects.requireNonNull(cacheDao);
        // The query takes zero bind arguments because the type filter is written into the SQL
        // text.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM AugmentedSkuDetails WHERE type = 'inapp'", 0);
        InvalidationTracker invalidationTracker = cacheDao.database.getInvalidationTracker();
        String[] tableNames = {"AugmentedSkuDetails"};
        SkuDetailsQueryCallable callable = new SkuDetailsQueryCallable(cacheDao, query);
        // tableNames lists the only table the query reads, so only writes to AugmentedSkuDetails
        // trigger a re-query. The false argument means the query runs outside a transaction.
        return (LiveData) invalidationTracker.createLiveData(tableNames, false, callable);
    }

    public AugmentedSkuDetailsLiveDataProvider(BillingRepository repository) {
        super(0);
        this.repository = repository;
    }
}
