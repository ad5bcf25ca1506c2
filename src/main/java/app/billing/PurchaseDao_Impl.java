/*
 * Wraps one Room database handle, which product queries and the cache upsert reach through its
 * public field.
 */
package app.billing;

import androidx.room.RoomDatabase;

/**
 * Holds the purchase database that the product cache reads and writes.
 */
public final class PurchaseDao_Impl implements PurchaseDao {
    public final RoomDatabase database;

    public PurchaseDao_Impl(RoomDatabase database) {
        this.database = database;
    }
}
