/*
 * Parses the member trend reply, with one list entry per point of the chart, each holding its date
 * label and four amounts. code signals success, and message is shown otherwise.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 会员趋势统计（huiYuanQuShiTongJi）的返回：code 为 "1" 时成功，list 每项是趋势图上的一个点
 * （按日、月或年），riQi 是它的日期文字；失败时 message 是给用户看的原因。
 */
public class HuiYuanTongJiQuShiBean {

    private String code;
    private String message;
    private List<ListEntity> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Entries keep the order they arrived in; the class neither sorts them by riQi nor checks that
     * the dates are unique.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 一个时段的金额：缴费、课耗、发券、耗券
     */
    public static class ListEntity {
        /**
         * Date label as text; its form follows whether the points are per day, month or year.
         */
        private String riQi;
        private double leiJiJiaoFeiJinE;
        private double leiJiKeHaoJinE;
        private double leiJiFanQuanJinE;
        private double leiJiHaoQuanJinE;

        public String getRiQi() {
            return riQi;
        }

        public double getLeiJiJiaoFeiJinE() {
            return leiJiJiaoFeiJinE;
        }

        public double getLeiJiKeHaoJinE() {
            return leiJiKeHaoJinE;
        }

        public double getLeiJiFanQuanJinE() {
            return leiJiFanQuanJinE;
        }

        public double getLeiJiHaoQuanJinE() {
            return leiJiHaoQuanJinE;
        }
    }
}
