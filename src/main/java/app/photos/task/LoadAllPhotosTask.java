/*
 * Reads every row of the photos table off the main thread and hands the resulting array to a
 * PhotosListener in onPostExecute, on the UI thread. The dao must be a PhotoDaoImpl because the
 * query runs against its public database field.
 */
package app.photos.task;

import android.database.Cursor;
import android.os.AsyncTask;

import app.photos.model.Photo;
import app.photos.model.PhotoDao;
import app.photos.model.PhotoDaoImpl;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

public final class LoadAllPhotosTask extends AsyncTask<Void, Void, Photo[]> {
    public PhotoDao dao;
    public PhotosListener listener;

    public LoadAllPhotosTask(PhotoDao dao, PhotosListener listener) {
        this.dao = dao;
        this.listener = listener;
    }

    @Override
    public Photo[] doInBackground(Void ... voids) {
        // Runs the Room query that reads every stored photo
        PhotoDaoImpl daoImpl = (PhotoDaoImpl) dao;
        int index = 0;
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM photos", 0);
        daoImpl.__db.assertNotSuspendingTransaction();
        Cursor cursor = DBUtil.query(daoImpl.__db, statement, false, null);
        Photo[] photos;
        try {
            // Resolving columns by name throws if the table lacks one, before any row is read.
            int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int latitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "latitude");
            int longitudeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "longitude");
            int placeNameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "placeName");
            int dataColumn = CursorUtil.getColumnIndexOrThrow(cursor, "data");
            int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // The array is sized from the row count up front, so an empty table yields a
            // zero-length array rather than null; index fills it in cursor order.
            photos = new Photo[cursor.getCount()];
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.id = cursor.getInt(idColumn);
                photo.latitude = cursor.getString(latitudeColumn);
                photo.longitude = cursor.getString(longitudeColumn);
                photo.placeName = cursor.getString(placeNameColumn);
                // The path field comes from the data column, matching the insert mapping.
                photo.path = cursor.getString(dataColumn);
                photo.name = cursor.getString(nameColumn);
                photos[index] = photo;
                index++;
            }
        } finally {
            // The cursor is closed and the pooled query released even if mapping throws.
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
