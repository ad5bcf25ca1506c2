/*
 * Concrete Room database holding the single photos table. createOpenHelper hands a
 * PhotoSchemaDelegate to RoomOpenHelper, which calls it to create the table, check its shape, drop
 * it or prepare for migration, and to report each open. onOpen stores the connection, starts the
 * invalidation tracker from createInvalidationTracker and then runs registered callbacks.
 * photoDao() lazily builds one PhotoDaoImpl bound to this database.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.room.room;

import android.content.Context;

import app.photos.model.PhotoDao;
import app.photos.model.PhotoDaoImpl;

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

public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Cached DAO; volatile so the unlocked read in photoDao() sees either null or a fully built
     * object.
     */
    public volatile PhotoDao _photoDao;

    /* Creates, drops and validates the photos schema. */
    public class PhotoSchemaDelegate extends RoomOpenHelper.Delegate {
        public PhotoSchemaDelegate(int version) {
            super(version);
        }

        @Override
        public void createAllTables(SupportSQLiteDatabase _db) {
            // id is filled by AUTOINCREMENT, so an inserted row gets a new id that is never
            // reused, even after deletes; all other columns may be NULL, coordinates included,
            // since they are stored as TEXT.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `photos` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `latitude` TEXT, `longitude` TEXT, `placeName` TEXT, `data` TEXT, `name` TEXT)");
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            // INSERT OR REPLACE keeps exactly one row with id 42, holding this schema's identity
            // hash for RoomOpenHelper to compare on later opens.
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7269eeb63af48790ef6ce2debe04da45')");
        }

        @Override
        public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase dbInfo) {
            HashMap<String, TableInfo.Column> hashMap = new HashMap<>(6);
            // For id, true means NOT NULL and 1 is its position in the primary key; every other
            // column uses false and 0, so none is required or part of the key.
            hashMap.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
            hashMap.put("latitude", new TableInfo.Column("latitude", "TEXT", false, 0, null, 1));
            hashMap.put("longitude", new TableInfo.Column("longitude", "TEXT", false, 0, null, 1));
            hashMap.put("placeName", new TableInfo.Column("placeName", "TEXT", false, 0, null, 1));
            hashMap.put("data", new TableInfo.Column("data", "TEXT", false, 0, null, 1));
            hashMap.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, 1));
            TableInfo expected = new TableInfo("photos", hashMap, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
            // Reads the live table; any difference in columns, keys or indices fails validation
            // with both shapes in the message.
            TableInfo existing = TableInfo.read(dbInfo, "photos");
            if (expected.equals(existing)) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
            return new RoomOpenHelper.ValidationResult(false, "photos(com.allarel.streetview.live.satellite.gps.earth.maps.room.room.Photo).\n Expected:\n" + expected + "\n Found:\n" + existing);
        }

        @Override
        public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `photos`");
            // Callbacks are only null-checked here; a null entry throws NullPointerException.
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onCreate(SupportSQLiteDatabase _db) {
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    Objects.requireNonNull(AppDatabase_Impl.this.mCallbacks.get(i));
                }
            }
        }

        @Override
        public void onOpen(SupportSQLiteDatabase _db) {
            // The connection must be stored before the tracker initializes on it; callbacks are
            // told last, in list order.
            AppDatabase_Impl.this.mDatabase = _db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            List<? extends RoomDatabase.Callback> list = AppDatabase_Impl.this.mCallbacks;
            if (list != null) {
                int size = list.size();
                for (int i = 0; i < size; i++) {
                    AppDatabase_Impl.this.mCallbacks.get(i).onOpen(_db);
                }
            }
        }

        @Override
        public void onPostMigrate(SupportSQLiteDatabase _db) {
        }

        @Override
        public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes FTS sync triggers before any migration runs.
            DBUtil.dropFtsSyncTriggers(_db);
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        // No shadow or view tables, so only writes to photos notify observers.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "photos");
    }

    /**
     * Empties the table in one transaction.
     */
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless main-thread queries were allowed when the database was
        // built.
        super.assertNotMainThread();
        SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // A failing DELETE skips setTransactionSuccessful, so the finally block rolls it back;
            // the id sequence kept for AUTOINCREMENT is not reset by this delete.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `photos`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
        }
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Schema version 1; the first hash matches the one createAllTables writes, and the second
        // is accepted as a legacy hash.
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new PhotoSchemaDelegate(1), "7269eeb63af48790ef6ce2debe04da45", "48e73983931147f38f9aaaec0a077fbb");
        Context context = configuration.context;
        String str = configuration.name;
        // Only a missing context is rejected; a null name gives an in-memory database.
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(str).callback(callback).build());
    }

    @Override
    public PhotoDao photoDao() {
        PhotoDao photoDao;
        // Double-checked locking: the lock is taken only while the DAO is unset, and the inner
        // check means racing callers all get the same PhotoDaoImpl.
        if (this._photoDao != null) {
            return this._photoDao;
        }
        synchronized (this) {
            if (this._photoDao == null) {
                this._photoDao = new PhotoDaoImpl(this);
            }
            photoDao = this._photoDao;
        }
        return photoDao;
    }
}
