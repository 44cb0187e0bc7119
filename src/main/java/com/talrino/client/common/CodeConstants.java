/*
 * Collects the numeric and text status codes that other code compares against, grouped by the
 * banner comments. Many names share a value: "0", "1" and "2" each appear under several names, and
 * so do the ints 0 to 8, so the meaning of a code comes from the group it is checked in, not from
 * its value. String codes are compared with equals. Two constants with equal text cannot both be
 * case labels in one switch, and the same holds for equal int constants.
 */
package com.talrino.client.common;

/**
 * <b>简述</b><br/>
 * 提供常用的返回码
 * <b>功能</b><br/>
 * 1.提供常用常量
 * <p/>
 * <b>使用说明</b><br/>
 * 无
 */
@SuppressWarnings("all")
public class CodeConstants {
    //*****************************登入注册 begin***********************************************//
    //*****************************常用通用 begin********************************//
    public static final String CODE_A6  = "6";
    /**
     * CODE_A6, CODE_B7 and CODE_C8 form a run of consecutive string codes. A value must match them
     * character for character, so "07" would not equal CODE_B7.
     */
    public static final String CODE_B7  = "7";
    public static final String CODE_C8  = "8";

    /**
     * CODE_D0, CODE_G0 and CODE_I0 are equal strings, so String.equals cannot tell which group a
     * value came from.
     */
    public static final String CODE_D0  = "0";
    public static final String CODE_E1  = "1";
    public static final String CODE_F2  = "2";

    public static final String CODE_G0  = "0";
    public static final String CODE_H1  = "1";

    public static final String CODE_I0  = "0";
    public static final String CODE_J1  = "1";
    //*****************************常用通用 end********************************//

    //*****************************常用通用 begin********************************//
    public static final String CODE_K0  = "0";                     //成功
    /**
     * Only CODE_K0 and CODE_L1 in this group have a stated meaning; CODE_M2 to CODE_O4 continue
     * the sequence without one.
     */
    public static final String CODE_L1  = "1";                     //失败
    public static final String CODE_M2  = "2";
    public static final String CODE_N3  = "3";
    public static final String CODE_O4  = "4";

    /**
     * These are int counterparts numbered 0 to 8 after the letter. An int code compares with ==,
     * while the String codes above need equals.
     */
    public static final int    CODE_INT_P0 = 0;
    public static final int    CODE_INT_Q1 = 1;
    public static final int    CODE_INT_R2 = 2;
    public static final int    CODE_INT_S3 = 3;
    public static final int    CODE_INT_T4 = 4;
    public static final int    CODE_INT_U5 = 5;                     //5
    public static final int    CODE_INT_V6 = 6;                     //6
    public static final int    CODE_INT_W7 = 7;                     //7
    public static final int    CODE_INT_X8 = 8;                     //8

    /**
     * The state strings are lowercase words and String.equals is case-sensitive, so "Active" would
     * not match STATE_ACTIVE.
     */
    public static final String STATE_ACTIVE = "active";
    public static final String STATE_DEAD = "dead";

    /**
     * CODE_INT_A0 holds the same 0 as CODE_INT_P0, so the two are interchangeable wherever that
     * value is tested.
     */
    public static final int CODE_INT_A0 = 0;
    //*****************************常用通用 end********************************//
    //*****************************登入注册 begin***********************************************//
    public static final int CODE_AA0 = 0;                     //0注册成功
    /**
     * The registration codes 0 to 3 are ints, but the binding codes just after them are strings,
     * so each must be compared with a value of its own type.
     */
    public static final int CODE_AB1 = 1;                     //1 已存在该注册电话
    public static final int CODE_AC2 = 2;                     //二维码非员工
    public static final int CODE_AD3 = 3;                     //微信未绑定
    public static final String CODE_AE1 = "1";                //1为绑定
    public static final String CODE_AF2 = "2";                 //2为已绑定微信

    /**
     * Here the empty string is a code in its own right. Calling equals on this constant with a
     * null value gives false, so null is not treated as this code.
     */
    public static final String CODE_AG_EMPTY = "";        //""密码不匹配
    public static final String CODE_AH0 = "0";            //0密码一致
    public static final String CODE_AI1 = "1";                  //1 密码不一致
    public static final String CODE_AJ2 = "2";                  //2 原密码一致，也要提示修改失败
    /**
     * CODE_AK3 and CODE_AL4 extend the same sequence with no stated meaning.
     */
    public static final String CODE_AK3 = "3";
    public static final String CODE_AL4 = "4";

