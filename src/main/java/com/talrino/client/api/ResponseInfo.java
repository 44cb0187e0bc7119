/*
 * Holds a JSON API response: fastjson fills the public fields from the resp_code, resp_msg and
 * result keys, and the EntityBase getters return them unchanged.
 */
package com.talrino.client.api;

import com.alibaba.fastjson.annotation.JSONField;
import com.eltelio.frame.api.entity.EntityBase;

public class ResponseInfo extends EntityBase<String>
{
    @JSONField(name = "resp_code")
    public int respCode;

    /**
     * Starts as an empty string, so getRespMsg returns non-null when the JSON has no resp_msg key.
     */
    @JSONField(name = "resp_msg")
    public String respMsg = "";

    @JSONField(name = "result")
    public String result;

    @Override
    public int getRespCode()
    {
        return respCode;
    }

    @Override
    public String getRespMsg()
    {
        return respMsg;
    }

    @Override
    public String getResult()
    {
        return result;
    }
}
