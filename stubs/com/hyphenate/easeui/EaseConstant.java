package com.hyphenate.easeui;

/**
 * Stand-in for EaseUI's EaseConstant: the keys and values that the chat screens share
 * (the app's Constant extends it). The chat screen is opened with the peer's chat user name
 * under "userId", as FriendDetailActivity and ContactListActivity2 do.
 */
public class EaseConstant {

    public static final String EXTRA_USER_ID = "userId";
    public static final String EXTRA_CHAT_TYPE = "chatType";

    public static final int CHATTYPE_SINGLE = 1;
    public static final int CHATTYPE_GROUP = 2;
}
