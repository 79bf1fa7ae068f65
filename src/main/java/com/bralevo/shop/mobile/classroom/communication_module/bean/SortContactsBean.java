/*
 * One row of the sorted address book: sortLetters is the key PinyinComparator sorts on first, with
 * the display name breaking ties. Only sortLetters can change after construction.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 通讯录的一项，带拼音首字母(sortLetters)
 */
public class SortContactsBean {
    private String sortLetters;
    private String haoYouYongHuId;
    private String touXiang;
    private String xianShiMing;
    private String phone;

    public SortContactsBean(String sortLetters, String haoYouYongHuId, String touXiang, String xianShiMing, String phone) {
        this.sortLetters = sortLetters;
        this.haoYouYongHuId = haoYouYongHuId;
        this.touXiang = touXiang;
        this.xianShiMing = xianShiMing;
        this.phone = phone;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * Lets the key be replaced after construction, e.g. set to "#" to move the entry after every
     * lettered one in PinyinComparator.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public String getHaoYouYongHuId() {
        return haoYouYongHuId;
    }

    public String getTouXiang() {
        return touXiang;
    }

    public String getXianShiMing() {
        return xianShiMing;
    }
}
