package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 机构的老师和经纪人 (teaAndAngetList): the people who can serve a parent. state is the row's
 * selection on the assign screen (1 chosen).
 */
public class TeaAndAnget {

    /** 0 成功 */
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /** 聊天用户名 */
        private String userName;
        private String name;
        private String avatar;
        private int state;

        public String getUserName() {
            return userName;
        }

        public String getName() {
            return name;
        }

        public String getAvatar() {
            return avatar;
        }

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }
    }
}
