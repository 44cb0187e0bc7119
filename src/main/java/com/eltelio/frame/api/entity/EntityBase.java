/*
 * Abstract base for API response entities: subclasses supply a code, a message and a typed result,
 * and this class derives an availability flag and a debug string from those three getters.
 */
package com.eltelio.frame.api.entity;

import com.eltelio.frame.http.status.StatusCodes;

import java.io.Serializable;

/**
 * @@[Description] Entity Base 返回数据实体 基类
 */
public abstract class EntityBase<T> implements Serializable {

    private static final long serialVersionUID = -3487424361834902459L;

    // 错误码
    public abstract int getRespCode();

    // 错误信息
    public abstract String getRespMsg();

    // 返回值
    public abstract T getResult();

    /**
     * True when the code equals either StatusCodes.SUCCESS or StatusCodes.HTTP_OK; getRespCode may
     * be called twice here.
     */
    public boolean isAvailable() {
        return getRespCode() == StatusCodes.SUCCESS || getRespCode() == StatusCodes.HTTP_OK;
    };

    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("{");
        sb.append("respCode:" + getRespCode());
        sb.append(", getRespMsg:" + getRespMsg());
        // String concatenation turns a null result into the text null.
        sb.append(", result:" + getResult());
        sb.append("}");
        return sb.toString();
    }

}
