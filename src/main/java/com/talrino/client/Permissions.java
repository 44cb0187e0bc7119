/*
 * Holds permission name constants: one location-service permission in the android.permission
 * namespace, and three custom ones scoped under the app's package for push messages, another
 * message channel and an OAuth callback.
 */
package com.talrino.client;

public final class Permissions {
	public static final class Permission {
		public static final String BAIDU_LOCATION_PERMISSION = "android.permission.BAIDU_LOCATION_SERVICE";
		public static final String JPUSH_MESSAGE_PERMISSION = "com.talrino.client.permission.JPUSH_MESSAGE";
		public static final String MM_MESSAGE_PERMISSION = "com.talrino.client.permission.MM_MESSAGE";
		public static final String MMOAUTH_CALLBACK_PERMISSION = "com.talrino.client.permission.MMOAUTH_CALLBACK";
	}
}
