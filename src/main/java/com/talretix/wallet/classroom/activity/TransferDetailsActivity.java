/*
 * Reuses MeTiXianActivity for transfers. initView puts the transfer layout, the amount field and
 * URL_APPZHUANZHANG into the inherited et_jine and url fields. addTo adds the payee's toYongHuMing
 * to the request parameters.
 */
package com.talretix.wallet.classroom.activity;

import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

/**
 * 转账详情：收款人（userName、toYongHuMing）、可用金额（keYongJinE），输入金额和支付密码后转账（appZhuanZhang），
 * 像提现一样发送。
 */
public class TransferDetailsActivity extends MeTiXianActivity {

	private String toYongHuMing;

	@Override
	protected void initView() {
		setContentView(R.layout.activity_transfer_details);
		((TextView) findViewById(R.id.title_textView)).setText("转账");
		findViewById(R.id.btn_zhuanzhang).setOnClickListener(this);
		et_jine = (EditText) findViewById(R.id.et_zhuanzhang_jine);
		url = HttpUtil.URL_APPZHUANZHANG;
		// Kept in a field so that addTo, which runs after initView, can still send it.
		toYongHuMing = getIntent().getStringExtra("toYongHuMing");
		((TextView) findViewById(R.id.tv_name)).setText(getIntent().getStringExtra("userName"));
		String keYongJinE = getIntent().getStringExtra("keYongJinE");
		// Without a keYongJinE extra, the available-balance text keeps its value from the layout.
		if (keYongJinE != null) {
			((TextView) findViewById(R.id.tv_keyongjine)).setText("可用余额 ￥" + keYongJinE);
		}
	}

	@Override
	protected void addTo(RequestParams params) {
		params.put("toYongHuMing", toYongHuMing);
	}
}
