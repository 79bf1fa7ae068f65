package com.dalvenor.utils;

/**
 * 签到确认回调: QianDaoDialog calls sure() when the user confirms the sign-in.
 */
public interface QianDaoSureCallBack {
    void sure();
}
