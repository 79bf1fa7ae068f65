/*
 * Three private String fields, each with a getter and setter that store and return the value
 * unchanged, and all start null.
 */
package com.bralevo.shop.mobile.classroom.domain;

public class CommentPraiseVo {
	private String id;
	private String pariseUserName;
	/**
	 * Kept as plain text; nothing here parses it as a time.
	 */
	private String pariseUpdateTime;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPariseUserName() {
		return pariseUserName;
	}
	public void setPariseUserName(String pariseUserName) {
		this.pariseUserName = pariseUserName;
	}
	public String getPariseUpdateTime() {
		return pariseUpdateTime;
	}
	public void setPariseUpdateTime(String pariseUpdateTime) {
		this.pariseUpdateTime = pariseUpdateTime;
	}
	
	
}
