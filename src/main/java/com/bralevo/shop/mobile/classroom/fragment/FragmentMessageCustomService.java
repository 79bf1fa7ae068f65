package com.bralevo.shop.mobile.classroom.fragment;

import android.support.v4.app.Fragment;

/**
 * 消息--客服页(消息界面只建它，不放进 ViewPager)
 */
public class FragmentMessageCustomService extends Fragment {
}
