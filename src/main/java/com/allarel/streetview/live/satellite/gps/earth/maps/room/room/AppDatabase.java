package com.allarel.streetview.live.satellite.gps.earth.maps.room.room;

import app.photos.model.PhotoDao;

import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    /**
     * Shared database instance, volatile so writes show across threads.
     */
    public static volatile AppDatabase INSTANCE;

    public abstract PhotoDao photoDao();
}
