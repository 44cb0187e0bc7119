/*
 * Handles the reply to a GET sent by getText. On success it parses the whole body into the class
 * of client.entity. If the envelope is available, it converts getResult() by request.dataType and
 * calls request.deliver(code, msg, payload); otherwise it delivers a null payload and logs the
 * status. Parse errors and network failures both reach request.handleError. onFinish then drops
 * the handler from pending and calls request.finish().
 */
package com.eltelio.frame.http.asynchttp;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.util.JsonUtil;
import com.eltelio.frame.util.Logger;

import java.util.List;
import java.util.Map;

/**
 * 从http返回json,要么success，要么fail
 * 
 */
class AsyncJsonGetHandler extends AsyncHttpResponseHandler{
	/**
	 * The interface that sent the request, used here for its entity class and logStatus.
	 */
	final AsyncHttpInterface client; 
	private final HttpRequest request;
	
	AsyncJsonGetHandler(AsyncHttpInterface client, final HttpRequest request) {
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
        
        try {
        	// The target class is the runtime class of client.entity, so a subclass passed to the
        	// interface decides which fields are read. The String type argument is not checked at
        	// run time.
        	EntityBase<String> entity = JSON.parseObject(content, client.entity.getClass());
        	Logger.forceInfo("AsyncHttp", "封装之后数据：" + entity.toString());
        	if (entity.isAvailable()) {
        		Logger.error("AsyncHttp", "[ErrorCode = " + entity.getRespCode() + ", ErrorMsg = " + entity.getRespMsg() + "]");
	        	int dataType = request.dataType;
	        	
	        	// The branches match the POST handler, including its final else for an unset or
	        	// unknown dataType.
	        	if (dataType == HttpRequest.RESULT_LIST) {
	        		// The element class comes from request.getData().getClass(), so the caller
	        		// must setData with a sample element first. A null data throws here and is
	        		// routed to handleError by the catch below.
	        		List<?> list = JSON.parseArray(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装列表数据2：" + (list != null ? list.toString() : null));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), list);
	        	} else if (dataType == HttpRequest.RESULT_OBJECT) {
	        		Object obj = JSONObject.parseObject(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (obj != null ? obj.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), obj);
	        	} else if (dataType == HttpRequest.RESULT_BOOLEAN) {
	        		Logger.forceInfo("AsyncHttp", "解析后数据：" + entity.getResult());
	        		// The boolean kind delivers the raw result string unparsed, exactly as the
	        		// string kind does.
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), entity.getResult());
	        	} else if (dataType == HttpRequest.RESULT_STRING) {
	        		Logger.forceInfo("AsyncHttp", "解析后数据：" + entity.getResult());
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), entity.getResult());
	        	} else if (dataType == HttpRequest.RESULT_MAP) {
	        		// The map kind needs no sample data; only the result text is parsed.
	        		Map<?, ?> object = JsonUtil.parseMap(entity.getResult());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (object != null ? object.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), object);
	        	} else if (dataType == HttpRequest.RESULT_ARRAYLIST) {
	        		List<?> list = JsonUtil.parseList(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (list != null ? list.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), list);
	        	} else {
	        		// The server's code and message are still delivered, with a null payload.
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), null);
	        	}
        	
        	}
        	else {
        		request.deliver(entity.getRespCode(), entity.getRespMsg(), null);	// 系统状态返回错误信息
        		client.logStatus(entity.getRespCode(), entity.getRespMsg());
        	}
        } catch (Exception e) {
        	// Wrapping makes the message cause.toString(), which is not empty even when e has no
        	// message of its own.
        	Logger.error("AsyncHttp", "解析封装数据异常：" + new Exception(e));
        	request.handleError(new Exception(e));	// 出现解析异常或其他资源异常
        }
    }
    
    @Override
    public void onFinish() {  
        super.onFinish();  
        // loopj calls onFinish after both success and failure, so this is where the handler stops
        // being held.
        AsyncHttpInterface.pending.remove(this);
        request.finish();
        Logger.forceInfo("AsyncHttp", "执行结束");
    }       
    
    @Override
    public void onFailure(Throwable error, String content) {
        super.onFailure(error, content);
        Logger.forceInfo("AsyncHttp", "执行出异常了");
        // The response content is not passed on; only the error is wrapped and reported.
        request.handleError(new Exception(error));
    }
}
