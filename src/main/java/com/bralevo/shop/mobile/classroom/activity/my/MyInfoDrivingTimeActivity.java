/*
 * Shows and edits the teaching time slots for morning, afternoon and evening, one grid each, where
 * every cell carries a state of "1" (selected) or "0". getData fetches the three state arrays,
 * turns each element into a DrivingTime, and hands one list to each adapter. Tapping a cell flips
 * its check image and the state of that cell's DrivingTime, and reveals the 修改 button. Pressing
 * that button joins the states in list1 to list3 into comma lists and posts them through submit. A
 * successful post hides the button again.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.DrivingTime;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 授课时段
 */
public class MyInfoDrivingTimeActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView title_textView;
	private Button left_button,rightButton;
	private GridView driving_gridview1,driving_gridview2,driving_gridview3;
	private TimeOneAdapter adapter1;
	private TimeTwoAdapter adapter2;
	private TimeThreeAdapter adapter3;
	private LinearLayout driving_time_linear;
	/**
	 * Each period list stays null until getData parses a successful response; the submit branch of
	 * onClick iterates these lists.
	 */
	private List<DrivingTime> list1 = null;
	private List<DrivingTime> list2 = null;
	private List<DrivingTime> list3 = null;
	private Dialog dialog;
	private static final int FINISH = 1500;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_info_driving_time);
		// initView has to run before getData, because the response callback calls addList on the
		// adapters created there.
		initView();
		getData();
	}

	public void initView(){
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("授课时段");

		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		
		// The 修改 button becomes visible when any cell is tapped, and a successful submit hides it.
		rightButton = (Button) findViewById(R.id.title_right_btn);
		rightButton.setText("修改");
		rightButton.setOnClickListener(this);
		
		driving_time_linear = (LinearLayout) findViewById(R.id.driving_time_linear);
		
		driving_gridview1 = (GridView) findViewById(R.id.driving_gridview1);
		adapter1 = new TimeOneAdapter(this);
		driving_gridview1.setAdapter(adapter1);
		
		driving_gridview2 = (GridView) findViewById(R.id.driving_gridview2);
		adapter2 = new TimeTwoAdapter(this);
		driving_gridview2.setAdapter(adapter2);
		
		driving_gridview3 = (GridView) findViewById(R.id.driving_gridview3);
		adapter3 = new TimeThreeAdapter(this);
		driving_gridview3.setAdapter(adapter3);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.title_right_btn:
			// The network check comes first, so no request is built or sent while offline.
			if (!CommonUtils.isNetWorkConnected(MyInfoDrivingTimeActivity.this)) {
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			}else{
				//state=0 未选中，state=1 选中
				String morn1 = "";
				String noon1 = "";
				String night1 = "";
				// Each state gets a trailing comma and the last comma is then cut off. For
				// example, states 1, 0, 1 build "1,0,1," and become "1,0,1"; submit later wraps
				// this as "[1,0,1]".
				for (int i = 0; i < list1.size(); i++) {
					String number = list1.get(i).getState()+",";
					morn1 = morn1+number;
				}
				morn1 = morn1.substring(0, morn1.length()-1);
				for (int i = 0; i < list2.size(); i++) {
					String number = list2.get(i).getState()+",";
					noon1 = noon1+number;
				}
				noon1 = noon1.substring(0, noon1.length()-1);
				for (int i = 0; i < list3.size(); i++) {
					String number = list3.get(i).getState()+",";
					night1 = night1+number;
				}
				night1 = night1.substring(0, night1.length()-1);
				
				submit(morn1,noon1,night1);
			}
			

		default:
			break;
		}

	}

	// ---------------------------------------时间-------------------------------------------
	class TimeOneAdapter extends ListItemAdapter<DrivingTime> {

		public TimeOneAdapter(Context context) {
			super(context);
		}

		/**
		 * Builds one morning cell, reusing the Holder kept in a recycled view's tag. It binds a
		 * listener that toggles the item's state, then shows or hides the check image from the
		 * current state.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			class Holder {
				TextView time_item_one_text;
				LinearLayout item_one_linear;
				ImageView time_item_one_image;
			}
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.time_item_one, null);
				holder.time_item_one_text = (TextView) convertView.findViewById(R.id.time_item_one_text);
				holder.item_one_linear = (LinearLayout) convertView.findViewById(R.id.item_one_linear);
				holder.time_item_one_image = (ImageView) convertView.findViewById(R.id.time_item_one_image);
				convertView.setTag(holder);
				// The cell at position 6, the seventh in the grid, gets the linear_time_stoke2
				// background in place of the layout's own.
				if (position == 6) {
					holder.item_one_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
				}
			} else {
				holder = (Holder) convertView.getTag();
			}
			// Capturing dt as final lets the click listener write the new state straight into this
			// position's DrivingTime.
			final DrivingTime dt = myList.get(position);
			holder.item_one_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightButton.setVisibility(View.VISIBLE);
					// The image's current visibility decides the new state: a hidden image is
					// shown and sets "1", and a visible image is hidden and sets "0".
					if (holder.time_item_one_image.getVisibility() == View.GONE) {
						holder.time_item_one_image.setVisibility(View.VISIBLE);
						dt.setState("1");
					}else{
						holder.time_item_one_image.setVisibility(View.GONE);
						dt.setState("0");
					}
				}
			});
			// Any state other than "0" shows the check image. "0" hides it.
			if (dt.getState().equals("0")) {
				holder.time_item_one_image.setVisibility(View.GONE);
				
			}else{
				holder.time_item_one_image.setVisibility(View.VISIBLE);
				
			}
			// Every cell in this grid gets the same 上午 label, so cells differ only by position and
			// state.
			holder.time_item_one_text.setText("上午");
			return convertView;
		}
	}
	
	class TimeTwoAdapter extends ListItemAdapter<DrivingTime> {

		public TimeTwoAdapter(Context context) {
			super(context);
		}

		/**
		 * Builds the afternoon cells with the same toggle and state binding as TimeOneAdapter,
		 * using the time_item_two layout and the label 下午.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			class Holder {
				TextView time_item_one_text;
				LinearLayout item_two_linear;
				ImageView time_item_two_image;
			}
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.time_item_two, null);
				holder.time_item_one_text = (TextView) convertView.findViewById(R.id.time_item_two_text);
				holder.item_two_linear = (LinearLayout) convertView.findViewById(R.id.item_two_linear);
				holder.time_item_two_image = (ImageView) convertView.findViewById(R.id.time_item_two_image);
				convertView.setTag(holder);
				if (position == 6) {
					holder.item_two_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
				}
			} else {
				holder = (Holder) convertView.getTag();
			}
			final DrivingTime dt = myList.get(position);
			holder.item_two_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightButton.setVisibility(View.VISIBLE);
					if (holder.time_item_two_image.getVisibility() == View.GONE) {
						holder.time_item_two_image.setVisibility(View.VISIBLE);
						dt.setState("1");
					}else{
						holder.time_item_two_image.setVisibility(View.GONE);
						dt.setState("0");
					}
				}
			});
			if (dt.getState().equals("0")) {
				holder.time_item_two_image.setVisibility(View.GONE);
				
			}else{
				holder.time_item_two_image.setVisibility(View.VISIBLE);
				
			}
			holder.time_item_one_text.setText("下午");
			return convertView;
		}
	}

	class TimeThreeAdapter extends ListItemAdapter<DrivingTime> {

		public TimeThreeAdapter(Context context) {
			super(context);
		}

		/**
		 * Builds the evening cells with the same toggle and state binding as TimeOneAdapter, using
		 * the time_item_three layout and the label 晚上.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {

			class Holder {
				TextView time_item_one_text;
				LinearLayout item_three_linear;
				ImageView time_item_three_image;
			}
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.time_item_three, null);
				holder.time_item_one_text = (TextView) convertView.findViewById(R.id.time_item_three_text);
				holder.item_three_linear = (LinearLayout) convertView.findViewById(R.id.item_three_linear);
				holder.time_item_three_image = (ImageView) convertView.findViewById(R.id.time_item_three_image);
				convertView.setTag(holder);
				if (position == 6) {
					holder.item_three_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
				}
			} else {
				holder = (Holder) convertView.getTag();
			}
			final DrivingTime dt = myList.get(position);
			holder.item_three_linear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					rightButton.setVisibility(View.VISIBLE);
					if (holder.time_item_three_image.getVisibility() == View.GONE) {
						holder.time_item_three_image.setVisibility(View.VISIBLE);
						dt.setState("1");
					}else{
						holder.time_item_three_image.setVisibility(View.GONE);
						dt.setState("0");
					}
				}
			});
			if (dt.getState().equals("0")) {
				holder.time_item_three_image.setVisibility(View.GONE);
				
			}else{
				holder.time_item_three_image.setVisibility(View.VISIBLE);
				
			}
			holder.time_item_one_text.setText("晚上");
			return convertView;
		}
	}

	
	// 获取数据
	private void getData() {
		// A progress dialog covers the load, and both callbacks dismiss it.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The request carries no parameters, so the server decides whose time slots it returns.
		HttpUtil.startHttp(app, HttpUtil.URL + "organization/classTimeList", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// The dialog is dismissed before the code is checked, so it closes on every server
				// answer.
				DialogUtil.dismissDialog();
				if (code.equals("0")) {
					String data = obj.optString("data");
					try {
						// The data text and its classtime member are each parsed again as JSON,
						// for example {"classtime":{"morn":[1,0,…],"noon":[…],"night":[…]}}.
						JSONObject j = new JSONObject(data);
						String classtime = j.optString("classtime");
						JSONObject j1 = new JSONObject(classtime);
						
						//上午
						String morn = j1.optString("morn");
						// If morn is absent, optString yields "" and the JSONArray constructor
						// throws. The catch below then leaves every grid after the failure, and
						// the container, hidden.
						JSONArray timeJsonArr1 = new JSONArray(morn);
						list1 = new ArrayList<DrivingTime>();//初始化
						for (int i = 0; i < timeJsonArr1.length(); i++) {
							DrivingTime dt = new DrivingTime();
							// optString turns each array element into text, so a numeric 1 becomes
							// the state "1" that the adapters compare against "0".
							dt.setState(timeJsonArr1.optString(i));
							list1.add(dt);
						}
						adapter1.addList(list1);
						driving_gridview1.setVisibility(View.VISIBLE);
						//下午
						String noon = j1.optString("noon");
						JSONArray timeJsonArr2 = new JSONArray(noon);
						list2 = new ArrayList<DrivingTime>();//初始化
						for (int i = 0; i < timeJsonArr2.length(); i++) {
							DrivingTime dt = new DrivingTime();
							dt.setState(timeJsonArr2.optString(i));
							list2.add(dt);
						}
						adapter2.addList(list2);
						driving_gridview2.setVisibility(View.VISIBLE);
						
						//晚上
						String night = j1.optString("night");
						JSONArray timeJsonArr3 = new JSONArray(night);
						list3 = new ArrayList<DrivingTime>();//初始化
						for (int i = 0; i < timeJsonArr3.length(); i++) {
							DrivingTime dt = new DrivingTime();
							dt.setState(timeJsonArr3.optString(i));
							list3.add(dt);
						}
						adapter3.addList(list3);
						driving_gridview3.setVisibility(View.VISIBLE);
						
						// The outer container is shown only after all three periods have parsed.
						driving_time_linear.setVisibility(View.VISIBLE);
					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (code.equals("-999")) {
					Intent login = new Intent(MyInfoDrivingTimeActivity.this, LoginActivity.class);
					startActivity(login);
				} else {
					// Any other code shows the server's msg text as a toast.
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
	
	// 提交修改
	private void submit(String morn,String noon,String night) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// Brackets turn each comma list into JSON array text, for example "[1,0,1]", mirroring the
		// arrays that getData reads.
		params.put("morn","["+morn+"]");
		params.put("noon","["+noon+"]");
		params.put("night","["+night+"]");

		HttpUtil.startHttp(app, HttpUtil.URL + "organization/updateClassTime", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// Only a success hides the 修改 button; a failure leaves it visible so the user can
				// retry.
				if (code.equals("0")) {
					rightButton.setVisibility(View.GONE);
				} else if (code.equals("-999")) {
					Intent login = new Intent(MyInfoDrivingTimeActivity.this, LoginActivity.class);
					startActivity(login);
				} else {
					showToast(msg);
				}
				// Here the dialog is dismissed after the code is handled, whereas getData
				// dismisses it first.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
}
