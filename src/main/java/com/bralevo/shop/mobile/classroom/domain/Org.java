/*
 * Wraps a response holding an int code, a msg and one DataBean with the user's ids, phones, name
 * and org ids. DataBean repeats field names found on LoginUser, such as yongHuId, ruankoUserId and
 * huanxinID, but nothing here copies values between the two, so any transfer is left to callers
 * field by field. No checks are made, and data is null until set.
 */
package com.bralevo.shop.mobile.classroom.domain;

public class Org {

    private DataBean data;
    private String msg;
    /**
     * code is an int here, unlike the String code in LaoShiInfo, so it is compared with == rather
     * than equals.
     */
    private int code;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Static nested, so it can be built without an Org instance.
     */
    public static class DataBean {

        private String registerPhone;
        private String phone;
        /**
         * orgId and orgIdOne are separate values; setting one leaves the other unchanged.
         */
        private String orgId;
        private String orgIdOne;
        private String name;
        private String yongHuId;
        /**
         * The qianBao-prefixed pair and the ruanko pair are independent, mirroring the same split
         * in LoginUser.
         */
        private String qianBaoRuankoUserId;
        private String qianBaoRuankoUserName;
        private String ruankoUserId;
        private String ruankoUserName;
        private String huanxinID;

        public String getQianBaoRuankoUserId() {
            return qianBaoRuankoUserId;
        }

        public void setQianBaoRuankoUserId(String qianBaoRuankoUserId) {
            this.qianBaoRuankoUserId = qianBaoRuankoUserId;
        }

        public String getQianBaoRuankoUserName() {
            return qianBaoRuankoUserName;
        }

        public void setQianBaoRuankoUserName(String qianBaoRuankoUserName) {
            this.qianBaoRuankoUserName = qianBaoRuankoUserName;
        }

        public String getYongHuId() {
            return yongHuId;
        }

        public void setYongHuId(String yongHuId) {
            this.yongHuId = yongHuId;
        }

        public String getOrgId() {
            return orgId;
        }

        public void setOrgId(String orgId) {
            this.orgId = orgId;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRuankoUserId() {
            return ruankoUserId;
        }

        public void setRuankoUserId(String ruankoUserId) {
            this.ruankoUserId = ruankoUserId;
        }

        public String getOrgIdOne() {
            return orgIdOne;
        }

        public void setOrgIdOne(String orgIdOne) {
            this.orgIdOne = orgIdOne;
        }

        public String getRegisterPhone() {
            return registerPhone;
        }

        public void setRegisterPhone(String registerPhone) {
            this.registerPhone = registerPhone;
        }

        public String getHuanxinID() {
            return huanxinID;
        }

        public void setHuanxinID(String huanxinID) {
            this.huanxinID = huanxinID;
        }

        public String getRuankoUserName() {
            return ruankoUserName;
        }

        public void setRuankoUserName(String ruankoUserName) {
            this.ruankoUserName = ruankoUserName;
        }
    }
}
