/*
 * Shows a paged list of records fetched for the id passed in the launching intent. Pull-to-refresh
 * resets to page 1 and replaces the adapter rows, while pull-to-load-more moves to the next page
 * and appends to them. The listener and the HTTP callback share pageNo, isLoadMore and isFirst:
 * the listener sets them before each request, and the callback reads them to decide between
 * appending and replacing, which spinner to stop, and whether to roll the page back after a
 * failure. An empty first response swaps the list for the lq_linear_fail layout.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.LingQuBean;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 领取记录
 */
public class LingQuJiLuActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private TextView title_text;
	private Button left_button;
	private XListView myListview;
	private LinearLayout lq_linear_fail;
	/**
	 * Rebuilt on each response, so it holds only the latest page; the accumulated rows live in the
	 * adapter.
	 */
	private List<LingQuBean> list = null;
	/**
	 * One-based page number sent with each request. It is incremented before a load-more and
	 * decremented if that request fails.
	 */
	private int pageNo = 1;
	private MyAdapter adapter;
	/**
	 * Set by the listener before every request. It tells the callback whether to append or replace
	 * rows and whether to stop the load-more or the refresh indicator.
	 */
	private boolean isLoadMore = false;
	private String id;
    /**
     * Stays true until the first successful response, so only an empty first page shows the empty
     * layout; a later empty page keeps the list visible.
     */
    boolean isFirst=true;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_lingqu);
		initView();
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("领取记录");
		left_button.setOnClickListener(this);
		lq_linear_fail = (LinearLayout) findViewById(R.id.lq_linear_fail);
		myListview = (XListView) findViewById(R.id.lq_listView);
		// Load-more starts enabled; each response then switches it on or off according to the row
		// count.
		myListview.setPullLoadEnable(true);
		myListview.setPullRefreshEnable(true);
		myListview.setXListViewListener(mIXListViewListener);
		adapter = new MyAdapter(this);
		myListview.setAdapter(adapter);
		Bundle bundle = getIntent().getExtras();
		// Without an "id" extra no request is made and the list stays empty.
		if (bundle != null && bundle.containsKey("id")) {
			id = bundle.getString("id");
			getData(id);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}

	private void getData(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		params.put("pageNo", pageNo);
		params.put("pageSize", pageSize);
		HttpUtil.startHttpList(this.app,
				"http://api.shop.example/app/organization/couponsRecord", params,
				new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray arr) {
						// A page with fewer than 10 rows is treated as the last one. For example,
						// 7 rows disable pull-to-load, while 10 rows keep it enabled.
						if(arr.length()<10){
							myListview.setPullLoadEnable(false);
						}else{
							myListview.setPullLoadEnable(true);
						}
						if(arr.length()==0&&isFirst){
							myListview.setVisibility(View.GONE);
							lq_linear_fail.setVisibility(View.VISIBLE);
						}else{
						list = new ArrayList<LingQuBean>();
						for (int i=0;i<arr.length();i++) {
							LingQuBean lqBean = new LingQuBean();
							JSONObject obj= arr.optJSONObject(i);
							lqBean.setUrl(obj.optString("avatar"));
							lqBean.setName(obj.optString("account_name"));
							lqBean.setTime(obj.optString("receive_date"));
							lqBean.setCode(obj.optString("vouchers_code"));
							list.add(lqBean);
						}
						myListview.setVisibility(View.VISIBLE);
						lq_linear_fail.setVisibility(View.GONE);
						// A load-more appends to the existing rows; a refresh or the first load
						// replaces them and redraws the list.
						if (isLoadMore) {
							adapter.addList(list);
						} else {
							adapter.setList(list);
							adapter.notifyDataSetChanged();
						}
						stopListRefresh();
						}
						// Cleared after any successful response, including an empty one.
						isFirst=false;
					}

					@Override
					public void onFail() {
						// Undoes the increment made in onLoadMore, so the next pull asks for the
						// same page again. For example, a failed request for page 3 brings pageNo
						// back to 2.
						if (isLoadMore) {
							pageNo--;
						}
						stopListRefresh();
						Toast.makeText(LingQuJiLuActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
					}

					// Stops whichever indicator the current request started, as chosen by
					// isLoadMore.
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

	// 添加监听事件
	private XListView.IXListViewListener mIXListViewListener = new XListView.IXListViewListener() {
		@Override
		public void onRefresh() {
			// A refresh always restarts from page 1 and replaces the rows.
			isLoadMore = false;
			pageNo = 1;
			getData(id);
		}

		@Override
		public void onLoadMore() {
			isLoadMore = true;
			pageNo++;
			getData(id);
		}
	};

	/**
	 * Binds one row per record, reading rows from myList and using the context held by
	 * ListItemAdapter.
	 */
	class MyAdapter extends ListItemAdapter<LingQuBean> {
		class Holder {
			TextView adapter_lq_name, adapter_lq_time, adapter_lq_code;
			ImageView adapter_lq_image;
		}

		public MyAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			View view = convertView;
			// Inflates and caches the child views only for a new row; recycled rows reuse the
			// Holder stored in the tag.
			if (view == null) {
				holder = new Holder();
				view = View.inflate(context, R.layout.adapter_lingqujilu, null);
				holder.adapter_lq_name = (TextView) view
						.findViewById(R.id.adapter_lq_name);
				holder.adapter_lq_time = (TextView) view
						.findViewById(R.id.adapter_lq_time);
				holder.adapter_lq_code = (TextView) view
						.findViewById(R.id.adapter_lq_code);
				holder.adapter_lq_image = (ImageView) view
						.findViewById(R.id.adapter_lq_image);
				view.setTag(holder);
			} else {
				holder = (Holder) view.getTag();
			}
			LingQuBean lq = myList.get(position);
			// Avatar paths are relative, so the CDN host is prefixed. Passing null otherwise keeps
			// a recycled row from showing the previous avatar.
			if (!StringUtils.isEmpty(lq.getUrl())) {
				ImageTools
						.getImageLoader()
						.displayImage(
								"http://cdn.shop.example/" + lq.getUrl(),
								holder.adapter_lq_image, ImageTools.getFadeOptionsDefault1());
			} else {
				ImageTools.getImageLoader().displayImage(null,
						holder.adapter_lq_image, ImageTools.getFadeOptionsDefault1());
			}
			if (!StringUtils.isEmpty(lq.getName())) {
				holder.adapter_lq_name.setText(lq.getName());
			} else {
				// Empty strings clear any text left over from a recycled row.
				holder.adapter_lq_name.setText("");
			}
			if (!StringUtils.isEmpty(lq.getTime())) {
				holder.adapter_lq_time.setText(lq.getTime());
			} else {
				holder.adapter_lq_time.setText("");
			}
			if (!StringUtils.isEmpty(lq.getCode())) {
				holder.adapter_lq_code.setText("优惠码：" + lq.getCode());
			} else {
				holder.adapter_lq_code.setText("");
			}
			return view;
		}

	}
}
