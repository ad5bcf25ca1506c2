/*
 * Turns one run of a fixed query into a list of products. call opens a cursor on the DAO's
 * database, copies the originalJson column of every row into a new Product, and closes the cursor
 * before returning. The DAO and query are set at construction, so every call repeats the same
 * read.
 */
package app.billing;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Runs the product query and maps each AugmentedSkuDetails row to a Product. The query is run
 * again whenever the table changes, so it is not released here.
 */
public final class SkuDetailsQueryCallable implements Callable<List<Product>> {
    public final PurchaseDao_Impl dao;
    public final RoomSQLiteQuery query;

    public SkuDetailsQueryCallable(PurchaseDao_Impl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<Product> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Looked up once before the loop. It throws if the result has no originalJson column,
            // and the finally block still closes the cursor.
            int originalJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            // Sized to the row count, so an empty result gives an empty list, never null.
            List<Product> products = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.originalJson = cursor.getString(originalJsonColumn);
                products.add(product);
            }
            return products;
        } finally {
            cursor.close();
        }
    }
}
