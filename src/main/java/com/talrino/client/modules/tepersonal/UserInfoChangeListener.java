/*
 * Login-state listener that keeps MineFragment's login button in step. Login and info updates show
 * the given user as logged in, while logout shows the logged-out text first and then clears
 * ConfigCache's stored user info.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.api.model.UserInfo;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;

class UserInfoChangeListener implements UserSession.LoginStateListener {
    final MineFragment mineFragment;

    UserInfoChangeListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onLogin(UserInfo user) {
        mineFragment.updateLoginView(user, true);
    }

    @Override
    public void onLogout() {
        mineFragment.updateLoginView(null, false);
        ConfigCache.getInstance().clearUserInfo();
    }

    @Override
    public void onInfoUpdated(UserInfo userInfo) {
        mineFragment.updateLoginView(userInfo, true);
    }
}
