/*
 * Sends POST and GET requests through its own static loopj client, separate from
 * AsyncHttpInterface's, with the same 15-second timeout. POST replies go to DirectPostHandler and
 * GET replies to DirectGetHandler. The entity given to the constructor decides the class that POST
 * replies are parsed into, and logStatus is called back by DirectPostHandler.
 */
package com.eltelio.frame.http.asynchttp;

import com.loopj.android.http.AsyncHttpClient;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.BaseRequestParams;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.http.status.StatusCodes;
import com.eltelio.frame.util.Logger;

/**
 * post直接返回Entity
 *
 */
public class DirectHttpClient {
	
	private static final String TAG = "NetWorkAsyncHttpDirectClient";
	/**
	 * A second client, configured once at class load and shared by all DirectHttpClient instances.
	 */
	private static AsyncHttpClient client = null;
	/**
	 * Raw type: DirectPostHandler reads only its runtime class.
	 */
	EntityBase entity = null;
	
	static {
		if (client == null)
			client = new AsyncHttpClient();
		client.setTimeout(15000);
	}
	
	public DirectHttpClient(EntityBase entity) {
		this.entity = entity;
	}
	
	public void postDirect(String url, HttpRequest request) {
		BaseRequestParams params = request.getParams();
		// Built before logging so the logged parameters match what is posted.
		params.build();
		
		String requestUrl = url.trim();
		Logger.forceInfo(TAG, "请求url地址：" + requestUrl);
		Logger.forceInfo(TAG, "请求报文参数：" + (params != null ? params.toString() : ""));
		
		client.post(requestUrl, request.getParams(), new DirectPostHandler(DirectHttpClient.this, request));
	}
	
	public void getDirect(String url, HttpRequest request){
		
		Logger.forceInfo(TAG, "请求报文参数：" + request.getParams().toString());
		
		url = url.trim();
		// The GET URL is url plus the params text with nothing in between. build() is not called
		// on this path.
		String urlBuilder = url + request.getParams().toString().trim();
		Logger.forceInfo(TAG, "请求url地址：" + urlBuilder);
		
		client.get(urlBuilder, new DirectGetHandler(DirectHttpClient.this, request));
	}
	
	/**
	 * Same format as AsyncHttpInterface.logStatus: a code found in StatusCodes.MESSAGES logs the
	 * table text, and any other code logs statusMsg.
	 */
	void logStatus(int statusCode, String statusMsg) {
		StringBuilder msgBuilder = new StringBuilder("");
		msgBuilder.append("[StatusCode = " + statusCode + ", ");
		if (StatusCodes.MESSAGES.containsKey(statusCode))
			msgBuilder.append("StatusMsg = " + StatusCodes.MESSAGES.get(statusCode));
		else
			msgBuilder.append("StatusMsg = " + statusMsg);
		msgBuilder.append("]");
		Logger.error(TAG, msgBuilder.toString());
	}
}
