/*
 * Shows the cameras of one classroom in a vertical list and opens the live view for a tapped
 * camera. getInstance stores the classroom id in the fragment arguments, and initData reads it
 * back and posts it as crid. The response refills the shared list, and the adapter built in
 * initView draws the rows. The empty-state view is shown whenever the request fails or yields no
 * cameras.
 */
package com.dalvenor.activity.shijing;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dalvenor.activity.shijing.bean.CameraBean;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonRyAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonRyViewHolder;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 现场的一页：一间教室的摄像头列表（SELECT_CAMERA_URLV2），点一个摄像头打开它的实时画面（ZhiboActivity）。
 */
public class CameraListFragment extends MainFragment {

    private RecyclerView rv_camera_list;
    private View no_camera_ly;
    private List<CameraBean.DataBean.CListBean> list = new ArrayList<>();
    private CommonRyAdapter<CameraBean.DataBean.CListBean> adapter;

    /**
     * Arguments, unlike a constructor parameter, are restored by Android when it recreates the
     * fragment, so initData can still read crId.
     */
    public static CameraListFragment getInstance(String crId) {
        CameraListFragment fragment = new CameraListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("crId", crId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutResId() {
        return R.layout.fragment_camera_list;
    }

    @Override
    protected void initView() {
        rv_camera_list = (RecyclerView) layout.findViewById(R.id.rv_camera_list);
        no_camera_ly = layout.findViewById(R.id.no_camera_ly);
        rv_camera_list.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CommonRyAdapter<CameraBean.DataBean.CListBean>(getActivity(), list, R.layout.item_camera) {
            @Override
            public void convert(CommonRyViewHolder holder, final CameraBean.DataBean.CListBean bean, int position) {
                TextView name = holder.getView(R.id.item_camera_name);
                name.setText(bean.list1.cameraName);
                // Each bind installs a fresh listener that captures this row's bean, so a recycled
                // view opens the camera it currently shows.
                holder.setOnClickListener(R.id.item_camera_name, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(getActivity(), ZhiboActivity.class)
                                .putExtra("code", bean.list1.cameraCode)
                                .putExtra("picUrl", bean.picUrl));
                    }
                });
            }
        };
        rv_camera_list.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        RequestParams params = new RequestParams();
        params.put("crid", getArguments().getString("crId"));
        // The callback touches adapter and no_camera_ly, so initView must have run before the
        // response arrives.
        HttpUtil.startHttp(getActivity(), HttpUtil.SELECT_CAMERA_URLV2, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject json) {
                CameraBean cameraBean = GsonUtils.json2Bean(json.toString(), CameraBean.class);
                // The list is emptied first, so every completed response replaces the old entries:
                // success with cameras, success with missing data, or an error code. Only an error
                // code shows its message.
                list.clear();
                if (cameraBean.code == 0 && cameraBean.data != null && cameraBean.data.cList != null) {
                    list.addAll(cameraBean.data.cList);
                } else if (cameraBean.code != 0) {
                    showToast(cameraBean.msg);
                }
                adapter.notifyDataSetChanged();
                // Example: code 0 with a null cList leaves the list empty, so the empty view
                // appears without a toast.
                no_camera_ly.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail() {
                // A failed request leaves the earlier entries in the list but still makes the
                // empty view visible.
                no_camera_ly.setVisibility(View.VISIBLE);
            }
        });
    }
}
