/*
 * Read-only holder for the idle-classroom reply: a code, a message and a list of ListBean settings
 * giving room count, capacity, service fee and the g and z time windows. The three numbers default
 * to 0 when the reply omits them, and the list is null unless set.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 查看闲置教室信息（chaKanXianZhiJiaoShiXinXi）的返回：code 为 "1" 时 list 的第一项是课堂的闲置教室设置，
 * 时间为 "HH:mm"，g 开头的是工作日，z 开头的是周末。
 */
public class XianZhiJiaoShiBean {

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

    public static class ListBean {
        private int jiaoShiShuLiang;
        private int rongNaRenShu;
        private int changDiFuWuFei;
        /**
         * The g and z fields come in pairs of zero-padded "HH:mm" strings, which order correctly
         * as text: "08:30".compareTo("18:00") is negative.
         */
        private String gXianZhiShiJianQi;
        private String gXianZhiShiJianZhi;
        private String zXianZhiShiJianQi;
        private String zXianZhiShiJianZhi;

        public int getJiaoShiShuLiang() {
            return jiaoShiShuLiang;
        }

        public int getRongNaRenShu() {
            return rongNaRenShu;
        }

        public int getChangDiFuWuFei() {
            return changDiFuWuFei;
        }

        public String getGXianZhiShiJianQi() {
            return gXianZhiShiJianQi;
        }

        public String getGXianZhiShiJianZhi() {
            return gXianZhiShiJianZhi;
        }

        public String getZXianZhiShiJianQi() {
            return zXianZhiShiJianQi;
        }

        public String getZXianZhiShiJianZhi() {
            return zXianZhiShiJianZhi;
        }
    }
}
