package app.photos.task;

import app.photos.model.Photo;

/**
 * Receives the photo array produced by LoadAllPhotosTask or PlaceSearchTask, on the UI thread.
 */
public interface PhotosListener {
    void onPhotosLoaded(Photo[] photos);
}
