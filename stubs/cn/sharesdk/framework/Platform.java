package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (QQ, QZone, Sina Weibo, WeChat). No platform client is
 * installed here and the service is not rebuilt: the client is never valid, no account is ever
 * stored, and a share, sign-in or user request ends as cancelled through the listener, never
 * as done.
 */
public class Platform {

    public static final int ACTION_AUTHORIZING = 1;
    public static final int ACTION_USER_INFOR = 2;
    public static final int ACTION_SHARE = 3;

    private PlatformActionListener listener;

    Platform() {
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /** The platform's app is not installed on this machine. */
    public boolean isClientValid() {
        return false;
    }

    public void SSOSetting(boolean disable) {
    }

    public void authorize() {
        cancel(ACTION_AUTHORIZING);
    }

    public void showUser(String account) {
        cancel(ACTION_USER_INFOR);
    }

    public void share(ShareParams params) {
        cancel(ACTION_SHARE);
    }

    /** No account is ever stored, so there is none to remove. */
    public void removeAccount() {
    }

    public void removeAccount(boolean removeCookie) {
    }

    private void cancel(int action) {
        if (listener != null) {
            listener.onCancel(this, action);
        }
    }

    /** What a share sends. Each platform's ShareParams extends this one. */
    public static class ShareParams {
        public String title;
        public String titleUrl;
        public String text;
        public String imagePath;
        public String site;
        public String siteUrl;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitleUrl(String titleUrl) {
            this.titleUrl = titleUrl;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }
}
