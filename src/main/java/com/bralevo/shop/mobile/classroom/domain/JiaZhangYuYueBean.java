package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 意向学员 (huoQuYiXiangXueYuanLieBiao, and the customer lists customerlist / distributions): the
 * classroom's parent intentions, sorted by date. leiXing 0 is a parent's booking (grade and
 * subjects), any other value a customer who took vouchers and is served by a teacher (agentName,
 * empty until one is assigned).
 */
public class JiaZhangYuYueBean {

    /** "1" 成功 */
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
        private String yiXiangId;
        private String yongHuId;
        private String jiaZhangXingMing;
        private String dianHua;
        private String touXiangUrl;
        private String riQi;
        private String shiJian;
        private String xueDuanStr;
        private String xueKeStr;
        /** 0 预约, 1 代金券客户 */
        private int leiXing;
        private String agentName;
        private String parentUserName;
        private String daiJinQuanIds;

        public String getYiXiangId() {
            return yiXiangId;
        }

        public String getYongHuId() {
            return yongHuId;
        }

        public String getJiaZhangXingMing() {
            return jiaZhangXingMing;
        }

        public String getDianHua() {
            return dianHua;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public String getRiQi() {
            return riQi;
        }

        public String getShiJian() {
            return shiJian;
        }

        public String getXueDuanStr() {
            return xueDuanStr;
        }

        public String getXueKeStr() {
            return xueKeStr;
        }

        public int getLeiXing() {
            return leiXing;
        }

        public String getAgentName() {
            return agentName;
        }

        public String getParentUserName() {
            return parentUserName;
        }

        public String getDaiJinQuanIds() {
            return daiJinQuanIds;
        }
    }
}
