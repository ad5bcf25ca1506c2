package app.photos.model;

import i.v.g_2;
import i.x.a.f.f;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds the database and the insert adapter that InsertPhotoTask uses.
 */
public final class PhotoDaoImpl implements PhotoDao {//Photo데이터 클래스에서 DAO객체로 구현
    public final g_2 __db;

    public final i.v.b_2<Photo> __insertionAdapterOfPhoto;

    public PhotoDaoImpl(g_2 __db) {
        this.__db = __db;
        this.__insertionAdapterOfPhoto = new i.v.b_2<Photo>(__db) {
            @Override
            public String b() {
                // nullif(?, 0) inserts an id of 0 as NULL instead of 0; OR ABORT ends just this
                // statement on a constraint conflict.
                return "INSERT OR ABORT INTO `photos` (`id`,`latitude`,`longitude`,`placeName`,`data`,`name`) VALUES (nullif(?, 0),?,?,?,?,?)";
            }

            @Override
            public void d(f stmt, Photo value) {
                // Positions 1 to 6 follow the column order of the INSERT; id is always bound as a
                // number.
                stmt.e.bindLong(1, (long) value.id);

                // Each string field binds NULL when unset, so a Photo with missing values can
                // still be inserted.
                if (value.latitude == null) {
                    stmt.e.bindNull(2);
                } else {
                    stmt.e.bindString(2, value.latitude);
                }

                if (value.longitude == null) {
                    stmt.e.bindNull(3);
                } else {
                    stmt.e.bindString(3, value.longitude);
                }

                if (value.placeName == null) {
                    stmt.e.bindNull(4);
                } else {
                    stmt.e.bindString(4, value.placeName);
                }

                if (value.path == null) {
                    stmt.e.bindNull(5);
                } else {
                    // path goes into the data column.
                    stmt.e.bindString(5, value.path);
                }

                if (value.name == null) {
                    stmt.e.bindNull(6);
                } else {
                    stmt.e.bindString(6, value.name);
                }
            }
        };
        new AtomicBoolean(false);
    }

}
