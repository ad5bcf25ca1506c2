/*
 * Room database base type for purchase data: a subclass implements purchaseDao() to supply the
 * DAO, and the static volatile INSTANCE field gives every thread the same view of a stored
 * database.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.newInappPurchase;

import app.billing.PurchaseDao;

import androidx.room.RoomDatabase;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class AppPurchaseDatabase extends RoomDatabase {

    public static volatile AppPurchaseDatabase INSTANCE;

    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public abstract PurchaseDao purchaseDao();
}
