/*
 * Room database base type for saved photos, opened once per process through getInstance and
 * exposing a PhotoDao.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.room.room;

import app.photos.model.PhotoDao;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class AppDatabase extends RoomDatabase {

    public static volatile AppDatabase INSTANCE;

    public abstract PhotoDao photoDao();

    /**
     * Opens the photos database once per process and returns the shared instance.
     */
    public static AppDatabase getInstance(Context context) {
        // The unlocked check skips the lock once the database exists; the second check stops two
        // racing first calls from building two databases.
        if (INSTANCE == null) {
            synchronized (AppDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the database doesn't hold on to a
                    // caller's activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "photos_database").build();
                }
            }
        }
        return INSTANCE;
    }
}
