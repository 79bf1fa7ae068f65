/*
 * Parses the member statistics reply: callers check code, then read the totals from the first list
 * entry, or show message.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 会员统计详情（huiYuanTongJiXiangQing）的返回：code 为 "1" 时成功，list 第一项是课堂的累计数字；
 * 失败时 message 是给用户看的原因。
 */
public class HuiYuanTongJiBean {

    /**
     * Text, not a number, so compare with "1".equals(code) rather than ==, which tests identity.
     */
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
     * On an empty list, get(0) throws IndexOutOfBoundsException, so check the size before reading
     * the totals.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 累计金额：缴费、课耗、发券、耗券
     */
    public static class ListEntity {
        private double leiJiJiaoFeiJinE;
        private double leiJiKeHaoJinE;
        private double leiJiFaQuanJinE;
        private double leiJiHaoQuanJinE;

        public double getLeiJiJiaoFeiJinE() {
            return leiJiJiaoFeiJinE;
        }

        public double getLeiJiKeHaoJinE() {
            return leiJiKeHaoJinE;
        }

        public double getLeiJiFaQuanJinE() {
            return leiJiFaQuanJinE;
        }

        public double getLeiJiHaoQuanJinE() {
            return leiJiHaoQuanJinE;
        }
    }
}
