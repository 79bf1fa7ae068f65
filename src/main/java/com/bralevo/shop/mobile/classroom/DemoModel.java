/*
 * Wraps one private SharedPreferences file, opened in the constructor, and exposes a single
 * boolean setting from it.
 */
package com.bralevo.shop.mobile.classroom;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 环信聊天的设置，存在 SharedPreferences("chat_settings") 里。
 * DemoHelper.init 用它们生成 EMOptions。
 */
public class DemoModel {

    private static final String PREF_NAME = "chat_settings";
    private static final String KEY_ACCEPT_INVITATION_ALWAYS = "accept_invitation_always";

    private SharedPreferences mSp;

    public DemoModel(Context context) {
        mSp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 是否自动同意好友申请。默认否：加好友要对方验证(AskVerifyActivity)。
     */
    public boolean isAcceptInvitationAlways() {
        // Returns false when the key has never been written, and nothing in this class writes it.
        return mSp.getBoolean(KEY_ACCEPT_INVITATION_ALWAYS, false);
    }
}
