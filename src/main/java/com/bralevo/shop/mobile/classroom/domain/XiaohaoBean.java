/*
 * Nests the data by month: list holds ListBean entries, each with a date, a revenue total and its
 * xiaoHaoList of claims. A reader goes to list, then to one month, then to its claims. Every
 * amount, name and time stays a string, so any sum or sort needs parsing first.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 代金券消耗统计 (daiJinQuanTongJiDetails): code "1" on success, one entry for the month with its total and the claims used in it.
 */
public class XiaohaoBean {

    /**
     * A String, so success is a text comparison rather than an int test.
     */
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

    /** 一个月的消耗: 年-月, 总营收, 消耗列表 */
    public static class ListBean {

        private String date;
        /**
         * A string total as received; this class does not add up the yingShou values of its
         * claims.
         */
        private String zongYingShou;
        private List<XiaoHaoListBean> xiaoHaoList;

        public String getDate() {
            return date;
        }

        public String getZongYingShou() {
            return zongYingShou;
        }

        public List<XiaoHaoListBean> getXiaoHaoList() {
            return xiaoHaoList;
        }

        /** 一次消耗: 家长, 电话, 营收, 激活时间, 头像, 老师 */
        public static class XiaoHaoListBean {

            private String jiaZhangXingMing;
            private String dianHua;
            private String yingShou;
            private String touXiangUrl;
            private String laoShiUserName;
            /**
             * Kept as text; nothing here parses it into a date.
             */
            private String jiHuoShiJian;

            public String getJiaZhangXingMing() {
                return jiaZhangXingMing;
            }

            public String getDianHua() {
                return dianHua;
            }

            public String getYingShou() {
                return yingShou;
            }

            public String getTouXiangUrl() {
                return touXiangUrl;
            }

            public String getLaoShiUserName() {
                return laoShiUserName;
            }

            public String getJiHuoShiJian() {
                return jiHuoShiJian;
            }

        }

    }
}
