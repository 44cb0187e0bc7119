/*
 * Holds the app's platform identifiers and key as reassignable static strings.
 */
package com.talrino.client.logic;

public class AppKeys {

	public static String WX_APP_ID="YOUR_WX_APP_ID";
	public static String WX_APP_SECRET="YOUR_WX_APP_SECRET";

	public static String QQ_APP_ID="YOUR_QQ_APP_ID";

	public static String APP_KEY="YOUR_APP_KEY";
}
