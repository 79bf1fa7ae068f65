/*
 * Holds a code, a message and a list of VoucherBean entries; VoucherBean is a non-static inner
 * class, so creating one needs an enclosing instance.
 */
package com.bralevo.shop.mobile.classroom.domain;

import java.util.List;

// 分享红包
public class ShareVoucherBean {
    public String code;
    public String message;
    public List<VoucherBean> list;

    public class VoucherBean{
        public String id;
        public String zhaiYao;
        public String lingQuanUrl;
        public String biaoTi;
        public String fenXiangTuBiaoUrl;
    }
}
