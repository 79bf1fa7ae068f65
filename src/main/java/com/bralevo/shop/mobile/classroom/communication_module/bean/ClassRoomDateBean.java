package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * EventBus 事件：课堂设置改了，课堂设置页重新读取。
 */
public class ClassRoomDateBean {
}
