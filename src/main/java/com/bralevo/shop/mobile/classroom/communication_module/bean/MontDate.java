/*
 * Read-only holder for one month's timetable reply: a status code, a message and one ListBean per
 * day with its date and lesson count.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 课堂月课表（huoQuKeTangYueKeBiao）的返回：code 为 "1" 时 list 是这个月有课的日子，按日期排好。
 */
public class MontDate {

    private String code;
    private String message;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 有课的一天
     */
    public static class ListBean {
        /** 日期 "yyyy-MM-dd" */
        private String riQi;
        /** 这天的课数 */
        private int keCiShu;

        /**
         * Only the string is kept; callers parse it with the yyyy-MM-dd pattern when they need a
         * date.
         */
        public String getRiQi() {
            return riQi;
        }

        public int getKeCiShu() {
            return keCiShu;
        }
    }
}
