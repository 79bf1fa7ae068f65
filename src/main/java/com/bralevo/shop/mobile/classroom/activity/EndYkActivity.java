/*
 * Lists the ended courses for the organisation currently selected by the logged-in user. onCreate
 * attaches an empty adapter first and then requests the history list. On success the adapter
 * receives the data and the ListView is resized to fit every row; otherwise a toast shows either
 * the server message or a connection-failure text.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.YingkeAdapter;
import com.bralevo.shop.mobile.classroom.domain.YingkeListBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class EndYkActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private ListView end_yk_lv;
	private YingkeAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_end_yk);
		// title_textView, left_button and app are not declared in this class, so they are fields
		// inherited from UIFragmentActivity.
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("已结束影课");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		adapter = new YingkeAdapter(this, this);
		end_yk_lv = (ListView) findViewById(R.id.end_yk_lv);
		// The adapter is attached while still empty, so the list renders blank until the response
		// fills it.
		end_yk_lv.setAdapter(adapter);
		getData();
	}

	private void getData()
	{
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The course history is scoped by the selected organisation id of the logged-in user.
		params.put("orgId", app.getLoginUser().getSelectOrgId());
		HttpUtil.startHttp(this, HttpUtil.historyPrimeCourse, params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				YingkeListBean bean = GsonUtils.json2Bean(obj.toString(), YingkeListBean.class);
				// An integer code of 0 means success; any other value shows the server's msg
				// instead.
				if(bean.getCode()==0)
				{
					adapter.setList(bean.getData());
					// Must follow setList, because the height is worked out from the rows the
					// adapter now produces.
					APPUtil.setListViewHeightBasedOnChildren(end_yk_lv);
				}
				else
				{
					APPUtil.showToast(EndYkActivity.this, bean.getMsg());
				}
			}
			
			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
				APPUtil.showToast(EndYkActivity.this, "连接服务器失败");
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}
	}

}
