package com.bralevo.shop.mobile.classroom.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.activity.ChooseChongZhiActivity;

/**
 * 支付: an order of a prime course ("detail" and the assistant "zj_id", from ConfirmOrderActivity)
 * or of the market ("price", "month", "count", from FragmentMarketTwo). 支付 saves the trade
 * (saveTrade), then asks the chosen channel (微信 pay/async, 支付宝 zhifubao/async) for its
 * result, as a top-up does.
 */
public class PayActivity extends ChooseChongZhiActivity {

	private YingkeDetailBean.DataBean detail;
	private String zj_id, price, month, count;

	@Override
	protected void initView() {
		setContentView(R.layout.ac_pay);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("支付");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.pay_btn).setOnClickListener(this);
		rg_pay_type = (RadioGroup) findViewById(R.id.pay_type_rg);
		zhifubaoId = R.id.pay_zhifubao_rb;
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
		if (v.getId() != R.id.pay_btn) {
			super.onClick(v);
			return;
		}
		RequestParams params = new RequestParams();
		params.put("money", price);
		if (detail != null) {
			params.put("classId", detail.getClassId());
			params.put("zjId", zj_id);
		} else {
			params.put("month", month);
			params.put("count", count);
		}
		saveTrade(params);
	}

	@Override
	protected void paid() {
		showToast("支付成功");
		finish();
	}
}
