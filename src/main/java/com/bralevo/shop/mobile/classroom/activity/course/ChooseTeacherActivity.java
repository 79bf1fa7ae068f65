/*
 * Shows the user's teachers in a grid, lets one be picked, and returns that teacher's name and id
 * to the caller. getData requests "organization/myTeacher", turns the JSON array into MyTeacher
 * objects that all start with state "0", stores them in list and passes them to the adapter.
 * Tapping a cell makes setSeclection mark exactly that position "1" and redraw, which shows the
 * check image on it. The finish button scans list for state "1" and returns name and id extras
 * with RESULT_OK. The left button and back also return RESULT_OK, but with empty strings. A
 * separate row opens AddTeacherActivity.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeacherActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.MyTeacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTeacherActivity extends UIFragmentActivity implements View.OnClickListener {
	private MyTeacherAdapter adapter;
	/**
	 * Stays null until a successful response is parsed, and the finish button treats null as
	 * nothing chosen.
	 */
	private List<MyTeacher> list = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		AppManager.getAppManager().addActivity(this);
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_choose_teacher);
		// initView must run first because the network callback hands its results to the adapter it
		// creates.
		initView();
		getData();
	}

	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		Button rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightButton.setText("确定");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		title_text.setText("选择老师");
		LinearLayout add_bangdinglaoshi_ll = (LinearLayout) findViewById(R.id.add_bangdinglaoshi_ll);
		add_bangdinglaoshi_ll.setOnClickListener(this);
		GridView my_teacher_gridview = (GridView) findViewById(R.id.teacher_gridview);

		adapter = new MyTeacherAdapter(this);
		my_teacher_gridview.setAdapter(adapter);

		my_teacher_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The tap records the position and marks the teacher as chosen in the list.
				MyTeacher item = (MyTeacher) parent.getAdapter().getItem(
						position);
				adapter.setSeclection(position);
				adapter.notifyDataSetChanged();
			}
		});
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// Leaving by this button still reports RESULT_OK, so the caller must read empty name
			// and id as "no teacher chosen".
			String name_left = "", id_left = "";
			Intent intent_left = getIntent();
			intent_left.putExtra("name", name_left);
			intent_left.putExtra("id", id_left);
			setResult(RESULT_OK, intent_left);
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.add_bangdinglaoshi_ll:
			// Started without waiting for a result. This class calls getData only from onCreate,
			// so a teacher added there does not appear in this grid from here.
			Intent intent_myMessage = new Intent(this,
					AddTeacherActivity.class);
			startActivity(intent_myMessage);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		case R.id.title_bar_btn_finish:
			String name = "", id = "";
			// The state "1" flag is set when a row is tapped, so only the tapped teacher counts
			// as chosen. Each kept entry is followed by a comma: picking teacher "A"
			// with id "12" gives name "A," and id "12,".
			if (list != null && !list.isEmpty()) {
				if (list.size() > 0) {
					for (int i = 0; i < list.size(); i++) {
						if (list.get(i).getState().equals("1")) {
							String nameItem = list.get(i).getName() + ",";
							name = name + nameItem;
							String idItem = list.get(i).getId() + ",";
							id = id + idItem;
						}
					}
					// If teachers loaded but none was tapped, name and id stay "" and are still
					// returned as OK.
					Intent intent = getIntent();
					intent.putExtra("name", name);
					intent.putExtra("id", id);
					setResult(RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				} else {
					Intent intent = getIntent();
					intent.putExtra("name", "");
					intent.putExtra("id", "");
					setResult(RESULT_OK, intent);
					AppManager.getAppManager().finishActivity();
				}
			} else {
				Intent intent = getIntent();
				intent.putExtra("name", "");
				intent.putExtra("id", "");
				setResult(RESULT_OK, intent);
				AppManager.getAppManager().finishActivity();
			}
			break;
		}
	}

	/* 获取我的老师数据 */
	private void getData() {
		// The dialog is dismissed in both onOk and onFail, so every outcome of the request closes
		// it.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(this, HttpUtil.URL + "organization/myTeacher",
				params, new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						// Code "0" means success. "-999" shows the message and opens LoginActivity
						// without finishing this screen. Any other code only shows the message.
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							String data = obj.optString("data");
							try {
								// "data" holds the array as a string. If parsing throws
								// JSONException, the adapter is not updated and list keeps its
								// earlier value.
								JSONArray array = new JSONArray(data);
								list = new ArrayList<MyTeacher>();
								for (int i = 0; i < array.length(); i++) {
									MyTeacher te = new MyTeacher();
									JSONObject json = array.optJSONObject(i);
									te.setId(json.optString("id"));
									te.setName(json.optString("name"));
									te.setUrl(json.optString("avatar"));
									te.setState("0");
									list.add(te);
								}
								adapter.setList(list);
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (code.equals("-999")) {
							showToast(msg);
							Intent login = new Intent(ChooseTeacherActivity.this,
									LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						// Reached after every branch, including a caught parse error, so the
						// dialog never stays open after a response.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	class MyTeacherAdapter extends ListItemAdapter<MyTeacher> {
		/**
		 * -1 matches no position, so every row is drawn unchecked until the first tap.
		 */
		private int clickTemp = -1;

		public MyTeacherAdapter(Context context) {
			super(context);
		}

		/**
		 * Single choice: tapping position 2 of four teachers leaves states "0","0","1","0", and
		 * tapping another row clears the previous one.
		 */
		public void setSeclection(int position) {
			clickTemp = position;
			for (int i = 0; i < myList.size(); i++) {
				myList.get(i).setState(i == position ? "1" : "0");
			}
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// Rows are recycled, and the Holder in the tag saves repeated findViewById calls.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.adapter_my_teachers, null);
				holder.teacher_text_name = (TextView) convertView
						.findViewById(R.id.teacher_text_name);
				holder.image = (ImageView) convertView
						.findViewById(R.id.teacher_images);
				holder.teacher_image = (ImageView) convertView
						.findViewById(R.id.teacher_imageurl);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			MyTeacher teacher = myList.get(position);

			// The state that the finish button reads is set for every teacher by setSeclection;
			// drawing writes the same value again for the drawn row.
			if (clickTemp == position) {
				teacher.setState("1");
				holder.image.setVisibility(View.VISIBLE);
			} else {
				teacher.setState("0");
				holder.image.setVisibility(View.GONE);
			}

			// The stored avatar is a path appended to a fixed image host, with the no-sign-in icon
			// as placeholder while it loads.
			if (!StringUtils.isEmpty(teacher.getUrl())) {
				Picasso.with(context)
						.load("http://img.cdn.example/" + teacher.getUrl())
						.placeholder(R.drawable.icon_head_no_sign_in)
						.into(holder.teacher_image);
			} else {
				// Cancelling matters on a recycled view: otherwise a load still pending for the
				// row's previous teacher could land on this one.
				Picasso.with(context).cancelRequest(holder.teacher_image);
				holder.teacher_image
						.setImageResource(R.drawable.icon_head_no_sign_in);
			}

			if (!StringUtils.isEmpty(teacher.getName())) {
				holder.teacher_text_name.setText(teacher.getName());
			} else {
				holder.teacher_text_name.setText("");
			}

			return convertView;
		}

		class Holder {
			ImageView image, teacher_image;

			TextView teacher_text_name;
		}
	}

	/**
	 * Back behaves the same as the left button: an OK result with empty name and id.
	 */
	@Override
	public void onBackPressed() {
		String name_left = "", id_left = "";
		Intent intent_left = getIntent();
		intent_left.putExtra("name", name_left);
		intent_left.putExtra("id", id_left);
		setResult(RESULT_OK, intent_left);
		AppManager.getAppManager().finishActivity();
	}
}
