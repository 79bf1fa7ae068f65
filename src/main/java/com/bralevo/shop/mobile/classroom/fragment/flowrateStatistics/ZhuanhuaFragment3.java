/*
 * Fetches four conversion figures for the selected organisation with one request at data load; the
 * fields are commented as visitors, sign-ups, conversion rate and amount. initData shows a
 * progress dialog, then posts only the organisation id to the endpoint named by
 * HttpUtil.organization_conversionTotal. When the reply parsed into Zhuanhua has code 0, it fills
 * the four TextViews bound in initView. Either outcome closes the dialog.
 */
package com.bralevo.shop.mobile.classroom.fragment.flowrateStatistics;

import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Zhuanhua;
import com.bralevo.shop.mobile.classroom.fragment.MainFragment;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class ZhuanhuaFragment3 extends MainFragment {
    private TextView fengke_num_tv;  //访客量
    private TextView ybm_num_tv;  //约报名人数
    private TextView zhuanhualv_tv;  //转化率
    private TextView jine_tv;  //金额

    @Override
    protected int layoutResId() {
        // All three conversion fragments in this package use this layout; only the endpoint
        // constant differs between them.
        return R.layout.zhuanhua_fragment2;
    }

    @Override
    protected void initView() {
            fengke_num_tv=(TextView)layout.findViewById(R.id.fengke_num_tv);
            ybm_num_tv=(TextView)layout.findViewById(R.id.ybm_num_tv);
            zhuanhualv_tv=(TextView) layout.findViewById(R.id.zhuanhualv_tv);
            jine_tv=(TextView) layout.findViewById(R.id.jine_tv);
    }

    @Override
    protected void initData() {
        // The progress dialog opened here is dismissed by whichever callback runs, before any
        // parsing.
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        // The request carries the organisation id only; the endpoint alone decides which period is
        // summarised.
        params.put("orgId",app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.organization_conversionTotal, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Zhuanhua zhuanhua=new Gson().fromJson(obj.toString(),Zhuanhua.class);
                // When the code is not 0, the update is skipped and the old figures remain, with
                // nothing shown to the user.
                if (zhuanhua.getCode()==0){
                    // The empty-literal concatenation makes each value a String, so numeric values
                    // are displayed as text rather than looked up as resource ids.
                    fengke_num_tv.setText(""+zhuanhua.getData().getVisitorNms());
                    ybm_num_tv.setText(""+zhuanhua.getData().getRegistrationNms());
                    zhuanhualv_tv.setText(""+zhuanhua.getData().getConversion());
                    jine_tv.setText(""+zhuanhua.getData().getMoney());
                }
            }

            @Override
            public void onFail() {
                // The failure path closes the dialog and leaves the four texts untouched.
                DialogUtil.dismissDialog();
            }
        });
    }

}
