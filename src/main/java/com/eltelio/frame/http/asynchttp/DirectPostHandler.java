/*
 * Handles the reply to postDirect. The body is parsed into the class of the client's entity. An
 * available envelope is passed to deliver whole, as the third argument, rather than only its
 * result. Otherwise deliver gets null and the status is logged through the client. Parse errors
 * and network failures reach handleError, and onFinish calls finish.
 */
package com.eltelio.frame.http.asynchttp;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.Logger;

/**
 * 从http返回json,要么success，要么fail
 * 
 */
class DirectPostHandler extends AsyncHttpResponseHandler{
	final DirectHttpClient client; 
	private final HttpRequest request;
	
	DirectPostHandler(DirectHttpClient client, final HttpRequest request) {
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
        	// The raw EntityBase type means no type argument limits what the result field holds.
        	EntityBase entity = JSON.parseObject(content, client.entity.getClass());
        	Logger.forceInfo("NetWorkAsyncHttpDirectClient", "封装之后数据：" + entity.toString());
        	
        	if (entity.isAvailable()) {  
        		Logger.error("NetWorkAsyncHttpDirectClient", "[ErrorCode = " + entity.getRespCode() + ", ErrorMsg = " + entity.getRespMsg() + "]");
                // Callers receive the complete entity, so they read the result and any other
                // fields from it themselves.
                request.deliver(entity.getRespCode(), entity.getRespMsg(), entity);	// 直接返回整个Entity泛型
            }
        	else {
        		request.deliver(entity.getRespCode(), entity.getRespMsg(), null);	//返回状态错误信息 
        		// logStatus runs after deliver, so the request already has the error code when the
        		// log is written.
        		client.logStatus(entity.getRespCode(), entity.getRespMsg());
        	}
        } catch (Exception e) {
        	// Wrapping the exception keeps a non-empty message, so handleError reports the cause
        	// instead of a blank error.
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
