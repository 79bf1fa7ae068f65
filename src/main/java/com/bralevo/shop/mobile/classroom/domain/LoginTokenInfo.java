package com.bralevo.shop.mobile.classroom.domain;

/**
 * 钱包中心（talretix）登录的返回，登录后存在 MyApplication 里：
 * code、msg，data 里是这次登录的 token。目前没有地方读取其中的值。
 */
public class LoginTokenInfo {

    private String code;
    private String msg;
    private Data data;

    public static class Data {
        private String token;
    }
}
