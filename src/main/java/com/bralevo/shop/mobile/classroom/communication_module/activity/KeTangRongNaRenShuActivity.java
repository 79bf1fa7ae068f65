/*
 * Reuses the service-fee editor to edit a classroom's capacity, changing only its layout, extras,
 * hint, leiXing and parameter name.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 教室容量：输入一间教室容纳的人数，保存（修改闲置教室信息，leiXing 4）后把人数以 "jiaoShiRongLiang" 交回。
 */
public class KeTangRongNaRenShuActivity extends KeTangFuWuFeiActivity {

    /**
     * Runs after the parent's field initialisers and before onCreate, so these values are the ones
     * the screen uses.
     */
    public KeTangRongNaRenShuActivity() {
        layout = R.layout.activity_ketang_rongnarenshu;
        title = "教室容量";
        editId = R.id.et_rongnarenshu;
        extraIn = "jiaoShiRongLiang";
        extraOut = "jiaoShiRongLiang";
        emptyHint = "请输入容纳人数";
        leiXing = 4;
        param = "rongNaRenShu";
    }
}
