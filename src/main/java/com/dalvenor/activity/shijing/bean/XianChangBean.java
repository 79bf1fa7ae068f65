/*
 * Read-only holder of the classroom-list response, nested as response, data and classroom, with
 * each level reached only through getters. Fields that are never set keep their defaults: null for
 * objects and 0 for code. Because 0 is the success value, callers check data and crList for null.
 */
package com.dalvenor.activity.shijing.bean;

import java.util.List;

/**
 * 现场（parent2_1_0/jiaoshi）的返回：code 为 0 时 data.crList 是机构的教室（id、名称）。
 */
public class XianChangBean {

    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<CrListBean> crList;

        public List<CrListBean> getCrList() {
            return crList;
        }

        /**
         * 一间教室
         */
        public static class CrListBean {
            private String id;
            private String roomName;

            public String getId() {
                return id;
            }

            public String getRoomName() {
                return roomName;
            }
        }
    }
}
