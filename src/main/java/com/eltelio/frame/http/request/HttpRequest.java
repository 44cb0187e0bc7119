package com.eltelio.frame.http.request;

import android.text.TextUtils;

import com.eltelio.frame.http.BaseRequestParams;
import com.eltelio.frame.http.status.StatusCodes;

/**
 * Base for one call: carries url, params, the expected result shape and a sample object in data.
 * Handlers report back through deliver, handleError and finish.
 */
public abstract class HttpRequest {
	
	// 接口请求参数类
	private BaseRequestParams params;
	
	// 状态码
	public int statusCode = StatusCodes.FAILURE;
	
	// 请求url地址
	public String url = "";
	
	// 解析结果类型
	// 返回数据类型，取值见下方RESULT_*常量
	public int dataType;
	
	public HttpRequest() {
		
	}
	
	public abstract void start(); 
	
	/** 
	 * Invoked when the request fails with the given error. 
	 */
	public void handleError(Exception error) {
		if(TextUtils.isEmpty(error.getMessage()) || "null".equals(error.getMessage())){
			error = new Exception("请求失败");
		}		
	}
	
	/** 请求请求参数 **/
	public BaseRequestParams getParams() {
		if (params == null)
			handleError(new Exception("请求参数为空"));
		return params;
	}
	
	public void setParams(BaseRequestParams params) {
		// A null argument leaves any earlier params in place.
		if (params == null)
			handleError(new Exception("请求参数为空"));
		else
			this.params = params;
	}
	
	/*******判断解析结果************/
	public static final int RESULT_LIST = 1;	// 结果是列表
	public static final int RESULT_OBJECT = 2;	// 结果是对象
	public static final int RESULT_BOOLEAN = 3;	// 结果是布尔值
	public static final int RESULT_STRING = 4;	// 结果是字符串
	public static final int RESULT_MAP = 5;		// 结果是Map
	public static final int RESULT_ARRAYLIST = 6;	//结果是ArrayList
	
	/** Invoked during the parse method to set the result of a request */
	public abstract void deliver(Object... datas);
	
	/** Invoked when the request has been finished in both failure and success scenarios */
	public abstract void finish();
	
	/**
	 * The JSON handlers use only this object's class, as the parse target. It must be set before a
	 * LIST, OBJECT or ARRAYLIST reply arrives.
	 */
	private Object data;

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}
	
}
