/*
 * Runs a tap-driven reaction-time test. A first tap turns the screen red and schedules a MainRun
 * after a random delay; when it fires, the runner turns the screen green and records the time. The
 * next tap reads that time from the runner: a nonzero value counts as a valid reaction, which is
 * added to the running average, while zero means the tap came too early, so the pending runner is
 * stopped. isRunning switches between these two branches on each touch down.
 */
package com.evrovel.human;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class MainActivity extends Activity {

    private MainRun runner = null;
    private TextView avgView = null;
    private TextView infoView = null;
    private RelativeLayout rootLayout = null;

    /**
     * Every valid reaction in milliseconds since the activity was created; the average always
     * covers the whole list.
     */
    private List<Integer> reactionTimes = null;

    private Long reactionBeginTime = 0L;
    /**
     * True from the tap that starts a run until the tap that answers it, so runner is always set
     * whenever this is true.
     */
    private Boolean isRunning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_main);

        avgView = findViewById(R.id.avgText);
        infoView = findViewById(R.id.infoText);
        rootLayout = findViewById(R.id.root);

        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("YOUR_AD_UNIT_ID");

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.bottomMargin = 10;
        adView.setLayoutParams(params);
        rootLayout.addView(adView);

        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        avgView.setTextColor(Color.WHITE);
        infoView.setTextColor(Color.WHITE);

        infoView.setText("Tap the screen to begin.");
        rootLayout.setBackgroundColor(Color.argb(0xFF, 0x00, 0x4B, 0xFF));

        reactionTimes = new ArrayList<Integer>();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                if (isRunning) {
                    // -- Stop the run and check if they jumped the gun
                    reactionBeginTime = runner.getReactionBeginTime();
                    Long reactionEndTime = System.currentTimeMillis();
                    // Computed before the check below; when the start time is 0 this value is
                    // meaningless and goes unused.
                    int reactionElapsedTime = (int)(reactionEndTime - reactionBeginTime);
                    // A start time of 0 means MainRun has not fired yet, so the screen was still
                    // red.
                    if (reactionBeginTime != 0) {
                        infoView.setText(Integer.toString(reactionElapsedTime) + "ms\nTap to go again.");
                        reactionBeginTime = 0L;
                        reactionTimes.add(reactionElapsedTime);
                        int avg = 0;
                        for (int reactionTime : reactionTimes) {
                            avg += reactionTime;
                        }
                        // The list just grew, so size is at least 1; the division truncates, e.g.
                        // 250 and 301 give 551 / 2 = 275.
                        avg /= reactionTimes.size();
                        avgView.setText("Your average: " + avg + "ms");
                    }
                    else {
                        rootLayout.setBackgroundColor(Color.argb(0xFF, 0x00, 0x4B, 0xFF));
                        infoView.setText("Too soon.\nTap to go again.");
                        // Without this, the queued callback would still turn the screen green
                        // after the run was abandoned.
                        runner.stop();
                    }
                    isRunning = false;
                }
                else {
                    // -- Reset the layout and start the run
                    rootLayout.setBackgroundColor(Color.argb(0xFF, 0xAF, 0x00, 0x00));
                    infoView.setText("Tap when the screen turns green.");
                    isRunning = true;
                    run();
                }
                break;
            }
        }

        // Only ACTION_DOWN is handled; every other action goes straight to the superclass.
        return super.onTouchEvent(event);
    }

    private void run()
    {
        // The delay ranges from 2500 to 7499 ms; for example, nextInt returning 1200 schedules
        // green after 3700 ms.
        int delay = new Random().nextInt(5000) + 2500;
        Handler handler = new Handler();
        // Each run gets a new runner, so its stop flag and start time begin at false and 0.
        runner = new MainRun(this);
        handler.postDelayed(runner, delay);
    }
}
