/*
 * Carries one traffic report answer as a status code and a nested DataBean of three totals; the
 * class has no setters, so its values are only read here.
 */
package com.bralevo.shop.mobile.classroom.domain;

/**
 * 流量分析（reportVisitor / reportAttent / reportRegistration / reportMoney）的返回：code 为 0 时成功，
 * data 是所选日期前一天、前七天、前三十天的人数（预付费金额时是金额）。
 */
public class YbmNum {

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
         * Kept as strings, so head counts and money amounts share these fields unparsed.
         */
        private String yesterdayNms;
        private String before7DayNms;
        private String before30DayNms;

        public String getYesterdayNms() {
            return yesterdayNms;
        }

        public String getBefore7DayNms() {
            return before7DayNms;
        }

        public String getBefore30DayNms() {
            return before30DayNms;
        }
    }
}
