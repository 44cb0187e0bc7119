/*
 * Handles the reply to postText: the body is passed on as plain text with no JSON parsing, and
 * failures go to handleError. It is not kept in the pending set.
 */
package com.eltelio.frame.http.asynchttp;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.http.status.StatusCodes;
import com.eltelio.frame.util.Logger;

/**
 * 从http返回文本，要么success，要么fail
 * 
 */
class AsyncStringHandler extends AsyncHttpResponseHandler{
	
	final AsyncHttpInterface client; 
	private final HttpRequest request;
	
	AsyncStringHandler(AsyncHttpInterface client, final HttpRequest request) {
		this.client = client;
		this.request = request;
	}
	
	@Override
    public void onStart(){
    	super.onStart();
    	Logger.forceInfo("AsyncHttp", "开始执行");
    	
    }
    
    @Override
    public void onSuccess(String content) {  
        super.onSuccess(content);
        Logger.forceInfo("AsyncHttp", "返回结果数据：" + content);
        
        // Success always reports HTTP_OK (200) and a fixed message, whatever the body holds.
        request.deliver(StatusCodes.HTTP_OK, "请求成功！", content);
        // 200 has no entry in StatusCodes.MESSAGES, so the given message is logged.
        client.logStatus(StatusCodes.HTTP_OK, "请求成功！");
    }
    
    @Override
    public void onFinish() {  
        super.onFinish();  
        // No pending removal here, since postText never adds this handler.
        request.finish();
        Logger.forceInfo("AsyncHttp", "执行结束");
    }       
    
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.forceInfo("AsyncHttp", "执行出异常了");
        request.handleError(new Exception(error));
    }

}
