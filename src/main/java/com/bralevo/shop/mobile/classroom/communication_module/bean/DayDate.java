/*
 * Read-only holder for one day's timetable reply: a status code, a message and the lessons as
 * nested ListBean items, each with its period, times, course, teacher, room and the two ids for
 * the lesson detail screen. showTitle is the only value that can change after parsing, which lets
 * a list adapter decide where period headings go.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 课堂日课表（huoQuKeTangRiKeBiao）的返回：code 为 "1" 时 list 是这一天的课，按时间排好。
 */
public class DayDate {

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
     * 一节课
     */
    public static class ListBean {
        /** 时间段：0 上午，1 下午，2 晚上 */
        private int shiJianDuan;
        private String kaiShiShiJian;
        private String jieShuShiJian;
        private String keChengMingCheng;
        private String laoShiXingMing;
        private String jiaoShiMingCheng;
        /** 是否显示时间段的标题（每个时间段的第一节课显示） */
        private boolean showTitle;
        /** 课次详情（TuoguanKeciDetailActivity）的两个 id */
        private String keCiId;
        private String erpDuuId;

        public String getKeCiId() {
            return keCiId;
        }

        public String getErpDuuId() {
            return erpDuuId;
        }

        public int getShiJianDuan() {
            return shiJianDuan;
        }

        public String getKaiShiShiJian() {
            return kaiShiShiJian;
        }

        public String getJieShuShiJian() {
            return jieShuShiJian;
        }

        public String getKeChengMingCheng() {
            return keChengMingCheng;
        }

        public String getLaoShiXingMing() {
            return laoShiXingMing;
        }

        public String getJiaoShiMingCheng() {
            return jiaoShiMingCheng;
        }

        public boolean isShowTitle() {
            return showTitle;
        }

        /**
         * The only setter in the file, so the caller marks heading rows itself; following the
         * field note, lessons with shiJianDuan 0, 0, 1, 2 would get true, false, true, true.
         */
        public void setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
        }
    }
}
