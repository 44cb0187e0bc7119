package com.eltelio.frame.http.asynchttp;

import android.content.Context;

import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.NetworkUtil;

/**
 * Sends RequestSender's requests as POST forms through one AsyncHttpInterface. The JSON reply is
 * parsed by request.dataType.
 */
public class RequestDispatcher {
	
	private static RequestDispatcher instance;
	private AsyncHttpInterface client;
	
	public RequestDispatcher(EntityBase entity) {
		client = new AsyncHttpInterface(entity);
	}
	
	/**
	 * As in DirectHttpInterface, the entity from the first call decides the envelope class.
	 */
	public static RequestDispatcher getInstance(EntityBase entity) {
		synchronized (RequestDispatcher.class) { 
			if (instance == null) 
				instance = new RequestDispatcher(entity);
		}
		return instance;
	}
	
	public void send(final Context context, HttpRequest request) {
		if(NetworkUtil.isNetworkAvailable(context))	// 判断网络是否连接
			client.postJson(request);
		else {
			request.handleError(new Exception("网络异常"));
			request.finish();
		}
	}
	
	/**
	 * The reply comes back through the handler in both cases, so sendSync and sendAsync send the
	 * same way as send.
	 */
	public void sendSync(final Context context, HttpRequest request) {
		send(context, request);
	}
	
	public void sendAsync(final Context context, HttpRequest request) {
		send(context, request);
	}
}
