/*
 * Writes a shipping address on a background task to the per-city, per-account file that
 * ConfigCache.loadShippingAddr reads.
 */
package com.talrino.client.cache;

import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.SerializeUtil;
import com.eltelio.frame.task.BackgroundTask;

import java.io.File;

class SaveShippingAddrTask extends BackgroundTask
{
    private final ShippingAddrInfo shippingAddr;
    final ConfigCache owner;

    SaveShippingAddrTask(ConfigCache paramConfigCache, ShippingAddrInfo shippingAddr)
    {
        this.owner = paramConfigCache;
        this.shippingAddr = shippingAddr;
    }

    @Override
    protected void runTask()
    {
        // 默认使用当前城市下的组合路径来存取配送信息
        String cityCode = SqApplication.cityCode;
        String accountId = UserSession.getInstance().getAccountId();
        String cartPath = ConfigCache.filesDir + File.separator + "config_addr_" + cityCode + "_" + accountId + ".ser";
        // The old file is removed before the new one is written.
        SerializeUtil.deleteFile(cartPath);
        // 注意序列化路径为组合路径
        SerializeUtil.writeObject(cartPath, shippingAddr, false);
    }
}
