/*
 * Shows a full-screen popup of the user's teaching points, inflated from change_point_pop_layout2,
 * and hands back the item marked as chosen. The constructor makes the adapter over an empty list
 * and starts the organization-list request before the view is inflated. The reply fills the
 * adapter only when its code is 0. Confirm passes the first item with state 1 to PointCallBack and
 * closes the window. When no item is marked, it shows a toast and the window stays open. The
 * backdrop layout closes without a callback, and show opens below an anchor or closes the window
 * if it is already open.
 */
package com.bralevo.shop.mobile.classroom.ui.popupwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ChangePointAdapter;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 换教学点
 *
 */
public class ChangeTeachingPointwindow2 extends PopupWindow {

    private List<MyPoint.DataBean.OListBean> list = new ArrayList<>();
    private Context context;
    private ChangePointAdapter adapter;

    /**
     * Filled by the confirm scan; once it is non-null, the callback receives it.
     */
    private MyPoint.DataBean.OListBean select_point;

    @SuppressLint("InflateParams")
    public ChangeTeachingPointwindow2(final Context context, final PointCallBack callBack) {
        this.context = context;

        // The adapter must exist before getOrgList runs, because the reply handler writes into it.
        adapter = new ChangePointAdapter(context, list);
        getOrgList();

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infalter.inflate(R.layout.change_point_pop_layout2, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        // An alpha of 0x99 over black dims the screen behind the list.
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.AnimationPreview);

        ListView sort_subject_lv = (ListView) view.findViewById(R.id.sort_subject_lv);
        sort_subject_lv.setAdapter(adapter);

        /*
         * 确定
         */
        Button point_pop_sureBtn = (Button) view.findViewById(R.id.point_pop_sureBtn);
        point_pop_sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Scans in adapter order and takes the first item whose state equals 1.
                for (MyPoint.DataBean.OListBean listBean : adapter.getList()) {
                    if (listBean.getState() == 1) {
                        select_point = listBean;
                        break;
                    }
                }
                if (select_point != null) {
                callBack.call(select_point);
                    // The window closes only once a point is chosen; after the toast it stays open.
                    dismiss();
                } else {
                    APPUtil.showToast(context, "请选择教学点");
                }
            }
        });

        view.findViewById(R.id.base_sort_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }


    // 机构列表
    private void getOrgList() {
        RequestParams params = new RequestParams();
        // Shown before the request and closed in both outcomes.
        DialogUtil.showProgressDialog(context);

        HttpUtil.startHttp(context, HttpUtil.myOrganizationList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                MyPoint json = new Gson().fromJson(obj.toString(), MyPoint.class);
                // A code other than 0 leaves the adapter holding the list it already had, which is
                // the empty one from construction if nothing was loaded.
                if (json.getCode() == 0)
                    adapter.setList(json.getData().getOList());
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }


    /**
     * Toggle: opens below attachView with no offset, or dismisses when the window is already
     * showing.
     */
    public void show(View attachView) {
        if (!isShowing()) {
            showAsDropDown(attachView, 0, 0);
        } else {
            dismiss();
        }
    }
}
