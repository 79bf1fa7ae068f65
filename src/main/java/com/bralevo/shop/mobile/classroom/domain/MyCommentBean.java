/*
 * Carries one comment for display: its text, times, image, score, the name and image of the
 * commented object, the users who praised it, its replies, and location and count data. All state
 * sits in plain fields behind getters and setters with no checks. Only the constructor does any
 * work, starting avatar as an empty string instead of null. Lists are stored and returned by
 * reference.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

public class MyCommentBean {
	private String id; // 评论id
	private String content; // 评论内容
	/**
	 * createTime and updateTime are Strings, so no date parsing is done here and comparing them is
	 * textual.
	 */
	private String createTime; // 创建时间
	private String updateTime; // 修改时间
	/**
	 * Reads 0.0 until set, so an unscored comment is indistinguishable from a zero score.
	 */
	private double allscore; // 每一学校应有的分数
	private String objectName; // 学校名称或平台昵称
	private String avatar;	// 学校头像或平台头像
	/**
	 * Both lists are null until set, so callers iterating praises or replies must expect null.
	 */
	private List<CommentPraiseVo> pariseUser;//点赞的人
	private List<CommentReplyVo> replyComemnt;//回复
	private int deleteFlag;
	private String image;//评论图片
	private String commentObjName;
	private String commentObjImage;
	private String objectType;

	private String parentName;
	private String parentAvatar;
	private String orgId;

	/**
	 * isMain is an int with no range check; a fresh bean reads 0.
	 */
	public int getIsMain() {
		return isMain;
	}

	public void setIsMain(int isMain) {
		this.isMain = isMain;
	}

	private int isMain;

	public String getObjectType() {
		return objectType;
	}

	public void setObjectType(String objectType) {
		this.objectType = objectType;
	}

	public String getCommentObjName() {
		return commentObjName;
	}
	public void setCommentObjName(String commentObjName) {
		this.commentObjName = commentObjName;
	}
	public String getCommentObjImage() {
		return commentObjImage;
	}
	public void setCommentObjImage(String commentObjImage) {
		this.commentObjImage = commentObjImage;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
	public int getDeleteFlag() {
		return deleteFlag;
	}
	public void setDeleteFlag(int deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
	public List<CommentReplyVo> getReplyComemnt() {
		return replyComemnt;
	}
	public void setReplyComemnt(List<CommentReplyVo> replyComemnt) {
		this.replyComemnt = replyComemnt;
	}
	public List<CommentPraiseVo> getPariseUser() {
		return pariseUser;
	}
	public void setPariseUser(List<CommentPraiseVo> pariseUser) {
		this.pariseUser = pariseUser;
	}
	public MyCommentBean() {
		super();
		// Gives getAvatar a non-null value even if setAvatar is never called; setAvatar(null)
		// still stores null.
		this.avatar = "";
	}
	
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreateTime() {
		return createTime;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public double getAllscore() {
		return allscore;
	}
	public void setAllscore(double allscore) {
		this.allscore = allscore;
	}
	public String getObjectName() {
		return objectName;
	}
	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	/**
	 * juli is kept as a String while the coordinates are doubles; nothing here computes it from
	 * latPointer and lngPointer.
	 */
	private String juli;//距离
	private double latPointer;//纬度
	private double lngPointer;//经度

	public String getJuli() {
		return juli;
	}

	public void setJuli(String juli) {
		this.juli = juli;
	}

	public double getLatPointer() {
		return latPointer;
	}

	public void setLatPointer(double latPointer) {
		this.latPointer = latPointer;
	}

	public double getLngPointer() {
		return lngPointer;
	}

	public void setLngPointer(double lngPointer) {
		this.lngPointer = lngPointer;
	}

	public String getOrgId() {
		return orgId;
	}

	public void setOrgId(String orgId) {
		this.orgId = orgId;
	}

	public String getParentAvatar() {
		return parentAvatar;
	}

	public void setParentAvatar(String parentAvatar) {
		this.parentAvatar = parentAvatar;
	}

	public String getParentName() {
		return parentName;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	/**
	 * registrationNms and attentionNms are plain counts that start at 0 and are never derived
	 * here.
	 */
	private int registrationNms;

	public int getRegistrationNms() {
		return registrationNms;
	}

	public void setRegistrationNms(int registrationNms) {
		this.registrationNms = registrationNms;
	}

	private int attentionNms;

	public int getAttentionNms() {
		return attentionNms;
	}

	public void setAttentionNms(int attentionNms) {
		this.attentionNms = attentionNms;
	}
}
