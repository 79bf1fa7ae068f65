/*
 * Edits the per-lesson unit price of one record, identified by the "id" intent extra. Pressing
 * save sends the text field's contents with that id. A reply with code 0 shows a toast and closes
 * the screen; any other code shows the server's "msg" and leaves the screen open so the value can
 * be changed.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class DanjiaActivity extends UIFragmentActivity {

	private EditText danjia_edt;
	private String id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.danjia);
		id = getIntent().getStringExtra("id");

		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("课时单价");
		danjia_edt = (EditText) findViewById(R.id.danjia_edt);
		Button title_right_btn = (Button) findViewById(R.id.title_right_btn);
		title_right_btn.setVisibility(View.VISIBLE);
		title_right_btn.setText("保存");
		title_right_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The text is sent exactly as typed; an empty field is sent as an empty string.
				String danjia = danjia_edt.getText().toString();
				changeUnitPrice(danjia);

			}
		});
		findViewById(R.id.left_button).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	private void changeUnitPrice(String unitPrice) {

		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("keCiId", id);
		params.put("unitPrice", unitPrice);

		HttpUtil.startHttp(this, HttpUtil.changeUnitPrice,
				params, new HttpUtil.HttpCallBack() {
					@Override
					public void onOk(JSONObject json) {
						DialogUtil.dismissDialog();
						// optInt returns 0 when "code" is missing, and this branch counts 0 as
						// success.
						int code = json.optInt("code");
						if (code == 0) {
							showToast("调价成功");
							finish();
						} else {
							showToast(json.optString("msg"));
						}
					}

					@Override
					public void onFail() {
						// On a network failure only the dialog is dismissed; the screen stays open
						// with the typed value, so save can simply be pressed again.
						DialogUtil.dismissDialog();
					}
				});

	}
}
