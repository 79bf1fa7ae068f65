/*
 * Holds a response envelope with a message, a string code and a list of person records, each
 * record a ListBean read from JSON through Gson. Several ListBean fields have an X suffix in Java
 * but are bound by @SerializedName to the unsuffixed JSON key, so the wire name stays fixed even
 * though the Java name differs. Fields without an annotation are bound by their own names. Nothing
 * here validates or converts values, so callers reading the list must allow for a null list or
 * null strings when keys are absent.
 */
package com.bralevo.shop.mobile.classroom.domain;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Implements Serializable so the envelope can go through Java serialization. code is a String
 * here, unlike the int code in Org, so comparisons must use equals rather than ==.
 */
public class LaoShiInfo implements Serializable {

    private String message;
    private String code;
    /**
     * Null when the JSON has no list key; an empty JSON array gives an empty list instead.
     */
    private List<ListBean> list;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * Static nested, so each record is created on its own with no reference to an enclosing
     * LaoShiInfo.
     */
    public static class ListBean {

        @SerializedName("shouJiHaoMa")
        private String shouJiHaoMaX;
        @SerializedName("yongHuId")
        private String yongHuIdX;
        @SerializedName("yongHuMing")
        private String yongHuMingX;
        /**
         * Fields without an annotation are matched to JSON keys by their exact Java names under
         * Gson's default naming, so renaming one changes the wire key.
         */
        private String xingMing;
        private String beiKeXiaoErId;
        @SerializedName("touXiang")
        private String touXiangX;
        /**
         * Primitive counts stay 0 when the key is missing, so 0 cannot tell an absent value from a
         * real zero.
         */
        private int pinDaoHuiYuanCount;
        private int ziYuanCount;
        private String huanXinDengLuId;
        @SerializedName("niCheng")
        private String niChengX;
        private String userId;
        private String userName;
        /**
         * Bound to the key leiXing and held as an int, so the JSON value must be numeric.
         */
        @SerializedName("leiXing")
        private int leiXingX;
        private String defaultJiaoXueDianName;
        private String defaultJiaoXueDianID;
        private String defaultJiGouID;
        private String defaultJiGouName;
        /**
         * The element type is a wildcard, so Gson fills this list with generic values such as
         * maps, strings and numbers rather than typed beans, and callers must cast each element.
         */
        @SerializedName("huiYuanList")
        private List<?> huiYuanListX;

        public String getShouJiHaoMaX() {
            return shouJiHaoMaX;
        }

        public void setShouJiHaoMaX(String shouJiHaoMaX) {
            this.shouJiHaoMaX = shouJiHaoMaX;
        }

        public String getYongHuIdX() {
            return yongHuIdX;
        }

        public void setYongHuIdX(String yongHuIdX) {
            this.yongHuIdX = yongHuIdX;
        }

        public String getYongHuMingX() {
            return yongHuMingX;
        }

        public void setYongHuMingX(String yongHuMingX) {
            this.yongHuMingX = yongHuMingX;
        }

        public String getXingMing() {
            return xingMing;
        }

        public void setXingMing(String xingMing) {
            this.xingMing = xingMing;
        }

        public String getBeiKeXiaoErId() {
            return beiKeXiaoErId;
        }

        public void setBeiKeXiaoErId(String beiKeXiaoErId) {
            this.beiKeXiaoErId = beiKeXiaoErId;
        }

        public String getTouXiangX() {
            return touXiangX;
        }

        public void setTouXiangX(String touXiangX) {
            this.touXiangX = touXiangX;
        }

        public int getPinDaoHuiYuanCount() {
            return pinDaoHuiYuanCount;
        }

        public void setPinDaoHuiYuanCount(int pinDaoHuiYuanCount) {
            this.pinDaoHuiYuanCount = pinDaoHuiYuanCount;
        }

        public int getZiYuanCount() {
            return ziYuanCount;
        }

        public void setZiYuanCount(int ziYuanCount) {
            this.ziYuanCount = ziYuanCount;
        }

        public String getHuanXinDengLuId() {
            return huanXinDengLuId;
        }

        public void setHuanXinDengLuId(String huanXinDengLuId) {
            this.huanXinDengLuId = huanXinDengLuId;
        }

        public String getNiChengX() {
            return niChengX;
        }

        public void setNiChengX(String niChengX) {
            this.niChengX = niChengX;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public int getLeiXingX() {
            return leiXingX;
        }

        public void setLeiXingX(int leiXingX) {
            this.leiXingX = leiXingX;
        }

        public String getDefaultJiaoXueDianName() {
            return defaultJiaoXueDianName;
        }

        public void setDefaultJiaoXueDianName(String defaultJiaoXueDianName) {
            this.defaultJiaoXueDianName = defaultJiaoXueDianName;
        }

        public String getDefaultJiaoXueDianID() {
            return defaultJiaoXueDianID;
        }

        public void setDefaultJiaoXueDianID(String defaultJiaoXueDianID) {
            this.defaultJiaoXueDianID = defaultJiaoXueDianID;
        }

        public String getDefaultJiGouID() {
            return defaultJiGouID;
        }

        public void setDefaultJiGouID(String defaultJiGouID) {
            this.defaultJiGouID = defaultJiGouID;
        }

        public String getDefaultJiGouName() {
            return defaultJiGouName;
        }

        public void setDefaultJiGouName(String defaultJiGouName) {
            this.defaultJiGouName = defaultJiGouName;
        }

        public List<?> getHuiYuanListX() {
            return huiYuanListX;
        }

        public void setHuiYuanListX(List<?> huiYuanListX) {
            this.huiYuanListX = huiYuanListX;
        }
    }
}
