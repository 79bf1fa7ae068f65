/*
 * Immutable event object: the constructor sets code and message once and neither has a setter.
 */
package com.bralevo.shop.mobile.classroom.communication_module.event;

/**
 * EventBus 传递的消息：code 区分收件人（4 月历刷新，5 日课表刷新），message 说明要做什么。
 */
public class EventBusBean {

    private int code;
    private String message;

    public EventBusBean(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
