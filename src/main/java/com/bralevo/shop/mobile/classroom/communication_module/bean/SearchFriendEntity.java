/*
 * Phone-search reply whose code is an int, unlike the String codes of BaseInfo and CodeAndMsgBean,
 * with msg and the found user in DataBean.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 按手机号搜索好友的回复：code 0 成功，msg，data 找到的用户
 */
public class SearchFriendEntity {
    private int code;
    private String msg;
    /**
     * Null unless the reply carried a data object, so check it before reading the user.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String phone;
        /** "1" 已是好友，"0" 不是 */
        private String haoYouBiaoZhi;
        private String touXiangUrl;
        private String xianShiMing;
        private String yongHuMing;

        public String getPhone() {
            return phone;
        }

        /**
         * Held as a String, so compare it as text, e.g. "1".equals(getHaoYouBiaoZhi()), not as a
         * number.
         */
        public String getHaoYouBiaoZhi() {
            return haoYouBiaoZhi;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public String getXianShiMing() {
            return xianShiMing;
        }

        public String getYongHuMing() {
            return yongHuMing;
        }
    }
}
