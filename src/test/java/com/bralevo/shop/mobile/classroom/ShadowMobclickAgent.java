/*
 * Robolectric shadow that gives the analytics agent's session, page and profile calls empty
 * bodies, so tests that use it record and send nothing.
 */
package com.bralevo.shop.mobile.classroom;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Keeps Umeng's reporting out of the tests: the calls the app makes do nothing. */
@Implements(MobclickAgent.class)
public class ShadowMobclickAgent {
    @Implementation
    protected static void onResume(Context context) {
    }

    @Implementation
    protected static void onPause(Context context) {
    }

    @Implementation
    protected static void onPageStart(String page) {
    }

    @Implementation
    protected static void onPageEnd(String page) {
    }

    @Implementation
    protected static void onProfileSignIn(String id) {
    }

    @Implementation
    protected static void onProfileSignOff() {
    }
}
