/*
 * Parses the list of users who paid with a voucher: callers check code and read list, or show
 * message on failure.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 代金券交易用户 (daiJinQuanJiaoYiYongHuLieBiao): code "1" on success, the users who paid with the voucher.
 */
public class JiaoYiYongHuBean {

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

    /** 一次交易: 使用时间, 姓名, 订单总费用 */
    public static class ListBean {

        /**
         * Kept as text, exactly as sent.
         */
        private String shiYongShiJian;
        private String zhenShiXingMing;
        /**
         * A double, so sums can be inexact: 0.1 + 0.2 gives 0.30000000000000004. Round when
         * showing totals.
         */
        private double dingDanZongFeiYong;

        public String getShiYongShiJian() {
            return shiYongShiJian;
        }

        public String getZhenShiXingMing() {
            return zhenShiXingMing;
        }

        public double getDingDanZongFeiYong() {
            return dingDanZongFeiYong;
        }

    }
}
