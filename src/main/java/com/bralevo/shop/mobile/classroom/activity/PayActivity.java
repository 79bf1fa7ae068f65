package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 支付: an order of a prime course ("detail" and the assistant "zj_id", from ConfirmOrderActivity)
 * or of the market ("price", "month", "count", from FragmentMarketTwo). 支付 saves the trade
 * (saveTrade), then asks the chosen channel (微信 pay/async, 支付宝 zhifubao/async) for its
 * result.
 */
public class PayActivity extends UIFragmentActivity implements View.OnClickListener {

	private RadioGroup pay_type_rg;
	private YingkeDetailBean.DataBean detail;
	private String zj_id, price, month, count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_pay);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("支付");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.pay_btn).setOnClickListener(this);
		pay_type_rg = (RadioGroup) findViewById(R.id.pay_type_rg);
		TextView pay_name_tv = (TextView) findViewById(R.id.pay_name_tv);
		TextView pay_money_tv = (TextView) findViewById(R.id.pay_money_tv);

		detail = (YingkeDetailBean.DataBean) getIntent().getSerializableExtra("detail");
		if (detail != null) {
			zj_id = getIntent().getStringExtra("zj_id");
			price = detail.getGroupTicketPrice();
			pay_name_tv.setText(detail.getCourseName());
		} else {
			price = getIntent().getStringExtra("price");
			month = getIntent().getStringExtra("month");
			count = getIntent().getStringExtra("count");
			pay_name_tv.setText(count + "套 " + month + "个月");
		}
		pay_money_tv.setText("¥" + price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.pay_btn:
				saveTrade();
				break;
		}
	}

	/** 微信 1, 支付宝 2 */
	private int payType() {
		return pay_type_rg.getCheckedRadioButtonId() == R.id.pay_zhifubao_rb ? 2 : 1;
	}

	private void saveTrade() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("orgId", app.getLoginUser().getSelectOrgId());
		params.put("yongHuId", app.getLoginUser().getYongHuId());
		params.put("money", price);
		params.put("payType", payType());
		if (detail != null) {
			params.put("classId", detail.getClassId());
			params.put("zjId", zj_id);
		} else {
			params.put("month", month);
			params.put("count", count);
		}
		HttpUtil.startHttp(this, HttpUtil.saveTrade, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				if (obj.optInt("code") == 0) {
					pay(obj.optJSONObject("data").optString("id"));
				} else {
					showToast(obj.optString("msg"));
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
				showToast("连接服务器失败");
			}
		});
	}

	private void pay(String tradeId) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("tradeId", tradeId);
		String url = payType() == 2 ? HttpUtil.zhifubaoasync : HttpUtil.payasync;
		HttpUtil.startHttp(this, url, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				if (obj.optInt("code") == 0) {
					showToast("支付成功");
					finish();
				} else {
					showToast(obj.optString("msg"));
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
				showToast("连接服务器失败");
			}
		});
	}
}
