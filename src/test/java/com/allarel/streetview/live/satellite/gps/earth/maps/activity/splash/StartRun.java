/*
 * Drives the app from the launcher splash to the main screen under Robolectric, with native
 * graphics on a fixed 411x820 dp xhdpi screen. next follows one started intent at a time by
 * building the target activity from that same intent, so its extras arrive as the app sent them.
 * run clicks Skip on the intro and follows screens until MainActivity, then prints the title and
 * the presenter's items and checks there are 18. It then draws the decor view into a bitmap and
 * writes it as a PNG.
 */
package com.allarel.streetview.live.satellite.gps.earth.maps.activity.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import app.model.MainModel;
import com.allarel.streetview.live.satellite.gps.earth.maps.R;
import com.allarel.streetview.live.satellite.gps.earth.maps.activity.main.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start command: launches the launcher activity as a new user would, lets the app's own
 * timers move it on (a tap on Skip in the intro), prints the main screen's title and grid labels and
 * writes target/main-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h820dp-xhdpi")
public class StartRun {

    /**
     * Polls up to 20 rounds, each round idling the main looper by one simulated second and
     * sleeping 300 ms of wall time. That allows about 20 s of looper time and 6 s of real time
     * before it fails. The static queue of started intents is shared, so each call consumes
     * exactly one hop.
     */
    static Activity next(Activity from) throws Exception {
        for (int i = 0; i < 20; i++) {
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                System.out.println(from.getClass().getSimpleName() + " -> " + intent.getComponent().getShortClassName());
                // setup() carries the new activity through create, start and resume, so its own
                // timers are already scheduled when the next poll runs.
                return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            }
            // InterAdActivity waits on a java.util.Timer (real time); the splash on the main looper.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            // This sleep is what lets a wall-clock timer fire; idling the looper alone would never
            // advance it.
            Thread.sleep(300);
        }
        throw new AssertionError("nothing started from " + from);
    }

    @Test
    public void run() throws Exception {
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        screen = next(screen);
        // First run: the intro; skip it as a user would.
        screen.findViewById(R.id.btn_skip).performClick();
        // Any number of intermediate screens, such as the ad gate, are passed through until the
        // main screen appears.
        while (!(screen instanceof MainActivity)) {
            screen = next(screen);
        }
        MainActivity main = (MainActivity) screen;
        // Runs work that was posted during setup, so the action bar title and the presenter's
        // items are filled before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Title: " + ((AppCompatActivity) main).getSupportActionBar().getTitle());
        int n = 0;
        for (MainModel item : main.presenter.items) {
            System.out.println("  " + (++n) + ". " + item.title);
        }
        // The loop counts as it prints, so n equals the number of items in the list.
        assertEquals(18, n);
        View root = main.getWindow().getDecorView();
        // The size comes from the laid-out decor view; a zero width or height would make
        // createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // This is a relative path resolved against the working directory, and the target folder
        // must already exist or the stream constructor throws.
        File png = new File("target/main-screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + png.getAbsolutePath());
    }
}
