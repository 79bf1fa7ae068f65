package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for ShareSDK's entry point. The sharing and sign-in service is not rebuilt: there is
 * nothing to set up, and each platform it hands out ends every share or sign-in as cancelled
 * (see {@link Platform}). One Platform per name, for the life of the process.
 */
public class ShareSDK {

    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();

    public static void initSDK(Context context) {
    }

    public static void initSDK(Context context, String appKey) {
    }

    public static Platform getPlatform(Context context, String name) {
        return getPlatform(name);
    }

    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            platform = new Platform();
            platforms.put(name, platform);
        }
        return platform;
    }

    /** No sign-in ever succeeds, so there are no cookies to remove. */
    public static void removeCookieOnAuthorize(boolean remove) {
    }
}
