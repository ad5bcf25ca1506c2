/*
 * Robolectric tests of ImageSearchActivity against a local ImageSearchServer. The test starts the
 * server on a free port and points imagesearch.baseUrl at it before building the activity. It then
 * searches a city, waits while Picasso loads each result into an ImageView in layoutImages, and
 * compares the shown pixel colours with the expected pictures. An empty city name is checked
 * separately, with no server.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.squareup.picasso.PicassoProvider;

import imagesearch.ImageSearchServer;

import java.io.File;
import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ImageSearchActivityTest {
    private ImageSearchServer server;

    @After
    public void stopServer() {
        // Clearing the property returns later tests to the default base URL; the server is stopped
        // only if this test started one.
        System.clearProperty("imagesearch.baseUrl");
        if (server != null) {
            server.stop();
        }
    }

    /** The colours of the pixels of the pictures shown, once Picasso has loaded them all. */
    private static Set<Integer> shownColours(LinearLayout images) {
        Set<Integer> colours = new HashSet<>();
        for (int i = 0; i < images.getChildCount(); i++) {
            BitmapDrawable drawable = (BitmapDrawable) ((ImageView) images.getChildAt(i)).getDrawable();
            // A child without a drawable is still loading, so null tells the caller to keep
            // waiting.
            if (drawable == null) {
                return null;
            }
            // Masking drops the alpha byte, so an opaque 0xFF8E24AA counts as 0x8E24AA; pixel
            // (1,1) is taken as the picture's colour.
            colours.add(drawable.getBitmap().getPixel(1, 1) & 0xFFFFFF);
        }
        return colours;
    }

    @Test
    public void parisFillsTheScreenWithItsMatchingPictures() throws Exception {
        // Port 0 lets the server take any free port, read back with getPort.
        server = new ImageSearchServer(0, new File("stubs/imagesearch/pictures"));
        System.setProperty("imagesearch.baseUrl", "http://127.0.0.1:" + server.getPort() + "/api/");
        // Setting up PicassoProvider gives Picasso its context before any image is loaded.
        Robolectric.setupContentProvider(PicassoProvider.class);
        ImageSearchActivity activity = Robolectric.buildActivity(ImageSearchActivity.class).setup().get();
        activity.cityInput.setText("paris");
        activity.searchButton.performClick();

        LinearLayout images = activity.findViewById(R.id.layoutImages);
        Set<Integer> colours = null;
        // Up to 300 rounds of a 20 ms real sleep and 50 ms of looper time, ending once there are
        // children and every one has a bitmap.
        for (int i = 0; i < 300 && (images.getChildCount() == 0 || colours == null); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            colours = shownColours(images);
        }
        // The three Paris pictures of the stand-in's folder (eiffel tower, louvre, seine), no other.
        assertEquals(Set.of(0x8E24AA, 0x3949AB, 0x00897B), colours);
        // The child count also catches a duplicate picture, which the colour set alone would hide.
        assertEquals(3, images.getChildCount());
    }

    @Test
    public void anEmptyCityNameAsksForOne() {
        ImageSearchActivity activity = Robolectric.buildActivity(ImageSearchActivity.class).setup().get();
        activity.searchButton.performClick();
        // With an empty input the button only shows this toast and adds no image.
        assertEquals("Please enter a city name!", ShadowToast.getTextOfLatestToast());
        assertEquals(0, activity.imagesLayout.getChildCount());
    }
}
