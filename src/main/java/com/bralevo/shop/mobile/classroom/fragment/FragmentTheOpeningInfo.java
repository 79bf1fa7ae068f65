/*
 * Loads listed courses once when the view is built and shows each one as a single text row.
 * MainFragment runs initView before initData, so the adapter exists before the request callback
 * fills it.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 开课信息：机构已上架的课程（course/courseList, condition 0），课程名、价格、开课时间。
 */
public class FragmentTheOpeningInfo extends MainFragment {

    private ArrayAdapter<String> adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_the_opening_info;
    }

    @Override
    protected void initView() {
        adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ((ListView) layout.findViewById(R.id.opening_info_list)).setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        // Asks for page 1 with 100 items only, so courses past the hundredth never appear.
        params.put("pageNo", 1);
        params.put("pageSize", 100);
        params.put("condition", "0");
        params.put("subject", "-1");
        HttpUtil.startHttpList(app, HttpUtil.URL + "course/courseList", params, new HttpUtil.HttpListCallBack() {
            @Override
            public void onOk(JSONArray array) {
                List<String> rows = new ArrayList<String>();
                for (int i = 0; i < array.length(); i++) {
                    JSONObject course = array.optJSONObject(i);
                    // For name 数学 and price 120 the row starts 数学  ¥120, then startTime至endTime.
                    // optString turns a missing key into an empty string.
                    rows.add(course.optString("name") + "  ¥" + course.optString("price") + "  "
                            + course.optString("startTime") + "至" + course.optString("endTime"));
                }
                // Replaces the rows instead of appending, so a repeated load adds no duplicates.
                adapter.clear();
                adapter.addAll(rows);
            }

            @Override
            public void onFail() {
            }
        });
    }
}
