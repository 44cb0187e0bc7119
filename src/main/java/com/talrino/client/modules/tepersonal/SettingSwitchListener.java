package com.talrino.client.modules.tepersonal;

import android.widget.CompoundButton;

import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MenuSettingActivity activity;

    SettingSwitchListener(MenuSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The switch state is stored in ConfigCache first, push follows it, then the activity's
        // clear runs.
        ConfigCache.getInstance().setPushMsgEnabled(checked);
        UserSession.getInstance().refreshPushState();
        activity.clear();
    }
}
