/*
 * Concrete Room database holding the single AugmentedSkuDetails table. createOpenHelper wraps a
 * PurchaseSchemaDelegate in a RoomOpenHelper, which calls the delegate to create, validate, drop
 * or pre-migrate the schema and to report each open. On open, the connection is stored and the
 * tracker from createInvalidationTracker is started before any registered callback runs.
 * purchaseDao() lazily builds one PurchaseDao_Impl bound to this database.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase;

import android.content.Context;

import app.billing.PurchaseDao;
import app.billing.PurchaseDao_Impl;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AppPurchaseDatabase_Impl extends AppPurchaseDatabase {

    /**
     * Cached DAO; volatile so the unlocked read in purchaseDao() sees either null or a fully built
     * object.
     */
    public volatile PurchaseDao _purchaseDao;

    /* Creates, drops and validates the AugmentedSkuDetails schema. */
    public class PurchaseSchemaDelegate extends RoomOpenHelper.Delegate {
        public PurchaseSchemaDelegate(int version) {
            super(version);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
            // sku is the primary key, so two rows can't share a SKU; canPurchase rejects NULL,
            // while every other column allows it.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `AugmentedSkuDetails` (`canPurchase` INTEGER NOT NULL, `sku` TEXT NOT NULL, `type` TEXT, `price` TEXT, `title` TEXT, `description` TEXT, `originalJson` TEXT, PRIMARY KEY(`sku`))");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps exactly one row with id 42, holding this schema's identity
            // hash for RoomOpenHelper to compare on later opens.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a87853ec44279fca1c28a5ad103ee155')");
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase dbInfo) {
            HashMap<String, TableInfo.Column> hashMap = new HashMap<>(7);
            // Arguments after the name are SQL type, NOT NULL flag, primary-key position (0 means
            // not in the key), default value and origin; they must match the CREATE TABLE above or
            // validation fails.
            hashMap.put("canPurchase", new TableInfo.Column("canPurchase", "INTEGER", true, 0, null, 1));
            hashMap.put("sku", new TableInfo.Column("sku", "TEXT", true, 1, null, 1));
            hashMap.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
            hashMap.put("price", new TableInfo.Column("price", "TEXT", false, 0, null, 1));
            hashMap.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
            hashMap.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, 1));
            hashMap.put("originalJson", new TableInfo.Column("originalJson", "TEXT", false, 0, null, 1));
            TableInfo expected = new TableInfo("AugmentedSkuDetails", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            // Reads the table as it exists on disk; equality means columns, keys and indices all
            // match, otherwise the message prints both shapes.
            TableInfo existing = TableInfo.read(dbInfo, "AugmentedSkuDetails");
            if (expected.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "AugmentedSkuDetails(com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase.AugmentedSkuDetails).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `AugmentedSkuDetails`");
            // Callbacks are only null-checked here; a null entry throws NullPointerException.
            List<? extends RoomDatabase.Callback> list = AppPurchaseDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppPurchaseDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
            List<? extends RoomDatabase.Callback> list = AppPurchaseDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppPurchaseDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
            // The connection is stored before the tracker starts so both the tracker and the
            // callbacks that follow can use it; callbacks then run in list order.
            AppPurchaseDatabase_Impl.this.mDatabase = _db;
            AppPurchaseDatabase_Impl.this.internalInitInvalidationTracker(_db);
            List<? extends RoomDatabase.Callback> list = AppPurchaseDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppPurchaseDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
            DBUtil.dropFtsSyncTriggers(_db);
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow or view tables, so only writes to AugmentedSkuDetails notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "AugmentedSkuDetails");
    }

    /**
     * Empties the table in one transaction.
     */
    @Override
    public void clearAllTables() {
        // Throws when called on the main thread unless the database was built to allow main-thread
        // queries.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in
            // finally rolls the delete back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `AugmentedSkuDetails`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the first hash matches the one createAllTables writes, and
        // RoomOpenHelper also accepts the second as a legacy hash.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new PurchaseSchemaDelegate(1), "a87853ec44279fca1c28a5ad103ee155", "d2f5aa356259c76d51a01a6c5ec6032a");
        Context context = configuration.context;
        String str = configuration.name;
        // A null name is allowed and yields an in-memory database; only a missing context is
        // rejected.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(callback).build());
    }

    @Override
    public PurchaseDao purchaseDao() {
        PurchaseDao purchaseDao;
        // Double-checked locking: if two threads both see null, the first builds the DAO under the
        // lock and the second, re-checking inside it, returns that same instance.
        if (this._purchaseDao != null) {
            return this._purchaseDao;
        }
        synchronized (this) {
            if (this._purchaseDao == null) {
                this._purchaseDao = new PurchaseDao_Impl(this);
            }
            purchaseDao = this._purchaseDao;
        }
        return purchaseDao;
    }
}
