/*
 * Defines integer result codes as offsets from two private bases, 100 and 200, so each code's
 * value is its base plus its offset. For example, RESULT_CODE_103 is 100 + 3 = 103 and
 * RESULT_CODE_218 is 200 + 18 = 218. Changing a base shifts every code in its group, and the
 * public names would no longer match their values.
 */
package com.talrino.client.common;

/**
 * <b>简述</b><br/>
 * 提供常用的返回码
 * <b>功能</b><br/>
 * 1.提供常用的返回码
 * <p/>
 * <b>使用说明</b><br/>
 * 无
 */
public class ResultCodes {
    /**
     * The bases are private, so other classes see only the summed codes.
     */
    private static final int BASE_CODE_100 = 100;
    private static final int BASE_CODE_200 = 200;
    
    public static final int RESULT_CODE_103 = BASE_CODE_100 + 3;        // 验证码错误
    public static final int RESULT_CODE_104 = BASE_CODE_100 + 4;        // 该手机号码已经注册
    public static final int RESULT_CODE_105 = BASE_CODE_100 + 5;        // 该楼号已经存在
    public static final int RESULT_CODE_106 = BASE_CODE_100 + 6;        // 该门牌号已经存在
    
    public static final int RESULT_CODE_209 = BASE_CODE_200 + 9;       // 收货时间不符合
    public static final int RESULT_CODE_210 = BASE_CODE_200 + 10;      // 被拒绝
    public static final int RESULT_CODE_211 = BASE_CODE_200 + 11;      // 优惠券时间
    public static final int RESULT_CODE_212 = BASE_CODE_200 + 12;      // 优惠券未开启
    public static final int RESULT_CODE_213 = BASE_CODE_200 + 13;      // 优惠券金额
    public static final int RESULT_CODE_214 = BASE_CODE_200 + 14;      // 优惠券币种
    public static final int RESULT_CODE_215 = BASE_CODE_200 + 15;      // 优惠券型号
    public static final int RESULT_CODE_216 = BASE_CODE_200 + 16;      // 优惠券被占用
    public static final int RESULT_CODE_217 = BASE_CODE_200 + 17;      // 邮箱远程注册最大次数
    public static final int RESULT_CODE_218 = BASE_CODE_200 + 18;      // 外键错误
}
