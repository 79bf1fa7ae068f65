package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 只带 code 和 message 的返回：code 为 "1" 时成功，否则 message 说明原因。
 */
public class CodeAndMsgBean {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
