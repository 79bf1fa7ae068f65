/*
 * Shows the details of one course order. onCreate binds the title bar and five text views, then
 * passes the order id from the launching intent to getData. getData posts that id to the
 * order-detail endpoint while a progress dialog is up. On code 0 the JSON data object is parsed
 * into an order bean, and its name, state label, stage and subject, remaining lessons and total
 * fee fill the views. A non-zero code or a network failure closes the dialog and shows a toast
 * instead.
 */
package com.bralevo.shop.mobile.classroom.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.OrderListBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.NianJiXueKeUtil;
import com.bralevo.shop.mobile.classroom.utils.StringFormatUtil;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 订单详情 of the order "dingDanId" (from PkOrderAdapter), read from primecourseOrderDetail.
 */
public class PkOrderDetailsActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView pk_name_tv, pk_state_tv, pk_xueke_tv, pk_keci_tv, pk_money_tv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pk_order_details);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("订单详情");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		pk_name_tv = (TextView) findViewById(R.id.pk_name_tv);
		pk_state_tv = (TextView) findViewById(R.id.pk_state_tv);
		pk_xueke_tv = (TextView) findViewById(R.id.pk_xueke_tv);
		pk_keci_tv = (TextView) findViewById(R.id.pk_keci_tv);
		pk_money_tv = (TextView) findViewById(R.id.pk_money_tv);
		// The caller has to put the order id on the intent as a string extra named dingDanId.
		getData(getIntent().getStringExtra("dingDanId"));
	}

	private void getData(String dingDanId) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("dingDanId", dingDanId);
		HttpUtil.startHttp(this, HttpUtil.organization_primecourseOrderDetail, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				// The dialog is dismissed before the code check, so it closes on both the error
				// and the success branch.
				DialogUtil.dismissDialog();
				if (obj.optInt("code") != 0) {
					showToast(obj.optString("msg"));
					return;
				}
				// Only the data object is handed to Gson, so the bean mirrors that object and not
				// the whole response.
				OrderListBean.ListBean order = new Gson().fromJson(obj.optJSONObject("data").toString(),
						OrderListBean.ListBean.class);
				pk_name_tv.setText(order.getZhenShiXingMing());
				pk_state_tv.setText(order.getDingDanZhuangTaiBiaoQian());
				// NianJiXueKeUtil turns the stage code and the subject code into labels, which are
				// joined with no separator.
				pk_xueke_tv.setText(NianJiXueKeUtil.xueDuan(order.getXueDuan()) + NianJiXueKeUtil.xueKe(order.getXueKe()));
				pk_keci_tv.setText("剩余 " + StringFormatUtil.keciToStr(order.getShengYuKeCi()) + " 课次");
				pk_money_tv.setText("¥" + StringFormatUtil.moneyToStr(order.getDingDanZongFeiYong()));
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
				showToast("连接服务器失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			finish();
		}
	}
}
