package com.talrino.client.logic.pay;

public interface PayListener {

    /** 支付结果成功 */
    void onSuccess();
    
    /**
     * 支付未成功。
     * @param reason 原因。
     */
    void onFailure(String reason);
}
