/*
 * Ticks the login screen's verification-code countdown once a second on handler2, sharing
 * countdownSeconds with LoginActivity.
 */
package com.talrino.client.modules.tepersonal;

import android.graphics.Color;
import android.widget.Button;

class CountdownRunnable implements Runnable {

    final LoginActivity activity;
    private final Button button;

    CountdownRunnable(LoginActivity login, Button bt) {
        activity = login;
        button = bt;
    }

    @Override
    public void run() {
        button.setText(activity.countdownSeconds + "s");
        // Starting from 3, the button shows 3s, 2s, 1s and 0s. At 0 the counter resets to 60, the
        // button becomes clickable again with its original label and white text, and no further
        // tick is posted.
        if (activity.countdownSeconds == 0) {
            activity.countdownSeconds = 60;
            button.setClickable(true);
            button.setText("获取验证码");
            button.setTextColor(Color.WHITE);
            activity.handler2.removeCallbacks(this);
        } else {
            activity.handler2.postDelayed(this , 1000);
            activity.countdownSeconds--;
        }
    }
}
