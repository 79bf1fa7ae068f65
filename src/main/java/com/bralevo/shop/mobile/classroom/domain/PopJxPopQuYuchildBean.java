/*
 * Holds one selectable area entry with a name, juLi, areaId and a checked flag; the two
 * constructors fill different fields.
 */
package com.bralevo.shop.mobile.classroom.domain;

public class PopJxPopQuYuchildBean {
    //区域对应的info
    //是否选中
    public boolean isChecked = false;

    public String name;
    public int juLi;
    public int areaId;

    /**
     * Leaves areaId at 0.
     */
    public PopJxPopQuYuchildBean(String mName,  int mJuLi,  boolean mIsChecked) {

        name = mName;
        juLi = mJuLi;
        isChecked = mIsChecked;
    }

    /**
     * Leaves juLi at 0.
     */
    public PopJxPopQuYuchildBean(String mName, boolean mIsChecked, int mAreaId) {
        name = mName;
        isChecked = mIsChecked;
        areaId=mAreaId;
    }

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int mAreaId) {
        this.areaId= mAreaId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getJuLi() {
        return juLi;
    }

    public void setJuLi(int mJuLi) {
        juLi = mJuLi;
    }

    /**
     * The fields are public, so direct writes bypass these accessors yet change what they return.
     */
    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
