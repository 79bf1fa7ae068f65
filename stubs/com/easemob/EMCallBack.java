package com.easemob;

/**
 * Stand-in for the old EaseMob 2.x SDK's EMCallBack (onSuccess, onError(int, String),
 * onProgress(int, String)). It extends the Hyphenate callback of the same shape, so the old
 * screens' callbacks can be handed to MyApplication.logout, which takes the Hyphenate one.
 */
public interface EMCallBack extends com.hyphenate.EMCallBack {
}
