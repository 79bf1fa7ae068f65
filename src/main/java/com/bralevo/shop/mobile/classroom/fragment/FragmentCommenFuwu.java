/*
 * Shows one rating summary line in a single TextView. Other screens push the figures in through
 * the static setPingfen, which writes only while a view from onCreateView is held.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 课堂评分: 综合评分, 评价人数, 服务态度, 描述相符, 响应速度, as the comment lists report them.
 */
public class FragmentCommenFuwu extends Fragment {

    private static TextView pingfenView;

    public static void setPingfen(String pingFen, int renShu, String fuWuTaiDu, String miaoShuXiangFu, String xiangYingSuDu) {
        if (pingfenView != null) {
            // For 4.8, 12, 5.0, 4.9, 4.7 this builds 综合评分 4.8（12人评价）  服务态度 5.0  描述相符 4.9  响应速度
            // 4.7.
            pingfenView.setText("综合评分 " + pingFen + "（" + renShu + "人评价）  服务态度 " + fuWuTaiDu
                    + "  描述相符 " + miaoShuXiangFu + "  响应速度 " + xiangYingSuDu);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_commen_fuwu, container, false);
        pingfenView = (TextView) layout.findViewById(R.id.commen_pingfen);
        return layout;
    }

    @Override
    public void onDestroyView() {
        // Cleared before the superclass call so the static field never holds a destroyed view, and
        // later setPingfen calls do nothing.
        pingfenView = null;
        super.onDestroyView();
    }
}
