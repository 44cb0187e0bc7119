/*
 * Extracts the resultStatus value from an Alipay result string. parse() must run before
 * getResultStatus; otherwise the status stays null.
 */
package com.talrino.client.logic.crypto;

/**
 * 支付宝返回的结果串，格式：resultStatus={9000};memo={...};result={...}
 */
public class AlipayResult {
    private final String raw;
    private String resultStatus;

    public AlipayResult(String raw) {
        this.raw = raw;
    }

    /** 取出 resultStatus 一项 */
    public void parse() {
        if (raw == null) {
            return;
        }
        for (String item : raw.split(";")) {
            if (item.startsWith("resultStatus=")) {
                // If resultStatus appears more than once, the last one wins.
                resultStatus = valueOf(item);
            }
        }
    }

    private static String valueOf(String item) {
        int start = item.indexOf("={");
        int end = item.lastIndexOf("}");
        // For "resultStatus={9000}", start is 12 and end is 18, giving "9000"; "{}" gives "" and
        // an item without braces gives "".
        if (start < 0 || end < start + 2) {
            return "";
        }
        return item.substring(start + 2, end);
    }

    public String getResultStatus() {
        // null when raw was null, when no item starts with resultStatus=, or when parse() was
        // never called.
        return resultStatus;
    }
}
