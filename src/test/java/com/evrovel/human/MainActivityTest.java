/*
 * Robolectric tests drive a fresh MainActivity through Launcher's tap and screen helpers, using
 * idle to move the main looper to timed states. They check the initial screen and the ad view, two
 * full rounds with their average, and an early tap.
 */
package com.evrovel.human;

import static com.evrovel.human.Launcher.screen;
import static com.evrovel.human.Launcher.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity activity;

    @Before
    public void launch() {
        activity = Robolectric.setupActivity(MainActivity.class);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void startsBlueWithTheAdBanner() {
        // The average field is empty before any round, hence two spaces between separators.
        assertEquals("#004BFF |  | Tap the screen to begin.", screen(activity));
        RelativeLayout root = activity.findViewById(R.id.root);
        assertTrue(root.getChildAt(root.getChildCount() - 1) instanceof AdView);
    }

    private int round(String avg) throws InterruptedException {
        tap(activity);
        // At 2499 ms the screen must still be waiting, and by 7500 ms in total it must show "Tap
        // now".
        idle(2499);
        assertEquals("#AF0000 | " + avg + " | Tap when the screen turns green.", screen(activity));
        idle(5001);
        assertEquals("#00AF00 | " + avg + " | Tap now.", screen(activity));
        // This real sleep makes the measured reaction at least 30 ms, as checked below.
        Thread.sleep(30);
        tap(activity);
        // For example, the third field "123ms Tap to go again." splits into "123" and "Tap to go
        // again.".
        String[] shown = screen(activity).split(" \\| ")[2].split("ms ");
        assertEquals("Tap to go again.", shown[1]);
        int time = Integer.parseInt(shown[0]);
        assertTrue(time >= 30);
        return time;
    }

    @Test
    public void showsEachTimeAndTheAverage() throws InterruptedException {
        int first = round("");
        // After one round the average equals that round's time.
        int second = round("Your average: " + first + "ms");
        // Integer division is used: times of 41 and 44 give 85 / 2 = 42.
        assertEquals("Your average: " + (first + second) / 2 + "ms", screen(activity).split(" \\| ")[1]);
    }

    @Test
    public void tapBeforeGreenIsTooSoonAndStopsTheRun() {
        tap(activity);
        // The second tap lands before green, so it counts as too soon.
        tap(activity);
        idle(7500);
        // Even after 7500 ms the early tap leaves the "Too soon" screen, with no green and no
        // average.
        assertEquals("#004BFF |  | Too soon. Tap to go again.", screen(activity));
        tap(activity);
        idle(7500);
        // The new run reaches green, and the average stays empty because no time was recorded.
        assertEquals("#00AF00 |  | Tap now.", screen(activity));
    }
}
