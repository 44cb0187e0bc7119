/*
 * Response entity typed for a Number count; as written it keeps no state and returns code 0, a
 * null message and a null result.
 */
package com.eltelio.frame.api.entity;

/**
 * 查询数量全返回结果
 * @ClassName: NumberResult
 */
public class NumberResult extends EntityBase<Number> {

    private static final long serialVersionUID = -3902552998875594313L;

    @Override
    public int getRespCode() {
        return 0;
    }

    @Override
    public String getRespMsg() {
        return null;
    }

    @Override
    public Number getResult() {
        return null;
    }

}
