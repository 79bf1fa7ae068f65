/*
 * Holds three levels of code and name pairs. xueKeList is flat, while each entry of
 * xueDuanNianJiList carries its own nianJiList, so a grade is found by first picking its stage.
 * Every level uses an int code and a String name.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 学段、年级、学科 (xueDuanNianJiXueKeList): code 1 on success, the subjects and the school stages
 * with their grades, each a code and a name.
 */
public class XueDuanNianJiXueKeList {

    /**
     * There is no message field beside it, so a failure gives only this int.
     */
    private int code;
    private List<XueKeListBean> xueKeList;
    private List<XueDuanNianJiListBean> xueDuanNianJiList;

    public int getCode() {
        return code;
    }

    public List<XueKeListBean> getXueKeList() {
        return xueKeList;
    }

    public List<XueDuanNianJiListBean> getXueDuanNianJiList() {
        return xueDuanNianJiList;
    }

    /** 学科 */
    public static class XueKeListBean {
        private int code;
        private String name;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }

    /** 学段 */
    public static class XueDuanNianJiListBean {
        private int code;
        private String name;
        /**
         * Belongs to its stage: grade codes are read inside one stage entry, and nothing here
         * links them to the flat subject list.
         */
        private List<NianJiListBean> nianJiList;

        public int getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public List<NianJiListBean> getNianJiList() {
            return nianJiList;
        }

        /** 年级 */
        public static class NianJiListBean {
            private int code;
            private String name;

            public int getCode() {
                return code;
            }

            public String getName() {
                return name;
            }
        }
    }
}
