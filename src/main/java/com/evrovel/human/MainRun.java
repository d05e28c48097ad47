/*
 * Runs once after the delay and, unless stopped first, turns the screen green and stores the
 * current time. MainActivity polls that time through getReactionBeginTime.
 */
package com.evrovel.human;

import android.app.Activity;
import android.graphics.Color;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MainRun implements Runnable {

    private TextView infoView = null;
    private RelativeLayout rootLayout = null;

    private Long reactionBeginTime = 0L;
    private Boolean isStopped = false;

    public MainRun(Activity act) {
        infoView = act.findViewById(R.id.infoText);
        rootLayout = act.findViewById(R.id.root);
    }

    public long getReactionBeginTime() {
        return reactionBeginTime;
    }

    @Override
    public void run() {
        // After stop, the callback changes nothing and the start time stays 0.
        if (!isStopped) {
            reactionBeginTime = System.currentTimeMillis();
            rootLayout.setBackgroundColor(Color.argb(0xFF, 0x00, 0xAF, 0x00));
            infoView.setText("Tap now.");
        }
    }

    public void stop() {
        isStopped = true;
    }
}
