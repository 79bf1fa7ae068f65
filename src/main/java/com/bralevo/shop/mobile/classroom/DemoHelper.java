/*
 * Holds one app-wide helper that sets up the EMClient chat SDK and passes its current-user and
 * logout calls straight through. init builds a DemoModel from the context and hands the options
 * derived from it to EMClient, so init has to run before getModel or any chat call is used.
 */
package com.bralevo.shop.mobile.classroom;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMOptions;

/**
 * 环信聊天的帮助类(单例)：初始化聊天客户端、当前聊天账号、退出聊天。
 * MyApplication.onCreate 调用 init。
 */
public class DemoHelper {

    private static DemoHelper instance = null;

    private DemoModel demoModel = null;

    private DemoHelper() {
    }

    public synchronized static DemoHelper getInstance() {
        if (instance == null) {
            instance = new DemoHelper();
        }
        return instance;
    }

    /**
     * 用 DemoModel 里的设置初始化 EMClient
     */
    public void init(Context context) {
        // demoModel is assigned before initChatOptions is called on the next line, because the
        // options read isAcceptInvitationAlways from it.
        demoModel = new DemoModel(context);
        EMClient.getInstance().init(context, initChatOptions());
    }

    private EMOptions initChatOptions() {
        EMOptions options = new EMOptions();
        // 加好友是否需要验证
        options.setAcceptInvitationAlways(demoModel.isAcceptInvitationAlways());
        return options;
    }

    public DemoModel getModel() {
        return demoModel;
    }

    /**
     * 当前登录的聊天账号，未登录时为 ""
     */
    public String getCurrentUsernName() {
        return EMClient.getInstance().getCurrentUser();
    }

    /**
     * 退出聊天，结果通过 callback 返回
     *
     * @param unbindDeviceToken 是否解绑推送的设备号
     */
    public void logout(boolean unbindDeviceToken, final EMCallBack callback) {
        EMClient.getInstance().logout(unbindDeviceToken, callback);
    }
}
