/*
 * Parses voucher statistics for a classroom: list has one entry per voucher, with three counts and
 * the claims behind them. Each claim names the parent, phone, amount, time and teacher. Callers
 * check code before reading list, and show message otherwise.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 课堂代金券统计 (keTangDaiJinQuanTongJiLieBiao): code "1" on success, one entry per voucher with its counts and claims.
 */
public class LingQuBean {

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

    /** 一张代金券: id, 名称, 发放数, 领取数, 消耗数, 领取列表 */
    public static class ListBean {

        private String daiJinQuanId;
        private String mingCheng;
        /**
         * The three counts are ints that read 0 if nothing sets them; the class does not tie
         * lingQuShu to the size of lingQuList.
         */
        private int faFangShu;
        private int lingQuShu;
        private int xiaoHaoShu;
        /**
         * Stays null if nothing sets it, so check it before iterating.
         */
        private List<LingQuListBean> lingQuList;

        public String getDaiJinQuanId() {
            return daiJinQuanId;
        }

        public String getMingCheng() {
            return mingCheng;
        }

        public int getFaFangShu() {
            return faFangShu;
        }

        public int getLingQuShu() {
            return lingQuShu;
        }

        public int getXiaoHaoShu() {
            return xiaoHaoShu;
        }

        public List<LingQuListBean> getLingQuList() {
            return lingQuList;
        }

        /** 一次领取: 家长, 电话, 金额, 领取时间, 头像, 老师 */
        public static class LingQuListBean {

            private String jiaZhangXingMing;
            private String dianHua;
            /**
             * Amount as text, not a number, so totals need a parse.
             */
            private String yingShou;
            private String touXiangUrl;
            private String laoShiUserName;
            /**
             * Claim time as text; it is neither parsed nor validated here.
             */
            private String lingQuShiJian;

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

            public String getLingQuShiJian() {
                return lingQuShiJian;
            }

        }

    }
}
