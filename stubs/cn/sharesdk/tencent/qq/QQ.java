package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QQ platform: its name for ShareSDK.getPlatform and its share
 * parameters. See cn.sharesdk.framework.Platform for what a share does.
 */
public class QQ {

    public static final String NAME = "QQ";

    public static class ShareParams extends Platform.ShareParams {
    }
}
