/*
 * Sends HTTP requests on behalf of one ResultCallback and hands each outcome back to it through an
 * Android Handler. Every send method first checks connectivity through App and reports -100 to the
 * listener when offline. It then sets the shared cancelled flag, builds a RequestCallback holding
 * the request code, URL, params and, in most variants, a dataType and data, and passes it to
 * RequestDispatcher or DirectHttpInterface. The callback turns deliver and handleError into
 * Messages that RequestHandler reads, and RequestHandler uses this sender's tag, cancelled and
 * listener fields.
 */
package com.eltelio.frame.http;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.eltelio.frame.App;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.asynchttp.DirectHttpInterface;
import com.eltelio.frame.http.asynchttp.RequestDispatcher;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.Logger;

public class RequestSender {
	
	/**
	 * Log tag that RequestHandler uses when it logs error messages.
	 */
	String tag = "request";

	/**
	 * Shared by all requests from this sender: while true, RequestHandler drops successful
	 * results, but errors still reach the listener. Every send method overwrites it, so a later
	 * send also changes delivery for earlier requests still in flight.
	 */
	boolean cancelled = false;

	/**
	 * Receives -100/-100 when offline, -1 with the request code as second argument on errors, or
	 * the request code with the parsed code, message and ResultHolder on success.
	 */
	ResultCallback listener;

	private Context context;

    private EntityBase entity;

	public RequestSender(Context context, EntityBase entity, ResultCallback listener) {
		this.context = context;
		this.entity = entity;
		this.listener = listener;
	}

	/**
	 * Handler's no-argument constructor binds to the calling thread's Looper, so requests must be
	 * built on a thread that has one, and listener calls arrive on that thread.
	 */
	private Handler createHandler() {
		return new RequestHandler(this);
	}

	/**
	 * 数据请求
	 * @param requestCode 请求响应号
	 * @param url 请求URL
	 * @param params 请求参数
	 */
	public void sendRequest(final int requestCode, String url, BaseRequestParams params) {
		if (!isNetworkAvailable()) {
			return;
		}
		// Clears any earlier cancel so this request's successful result is delivered.
		cancelled = false;
		// A fresh callback with its own Handler for each request; its request code tags every
		// message it posts.
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.setParams(params);
		// The only path through RequestDispatcher.send; dataType and data are left as the new
		// HttpRequest holds them.
		RequestDispatcher.getInstance(this.entity).send(context, request);
	}

