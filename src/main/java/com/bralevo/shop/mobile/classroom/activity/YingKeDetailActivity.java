/*
 * Shows the course cover at once from the "picture" extra, then fetches the course detail by
 * "classId" behind a progress dialog. A code of 0 stores the DataBean in detail and fills the
 * name, price and lesson list; any other code toasts msg. The buy button does nothing until detail
 * is set, then passes the whole DataBean to ConfirmOrderActivity as the "detail" extra.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.order.ConfirmOrderActivity;
import com.bralevo.shop.mobile.classroom.adapter.DetailmuluAdapter;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;
import com.talretix.wallet.classroom.utils.GsonUtils;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 影课详情: a prime course of the market ("classId", "picture" from ShiChangAdapter) with its
 * lessons; 购买 goes on to ConfirmOrderActivity.
 */
public class YingKeDetailActivity extends UIFragmentActivity implements View.OnClickListener {

	private ImageView yk_detail_iv;
	private TextView yk_detail_name_tv, yk_detail_price_tv;
	private ListView yk_detail_mulu_lv;
	/**
	 * Starts with an empty list so the ListView has an adapter before any data arrives; setList
	 * later replaces the content.
	 */
	private DetailmuluAdapter muluAdapter;
	/** null until the detail has loaded */
	private YingkeDetailBean.DataBean detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_yingke_detail);
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("影课详情");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		findViewById(R.id.yk_buy_tv).setOnClickListener(this);
		yk_detail_iv = (ImageView) findViewById(R.id.yk_detail_iv);
		yk_detail_name_tv = (TextView) findViewById(R.id.yk_detail_name_tv);
		yk_detail_price_tv = (TextView) findViewById(R.id.yk_detail_price_tv);
		yk_detail_mulu_lv = (ListView) findViewById(R.id.yk_detail_mulu_lv);
		muluAdapter = new DetailmuluAdapter(this, new ArrayList<YingkeDetailBean.DataBean.CurriculumBean>());
		yk_detail_mulu_lv.setAdapter(muluAdapter);

		// The cover is requested before the detail, so it can appear while the detail request is
		// still running; the gray placeholder shows until then.
		Picasso.with(this).load("http://images.example/" + getIntent().getStringExtra("picture"))
				.placeholder(R.color.gray).into(yk_detail_iv);
		getData(getIntent().getStringExtra("classId"));
	}

	private void getData(String classId) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("classId", classId);
		HttpUtil.startHttp(this, HttpUtil.primeCourseDatil, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				// The dialog is dismissed first in both callbacks, so it closes whatever the
				// answer is.
				DialogUtil.dismissDialog();
				YingkeDetailBean bean = GsonUtils.json2Bean(obj.toString(), YingkeDetailBean.class);
				// Success here is a numeric code of 0 parsed by Gson, while TeacherDetailActivity
				// treats the string "1" as success.
				if (bean.getCode() == 0) {
					detail = bean.getData();
					yk_detail_name_tv.setText(detail.getCourseName());
					yk_detail_price_tv.setText("¥" + detail.getGroupTicketPrice());
					muluAdapter.setList(detail.getCurriculum());
					// Runs after setList so that the height is based on the rows just set.
					APPUtil.setListViewHeightBasedOnChildren(yk_detail_mulu_lv);
				} else {
					showToast(bean.getMsg());
				}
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
		switch (v.getId()) {
			case R.id.left_button:
				finish();
				break;
			case R.id.yk_buy_tv:
				// A tap before the detail has loaded, or after a failed load, is ignored because
				// detail is still null.
				if (detail != null) {
					Intent intent = new Intent(this, ConfirmOrderActivity.class);
					intent.putExtra("detail", detail);
					startActivity(intent);
				}
				break;
		}
	}
}
