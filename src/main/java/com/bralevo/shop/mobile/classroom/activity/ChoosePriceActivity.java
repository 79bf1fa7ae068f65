/*
 * Shows the price received in the launching intent and, when the pay button is tapped, forwards
 * that same string to PayActivity.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * 订购套餐：套餐 extra "id" 的价格 extra "price"；立即支付 opens PayActivity with it (one package,
 * one month).
 */
public class ChoosePriceActivity extends UIFragmentActivity implements View.OnClickListener {

	private String price;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_price);
		((TextView) findViewById(R.id.title_textView)).setText("订购套餐");
		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.choose_price_btn).setOnClickListener(this);
		// price is kept as the string from the intent, not parsed, and is both shown after the
		// yuan sign and passed on unchanged.
		price = getIntent().getStringExtra("price");
		((TextView) findViewById(R.id.choose_price_tv)).setText("¥" + price);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.choose_price_btn:
				Intent intent = new Intent(this, PayActivity.class);
				intent.putExtra("price", price);
				// These two extras are constants; only the price varies between launches.
				intent.putExtra("month", "1");
				intent.putExtra("count", "1");
				startActivity(intent);
				break;
		}
	}
}
