/*
 * Holds one page of today's visits: a status code and a list of DataBean visits, each made of
 * three strings. The class has no message field, so a failure shows only through code.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 今日访问记录（visitorList）的返回：code 为 0 时成功，data 是这一页的访客（已登录的家长）。
 */
public class Visitor {

    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * 一次访问：家长头像、名字和访问时间
     */
    public static class DataBean {
        private String avatar;
        private String parentName;
        /**
         * Kept as a string as received; nothing here parses it into a time.
         */
        private String time;

        public String getAvatar() {
            return avatar;
        }

        public String getParentName() {
            return parentName;
        }

        public String getTime() {
            return time;
        }
    }
}
