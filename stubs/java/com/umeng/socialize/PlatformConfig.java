// Stand-in for the Umeng share SDK (not available here): platform keys are not used, as no
// share client exists.
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
