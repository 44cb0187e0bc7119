/*
 * User-change listener: a changed user updates MineFragment's login button, using
 * refreshPushState's result as the login flag, and clearing the user changes nothing here.
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.api.model.UserInfo;
import com.talrino.client.logic.UserSession;

class UserInfoRefreshListener implements UserSession.UserChangeListener {
    final MineFragment mineFragment;

    UserInfoRefreshListener(MineFragment mineFragment) {
        this.mineFragment = mineFragment;
    }

    @Override
    public void onUserCleared() {
    }

    @Override
    public void onUserChanged(UserInfo user) {
        mineFragment.updateLoginButton(user, UserSession.getInstance().refreshPushState());
    }
}
