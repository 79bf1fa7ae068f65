/*
 * Paged list of trade records with pull-to-refresh and pull-up load-more. getData posts pageNo,
 * pageSize and type "0" to "public/traderecord" and turns each JSON element into a BillBean. The
 * XListView listener sets isLoadMore and pageNo before each call, and the callback reads both to
 * decide two things: whether to replace or append the adapter's rows, and which indicator to stop.
 * isFirst controls the progress dialog and the empty placeholder, and the first successful
 * response clears it. MyAdapter renders each BillBean in a recycled row.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.BillBean;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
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

public class MyBillActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private XListView myListview;
	private MyAdapter adapter;
	private TextView title_text;
	private Button left_button;
	private LinearLayout bill_linear;
	/**
	 * A new list is built for every non-empty response and handed to the adapter, either to
	 * replace its rows or to be appended to them.
	 */
	private List<BillBean> list = null;
	/**
	 * onRefresh resets pageNo to 1, onLoadMore raises it before the request, and a failed
	 * load-more lowers it again.
	 */
	private int pageNo = 1;
	private boolean isLoadMore = false;
	/**
	 * isFirst stays true after a failed first load, so the next attempt shows the dialog again.
	 */
	boolean isFirst = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_bill);
		initView();
		getData();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("我的账单");
		bill_linear = (LinearLayout) findViewById(R.id.bill_linear);
		myListview = (XListView) findViewById(R.id.bill_listview);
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
		}
	}

	private void getData() {
		// Only the first load shows a dialog; pull gestures rely on the list's own indicators.
		if (isFirst) {
			DialogUtil.showProgressDialog(this);
		}
		RequestParams params = new RequestParams();
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		params.put("type", "0");
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/traderecord", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {
						// A page with fewer than 10 records is taken as the last one, whatever
						// pageSize was sent. For example, 7 records turn load-more off; exactly 10
						// keep it on, and if the next page comes back empty, load-more is switched
						// off then.
						if (array.length() < 10) {
							myListview.setPullLoadEnable(false);
						} else {
							myListview.setPullLoadEnable(true);
						}
						// The placeholder replaces the list only when the first response is empty.
						// A later empty refresh takes the else branch and shows an empty list
						// instead.
						if (array.length() == 0 && isFirst) {
							myListview.setVisibility(View.GONE);
							bill_linear.setVisibility(View.VISIBLE);
						} else {
							list = new ArrayList<BillBean>();
							for (int i = 0; i < array.length(); i++) {
								BillBean bill = new BillBean();
								JSONObject json = array.optJSONObject(i);
								bill.setType(json.optString("type"));
								bill.setTime(json.optString("time"));
								bill.setState(json.optString("state"));
								// The server's "count" field is stored as the bill's money.
								bill.setMoney(json.optString("count"));
								list.add(bill);
							}
							myListview.setVisibility(View.VISIBLE);
							bill_linear.setVisibility(View.GONE);
							// Load-more appends through addList; a refresh replaces the rows with
							// setList and notifies the list explicitly.
							if (isLoadMore) {
								adapter.addList(list);
							} else {
								adapter.setList(list);
								adapter.notifyDataSetChanged();
							}
							stopListRefresh();
						}
						// isFirst is cleared after any successful response, including an empty
						// one.
						if (isFirst) {
							DialogUtil.dismissDialog();
						}
						isFirst = false;
					}
					@Override
					public void onFail() {
						// On failure the dialog is dismissed and the indicator stopped. A failed
						// load-more takes back its page number. List contents are left as they are.
						DialogUtil.dismissDialog();
						if (isLoadMore) {
							pageNo--;
						}
						stopListRefresh();
					}

					// The indicator that gets stopped depends on isLoadMore when the callback
					// runs: pull-up stops load-more, and anything else stops refresh.
					void stopListRefresh() {
						if (isLoadMore) {
							myListview.stopLoadMore();
						} else {
							myListview.stopRefresh();
							// The refresh-time label is updated only after a refresh, not after
							// load-more.
							myListview.setRefreshTime("刚刚");
						}
					}
				});
	}

	/**
	 * Row views are reused: a Holder with the six TextViews is stored as the view's tag and read
	 * back when convertView is recycled.
	 */
	class MyAdapter extends ListItemAdapter<BillBean> {

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_bill, null);
				holder.adapter_bill_type = (TextView) convertView
						.findViewById(R.id.adapter_bill_type);
				holder.adapter_bill_time = (TextView) convertView
						.findViewById(R.id.adapter_bill_time);
				holder.adapter_bill_content = (TextView) convertView
						.findViewById(R.id.adapter_bill_content);
				holder.adapter_bill_price = (TextView) convertView
						.findViewById(R.id.adapter_bill_price);
				holder.adapter_bill_money = (TextView) convertView
						.findViewById(R.id.adapter_bill_money);
				holder.adapter_bill_state = (TextView) convertView
						.findViewById(R.id.adapter_bill_state);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// myList is the adapter's current data, set through setList or added to through
			// addList in getData.
			BillBean bill = myList.get(position);
			// The type is used twice, once as the row title and once, with "金额" appended, as the
			// price label.
			if (!StringUtils.isEmpty(bill.getType())) {
				holder.adapter_bill_type.setText(StringUtils.ZhangDan(bill
						.getType()));
				holder.adapter_bill_price.setText(StringUtils.ZhangDan(bill
						.getType()) + "金额");
			}
			if (!StringUtils.isEmpty(bill.getTime())) {
				holder.adapter_bill_time.setText(bill.getTime());
			}
			// The content sentence needs all three of type, time and state. It joins the time, the
			// ZhangDan text of the type and the ZhangDanState text of the state.
			if (!StringUtils.isEmpty(bill.getType())
					&& !StringUtils.isEmpty(bill.getTime())  && !StringUtils.isEmpty(bill.getState()) ) {
				holder.adapter_bill_content.setText("您于"
						+ bill.getTime()
						+ StringUtils.ZhangDan(bill.getType())
						+ StringUtils.ZhangDanState(bill.getState()));
			}
			if (!StringUtils.isEmpty(bill.getMoney())) {
				// The money string is shown as received, only prefixed with "¥ ".
				holder.adapter_bill_money.setText("¥ " + bill.getMoney());
			}
			if (!StringUtils.isEmpty(bill.getState())) {
				holder.adapter_bill_state.setText("交易"
						+ StringUtils.ZhangDanState(bill.getState()));
			}
			return convertView;
		}

		class Holder {
			TextView adapter_bill_type;
			TextView adapter_bill_time;
			TextView adapter_bill_content;
			TextView adapter_bill_price;
			TextView adapter_bill_money;
			TextView adapter_bill_state;
		}
	}

	/**
	 * Each pull sets the mode and page before calling getData, because the shared callback reads
	 * isLoadMore to choose between appending and replacing.
	 */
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
			// The page number is raised before the request; onFail takes it back. For example:
			// page 2 is shown, a pull-up asks for 3, that fails, pageNo returns to 2, and the next
			// pull-up asks for 3 again.
			pageNo++;
			getData();
		}
	};
}
