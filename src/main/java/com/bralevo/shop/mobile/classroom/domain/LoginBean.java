/*
 * Parses the login reply: callers test code, then read the logged-in user from list.get(0) on
 * success, or show message on failure. The user entry carries ids, names, contact fields, points
 * and the classroom id.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 登录（dengLu）的返回：code 为 "1" 时成功，list 第一项是登录用户的信息；
 * 失败时 message 是给用户看的原因。
 */
public class LoginBean {

    /**
     * Text, so test it with "1".equals(code); a null code then simply reads as failure.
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
     * Calling get(0) on an empty list throws IndexOutOfBoundsException, so check the size first.
     */
    public List<ListEntity> getList() {
        return list;
    }

    /**
     * 登录用户
     */
    public static class ListEntity {
        private String yongHuId;
        private String yongHuBianHao;
        private String yongHuMing;
        private String dianHua;
        private String dianZiYouXiang;
        private String zhenShiXingMin;
        private String niCheng;
        private String touXiangUrl;
        /**
         * Points arrive as text, not a number, like every user field here, so parse them before
         * any arithmetic.
         */
        private String jiFen;
        /** 用户所在课堂的id */
        private String keTangId;

        public String getYongHuId() {
            return yongHuId;
        }

        public String getYongHuBianHao() {
            return yongHuBianHao;
        }

        public String getYongHuMing() {
            return yongHuMing;
        }

        public String getDianHua() {
            return dianHua;
        }

        public String getDianZiYouXiang() {
            return dianZiYouXiang;
        }

        public String getZhenShiXingMin() {
            return zhenShiXingMin;
        }

        public String getNiCheng() {
            return niCheng;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public String getJiFen() {
            return jiFen;
        }

        public String getKeTangId() {
            return keTangId;
        }
    }
}
