/*
 * Room-style DAO implementation that exposes its database and a prepared insertion adapter as
 * public fields. Because the interface declares no methods, InsertPhotoTask and the query tasks
 * cast a PhotoDao to this class and drive these fields directly.
 */
package app.photos.model;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class PhotoDaoImpl implements PhotoDao {//Photo데이터 클래스에서 DAO객체로 구현
    public final RoomDatabase __db;

    public final EntityInsertionAdapter<Photo> __insertionAdapterOfPhoto;

    public PhotoDaoImpl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhoto = new EntityInsertionAdapter<Photo>(__db) {
            @Override
            public String createQuery() {
                // nullif(?, 0) sends an id of 0 as NULL, so a new Photo left at the default id is
                // inserted without an explicit id. OR ABORT makes a conflicting row fail the
                // insert.
                return "INSERT OR ABORT INTO `photos` (`id`,`latitude`,`longitude`,`placeName`,`data`,`name`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Photo value) {
                // Placeholder positions follow the column list: 1 id, 2 latitude, 3 longitude, 4
                // placeName, 5 data (from path), 6 name; null strings bind as SQL NULL.
                stmt.bindLong(1, (long) value.id);

                if (value.latitude == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.latitude);
                }

                if (value.longitude == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.longitude);
                }

                if (value.placeName == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.placeName);
                }

                if (value.path == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.path);
                }

                if (value.name == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.name);
                }
            }
        };
    }

}
