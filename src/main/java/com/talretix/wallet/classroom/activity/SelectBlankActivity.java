/*
 * Lists the banks of BankPicker.BANKS in a plain list and returns the tapped one to the caller as
 * the SelectYinHang extra with RESULT_OK; the back button finishes without setting a result, so
 * the caller gets the platform's default RESULT_CANCELED.
 */
package com.talretix.wallet.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.wheel.BankPicker;

/**
 * 选择银行：点一家银行，把银行名放在 SelectYinHang 里返回 RESULT_OK。
 */
public class SelectBlankActivity extends UIFragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_blank);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("选择银行");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView lv_yinhang = (ListView) findViewById(R.id.lv_yinhang);
		// The adapter and the click handler both index BankPicker.BANKS, and no header is added to
		// the list, so row position 0 returns BANKS[0], position 1 returns BANKS[1], and so on.
		lv_yinhang.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, BankPicker.BANKS));
		lv_yinhang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				setResult(RESULT_OK, new Intent().putExtra("SelectYinHang", BankPicker.BANKS[position]));
				finish();
			}
		});
	}
}
