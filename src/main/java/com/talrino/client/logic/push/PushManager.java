/*
 * Wraps JPush setup. init sets debug mode from AppFlags, keeps only the latest notification,
 * starts the SDK and then tags the device with "order". setAlias registers an alias. Both report
 * through callbacks that only log.
 */
package com.talrino.client.logic.push;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.common.AppFlags;
import com.eltelio.frame.App;

import java.util.HashSet;
import java.util.Set;

public class PushManager {

    public void init() {
        JPushInterface.setDebugMode(AppFlags.enabled);
        JPushInterface.setLatestNotificationNumber(App.getContext(), 1);
        JPushInterface.init(App.getContext());
        Set<String> set = new HashSet<String>();
        set.add("order");
        JPushInterface.setTags(App.getContext(), set, new TagsCallback(this));
    }

    public void setAlias(String alias) {
        JPushInterface.setAlias(App.getContext(), alias, new AliasCallback(this));
    }

    private static PushManager instance;

    /**
     * Creates the manager when none exists yet, and otherwise returns the stored one.
     */
    public static PushManager getInstance() {
        if (null == instance) {
            synchronized (PushManager.class) {
                instance = new PushManager();
            }
        }
        return instance;
    }

}
