package app.photos.task;

import android.database.Cursor;
import android.os.AsyncTask;

import app.photos.model.Photo;
import app.photos.model.PhotoDao;
import app.photos.model.PhotoDaoImpl;

import i.v.i_2;

/**
 * Reads every row of the photos table off the main thread and passes it to the listener.
 */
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
        i_2 statement = i_2.l("SELECT * FROM photos", 0);
        daoImpl.__db.b();
        Cursor cursor = i.v.o.b_2.c(daoImpl.__db, statement, false, null);
        Photo[] photos;
        try {
            int idColumn = i.t.a.g(cursor, "id");
            int latitudeColumn = i.t.a.g(cursor, "latitude");
            int longitudeColumn = i.t.a.g(cursor, "longitude");
            int placeNameColumn = i.t.a.g(cursor, "placeName");
            int dataColumn = i.t.a.g(cursor, "data");
            int nameColumn = i.t.a.g(cursor, "name");
            // The array is sized to the row count up front and filled in cursor order, so no slot
            // stays null.
            photos = new Photo[cursor.getCount()];
            while (cursor.moveToNext()) {
                Photo photo = new Photo();
                photo.id = cursor.getInt(idColumn);
                photo.latitude = cursor.getString(latitudeColumn);
                photo.longitude = cursor.getString(longitudeColumn);
                photo.placeName = cursor.getString(placeNameColumn);
                // The data column maps to Photo.path, not to a field named data.
                photo.path = cursor.getString(dataColumn);
                photo.name = cursor.getString(nameColumn);
                photos[index] = photo;
                index++;
            }
        } finally {
            // Runs in finally so the cursor and statement are released even when mapping a row
            // throws.
            cursor.close();
            statement.z();
        }
        return photos;
    }

    @Override
    public void onPostExecute(Photo[] photos) {
        listener.onPhotosLoaded(photos);
    }

}
