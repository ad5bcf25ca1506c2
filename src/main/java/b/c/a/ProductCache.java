/*
 * Upserts one product into AugmentedSkuDetails through the purchase DAO's raw database. It first
 * reads the stored canPurchase for the sku, then writes a full row.
 */
package b.c.a;

import android.database.Cursor;

import app.billing.PurchaseDao_Impl;

import com.android.billingclient.api.SkuDetails;

/**
 * Product cache helper: insertOrUpdate stores SKU details as an AugmentedSkuDetails row,
 * replacing the row of the same sku. A row that exists keeps its canPurchase value; a new one
 * starts purchasable.
 */
public final class ProductCache {
    public static void insertOrUpdate(PurchaseDao_Impl dao, SkuDetails skuDetails) {
        String sku = skuDetails.a();
        boolean canPurchase = true;
        // The sku is bound as an argument. With no matching row, canPurchase stays true.
        Cursor cursor = dao.database.query("SELECT canPurchase FROM AugmentedSkuDetails WHERE sku = ?", new Object[]{sku});
        try {
            if (cursor.moveToFirst()) {
                canPurchase = cursor.getInt(0) != 0;
            }
        } finally {
            cursor.close();
        }
        // INSERT OR REPLACE deletes the conflicting row and inserts a new one. Any column not
        // listed is reset to its default, so canPurchase survives only because it was read above.
        // The boolean is stored as 1 or 0.
        dao.database.getOpenHelper().getWritableDatabase().execSQL(
                "INSERT OR REPLACE INTO AugmentedSkuDetails (canPurchase, sku, type, price, title, description, originalJson) VALUES (?, ?, ?, ?, ?, ?, ?)",
                new Object[]{canPurchase ? 1 : 0, sku, skuDetails.b(), skuDetails.b.optString("price"),
                        skuDetails.b.optString("title"), skuDetails.b.optString("description"), skuDetails.a});
    }
}
