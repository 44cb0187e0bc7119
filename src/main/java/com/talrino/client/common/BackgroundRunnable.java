package com.talrino.client.common;

import android.content.Intent;

import com.talrino.client.SqMainService;

/**
 * 启动后台服务。Run by SqApplication.startBackgroundTask after every activity is finished, so the
 * app goes on in SqMainService.
 */
class BackgroundRunnable implements Runnable {

    @Override
    public void run() {
        SqApplication.appContext.startService(new Intent(SqApplication.appContext, SqMainService.class));
    }
}
