/*
 * Parses a classroom's review page into one object: counts per rating, the overall and per-aspect
 * scores, and a page of comments in pingLunList. Counts are ints while scores stay text, so any
 * maths on a score needs a parse first.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

/**
 * 课堂主页评价列表 (keTangJingXuanZhuYePingJiaLieBiao): 评价数 by rating, the classroom's scores and
 * one page of comments.
 */
public class KeTangJingXuanPingJiaListBean {

    /**
     * Status as an int, kept without a getter here, like message.
     */
    private int code;
    private String message;
    /**
     * The counts are separate fields; the class does not check that good, middle and bad add up to
     * the total.
     */
    private int zongPingJiaShu;//全部
    private int haoPingShu;//好评
    private int zhongPingShu;//中评
    private int chaPingShu;//差评
    /**
     * Scores are strings, so a null or non-numeric value makes Double.parseDouble throw.
     */
    private String pingJiaFenShu;//综合评分
    private int pingJiaRenShu;//评价人数
    private String fuWuTaiDuPingJia;//服务态度
    private String miaoShuXiangFuPingJia;//描述相符
    private String xiangYingSuDuPingJia;//响应速度
    private List<PingLunListEntity> pingLunList;

    public int getZongPingJiaShu() {
        return zongPingJiaShu;
    }

    public int getHaoPingShu() {
        return haoPingShu;
    }

    public int getZhongPingShu() {
        return zhongPingShu;
    }

    public int getChaPingShu() {
        return chaPingShu;
    }

    public String getPingJiaFenShu() {
        return pingJiaFenShu;
    }

    public int getPingJiaRenShu() {
        return pingJiaRenShu;
    }

    public String getFuWuTaiDuPingJia() {
        return fuWuTaiDuPingJia;
    }

    public String getMiaoShuXiangFuPingJia() {
        return miaoShuXiangFuPingJia;
    }

    public String getXiangYingSuDuPingJia() {
        return xiangYingSuDuPingJia;
    }

    public List<PingLunListEntity> getPingLunList() {
        return pingLunList;
    }

    /** 一条评价 */
    public static class PingLunListEntity {
        private String pingLunId;
        private String yongHuMing;//评价人
        private String pingJiaFenShu;//分数
        private String neiRong;//内容
        /**
         * Time is text, so sorting by it compares strings, not times.
         */
        private String shiJian;//时间

        public String getPingLunId() {
            return pingLunId;
        }

        public String getYongHuMing() {
            return yongHuMing;
        }

        public String getPingJiaFenShu() {
            return pingJiaFenShu;
        }

        public String getNeiRong() {
            return neiRong;
        }

        public String getShiJian() {
            return shiJian;
        }
    }
}