    /**
     * This is another empty-string code. It has the same value as CODE_AG_EMPTY, CODE_AT_EMPTY,
     * CODE_AM_EMPTY2 and CODE_AP_EMPTY, so the group decides which one applies.
     */
    public static final String CODE_AM_EMPTY = "";            //"" 密码未设置
    public static final String CODE_AN1 = "1";            //1 密码设置成功
    public static final String CODE_AO2 = "2";             //2 密码设置失败

    public static final String CODE_AP0 = "0";           //0 成功
    /**
     * CODE_AP0/CODE_AQ1 and CODE_AR0/CODE_AS1 are identical pairs, kept under separate names for
     * separate checks.
     */
    public static final String CODE_AQ1 = "1";          //1 重复登入

    public static final String CODE_AR0 = "0";          //0 成功
    public static final String CODE_AS1 = "1";          //1 重复登入

    public static final String CODE_AT_EMPTY = "";      //"" 系统错误

    /**
     * CODE_AU0 to CODE_AZ0 mix string and int zeros. Integer 0 never equals "0", so the type of
     * the value being checked decides which constant to use.
     */
    public static final String CODE_AU0 = "0";
    public static final String CODE_AV1 = "1";
    public static final String CODE_AW2 = "2";

    public static final String CODE_AX0 = "0";
    public static final String CODE_AY1 = "1";
    public static final int    CODE_AZ0 = 0;
    //*****************************登入注册 end***********************************************//

    //*****************************收藏 begin********************************//
    public static final String FINISH_STATE="finish";
    //*****************************收藏 end********************************//
    //*****************************订单详情 begin********************************//
    public static final String CODE_AB_0 = "0";
    public static final String CODE_AC_1 = "1";
    //*****************************订单详情 end********************************//
    //*****************************客户端登入类型 begin********************************//
    public static final String CODE_AD_1 = "1";
    public static final String CODE_AE_2 = "2";
    public static final String CODE_AF_3 = "3";
    /**
     * The two-digit codes with a leading zero differ from the single-digit ones above: "01" does
     * not equal "1" in CODE_AD_1.
     */
    public static final String CODE_AG_01 = "01";
    public static final String CODE_AH_02 = "02";
    public static final String CODE_AI_03 = "03";
    //*****************************客户端登入类型 end********************************//
    //*****************************美甲购物车 begin********************************//
    public static final String CODE_AJ_1 = "1";
    public static final String CODE_AK_2 = "2";
    public static final String CODE_AL_3 = "3";
    /**
     * The cart group ends with an empty-string code next to the digits 1 to 3.
     */
    public static final String CODE_AM_EMPTY2= "";
    //*****************************美甲购物车 end********************************//
    //*****************************美容卡优惠券 begin********************************//
    public static final String CODE_AN_0 = "0";
    public static final String CODE_AO_1 = "1";
    public static final String CODE_AP_EMPTY = "";
    //*****************************美容卡优惠券 end********************************//
    public static final String CODE_AQ_0 = "0";
    public static final String CODE_AR_1= "1";

    /**
     * The payment result codes are four-digit strings, compared as text rather than parsed as
     * numbers.
     */
    public static final String CODE_AS_9000 = "9000";//支付成功
    public static final String CODE_AT_8000 = "8000";//支付结果确认中
    //*****************************美容卡验证 begin********************************//
    public static final String CODE_AU_1 = "1";
    public static final String CODE_AV_2 = "2";
    public static final String CODE_AW_3 = "3";
    //*****************************美容卡验证 end********************************//
    //*****************************美容卡面部皮肤检测 begin********************************//
    public static final String CODE_AX_1 = "1";
    public static final String CODE_AY_2 = "2";
    public static final String CODE_AZ_3 = "3";
    //*****************************美容卡面部皮肤检测 end********************************//
    //*****************************登入注册 end***********************************************//
    //*****************************360平台登入 begin***********************************************//
    //*****************************优惠券错误code begin***********************************************//
    public static final int    CODE_INT_B1= 1;
    public static final String CODE_BA_1= "1";
    public static final String CODE_BB_2= "2";
    public static final String CODE_BC_3= "3";
    public static final String CODE_BD_4= "4";
    public static final String CODE_BE_5= "5";
    //*****************************优惠券错误code end***********************************************//
    //*****************************360平台登入 begin***********************************************//
        //*****************************订单支付类型 begin***********************************************//
    public static final String CODE_BF_00= "00";                              //货到付款
    public static final String CODE_BG_01= "01";                              //在线付款
        //*****************************订单支付类型 end***********************************************//
        //*****************************自取礼券校验 begin***********************************************//
        public static final String CODE_BH_0= "0";
        public static final int CODE_BI_0 = 0;
        public static final int    CODE_BJ_1= 1;
    //*****************************自取礼券校验 end***********************************************//
    //*****************************360平台登入 end***********************************************//
    public static final int CODE_BA1= 1;
    public static final int CODE_BB2= 2;

