/*
 * The counts are ints while the conversion rate and the money are strings, so the rate is taken as
 * received rather than computed from the two counts here.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 转化统计（conversionWeek / conversionMonth / conversionTotal）的返回：code 为 0 时成功，
 * data 是访客量、预报名人数、转化率和金额。
 */
public class Zhuanhua {

    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Both counts read 0 when absent, which looks the same as a real zero.
         */
        private int visitorNms;
        private int registrationNms;
        private String conversion;
        private String money;

        public int getVisitorNms() {
            return visitorNms;
        }

        public int getRegistrationNms() {
            return registrationNms;
        }

        public String getConversion() {
            return conversion;
        }

        public String getMoney() {
            return money;
        }
    }
}
