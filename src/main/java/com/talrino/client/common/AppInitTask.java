/*
 * Runs the application's start-up work as a framework task: crash capture, WeChat API registration
 * and Umeng analytics settings, then the user refresh and share setup that SqApplication exposes
 * to this package. SqApplication.initFrame creates it after initSettings has set appContext, which
 * the WeChat call reads.
 */
package com.talrino.client.common;

import com.talrino.client.base.CrashHandler;
import com.talrino.client.logic.pay2.WeChatPay;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;
import com.eltelio.frame.task.BaseTask;

/**
 * <b>简述</b><br/>
 * APP初始化任务
 * <b>功能</b><br/>
 * 1. 初始化第三方服务
 * 2. 刷新用户信息
 * 3. 配置分享参数
 *
 * <b>使用说明</b><br/>
 * 无
 */
class AppInitTask extends BaseTask {

    final SqApplication app;

    AppInitTask(SqApplication app) {
        this.app = app;
    }

    @Override
    protected void initServices() {
        // 异常捕捉
        CrashHandler.getInstance().init(app.getApplicationContext());

        // 微信接口注册
        WeChatPay.initApi(SqApplication.appContext);

        // 友盟统计
        MobclickAgent.openActivityDurationTrack(false);
        AnalyticsConfig.enableEncrypt(true);
        MobclickAgent.setDebugMode(true);
        UmengUpdateAgent.setUpdateCheckConfig(false);

        // 刷新用户信息
        app.refreshUserInfo();
        
        // 配置分享
        app.configureShare();
    }
}
