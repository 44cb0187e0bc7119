/*
 * Serves as the Android Application. onCreate loads saved location and logging settings into
 * static fields, then hands start-up services to AppInitTask, which calls back into
 * refreshUserInfo and configureShare. Location is a separate step: initLocation configures and
 * starts the Baidu location client. The inner LocationReceiver then writes each result into the
 * static coordinate and city fields and broadcasts a refresh code through sendRefreshBroadcast,
 * which relies on appContext being set.
 */
package com.talrino.client.common;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MyLocationData;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.ActivityStack;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.AppKeys;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.push.PushManager;
import com.talrino.client.util.Logger;
import com.umeng.socialize.PlatformConfig;
import com.eltelio.frame.App;
import com.eltelio.frame.task.TaskExecutor;
import com.eltelio.frame.util.PreferenceStore;

public class SqApplication extends Application {

    public class LocationReceiver implements BDLocationListener {

        public LocationReceiver() {
        }

        @Override  //接收异步返回的定位结果
        public void onReceiveLocation(BDLocation location) {
            // The result is stored even when it is null, so lastLocation then holds null rather
            // than the previous fix.
            lastLocation = location;
            if (location != null) {
                if (baiduMap != null) { // 当定位结果返回后将结果数据填充到地图的定位数据
                    MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(100).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
                    //在地图上显示当前点的位置
                    baiduMap.setMyLocationData(locData);
                }
                latitude = location.getLatitude();
                longitude = location.getLongitude();
                cityName = location.getCity();
                // Only a result with a non-empty city triggers refresh code 102. Since results
                // arrive on the scan interval, receivers can get this code repeatedly.
                if(cityName != null && !"".equals(cityName)) {
                    sendRefreshBroadcast(102, null);
                }
                // 61 为GPS定位结果
                if (location.getLocType() != 61) {
                    location.getLocType();
                }
            }
        }
    }

    public LocationClient locationClient;  // 定位SDK的核心类
    public GeofenceClient geofenceClient;  // 地理围栏SDK的核心类
    public LocationReceiver locationReceiver;  // 定位SDK的监听函数
    public BaiduMap baiduMap;              // 地图
    public BDLocation lastLocation;        // 最后一次定位结果

    private String coordType = "bd09ll";    // 百度坐标系

    public Vibrator vibrator;              // 震动提醒

    private PreferenceStore settings;      // 配置信息
    static Context appContext;             // 保存应用context

    public static double latitude = 0;
    public static double longitude = 0;

    //定位存储字段
    public static String cityName    = "";
    public static String provinceCode= "";
    public static String provinceName= "";
    public static String cityCode    = "";
    public static String cityDisplayName = "";

    public static String regionText = "";

    @Override
    public void onCreate() {
        // initSettings runs before initFrame because AppInitTask passes SqApplication.appContext
        // to WeChatPay, and that field is set in initSettings.
        App.init(this);

        // 初始化全局变量
        initSettings();

        // 初始化应用框架
        initFrame();
    }

    private void initSettings() {
        appContext = this;

        settings = new PreferenceStore(this, "setting");

        provinceCode       = settings.getString("province_code",    "");
        provinceName       = settings.getString("province_name",    "");
        cityCode           = settings.getString("city_code",        "");
        cityDisplayName    = settings.getString("city_name",        "");

        // Both logging classes take the same stored flag, which defaults to false.
        Logger.forceLog = settings.getBoolean(ExtraKeys.PRINT_LOG_KEY, false);
        com.eltelio.frame.util.Logger.forceLog = settings.getBoolean(ExtraKeys.PRINT_LOG_KEY, false);

        // Api config
        boolean isTestEnv = settings.getBoolean(ExtraKeys.TEST_ENV_KEY, false);
        ApiConfig.setTestEnv(isTestEnv);
    }

    // 初始化和注册定位SDK接口
    public void initLocation() {
        // onCreate does not call this method. Until a caller runs it, locationClient and
        // locationReceiver stay null and the static coordinates stay 0.
        SDKInitializer.initialize(getApplicationContext());  // 百度地图

        locationClient = new LocationClient(getApplicationContext());        // LocationClient为定位服务的客户端
        LocationClientOption.LocationMode tempMode = LocationClientOption.LocationMode.Hight_Accuracy;
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(tempMode);             // 设置定位模式为高精度
        option.setCoorType(coordType);                // 设置返回的定位结果坐标系
        // The interval is 5000 ms, so results can arrive about every five seconds while the client
        // runs.
        option.setScanSpan(5000);                      // 设置发起定位请求的间隔
        option.setOpenGps(true);                      // 使用gps
        option.setIsNeedAddress(true);                // 需要地址信息
        option.setNeedDeviceDirect(true);             // 需要设备方向
        locationClient.setLocOption(option);

        locationReceiver = new LocationReceiver();
        locationClient.registerLocationListener(locationReceiver);  // 注册定位监听接口
        geofenceClient = new GeofenceClient(getApplicationContext());                           // 地理围栏

        //定义Vibrator 震动提醒
        vibrator = (Vibrator)this.getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);

        // start comes after setLocOption and registerLocationListener, so the client begins with
        // these options and with the receiver in place.
        locationClient.start();
        locationClient.requestLocation();
    }

    // 框架任务
    private void initFrame() {
        // AppInitTask gets this instance so that it can call the package-private refreshUserInfo
        // and configureShare.
        TaskExecutor.execute(new AppInitTask(this));
    }

    // 初始化推送并刷新用户信息
    final void refreshUserInfo() {
        // 初始化推送
        PushManager.getInstance().init();


        // 读取缓存的用户信息并保存
        UserInfo userInfo = ConfigCache.getInstance().loadUserInfo();
        // The loaded info is written back unchanged, then given to UserSession both as its stored
        // info and through login. Push is initialised before all of this.
        ConfigCache.getInstance().saveUserInfo(userInfo);

        // 使用用户数据覆盖 UserSession
        UserSession.getInstance().setUserInfo(userInfo);
        UserSession.getInstance().login(userInfo);
    }

    // 配置分享
    final void configureShare() {
        PlatformConfig.setQQZone(AppKeys.QQ_APP_ID, AppKeys.APP_KEY);
        PlatformConfig.setWeixin(AppKeys.WX_APP_ID, AppKeys.WX_APP_SECRET);
    }

    /**
     * 发送广播，并携带页面刷新的标记码
     */
    public static void sendRefreshBroadcast(int uiRefreshCode, Bundle refreshParam) {
        Intent intent = new Intent();
        intent.setAction("com.talrino.client.SqMainReceiver");
        intent.putExtra(ExtraKeys.RECEIVER_REFRESH_CODE_KEY, uiRefreshCode);
        if(null != refreshParam) {
            // putExtras runs after the code is put, so a Bundle carrying RECEIVER_REFRESH_CODE_KEY
            // replaces the code. A null Bundle sends just the code.
            intent.putExtras(refreshParam);
        }
        // appContext is set only in initSettings, so calling this before onCreate has run would
        // throw a NullPointerException.
        appContext.sendBroadcast(intent);
    }

    /**
     * 结束所有的activity并启动后台任务
     */
    public static void startBackgroundTask() {
        // Every activity is finished first, and then the runnable starts on a new thread.
        ActivityStack.finishAll();
        Thread trd = new Thread(new BackgroundRunnable());
        trd.start();
    }
}
