/*
 * Each ListBean nests a voucher list and an AgentBean. Every value, from the phone number to the
 * receivable amount, is a string, as is the outer code, so any arithmetic or status test works on
 * text.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 家长意向详情 (jiaZhangYiXiangXiangQing): the intention in list[0], with the vouchers the parent
 * took and the service teacher (agent, null until one is assigned).
 */
public class YiXiangXiangQingBean {

    /** "1" 成功 */
    private String code;
    private String message;
    /**
     * A null or empty list leaves no entry to read, so check the list before taking index 0.
     */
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
        private String jiaZhangXingMing;
        private String dianHua;
        /**
         * Stage and subject come as ready-made text, not as codes.
         */
        private String xueDuanStr;
        private String xueKeStr;
        /**
         * Null unless filled; no empty list is created, so check it before looping over the
         * vouchers.
         */
        private List<DaiJinQuanListBean> daiJinQuanList;
        /**
         * Calling getAgentUserName on this without a null check fails for an intention that has no
         * agent yet.
         */
        private AgentBean agent;

        public String getJiaZhangXingMing() {
            return jiaZhangXingMing;
        }

        public String getDianHua() {
            return dianHua;
        }

        public String getXueDuanStr() {
            return xueDuanStr;
        }

        public String getXueKeStr() {
            return xueKeStr;
        }

        public List<DaiJinQuanListBean> getDaiJinQuanList() {
            return daiJinQuanList;
        }

        public AgentBean getAgent() {
            return agent;
        }

        /**
         * One voucher the parent took, with its type name and receivable amount both kept as
         * strings.
         */
        public static class DaiJinQuanListBean {
            /** 代金券名称 */
            private String daiJinQuanType;
            /** 应收 (元) */
            private String yingShou;

            public String getDaiJinQuanType() {
                return daiJinQuanType;
            }

            public String getYingShou() {
                return yingShou;
            }
        }

        /** 服务老师 */
        public static class AgentBean {
            private String agentUserName;
            private String touXiangUrl;

            public String getAgentUserName() {
                return agentUserName;
            }

            public String getTouXiangUrl() {
                return touXiangUrl;
            }
        }
    }
}