    /**
     * 数据请求
     * @param requestCode 请求响应号
     * @param url 请求URL
     * @param dataType 数据类型
     * @param params 请求参数
     * @param data 请求的数据
     */
	public void sendRequestWithType(final int requestCode, String url, int dataType, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		// dataType is passed through unchecked; each sendRequestTypeN method is this same call
		// with dataType fixed to N.
		request.dataType = dataType;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

    /**
     * 数据请求
     * @param requestCode 请求响应号
     * @param url 请求URL
     * @param params 请求参数
     * @param data 请求的数据
     */
	public void sendRequestType1(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 1;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

	/**
	 * 数据请求
	 * @param requestCode 请求响应号
	 * @param url 请求URL
	 * @param params 请求参数
	 * @param data 请求的数据
	 */
	public void sendRequestType6(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 6;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

	/**
	 * 数据请求
	 * @param requestCode 请求响应号
	 * @param url 请求URL
	 * @param params 请求参数
	 * @param data 请求的数据
	 */
	public void sendRequestType2(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 2;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

	/**
	 * 数据请求
	 * @param requestCode 请求响应号
	 * @param url 请求URL
	 * @param params 请求参数
	 */
	public void sendRequestType4(final int requestCode, String url, BaseRequestParams params) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 4;
		request.setParams(params);
		// The type 3 and type 4 variants take no data argument and send null.
		request.setData(null);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

	/**
	 * 数据请求
	 * @param requestCode 请求响应号
	 * @param url 请求URL
	 * @param params 请求参数
	 */
	public void sendRequestType3(final int requestCode, String url, BaseRequestParams params) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 3;
		request.setParams(params);
		request.setData(null);

		RequestDispatcher.getInstance(this.entity).sendSync(context, request);
	}

    /**
     * 数据请求
     * @param requestCode 请求响应号
     * @param url 请求URL
     * @param params 请求参数
     * @param data 请求的数据
     */  
    public void sendRequestType5(final int requestCode, String url, BaseRequestParams params, Object data) {
        if (!isNetworkAvailable()) {
            return;
        }
        cancelled = false;
        HttpRequest request = new RequestCallback(requestCode);
        request.url = url;
        request.dataType = 5;
        request.setParams(params);
        request.setData(data);
        RequestDispatcher.getInstance(this.entity).sendSync(context, request);
    }  
    
	public void sendRequestViaHandler(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.setParams(params);
		request.setData(data);
		// Goes through DirectHttpInterface.sendPost instead of RequestDispatcher, with no dataType
		// set.
		DirectHttpInterface.getInstance(this.entity).sendPost(context, request);
	}

	/**
	 * Same fields as sendRequestWithType but dispatched through sendAsync; each
	 * sendRequestTypeNAsync method is this call with dataType fixed to N.
	 */
	public void sendRequestWithTypeCached(final int requestCode, String url, int dataType, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = dataType;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType1Async(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 1;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType6Async(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 6;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType2Async(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 2;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType4Async(final int requestCode, String url, BaseRequestParams params) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 4;
		request.setParams(params);
		request.setData(null);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType3Async(final int requestCode, String url, BaseRequestParams params) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 3;
		request.setParams(params);
		request.setData(null);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestType5Async(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		cancelled = false;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.dataType = 5;
		request.setParams(params);
		request.setData(data);

		RequestDispatcher.getInstance(this.entity).sendAsync(context, request);
	}

	public void sendRequestCancelable(final int requestCode, String url, BaseRequestParams params, Object data) {
		if (!isNetworkAvailable()) {
			return;
		}
		// Sets cancelled to true instead of false, so RequestHandler drops this sender's
		// successful results until another send resets it; error messages still reach the
		// listener.
		cancelled = true;
		HttpRequest request = new RequestCallback(requestCode);
		request.url = url;
		request.setParams(params);
		request.setData(data);
		// Uses DirectHttpInterface.sendGet, with no dataType set.
		DirectHttpInterface.getInstance(this.entity).sendGet(context, request);
	}

	/**
	 * When offline, reports -100 as both request code and result code with an empty message and
	 * null holder, directly on the calling thread, and the caller skips the send without touching
	 * cancelled.
	 */
	private boolean isNetworkAvailable() {
		if (!App.isNetworkAvailable()) {
			listener.onResult(-100, -100, "", null);
			return false;
		}
		return true;
	}

	/**
	 * Adapts the HttpRequest callbacks to Handler messages, so the listener runs on the Handler's
	 * thread rather than wherever deliver or handleError are called.
	 */
	private class RequestCallback extends HttpRequest {
		/**
		 * The -1 start value is always replaced in the constructor; a caller passing -1 as request
		 * code would have its successful results taken by RequestHandler as an error.
		 */
		private int requestCode = -1;
		private Handler handler;
		public RequestCallback(int requestCode) {
			this.requestCode = requestCode;
			handler = createHandler();
		}

		@Override
		public void start() {
			Logger.debug("", "开始执行接口");
		}

		@Override
		public void deliver(Object... results) {
			Message msg = handler.obtainMessage();
			msg.obj = results;
			// what carries the request code so RequestHandler can route the result; results must
			// hold code, message and value in that order.
			msg.what = requestCode;
			handler.sendMessage(msg);
		}

		@Override
		public void finish() {

		}

		@Override
		public void handleError(Exception textHttpResponseException) {
			Message msg = handler.obtainMessage();
			// Only the exception's message is passed on; a null message reaches the listener as
			// the text "null" through String.valueOf.
			msg.obj = textHttpResponseException.getMessage();
			// -1 selects RequestHandler's error branch, and arg1 keeps the real request code for
			// the listener.
			msg.what = -1;
			msg.arg1 = requestCode;
			handler.sendMessage(msg);
		}

	}
}
