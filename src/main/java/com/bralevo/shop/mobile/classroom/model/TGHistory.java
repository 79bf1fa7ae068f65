/*
 * Holds one promotion record as text fields set one by one. state is a text code, so readers
 * compare it as a string, and num is text that must be parsed before any arithmetic.
 */
package com.bralevo.shop.mobile.classroom.model;

/**
 * 推广记录：服务套餐 title, 推广主题 zhuti, 内容, 发送条数 num, state 1 发送完成.
 */
public class TGHistory {

	private String id;
	private String title;
	private String time;
	private String zhuti;
	private String content;
	private String parentNum;
	/**
	 * Number of messages sent, kept separate from parentNum with no link checked.
	 */
	private String num;
	private String state;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getZhuti() {
		return zhuti;
	}

	public void setZhuti(String zhuti) {
		this.zhuti = zhuti;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setParentNum(String parentNum) {
		this.parentNum = parentNum;
	}

	public String getNum() {
		return num;
	}

	public void setNum(String num) {
		this.num = num;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
