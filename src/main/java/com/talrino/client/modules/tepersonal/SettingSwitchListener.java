package com.talrino.client.modules.tepersonal;

import android.widget.CompoundButton;

import com.talrino.client.cache.ConfigCache;

class SettingSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MenuSettingActivity activity;

    SettingSwitchListener(MenuSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean checked) {
        // The switch state is stored in ConfigCache first, then the activity's clear runs.
        ConfigCache.getInstance().setPushMsgEnabled(checked);
        activity.clear();
    }
}
