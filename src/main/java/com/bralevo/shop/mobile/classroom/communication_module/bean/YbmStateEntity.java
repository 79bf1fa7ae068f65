package com.bralevo.shop.mobile.classroom.communication_module.bean;

/**
 * 预报名管理的筛选状态: its name, the follow-up state it stands for (-1 全部) and whether it is
 * the chosen one.
 */
public class YbmStateEntity {

    private String name;
    private int state;
    private boolean select;

    public YbmStateEntity(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
