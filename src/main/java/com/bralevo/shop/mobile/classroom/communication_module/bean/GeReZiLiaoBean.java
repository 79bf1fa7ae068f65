/*
 * Read-only holder for the classroom user "me" reply; every field is filled by parsing and exposed
 * through getters only.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 课堂用户“我”（huoQuKeTangYongHuWo）的返回：code 为 "1" 时有课堂头像、名称、资料完善度
 * （如 "80.00%"）和新客户数。
 */
public class GeReZiLiaoBean {

    private String code;
    private String message;
    private String keTangTouXiang;
    private String changDiMing;
    /**
     * Kept as text exactly as sent, percent sign included, so parse it before any numeric use.
     */
    private String ziLiaoWanShanDu;
    /**
     * Zero when the reply omits it, since an int field defaults to 0.
     */
    private int newCustomerNum;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getKeTangTouXiang() {
        return keTangTouXiang;
    }

    public String getChangDiMing() {
        return changDiMing;
    }

    public String getZiLiaoWanShanDu() {
        return ziLiaoWanShanDu;
    }

    public int getNewCustomerNum() {
        return newCustomerNum;
    }
}
