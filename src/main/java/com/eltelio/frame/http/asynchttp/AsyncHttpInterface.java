/*
 * Sends POST and GET requests through one static loopj AsyncHttpClient that every instance shares.
 * Each reply goes to a handler, which calls back into the caller's HttpRequest. The typed post*
 * and get* methods only store a result kind in request.dataType and then delegate to postJson or
 * getText. The JSON handlers read that field when the reply arrives and choose a parser from it.
 * The entity given to the constructor supplies the class that each JSON reply is parsed into.
 */
package com.eltelio.frame.http.asynchttp;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.BaseRequestParams;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.http.status.StatusCodes;
import com.eltelio.frame.util.Logger;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class AsyncHttpInterface {
	
	private static final String TAG = "AsyncHttp";
	/**
	 * Created in the static block when the class loads, so the timeout and connection handling are
	 * shared by all instances. The null check there always passes at that point.
	 */
	private static AsyncHttpClient client = null;
	/**
	 * loopj's ResponderHandler holds its response handler only weakly, so a handler that nothing else
	 * holds can be collected before its reply reaches the caller's thread. Each JSON handler is kept
	 * here until it finishes.
	 */
	static final Set<AsyncHttpResponseHandler> pending = Collections.synchronizedSet(new HashSet<AsyncHttpResponseHandler>());
	/**
	 * The JSON handlers read only the runtime class of this object, as the target type for parsing
	 * the reply.
	 */
	EntityBase<String> entity = null;
	
	static {
		if (client == null)
			client = new AsyncHttpClient();
		// The timeout is in milliseconds: 15 seconds for every request from any instance.
		client.setTimeout(15000);
	}
	
	public AsyncHttpInterface(EntityBase<String> entity) {
		this.entity = entity;
	}
	
	/**
	 * 返回数据以文本格式
	 * @param request
	 */
	public void postText(HttpRequest request) {
		
		String url = request.url.trim();
		BaseRequestParams params = request.getParams();
		params.build();
		
		Logger.forceInfo(TAG, "请求报文参数：" + params.toString());
		Logger.forceInfo(TAG, "请求url地址：" + url);
		
		// Unlike postJson, this handler is not added to pending.
		client.post(url, params, new AsyncStringHandler(AsyncHttpInterface.this, request));
	}
	
	/**
	 * 返回数据以JSON格式
	 * @param request
	 */
	public void postJson(HttpRequest request) {
		
		String url = request.url.trim();
		
		BaseRequestParams params = request.getParams();
		params.build();
		
		Logger.forceInfo(TAG, "POST请求报文参数：" + params.toString());
		Logger.forceInfo(TAG, "POST请求url地址：" + url);
		
		AsyncJsonPostHandler handler = new AsyncJsonPostHandler(AsyncHttpInterface.this, request);
		// Added before post so the handler stays referenced for the whole call. Its onFinish
		// removes it.
		pending.add(handler);
		client.post(url, params, handler);
	}
	
	/**
	 * 返回数据为列表
	 * @param request
	 */
	public void postList(HttpRequest request) {
		// Set on the caller's request before sending, because the handler reads dataType only when
		// the reply comes back.
		request.dataType = HttpRequest.RESULT_LIST;
		postJson(request);
	}
	
	/**
	 * 返回数据为ArrayList
	 * @param request
	 */
	public void postArrayList(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_ARRAYLIST;
		postJson(request);
	}
	
	/**
	 * 返回数据为对象
	 * @param request
	 */
	public void postObject(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_OBJECT;
		postJson(request);
	}
	
	/**
	 * 返回数据为Map
	 * @param request
	 */
	public void postMap(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_MAP;
		postJson(request);
	}
	
	/**以获取纯String结果**/
	public void postString(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_STRING;
		postJson(request);
	}
	
	/**以获取布尔值结果**/
	public void postBoolean(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_BOOLEAN;
		postJson(request);
	}
	
	public void getText(HttpRequest request) {
		
		String url = request.url.trim();
		BaseRequestParams params = request.getParams();
		params.build();
		
		// Plain concatenation adds no separator, so any query text must come from
		// params.toString() itself. For example, url " /a/b " trimmed to "/a/b", plus params text
		// "?p=1", gives "/a/b?p=1".
		String getUrl = url + params.toString().trim();
		
		Logger.forceInfo(TAG, "请求报文参数：" + params.toString());
		Logger.forceInfo(TAG, "请求url：" + getUrl);
		
		AsyncJsonGetHandler handler = new AsyncJsonGetHandler(AsyncHttpInterface.this, request);
		pending.add(handler);
		// A GET carries no body, so the parameters reach the server only through getUrl.
		client.get(getUrl, handler);
	}
	
	/**
	 * 返回数据为列表
	 * @param request
	 */
	public void getList(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_LIST;
		getText(request);
	}
	
	/**
	 * 返回数据为ArrayList
	 * @param request
	 */
	public void getArrayList(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_ARRAYLIST;
		getText(request);
	}
	
	/**
	 * 返回数据为对象
	 * @param request
	 */
	public void getObject(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_OBJECT;
		getText(request);
	}
	
	/**
	 * 返回数据为Map
	 * @param request
	 */
	public void getMap(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_MAP;
		getText(request);
	}
	
	/**以获取纯String结果**/
	public void getString(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_STRING;
		getText(request);
	}
	
	/**以获取布尔值结果**/
	public void getBoolean(HttpRequest request) {
		request.dataType = HttpRequest.RESULT_BOOLEAN;
		getText(request);
	}
	
	/**
	 * logStatus(404, "网络异常");
	 * logStatus(201, "");
	 * @param statusCode
	 * @param statusMsg
	 */
	final void logStatus(int statusCode, String statusMsg) {
		StringBuilder msgBuilder = new StringBuilder("");
		msgBuilder.append("[StatusCode = " + statusCode + ", ");
		// The table text for a known code wins over the given message. logStatus(-1, "x") logs
		// "[StatusCode = -1, StatusMsg = 操作失败]", while 201 is not in MESSAGES, so its given text
		// is logged.
		if (StatusCodes.MESSAGES.containsKey(statusCode))
			msgBuilder.append("StatusMsg = " + StatusCodes.MESSAGES.get(statusCode));
		else
			msgBuilder.append("StatusMsg = " + statusMsg);
		msgBuilder.append("]");
		Logger.error(TAG, msgBuilder.toString());
	}
}
