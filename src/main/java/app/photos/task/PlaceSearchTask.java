package app.photos.task;

import android.database.Cursor;
import android.os.AsyncTask;

import app.photos.model.Photo;
import app.photos.model.PhotoDao;
import app.photos.model.PhotoDaoImpl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

/**
 * Searches the photos table by place name off the main thread and delivers the matches to a
 * PhotosListener in onPostExecute. The row mapping matches LoadAllPhotosTask; only the SQL and its
 * single bound argument differ, and the dao must be a PhotoDaoImpl.
 */
public final class PlaceSearchTask extends AsyncTask<Void, Void, Photo[]> {

    public PhotoDao dao;
    public PhotosListener listener;
    public String query;

    public PlaceSearchTask(PhotoDao dao, PhotosListener listener, String query){
        this.dao = dao;
        this.listener = listener;
        this.query = query;
    }
    @Override
    public Photo[] doInBackground(Void ...voids) {
        // Runs the Room query for photos whose place name matches the search text
        PhotoDaoImpl daoImpl = (PhotoDaoImpl) dao;
        // query is used as the LIKE pattern exactly as given, so callers add wildcards themselves:
        // "%Par%" matches "Paris", while "Par" matches only a place named "Par"
        // (case-insensitively for ASCII in SQLite).
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * from photos WHERE placeName like ?", 1);
        if (query == null) {
            // A null query binds NULL, and LIKE NULL is never true, so the result is an empty
            // array.
            statement.bindNull(1);
        } else {
            statement.bindString(1, query);
        }
        daoImpl.__db.assertNotSuspendingTransaction();
        int index = 0;
        Cursor cursor = DBUtil.query(daoImpl.__db, statement, false, null);
        Photo[] photos;
        try {
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int placeNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placeName");
            int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // Sized from the row count, so no match gives a zero-length array, not null; each
            // matching row is read into a Photo the same way as in LoadAllPhotosTask.
            photos = new Photo[cursor.getCount()];
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.id = cursor.getInt(idColumn);
                photo.latitude = cursor.getString(latitudeColumn);
                photo.longitude = cursor.getString(longitudeColumn);
                photo.placeName = cursor.getString(placeNameColumn);
                photo.path = cursor.getString(dataColumn);
                photo.name = cursor.getString(nameColumn);
                photos[index] = photo;
                index++;
            }
        } finally {
            // Runs even on an exception, closing the cursor and returning the statement to Room's
            // pool.
            cursor.close();
            statement.release();
        }
        return photos;
    }
    @Override
    public void onPostExecute(Photo[] photos) {
        listener.onPhotosLoaded(photos);
    }
}
