package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 分页请求 (AbsPagedListDataModel) 的应答体
 */
public class BaseEntity {
}
