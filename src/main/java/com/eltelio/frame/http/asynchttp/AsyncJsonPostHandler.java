/*
 * Handles the reply to a POST sent by postJson and its typed variants. It parses the body into the
 * class of client.entity and checks isAvailable(). It then turns the envelope's result string into
 * a list, object, map or plain string, as chosen by request.dataType, and passes it to deliver
 * with the server's code and message. An unavailable envelope delivers null and logs the status.
 * Exceptions go to handleError. onFinish removes the handler from pending and then calls finish.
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
class AsyncJsonPostHandler extends AsyncHttpResponseHandler{
	/**
	 * Source of the entity class used for parsing and of logStatus.
	 */
	final AsyncHttpInterface client; 
	private final HttpRequest request;
	
	AsyncJsonPostHandler(AsyncHttpInterface client, final HttpRequest request) {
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
        Logger.forceInfo("AsyncHttp", "POST返回结果数据：" + content);
        
        try {
        	// The whole body must be JSON matching the entity class; any parse exception jumps to
        	// the catch and skips deliver.
        	EntityBase<String> entity = JSON.parseObject(content, client.entity.getClass());
        	Logger.forceInfo("AsyncHttp", "POST封装之后数据：" + entity.toString());
        	if (entity.isAvailable()) {
        		Logger.error("AsyncHttp", "[ErrorCode = " + entity.getRespCode() + ", ErrorMsg = " + entity.getRespMsg() + "]");
	        	int dataType = request.dataType;
	        	// dataType was set by the postList, postObject or similar call before the request
	        	// was sent.
	        	if (dataType == HttpRequest.RESULT_LIST) {
	        		Logger.forceInfo("AsyncHttp", "===============  List<T>  ==============");
	        		
	        		// The element type is taken from the request's sample data object, so
	        		// getData() must be non-null for the list kind.
	        		List<?> list = JSON.parseArray(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装列表数据1：" + (list != null ? list.toString() : null));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), list);
	        	} 
	        	
	        	else if (dataType == HttpRequest.RESULT_OBJECT) {
	        		Logger.forceInfo("AsyncHttp", "===============  Object  ==============");
	        		
	        		// The object kind also depends on getData() for its target class; the result
	        		// string is parsed as a single JSON object.
	        		Object obj = JSONObject.parseObject(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (obj != null ? obj.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), obj);
	        	}
	        	
	        	else if (dataType == HttpRequest.RESULT_BOOLEAN) {
	        		Logger.forceInfo("AsyncHttp", "===============  Boolean  ==============");
	        		
	        		Logger.forceInfo("AsyncHttp", "解析后数据：" + entity.getResult());
	        		// The boolean kind is not converted: the caller receives the result text as
	        		// is.
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), entity.getResult());
	        	}
	        	else if (dataType == HttpRequest.RESULT_STRING) {
	        		Logger.forceInfo("AsyncHttp", "===============  String  ==============");
	        		
	        		Logger.forceInfo("AsyncHttp", "解析后数据：" + entity.getResult());
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), entity.getResult());
	        	}
	        	
	        	else if (dataType == HttpRequest.RESULT_MAP) {
	        		Logger.forceInfo("AsyncHttp", "===============  Map  ==============");
	        		
	        		// Parsed without a sample class, so getData() may be null for the map kind.
	        		Map<?, ?> object = JsonUtil.parseMap(entity.getResult());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (object != null ? object.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), object);
	        	}
	        	
	        	else if (dataType == HttpRequest.RESULT_ARRAYLIST) {
	        		Logger.forceInfo("AsyncHttp", "===============  ArrayList  ==============");
	        		
	        		// Same element-class rule as the list kind, but parsed through JsonUtil rather
	        		// than fastjson directly.
	        		List<?> list = JsonUtil.parseList(entity.getResult(), request.getData().getClass());
	        		Logger.forceInfo("AsyncHttp", "解析后封装对象数据：" + (list != null ? list.toString() : "null"));
        			request.deliver(entity.getRespCode(), entity.getRespMsg(), list);
	        	}
	        	
	        	
	        	else
	        	{
	        		// An unset dataType (the int default 0) or an unknown value lands here.
	        		Logger.forceInfo("AsyncHttp", "===============  No Data Type  ==============");
	        		
	        		request.deliver(entity.getRespCode(), entity.getRespMsg(), null);	// 数据类型为空
	        	}
        	}
        	else {
        		// Callers see a null payload with the server's own code and message when the
        		// envelope is not available.
        		request.deliver(entity.getRespCode(), entity.getRespMsg(), null);	// 系统状态返回错误信息
        		client.logStatus(entity.getRespCode(), entity.getRespMsg());
        	}
        } catch (Exception e) {
        	Logger.error("AsyncHttp", "解析封装数据异常：" + new Exception(e));
        	// The wrapped exception carries the cause's toString() as its message, so a parse
        	// error never reports an empty message.
        	request.handleError(new Exception(e));	// 出现解析异常或其他资源异常
        }
    }
    
    @Override
    public void onFinish() {  
        super.onFinish();
        // Removed before finish, so the handler is released whether finish throws or not.
        AsyncHttpInterface.pending.remove(this);
        request.finish();
        Logger.forceInfo("AsyncHttp", "执行结束");
    }         
    
    @Override
    public void onFailure(Throwable error, String content) {
        // Transport or HTTP failures reach the request through handleError, and onFinish still
        // follows.
        super.onFailure(error, content);
        Logger.forceInfo("AsyncHttp", "执行出异常了");
        request.handleError(new Exception(error));
    }
}
