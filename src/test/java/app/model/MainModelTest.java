package app.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import org.robolectric.RuntimeEnvironment;
import android.content.Context;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainModelTest {
    @Test
    public void gridRowsCompareByTitleImageAndCoordinates() {
        Context context = RuntimeEnvironment.getApplication();
        String title = context.getString(R.string.app_name);
        assertEquals(new MainModel(title, 1, null, null), new MainModel(title, 1, null, null));
        assertNotEquals(new MainModel(title, 1, 1.0, null), new MainModel(title, 1, null, null));
    }
}
