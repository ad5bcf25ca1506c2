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
            int canPurchaseColumn = CursorUtil.getColumnIndexOrThrow(cursor, "canPurchase");
            int skuColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sku");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int priceColumn = CursorUtil.getColumnIndexOrThrow(cursor, "price");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int originalJsonColumn = CursorUtil.getColumnIndexOrThrow(cursor, "originalJson");
            List<Product> products = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                Product product = new Product();
                product.canPurchase = cursor.getInt(canPurchaseColumn) != 0;
                product.sku = cursor.getString(skuColumn);
                product.type = cursor.getString(typeColumn);
                product.price = cursor.getString(priceColumn);
                product.title = cursor.getString(titleColumn);
                product.description = cursor.getString(descriptionColumn);
                product.originalJson = cursor.getString(originalJsonColumn);
                products.add(product);
            }
            return products;
        } finally {
            cursor.close();
        }
    }
}
