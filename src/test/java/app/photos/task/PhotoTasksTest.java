package app.photos.task;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.photos.model.Photo;
import app.photos.model.PhotoDao;

import com.allarel.streetview.live.satellite.gps.earth.maps.room.room.AppDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PhotoTasksTest {
    private static Photo photo(String placeName) {
        Photo photo = new Photo();
        photo.name = "";
        photo.path = "file:/pictures/" + placeName + ".jpg";
        photo.latitude = "2.29";
        photo.longitude = "48.85";
        photo.placeName = placeName;
        return photo;
    }

    @Test
    public void insertedPhotosAreListedAndFoundByPlaceName() throws Exception {
        AppDatabase.INSTANCE = null;
        PhotoDao dao = AppDatabase.getInstance(RuntimeEnvironment.getApplication()).photoDao();
        new InsertPhotoTask(photo("Eiffel Tower"), dao).execute().get();
        new InsertPhotoTask(photo("Colosseum"), dao).execute().get();

        Photo[][] delivered = new Photo[1][];
        Photo[] all = new LoadAllPhotosTask(dao, photos -> delivered[0] = photos).execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, all.length);
        assertEquals(all, delivered[0]);
        assertEquals("Eiffel Tower", all[0].placeName);
        assertEquals("file:/pictures/Eiffel Tower.jpg", all[0].path);
        assertEquals("48.85", all[0].longitude);

        Photo[] found = new PlaceSearchTask(dao, photos -> delivered[0] = photos, "%Rome%").execute().get();
        assertEquals(0, found.length);
        found = new PlaceSearchTask(dao, photos -> delivered[0] = photos, "%osse%").execute().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.length);
        assertEquals("Colosseum", delivered[0][0].placeName);
    }
}
