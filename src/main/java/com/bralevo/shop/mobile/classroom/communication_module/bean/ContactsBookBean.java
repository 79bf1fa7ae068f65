/*
 * Read-only holder for a contacts reply: a status code and message plus friend entries as nested
 * ListBean items, each exposing its id, image, name and phone through getters only.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 通讯录列表(data 部分)：code "0" 成功，message，list 好友
 */
public class ContactsBookBean {
    private String code;
    private String message;
    private List<ListBean> list;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Null unless the reply set it, since the field has no default, so check before iterating.
     */
    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /** 好友的聊天账号 */
        private String id;
        private String image;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }
    }
}
