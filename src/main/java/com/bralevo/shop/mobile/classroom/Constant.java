/*
 * Defines the app-wide string and int keys used for login and account states, broadcasts, intent
 * extras, message attributes, profile-edit codes and menu navigation. Because it extends
 * EaseConstant, every constant inherited from that class can also be read through Constant. Apart
 * from NUM, all members are static final and hold no state.
 */
package com.bralevo.shop.mobile.classroom;

import com.hyphenate.easeui.EaseConstant;

/**
 * 常量类
 */
@SuppressWarnings("ALL")
public class Constant extends EaseConstant{
	
	/**
	 * Weibo OAuth settings: the app key, the callback page the login flow returns to, and the
	 * permissions to request.
	 */
	public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";//注册的新浪微博应用的appkey
	
	public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";//回调页

    /**
     * SCOPE is a single comma-separated string with no spaces, and it is sent as one value.
     */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write";//所需权限
	
	/**
     * 联系人
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 群聊
     */
    public static final String GROUP_USERNAME = "item_groups";
    /**
     * 聊天室
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 机器人
     */
    public static final String CHAT_ROBOT = "item_robots";
	
    /**账号在别处登录 */
    public static final String ACCOUNT_CONFLICT = "conflict";
    
    /**账号被移除*/
    public static final String ACCOUNT_REMOVED = "account_removed";
    
    /** 账号因修改密码被踢出 */
    public static final String ACCOUNT_KICKED_BY_CHANGE_PASSWORD = "kicked_by_change_password";
    
    /** 账号被其他设备踢掉*/
    public static final String ACCOUNT_KICKED_BY_OTHER_DEVICE = "kicked_by_another_device";
    
    /** 账号 已 被封禁*/
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";
    
    
    //广播名称常量
    
    /**监听这个广播的类型：通讯录列表*/
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**监听这个广播的类型：群组列表*/
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";
    
    /**
     * Intent extra keys for conference screens, plus message attribute keys that mark a message as
     * a voice or video call.
     */
    public static final String EXTRA_CONFERENCE_ID = "confId";
    public static final String EXTRA_CONFERENCE_PASS = "password";
    public static final String EXTRA_CONFERENCE_IS_CREATOR = "is_creator";
    public static final String MESSAGE_ATTR_IS_VOICE_CALL = "is_voice_call";
    public static final String MESSAGE_ATTR_IS_VIDEO_CALL = "is_video_call";
    
    // 通用常量
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";
    
    /**
     * These profile-edit codes are Strings, not ints, so they must be compared with equals and not
     * with numeric operators.
     */
    public static final String CHANGE_NAME = "0x100";
    public static final String CHANGE_SCHOOL = "0x102";
    public static final String CHANGE_ZHUANYE = "0x103";
    public static final String CHANGE_SUBJECT = "0x105";
    public static final String CHANGE_LINIAN = "0x106";
    public static final String CHANGE_TEDIAN = "0x107";
    public static final String CHANGE_JIANJIE = "0x108";//自我简介
    //menu跳转
    public static final int MAIN01_GO_CURRENTLACATION = 18 ;
    public static final int MAIN01_GO_MYTEACHER = 19 ;
    public static final int MAIN01_GO_MYDAIJINJUAN = 20 ;
    public static final int MAIN01_GO_TUIGUANG = 21 ;
    /**
     * 微信分享界面
     */
    public static class ShowMsgActivity {
        /**
         * Intent extra keys for the share message screen: its title, its text and its thumbnail
         * bytes.
         */
        public static final String STitle = "showmsg_title";
        public static final String SMessage = "showmsg_message";
        public static final String BAThumbData = "showmsg_thumb_data";

    }
    /**
     * NUM is static but not final, so any code can change it at runtime, and every reader sees the
     * change.
     */
    public static  int NUM = 9 ;
}
