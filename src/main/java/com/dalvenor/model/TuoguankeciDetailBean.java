/*
 * Read-only holder for the lesson-detail response. Unlike the other response beans here, code is a
 * String, so success is tested by the text "1" rather than by a number. The lessons, the sign-in
 * state and the attendance list all sit at the top level instead of under a data object. Only
 * JiaZhangListBean's checked flag can be changed, which lets a screen mark entries locally.
 */
package com.dalvenor.model;

import java.util.List;

/**
 * 课次详情 (huoQuKeTangKeCiXiangQing): code "1" on success, the lesson in list (only the first
 * entry is shown), its sign-in state and the students with their parents in jiaZhangList.
 */
public class TuoguankeciDetailBean {

    /**
     * An absent code stays null, which never equals "1".
     */
    private String code;
    private String message;
    /** 签到状态: "0" 未签到 */
    private String qianDaoZhuangTai;
    /**
     * Null, not empty, when the response has no list.
     */
    private List<ListBean> list;
    private List<JiaZhangListBean> jiaZhangList;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getQianDaoZhuangTai() {
        return qianDaoZhuangTai;
    }

    public List<ListBean> getList() {
        return list;
    }

    public List<JiaZhangListBean> getJiaZhangList() {
        return jiaZhangList;
    }

    /** 课次 */
    public static class ListBean {
        /**
         * The six ids are Strings kept as sent. newKeCiId and newErpDaKeBiaoKeCiUuid are separate
         * fields beside keCiId and erpDaKeBiaoKeCiUuid, and nothing here links them.
         */
        private String keCiId;
        private String jiGouId;
        private String erpBanJiId;
        private String erpDaKeBiaoKeCiUuid;
        private String newKeCiId;
        private String newErpDaKeBiaoKeCiUuid;
        private String nianYueRi;
        /**
         * The numeric fields xingQiJi, yeWuLeiXing, xueDuan, nianJi, xueKe and shiJianChangDu
         * default to 0 when absent. A sent 0 therefore cannot be told apart from a missing value.
         */
        private int xingQiJi;
        private String shiJian;
        private double shiJianChangDu;
        /**
         * A String, unlike the numeric fields around it, so it is shown as sent and no arithmetic
         * is done on it here.
         */
        private String keShiDanJia;
        private String diDian;
        private String shouKeLeiXingStr;
        private String jiaoShiMingChengStr;
        private int yeWuLeiXing;
        private int xueDuan;
        private int nianJi;
        private int xueKe;

        public String getKeCiId() {
            return keCiId;
        }

        public String getJiGouId() {
            return jiGouId;
        }

        public String getErpBanJiId() {
            return erpBanJiId;
        }

        public String getErpDaKeBiaoKeCiUuid() {
            return erpDaKeBiaoKeCiUuid;
        }

        public String getNewKeCiId() {
            return newKeCiId;
        }

        public String getNewErpDaKeBiaoKeCiUuid() {
            return newErpDaKeBiaoKeCiUuid;
        }

        public String getNianYueRi() {
            return nianYueRi;
        }

        public int getXingQiJi() {
            return xingQiJi;
        }

        public String getShiJian() {
            return shiJian;
        }

        public double getShiJianChangDu() {
            return shiJianChangDu;
        }

        public String getKeShiDanJia() {
            return keShiDanJia;
        }

        public String getDiDian() {
            return diDian;
        }

        public String getShouKeLeiXingStr() {
            return shouKeLeiXingStr;
        }

        public String getJiaoShiMingChengStr() {
            return jiaoShiMingChengStr;
        }

        public int getYeWuLeiXing() {
            return yeWuLeiXing;
        }

        public int getXueDuan() {
            return xueDuan;
        }

        public int getNianJi() {
            return nianJi;
        }

        public int getXueKe() {
            return xueKe;
        }
    }

    /** 学生(及其家长)在这一课次的出勤 */
    public static class JiaZhangListBean {
        private String keCiId;
        private String touXiangUrl;
        private String zhenShiXingMing;
        private String haiZiXingMing;
        /**
         * The state arrives twice: keCiZhuangTai as a number and keCiZhuangTaiStr as its text. The
         * bean does not keep the two in step.
         */
        private int keCiZhuangTai;
        private String keCiZhuangTaiStr;
        /** 本地选中状态 */
        private boolean checked;

        public String getKeCiId() {
            return keCiId;
        }

        public String getTouXiangUrl() {
            return touXiangUrl;
        }

        public String getZhenShiXingMing() {
            return zhenShiXingMing;
        }

        public String getHaiZiXingMing() {
            return haiZiXingMing;
        }

        public int getKeCiZhuangTai() {
            return keCiZhuangTai;
        }

        public String getKeCiZhuangTaiStr() {
            return keCiZhuangTaiStr;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
