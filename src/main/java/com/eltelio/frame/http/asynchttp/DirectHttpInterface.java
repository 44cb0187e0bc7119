package com.eltelio.frame.http.asynchttp;

import android.content.Context;

import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.NetworkUtil;

/**
 * Uses a single shared instance, and every request goes through one DirectHttpClient.
 */
public class DirectHttpInterface {
	
	private static final String TAG = "NetWorkHttpDirectInterface";
	private static DirectHttpInterface instance;
	private DirectHttpClient client;
	
	/**
	 * EntityBase<String> entity = new EntityBase<String>();
	 * @param entity
	 */
	public DirectHttpInterface(EntityBase entity) {
		if (client == null)
			client = new DirectHttpClient(entity);
	}
	
	/**
	 * The entity from the first call decides the envelope class. Later calls return the same
	 * instance whatever entity they pass.
	 */
	public static DirectHttpInterface getInstance(EntityBase entity) {
		synchronized (DirectHttpInterface.class) { 
			if (instance == null) 
				instance = new DirectHttpInterface(entity);
		}
		return instance;
	}
	
	public void sendPost(final Context context, HttpRequest request) {
		String url = request.url;	// 服务请求
		// When offline, nothing is sent: handleError gets "网络异常", then finish is called here,
		// since no handler exists to call it.
		if(NetworkUtil.isNetworkAvailable(context))	// 判断网络是否连接
			client.postDirect(url, request);
		else {
			Exception errorString = new Exception("网络异常");
			request.handleError(errorString);
			request.finish();
		}
	}
	
	public void sendGet(final Context context, HttpRequest request) {
		String url = request.url;	// 服务请求
		if(NetworkUtil.isNetworkAvailable(context))	// 判断网络是否连接
			client.getDirect(url, request);
		else {
			Exception errorString = new Exception("网络异常");
			request.handleError(errorString);
			request.finish();
		}
	}
	
	
}
