/*
 * Fetches the bound cards from "public/getCard" once and keeps each card's JSONObject in cards.
 * The cards are stored in the same order as the labels given to a plain ArrayAdapter, so the
 * tapped position indexes straight into cards. A tap returns four fields of that card with
 * RESULT_OK and closes the screen; back closes it without setting a result.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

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
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡：列出已绑定的银行卡（public/getCard 的 list），点一张把 id、bankName、lastNum、image 返回 RESULT_OK。
 */
public class ChooseBankCardActivity extends UIFragmentActivity {

	private ListView lv_card;
	/**
	 * Runs parallel to the adapter's labels: index i here is row i in the list view, and
	 * onItemClick relies on that.
	 */
	private final List<JSONObject> cards = new ArrayList<JSONObject>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_bank_card);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("选择银行卡");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lv_card = (ListView) findViewById(R.id.lv_card);
		lv_card.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				JSONObject card = cards.get(position);
				Intent data = new Intent();
				data.putExtra("id", card.optString("id"));
				data.putExtra("bankName", card.optString("bankName"));
				data.putExtra("lastNum", card.optString("lastNum"));
				data.putExtra("image", card.optString("image"));
				setResult(RESULT_OK, data);
				finish();
			}
		});
		getData();
	}

	private void getData() {
		HttpUtil.startHttp(app, HttpUtil.URL + "public/getCard", new RequestParams(), new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				// Any code other than "0" shows msg and leaves the list without an adapter, so it
				// stays empty.
				if (!"0".equals(obj.optString("code"))) {
					showToast(obj.optString("msg"));
					return;
				}
				JSONArray list = obj.optJSONArray("list");
				List<String> names = new ArrayList<String>();
				// A missing list is treated as empty, and an adapter with no rows is still set.
				for (int i = 0; list != null && i < list.length(); i++) {
					JSONObject card = list.optJSONObject(i);
					cards.add(card);
					// For example, bankName X and lastNum "1234" give "X  尾号(1234)".
					names.add(card.optString("bankName") + "  尾号(" + card.optString("lastNum") + ")");
				}
				lv_card.setAdapter(new ArrayAdapter<String>(ChooseBankCardActivity.this,
						android.R.layout.simple_list_item_1, names));
			}

			@Override
			public void onFail() {
				showToast("数据加载失败");
			}
		});
	}
}
