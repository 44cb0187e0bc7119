package com.eltelio.frame.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eltelio.frame.App;
import com.eltelio.frame.api.entity.EntityBase;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.RequestSender;
import com.eltelio.frame.http.request.HttpRequest;
import com.eltelio.frame.http.status.StatusCodes;
import com.eltelio.frame.util.JsonUtil;

/**
 * 接口基类
 */
public class BaseApi {

    /**
     * entity is the envelope class of the reply; results go to callback.
     */
    protected RequestSender buildRequest(EntityBase entity, ResultCallback callback) {
        return new RequestSender(App.getContext(), entity, callback);
    }

    /**
     * Parses a reply held locally, {"resp_code":..,"resp_msg":..,"result":..}, the same way the
     * http handlers do. Returns null when the code is not 2000 or 200.
     */
    public Object parseResponse(int requestCode, int dataType, String json, Object model) {
        JSONObject entity = JSON.parseObject(json);
        if (entity == null) {
            return null;
        }
        int code = entity.getIntValue("resp_code");
        if (code != StatusCodes.SUCCESS && code != StatusCodes.HTTP_OK) {
            return null;
        }
        String result = entity.getString("result");
        switch (dataType) {
        case HttpRequest.RESULT_LIST:
            return JSON.parseArray(result, model.getClass());
        case HttpRequest.RESULT_OBJECT:
            return JSONObject.parseObject(result, model.getClass());
        case HttpRequest.RESULT_MAP:
            return JsonUtil.parseMap(result);
        case HttpRequest.RESULT_ARRAYLIST:
            return JsonUtil.parseList(result, model.getClass());
        default:
            return result;
        }
    }
}
