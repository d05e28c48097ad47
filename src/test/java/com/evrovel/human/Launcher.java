/*
 * Launches MainActivity under Robolectric and prints a one-line summary of its screen. Then, for
 * each delay in the comma-separated "taps" system property, it waits that long, prints the screen,
 * taps, and prints again. The tap and screen helpers are also used by MainActivityTest.
 */
package com.evrovel.human;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

// The start (see README): Robolectric, as Android's host, launches MainActivity and taps it.
@RunWith(RobolectricTestRunner.class)
public class Launcher {

    @Test
    public void launch() throws InterruptedException {
        Activity activity = Robolectric.setupActivity(MainActivity.class);
        System.out.println(screen(activity));
        String taps = System.getProperty("taps");
        // Without the property no taps are made and only the initial screen is printed.
        for (String wait : taps == null ? new String[0] : taps.split(",")) {
            // The wait is rounded up to a multiple of 10 ms: "25" runs steps at 25, 15 and 5, so
            // 30 ms in all.
            for (long ms = Long.parseLong(wait.trim()); ms > 0; ms -= 10) {
                // Real sleep and looper idling are paired so that both elapsed wall time and
                // posted callbacks advance together.
                Thread.sleep(10);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            }
            System.out.println(screen(activity));
            tap(activity);
            System.out.println(screen(activity));
        }
    }

    static void tap(Activity activity) {
        View root = activity.findViewById(R.id.root);
        // Only an ACTION_DOWN is sent, aimed at the centre of the root view.
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
                root.getWidth() / 2f, root.getHeight() / 2f, 0));
    }

    static String screen(Activity activity) {
        // The cast assumes the root background is a ColorDrawable and throws ClassCastException
        // otherwise.
        int color = ((ColorDrawable) activity.findViewById(R.id.root).getBackground()).getColor();
        // The mask drops alpha so the colour prints as six hex digits. Newlines are flattened so
        // that each screen is one line of " | "-separated fields.
        return String.format("#%06X | %s | %s", color & 0xFFFFFF,
                ((TextView) activity.findViewById(R.id.avgText)).getText(),
                ((TextView) activity.findViewById(R.id.infoText)).getText().toString().replace('\n', ' '));
    }
}
