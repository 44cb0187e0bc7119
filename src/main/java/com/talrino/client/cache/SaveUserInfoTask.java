/*
 * Serializes the given user info on a background task to the single file that
 * ConfigCache.loadUserInfo reads and ClearUserInfoTask deletes.
 */
package com.talrino.client.cache;

import com.talrino.client.api.model.UserInfo;
import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.task.BackgroundTask;

import java.io.File;

class SaveUserInfoTask extends BackgroundTask
{
    private final UserInfo userInfo;
    final ConfigCache owner;

    SaveUserInfoTask(ConfigCache paramConfigCache, UserInfo userInfo)
    {
        owner = paramConfigCache;
        this.userInfo = userInfo;
    }

    @Override
    protected void runTask()
    {
        // Unlike the address task, no delete comes before this write.
        SerializeUtil.writeObject(ConfigCache.filesDir + File.separator + "config_using_user_info.ser", userInfo, false);
    }
}
