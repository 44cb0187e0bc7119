/*
 * Deletes the serialized user info file on a background task, using the same path that
 * SaveUserInfoTask writes and ConfigCache.loadUserInfo reads.
 */
package com.talrino.client.cache;

import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.task.BackgroundTask;

import java.io.File;

class ClearUserInfoTask extends BackgroundTask
{
    final ConfigCache owner;

    ClearUserInfoTask(ConfigCache paramConfigCache)
    {
        owner = paramConfigCache;
    }

    @Override
    protected void runTask()
    {
        SerializeUtil.deleteFile(ConfigCache.filesDir + File.separator + "config_using_user_info.ser");
    }
}
