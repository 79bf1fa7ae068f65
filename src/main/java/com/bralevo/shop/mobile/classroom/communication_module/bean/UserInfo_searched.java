/*
 * Mutable holder with public fields and no getters, carrying the same data as
 * SearchFriendEntity.DataBean.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 搜索到的用户(添加好友列表的一项)
 */
public class UserInfo_searched {
    public String phone;
    public String haoYouBiaoZhi;
    public String touXiangUrl;
    public String xianShiMing;
    public String yongHuMing;
}