    //*****************************快递员收货status begin***********************************************//
    public static final String CODE_BC0 = "0";
    public static final String CODE_BD1 = "1";
    public static final String CODE_BE0 = "0";
    public static final String CODE_BF1 = "1";
    public static final String CODE_BG1 = "1";
    public static final String CODE_BH2 = "2";
    public static final String CODE_BI3 = "3";
    //*****************************快递员收货status end***********************************************//

    //*****************************提醒信息status begin***********************************************//
    public static final String CODE_BJ1 = "1";
    public static final String CODE_BK2 = "2";
    public static final String CODE_BL3 = "3";
    public static final String CODE_BM4 = "4";
    /**
     * This is the only negative code, and "-1" as text must be matched including its minus sign.
     */
    public static final String CODE_BN_MINUS1 = "-1";
    //*****************************提醒信息status end***********************************************//

    //*****************************消息中心status begin***********************************************//
    public static final String CODE_BO0 = "0";
    public static final String CODE_BP1 = "1";

    /**
     * The message center codes "1" to "5" follow a separate "0"/"1" pair.
     */
    public static final String CODE_BQ1 = "1";
    public static final String CODE_BR2 = "2";
    public static final String CODE_BS3 = "3";
    public static final String CODE_BT4 = "4";
    public static final String CODE_BU5 = "5";
    //*****************************消息中心status end***********************************************//

    //*****************************满意回馈line begin***********************************************//
    public static final String CODE_BV1 = "1";
    public static final String CODE_BW2 = "2";
    public static final String CODE_BX3 = "3";
    public static final String CODE_BY4 = "4";
    /**
     * The satisfaction group lists "0" after "1" to "4"; the order of declaration carries no
     * value.
     */
    public static final String CODE_BZ0 = "0";
    //*****************************满意回馈line end***********************************************//
    //*****************************订单模块 end********************************//
    public static final int CODE_INT_C2 = 2;
    public static final int CODE_INT_D1 = 1;
    public static final int CODE_INT_E2 = 2;
    public static final int CODE_INT_F3 = 3;
    public static final int CODE_INT_G4 = 4;
    public static final int CODE_INT_H5 = 5;
    public static final int CODE_INT_I6 = 6;

    public static final int CODE_INT_J0 = 0;
    public static final int CODE_INT_K1 = 1;
    public static final int CODE_INT_L2 = 2;

    public static final String CODE_M1  = "1";
    public static final String CODE_N2  = "2";

    public static final String CODE_O1  = "1";
    public static final String CODE_P2  = "2";
    public static final String CODE_Q3  = "3";
    public static final String CODE_R7  = "7";
    public static final String CODE_S8  = "8";

    public static final String CODE_T9  = "9";
    /**
     * CODE_U10 is the two-character string "10" and equals none of the single-digit codes.
     * "10".compareTo("9") is negative, so sorting these codes as text would put it before "9".
     */
    public static final String CODE_U10 = "10";
    /**
     * CODE_V1 to CODE_Z5 restart at 1, and CODE_X3 repeats the "3" of CODE_Q3 above.
     */
    public static final String CODE_V1  = "1";                  //新
    public static final String CODE_W2  = "2";                  //直取
    public static final String CODE_X3  = "3";
    public static final String CODE_Y4  = "4";
    public static final String CODE_Z5  = "5";                  //已完成

}
