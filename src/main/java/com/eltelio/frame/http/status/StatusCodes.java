/*
 * Holds the status codes used by the HTTP layer and a lookup table of user-facing messages for
 * them. logStatus in both clients prefers these table messages over the server's text.
 */
package com.eltelio.frame.http.status;

import java.util.HashMap;

public class StatusCodes {
	
	/**
	 * HTTP_OK is the one constant not in MESSAGES, so a log for 200 shows the caller's message
	 * instead.
	 */
	public static final int HTTP_OK = 200;
	public static final int SUCCESS = 2000;
	/**
	 * HttpRequest starts each statusCode at this value.
	 */
	public static final int FAILURE = -1;
	public static final int PARSE_ERROR = -2;
	public static final int ERROR = -3;
	public static final int NETWORK_ERROR = -4;
	
	private static final String ERROR_MESSAGE = "出错了";
	
	public static final HashMap<Integer, String> MESSAGES;  
	
	static {
		// Filled once at class load with the five framework codes.
		MESSAGES = new HashMap<Integer, String>();
		MESSAGES.put(SUCCESS, "操作成功");
		MESSAGES.put(FAILURE, "操作失败");
		MESSAGES.put(PARSE_ERROR, "数据解析出错");
		MESSAGES.put(ERROR, ERROR_MESSAGE);
		MESSAGES.put(NETWORK_ERROR, "网络不通，请稍后重试");
	}
}
