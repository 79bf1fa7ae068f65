/*
 * Parses a registration's follow-up history: data.frlist holds one record per follow-up, with its
 * time, state and content.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 跟进记录 (followRecord): a registration's follow-ups, newest first. state: 0 未联系, 1 有意向,
 * 2 无意向, 3 试听, 4 入学; createTime in milliseconds.
 */
public class Record {

    /**
     * Only data is declared; this reply has no code or msg field.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private List<FrlistBean> frlist;

        public List<FrlistBean> getFrlist() {
            return frlist;
        }

        public static class FrlistBean {
            /**
             * An int stops at 2,147,483,647, which is under 25 days in milliseconds, so the time
             * needs a long.
             */
            private long createTime;
            private int state;
            private String content;

            public long getCreateTime() {
                return createTime;
            }

            public int getState() {
                return state;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
