package cn.sharesdk.tencent.qzone;

import cn.sharesdk.framework.Platform;

/**
 * Stand-in for ShareSDK's QZone platform: its name for ShareSDK.getPlatform and its share
 * parameters. See cn.sharesdk.framework.Platform for what a share does.
 */
public class QZone {

    public static final String NAME = "QZone";

    public static class ShareParams extends Platform.ShareParams {
    }
}
