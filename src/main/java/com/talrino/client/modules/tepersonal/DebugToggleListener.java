/*
 * Click listener that counts taps in the activity's shared pendingCount field and calls
 * FeatureNavigator.openTest on every sixth tap.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.FeatureNavigator;

class DebugToggleListener implements View.OnClickListener {
    final MenuSettingActivity activity;

    DebugToggleListener(MenuSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Starting from 0, taps one to five raise the count to 5; the sixth tap resets it to 0 and
        // navigates.
        if(activity.pendingCount < 5) {
            activity.pendingCount++;
        } else {
            activity.pendingCount = 0;
            FeatureNavigator.openTest(activity.activity, null);
        }
    }
}
