/*
 * Carries a single count under data. The int reads 0 if it is never filled, which looks the same
 * as zero visitors.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 今日未登录访客数（visitorNums）的返回：code 为 0 时成功。
 */
public class VisitorNums {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int visitorNums;

        public int getVisitorNums() {
            return visitorNums;
        }
    }
}
