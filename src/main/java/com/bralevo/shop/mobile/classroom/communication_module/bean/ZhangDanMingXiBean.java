/*
 * Mutable bill-detail holder: a list of usage records, each a timestamp string and a double
 * income. Setters allow building it in code as well as filling it by parsing.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import java.util.List;

/**
 * 账单明细：每条是一次使用的时间和收入
 */
public class ZhangDanMingXiBean {

    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /** 使用时间，yyyy-MM-dd HH:mm:ss */
        private String shiYongShiJian;
        /** 收入 */
        private double shouRu;

        public String getShiYongShiJian() {
            return shiYongShiJian;
        }

        public void setShiYongShiJian(String shiYongShiJian) {
            this.shiYongShiJian = shiYongShiJian;
        }

        /**
         * A double can hold decimal sums inexactly, e.g. 0.1 + 0.2 gives 0.30000000000000004, so
         * format before display.
         */
        public double getShouRu() {
            return shouRu;
        }

        public void setShouRu(double shouRu) {
            this.shouRu = shouRu;
        }
    }
}
