/*
 * Handles the reply to getDirect. The body is parsed straight into the class of the request's
 * sample data, with no envelope or status code, and the object is passed to deliver as its only
 * argument. Parse failures and network failures both go to handleError, and onFinish calls finish.
 */
package com.eltelio.frame.http.asynchttp;

import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.Logger;

/**
 * 从http返回json,要么success，要么fail
 * 
 */
class DirectGetHandler extends AsyncHttpResponseHandler{
	final DirectHttpClient client; 
	private final HttpRequest request;
	
	DirectGetHandler(DirectHttpClient client, final HttpRequest request) {
		this.client = client;
		this.request = request;
	}
	
	@Override
    public void onStart(){
    	super.onStart();
    	Logger.forceInfo("NetWorkAsyncHttpDirectClient", "开始执行");
    }
	   
    @Override
    public void onSuccess(String content) {  
        super.onSuccess(content);
        Logger.forceInfo("NetWorkAsyncHttpDirectClient", "返回结果数据：" + content);
        
        try {
        		// The target class comes from request.getData(), so setData must receive an
        		// instance of the expected type before the call.
        		Object object = JSONObject.parseObject(content, request.getData().getClass());
                request.deliver(object);
        		// This runs after deliver, so a null parse result throws here and reaches
        		// handleError after deliver has already been called.
        		Logger.forceInfo("NetWorkAsyncHttpDirectClient", "封装之后对象数据：" + object.toString());
        		
        } catch (Exception e) {
        	// Text that is not JSON for the target class becomes an exception and is reported
        	// through handleError.
        	request.handleError(new Exception(e));	// 当返回的文本不是json格式，会转化成异常进行回调
        }
    }
    
    @Override
    public void onFinish() {  
        super.onFinish();
        request.finish();
        Logger.forceInfo("NetWorkAsyncHttpDirectClient", "执行结束");
    }       
    
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.forceInfo("NetWorkAsyncHttpDirectClient", "执行出异常了");
        request.handleError(new Exception(error));
    }
}
