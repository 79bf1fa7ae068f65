/*
 * Top-up runs as two chained requests. The button checks the amount, and saveTrade adds the
 * organisation, the user and the channel and asks the server for a trade. On code 0, pay sends
 * that trade's id to the channel's endpoint, and a code 0 reply there leads to paid. Each stage
 * shows the progress dialog and dismisses it in both of its callbacks.
 */
package com.talretix.wallet.classroom.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 充值：输入金额、选微信或支付宝，先生成交易（saveTrade），再向所选渠道支付；支付成功时返回 RESULT_OK。
 */
public class ChooseChongZhiActivity extends UIFragmentActivity implements View.OnClickListener {

	private EditText et_chongzhi_money;
	/** 支付方式：选中 zhifubaoId 为支付宝，否则微信 */
	protected RadioGroup rg_pay_type;
	protected int zhifubaoId = R.id.rb_zhifubao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
	}

	protected void initView() {
		setContentView(R.layout.activity_choose_chongzhi);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("充值");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.btn_chongzhi).setOnClickListener(this);
		et_chongzhi_money = (EditText) findViewById(R.id.et_chongzhi_money);
		rg_pay_type = (RadioGroup) findViewById(R.id.rg_pay_type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.btn_chongzhi:
			String money = et_chongzhi_money.getText().toString().trim();
			// Only emptiness is checked here; the trimmed text is sent as the amount without being
			// parsed.
			if (TextUtils.isEmpty(money)) {
				showToast("请输入充值金额");
			} else {
				RequestParams params = new RequestParams();
				params.put("money", money);
				saveTrade(params);
			}
			break;
		}
	}

	/** 微信 1, 支付宝 2 */
	private int payType() {
		// With nothing checked the id is -1, which is not zhifubaoId, so the channel falls back to
		// 1.
		return rg_pay_type.getCheckedRadioButtonId() == zhifubaoId ? 2 : 1;
	}

	/** 生成交易（params 带金额和订单的内容），成功后向所选渠道支付 */
	protected void saveTrade(RequestParams params) {
		DialogUtil.showProgressDialog(this);
		params.put("orgId", app.getLoginUser().getSelectOrgId());
		params.put("yongHuId", app.getLoginUser().getYongHuId());
		params.put("payType", payType());
		HttpUtil.startHttp(this, HttpUtil.saveTrade, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				// Any other code shows the server's msg and stops, so no payment request is made.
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
		// payType() is read again here, so the endpoint follows the radio selection at the moment
		// the saveTrade reply arrives, not when the button was pressed.
		String url = payType() == 2 ? HttpUtil.zhifubaoasync : HttpUtil.payasync;
		HttpUtil.startHttp(this, url, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				if (obj.optInt("code") == 0) {
					paid();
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

	/**
	 * Protected like saveTrade, so a subclass can change what follows a successful payment. Here
	 * the caller receives RESULT_OK and the screen closes.
	 */
	protected void paid() {
		showToast("充值成功");
		setResult(RESULT_OK);
		finish();
	}
}
