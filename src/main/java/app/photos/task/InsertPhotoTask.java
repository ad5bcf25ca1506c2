/*
 * Background task that inserts one Photo through PhotoDaoImpl's insertion adapter inside a
 * transaction. The dao must be a PhotoDaoImpl, or the cast throws ClassCastException.
 */
package app.photos.task;

import android.os.AsyncTask;

import app.photos.model.Photo;
import app.photos.model.PhotoDao;
import app.photos.model.PhotoDaoImpl;

public final class InsertPhotoTask extends AsyncTask<Void, Void, Void> {
    public PhotoDao dao;
    public Photo photo;

    public InsertPhotoTask(Photo photo, PhotoDao dao){
        this.photo = photo;
        this.dao = dao;
    }

    @Override
    public Void doInBackground(Void ...voids) {
        // Inserts the photo inside a Room transaction
        PhotoDaoImpl daoImpl = (PhotoDaoImpl) dao;
        daoImpl.__db.assertNotSuspendingTransaction();
        daoImpl.__db.beginTransaction();
        try {
            daoImpl.__insertionAdapterOfPhoto.insert(photo);
            // Reached only when the insert returns normally; on an exception this is skipped, so
            // endTransaction rolls back.
            daoImpl.__db.setTransactionSuccessful();
        } finally {
            daoImpl.__db.endTransaction();
        }
        return null;
    }
}
