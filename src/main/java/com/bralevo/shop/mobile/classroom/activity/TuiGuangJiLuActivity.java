/*
 * Shows a paged list of past promotion records fetched from the server, with pull-to-refresh and
 * pull-to-load-more on an XListView. The two listener callbacks set isLoadMore and pageNo and then
 * call getData. getData sends the page number together with the device location, then either
 * replaces the adapter's list or appends to it depending on isLoadMore. The isFirst flag limits
 * the blocking progress dialog and the empty-state panel to the first load. Later empty responses
 * still take the list branch, so an empty refresh clears the rows instead of showing the panel.
 * MyAdapter renders each record, and its sent count and completion time depend on the record's
 * state.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.TGHistory;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 推广记录
 */
public class TuiGuangJiLuActivity extends UIFragmentActivity implements View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private MyAdapter adapter;

	private List<TGHistory> list = null;
	private XListView myListview;
	private LinearLayout tg_linear_fail;
	/**
	 * One-based page index: onRefresh resets it to 1, onLoadMore increments it, and a failed
	 * load-more rolls it back so the same page is requested next time.
	 */
	private int pageNo = 1;
	/**
	 * Decides whether an arriving page is appended (true) or replaces the list (false), and which
	 * XListView indicator stopListRefresh ends.
	 */
	private boolean isLoadMore = false;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_tuiguang_jillu);
		initView();
		getData();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("推广记录");
		tg_linear_fail = (LinearLayout) findViewById(R.id.tg_linear_fail);
		myListview = (XListView) findViewById(R.id.tg_listView);

		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);

		adapter = new MyAdapter(this);
		myListview.setAdapter(adapter);

		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;

		default:
			break;
		}
	}

	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			isLoadMore = false;
			pageNo = 1;
			getData();
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNo = pageNo + 1;
			getData();
		}
	};

	/**
	 * True until the first successful response has been handled; it gates the progress dialog and
	 * the empty-state panel.
	 */
	boolean isFirst = true;

	/**
	 * 加载推广记录
	 */
	private void getData() {
		if (isFirst) {
			DialogUtil.showProgressDialog(this);
		}
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("type", "0");
		params.put("y", MyApplication.getInstance().getMyLocation().getLatitude());
		params.put("x", MyApplication.getInstance().getMyLocation().getLongitude());
		HttpUtil.startHttpList(app, "http://api.example/app/organization/servicesHistory", params, new HttpUtil.HttpListCallBack() {

			@Override
			public void onOk(JSONArray array) {
				// 判断上拉加载是否开启
				if (array.length() < 10) {
					myListview.setPullLoadEnable(false);
				} else {
					myListview.setPullLoadEnable(true);
				}
				// Only an empty first load hides the list and shows the empty-state panel.
				if (array.length() == 0 && isFirst) {
					myListview.setVisibility(View.GONE);
					tg_linear_fail.setVisibility(View.VISIBLE);
				} else {
					list = new ArrayList<TGHistory>();
					for (int i = 0; i < array.length(); i++) {
						TGHistory open = new TGHistory();
						JSONObject json = array.optJSONObject(i);
						open.setId(json.optString("serviceID"));
						open.setTitle(json.optString("serviceTitle"));
						open.setTime(json.optString("updateTime"));
						open.setZhuti(json.optString("title"));
						open.setContent(json.optString("content"));
						open.setParentNum(json.optString("parentNum"));
						open.setNum(json.optString("counts"));
						open.setState(json.optString("state"));
						list.add(open);
					}
					myListview.setVisibility(View.VISIBLE);
					tg_linear_fail.setVisibility(View.GONE);
					// A load-more appends the parsed rows through addList, while a refresh
					// replaces the whole list and then redraws it explicitly.
					if (isLoadMore) {
						adapter.addList(list);
					} else {
						adapter.setList(list);
						adapter.notifyDataSetChanged();
					}
					stopListRefresh();
				}

				if (isFirst) {
					DialogUtil.dismissDialog();
				}
				isFirst = false;
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
				// Undoes the increment made in onLoadMore; for example, a failed request for page
				// 4 leaves pageNo at 3, so the next pull asks for page 4 again.
				if (isLoadMore) {
					pageNo = pageNo - 1;
				}
				stopListRefresh();
			}

			void stopListRefresh() {
				if (isLoadMore) {
					myListview.stopLoadMore();
				} else {
					myListview.stopRefresh();
					myListview.setRefreshTime("刚刚");
				}
			}
		});
	}

	class MyAdapter extends ListItemAdapter<TGHistory> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (null == convertView) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_tg, null);

				holder.adapter_tg_name = (TextView) convertView.findViewById(R.id.adapter_tg_name);
				holder.adapter_tg_zhuti = (TextView) convertView.findViewById(R.id.adapter_tg_zhuti);
				holder.adapter_tg_content = (TextView) convertView.findViewById(R.id.adapter_tg_content);
				holder.adapter_tg_num = (TextView) convertView.findViewById(R.id.adapter_tg_num);
				holder.adapter_tg_time = (TextView) convertView.findViewById(R.id.adapter_tg_time);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			TGHistory dj = myList.get(position);

			// Empty fields are set to "" explicitly because a recycled row would otherwise still
			// show text from an earlier record.
			if (!StringUtils.isEmpty(dj.getTitle())) {
				holder.adapter_tg_name.setText(dj.getTitle());
			} else {
				holder.adapter_tg_name.setText("");
			}

			if (!StringUtils.isEmpty(dj.getZhuti())) {
				holder.adapter_tg_zhuti.setText(dj.getZhuti());
			} else {
				holder.adapter_tg_zhuti.setText("");
			}

			if (!StringUtils.isEmpty(dj.getContent())) {
				holder.adapter_tg_content.setText(dj.getContent());
			} else {
				holder.adapter_tg_content.setText("");
			}

			String state = dj.getState();
			// State "1" shows the sent count and the completion time. Any other non-empty state
			// shows a count of 0 and hides the time. An empty state leaves both views as the
			// recycled row had them.
			if (!StringUtils.isEmpty(state)) {
				if ("1".equals(state)) {
					if (!StringUtils.isEmpty(dj.getNum())) {
						holder.adapter_tg_num.setText("已发送:" + dj.getNum() + "条");
					}
					if (!StringUtils.isEmpty(dj.getTime())) {
						holder.adapter_tg_time.setVisibility(View.VISIBLE);
						holder.adapter_tg_time.setText("发送完成时间：" + dj.getTime());
					}
				} else {
					if (!StringUtils.isEmpty(dj.getNum())) {
						holder.adapter_tg_num.setText("已发送:" + "0" + "条");
					}
					holder.adapter_tg_time.setVisibility(View.GONE);
				}
			}

			return convertView;
		}

		class Holder {

			TextView adapter_tg_name;
			TextView adapter_tg_zhuti;
			TextView adapter_tg_content;
			TextView adapter_tg_num;
			TextView adapter_tg_time;
		}
	}
}
