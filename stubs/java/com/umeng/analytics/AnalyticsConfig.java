// Stand-in for the Umeng analytics SDK (not available here): nothing is sent, so there is
// nothing to encrypt.
package com.umeng.analytics;

public class AnalyticsConfig {

    public static void enableEncrypt(boolean enabled) {
    }
}
