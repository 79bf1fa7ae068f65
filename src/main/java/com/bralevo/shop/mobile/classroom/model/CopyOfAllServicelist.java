package com.bralevo.shop.mobile.classroom.model;

/**
 * 已订购的服务（servicesBuyed 的一行）：type 1 套餐, 其他 自定义; serviceState 0 未推广, 1 推广完成,
 * 2 审核中, 其他 审核通过; tuiguanNum 发送条数.
 */
public class CopyOfAllServicelist {
	public String id;
	public String title;
	public String content;
	public String begintime;
	public String endtime;
	public String parentNum;
	public String create_time;
	public String image;
	public String type;
	public String tuiguanNum;
	public String price;
	public String price2;
	public String serviceState;
	public String rule;
}
