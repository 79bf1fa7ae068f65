package cn.sharesdk.wechat.friends;

/**
 * Stand-in for ShareSDK's WeChat platform: its name for ShareSDK.getPlatform. See
 * cn.sharesdk.framework.Platform for what it does.
 */
public class Wechat {

    public static final String NAME = "Wechat";
}
