/*
 * Lets the user pick one service teacher from the organisation's list and assign that person to a
 * parent's intention record. The yiXiangId, parentUserName and daiJinQuanIds intent extras are
 * forwarded unchanged, together with the chosen person's userName and name. The list loads once
 * with a progress dialog and then again on each pull-to-refresh without one. The confirm button
 * scans the latest list for the first entry whose state is 1 and stores it in dataBean, which
 * sureServiceTeacher then reads.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.FenpeiLaoshiAdapter;
import com.bralevo.shop.mobile.classroom.domain.TeaAndAnget;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.CustomToast;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class FenpeiTeacherActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private XListView laoshi_lv;
	private FenpeiLaoshiAdapter adapter;
	/**
	 * Holds the latest list response; the confirm handler reads selections from the beans inside
	 * it.
	 */
	private TeaAndAnget teaAndAnget;
	private String yiXiangId;
	private String parentUserName;
	private String daiJinQuanIds;
	/**
	 * The teacher chosen on the most recent confirm tap; it is null until one is found.
	 */
	private TeaAndAnget.DataBean dataBean;
	private TextView fenpei_queding_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fenpeilaoshi);
		yiXiangId = getIntent().getStringExtra("yiXiangId");
		parentUserName = getIntent().getStringExtra("parentUserName");
		daiJinQuanIds = getIntent().getStringExtra("daiJinQuanIds");

		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("分配服务老师");

		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		laoshi_lv = (XListView) findViewById(R.id.laoshi_lv);
		// Load-more stays off because the whole list comes back in a single request; only
		// pull-to-refresh is offered.
		laoshi_lv.setPullLoadEnable(false);
		laoshi_lv.setPullRefreshEnable(true);
		laoshi_lv.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				// 下拉刷新
				getData(false);
			}

			@Override
			public void onLoadMore() {
				// 忽略
			}

		});
		adapter = new FenpeiLaoshiAdapter(this);
		laoshi_lv.setAdapter(adapter);

		fenpei_queding_tv = (TextView) findViewById(R.id.fenpei_queding_tv);
		fenpei_queding_tv.setOnClickListener(this);

		// The first load passes true so a progress dialog is shown; refreshes pass false.
		getData(true);
	}

	public void getData(final boolean show) {
		if (show)
			DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("oid", app.getLoginUser().getSelectOrgId());
		HttpUtil.startHttp(this, HttpUtil.teaAndAngetList,
				params, new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						if (show)
							DialogUtil.dismissDialog();
						// Load-more is switched off again after every response, so the footer
						// cannot reappear after a refresh.
						laoshi_lv.setPullLoadEnable(false);
						teaAndAnget = GsonUtils.json2Bean(obj.toString(),
								TeaAndAnget.class);
						if (teaAndAnget.getCode() == 0) {
							// The adapter is given the same data list held by teaAndAnget, so any
							// state held on those beans is what the confirm handler later
							// inspects.
							adapter.setList(teaAndAnget.getData());
						} else {
							APPUtil.showToast(FenpeiTeacherActivity.this,
									teaAndAnget.getMsg());
						}
					}

					@Override
					public void onFail() {
						if (show)
							DialogUtil.dismissDialog();
					}
				});
	}

	/**
	 * Precondition: dataBean must be non-null; onClick calls this only after finding a selected
	 * entry.
	 */
	public void sureServiceTeacher() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("jiaZhangYiXiangId", yiXiangId);
		params.put("agentUserName", dataBean.getUserName());
		params.put("parentUserName", parentUserName);
		params.put("agentName", dataBean.getName());
		params.put("oid", app.getLoginUser().getSelectOrgId());
		params.put("daiJinQuanIds", daiJinQuanIds);

		HttpUtil.startHttp(this,
				HttpUtil.sureServiceTeacher, params,
				new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject obj) {
						DialogUtil.dismissDialog();
						if (obj.optInt("code") == 0) {
							CustomToast.showToast(FenpeiTeacherActivity.this);
							finish();
						} else {
							APPUtil.showToast(FenpeiTeacherActivity.this,
									obj.optString("msg"));
						}
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;

		case R.id.fenpei_queding_tv:
			// Cleared first so a selection from a list that has since been refreshed is never
			// reused.
			dataBean = null;
			// Before the first response, or when the data is null, nothing can be selected and the
			// prompt toast is shown.
			if (teaAndAnget != null && teaAndAnget.getData() != null) {
				for (TeaAndAnget.DataBean bean : teaAndAnget.getData()) {
					// 判断当前是否有选中的老师
					if (bean.getState() == 1) {
						dataBean = bean;
						break;
					}
				}
			}
			if (dataBean != null) {
				sureServiceTeacher();
			} else {
				APPUtil.showToast(this, "请先选择服务老师");
			}
			break;
		default:
			break;
		}
	}
}
