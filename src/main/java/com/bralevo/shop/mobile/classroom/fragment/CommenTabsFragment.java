package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * Base of the comment hosts: a line of counts (set by the lists through the host's static
 * setTextNum), a row of tabs and the list of the chosen tab below them.
 */
abstract class CommenTabsFragment extends Fragment {

    /** 标签文字 */
    protected abstract String[] tabNames();

    /** 第 index 个标签的评价列表 */
    protected abstract Fragment newTab(int index);

    /** The counts line of the host shown now, for its static setTextNum. */
    protected abstract void setNumView(TextView numView);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_commen_tabs, container, false);
        setNumView((TextView) layout.findViewById(R.id.commen_num));
        LinearLayout tabs = (LinearLayout) layout.findViewById(R.id.commen_tabs);
        String[] names = tabNames();
        for (int i = 0; i < names.length; i++) {
            TextView tab = new TextView(getActivity());
            tab.setText(names[i]);
            tab.setPadding(20, 10, 20, 10);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
            tabs.addView(tab);
        }
        return layout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            showTab(0);
        }
    }

    @Override
    public void onDestroyView() {
        setNumView(null);
        super.onDestroyView();
    }

    private void showTab(int index) {
        Fragment tab = newTab(index);
        // The lists are LazyFragments: they load once shown.
        tab.setUserVisibleHint(true);
        getChildFragmentManager().beginTransaction().replace(R.id.commen_content, tab).commit();
    }

    static String counts(int all, int good, int middle, int bad) {
        return "全部 " + all + "  好评 " + good + "  中评 " + middle + "  差评 " + bad;
    }
}
