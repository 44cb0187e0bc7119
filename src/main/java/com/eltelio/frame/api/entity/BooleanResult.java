/*
 * Wraps a single boolean API outcome, which fastjson maps to the JSON key "result"; the response
 * code is fixed at 0 and the message at null.
 */
package com.eltelio.frame.api.entity;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 接口返回操作信息实体对象
 * @ClassName: BooleanResult
 */
public class BooleanResult extends EntityBase<Boolean> {

    private static final long serialVersionUID = -8261078892771766007L;

    @JSONField(name = "result")
    public boolean result;

    @Override
    public int getRespCode() {
        return 0;
    }

    @Override
    public String getRespMsg() {
        return null;
    }

    @Override
    public Boolean getResult() {
        return result;
    }

}
