/*
 * Shows the organization's teachers in a grid and lets the user search, unbind or go add a
 * teacher. onCreate binds the views and then calls getData, which fills the shared list and
 * adapter from the organization/myTeacher endpoint. searchTeacher calls the same endpoint with a
 * condition, and it can be reached from the search icon or the keyboard's search action. A
 * teacher's delete area opens a confirm dialog that leads to delete. After a successful unbind,
 * delete calls getData again so the grid is rebuilt from the server. Every request shows a
 * progress dialog, and both callbacks close it.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeacherActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.model.MyTeacher;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog.OnSureClickListener;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil.HttpCallBack;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的老师
 */
public class MyTeacherActivity extends UIFragmentActivity implements
		OnClickListener, OnEditorActionListener {
	private GridView my_teacher_gridview;
	private EditText teacher_edit;
	private MyTeacherAdapter adapter;
	/**
	 * Holds the teachers last shown. getData and searchTeacher each replace it with a fresh
	 * ArrayList, and it stays null until a non-empty response arrives.
	 */
	private List<MyTeacher> list = null;
	private LinearLayout teacher_linear_fail;
	/**
	 * Only delete reads this, as the orgID request parameter. It is empty if the preference was
	 * never stored.
	 */
	private String orgID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_my_teacher);
		// initView must run first: the getData callback uses the adapter, the grid and the
		// empty-state layout that initView assigns.
		initView();
		getData();
	}

	// 初始化数据
	private void initView() {
		// Reads the organization id from the "TIME" preferences under key "id", with "" as the
		// default.
		SharedPreferences sharedPrefences = getSharedPreferences("TIME",
				Context.MODE_PRIVATE);
		orgID = sharedPrefences.getString("id", "");
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("老师");
		Button rightButton = (Button) findViewById(R.id.title_right_btn);
		ImageView img_search = (ImageView) findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		rightButton.setText("添加教师");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		teacher_edit = (EditText) findViewById(R.id.teacher_edit);
		teacher_edit.setOnEditorActionListener(this);
		my_teacher_gridview = (GridView) findViewById(R.id.my_teacher_gridview);
		adapter = new MyTeacherAdapter(this);
		my_teacher_gridview.setAdapter(adapter);
		teacher_linear_fail = (LinearLayout) findViewById(R.id.teacher_linear_fail);
		left_button.setOnClickListener(this);

	}

	// 按钮监听事件
	@Override
	public void onClick(View v) {
		// Dispatches on the clicked view's id. IDs not listed here fall through and do nothing.
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_right_btn:
			Intent intent_myMessage = new Intent(MyTeacherActivity.this,
					AddTeacherActivity.class);
			startActivity(intent_myMessage);
			overridePendingTransition(R.anim.base_slide_right_in,
					R.anim.base_slide_remain);
			break;
		// Repeats the logic in onEditorAction, so the icon and the keyboard search behave the
		// same. A blank or all-space query only shows a toast and sends no request.
		case R.id.img_search:
			APPUtil.hideSoftInput(MyTeacherActivity.this);
			String content = teacher_edit.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				showToast("请输入手机号码或昵称");
			} else {
				searchTeacher(content);
			}
			break;
		}
	}

	// 我的老师
	private void getData() {
		// 弹出加载框
		DialogUtil.showProgressDialog(this);
		// The request is sent with no parameters, so it asks for the full teacher list, unlike
		// searchTeacher.
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(app, HttpUtil.URL + "organization/myTeacher",
				params, new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						// Code "0" means success, "-999" opens the login screen, and any other
						// code shows the server's msg.
						if (code.equals("0")) {
							String data = obj.optString("data");
							try {
								JSONArray array = new JSONArray(data);
								// An empty array shows the empty-state layout and hides the grid.
								// The adapter is not given a new list in this branch.
								if (array.length() == 0) {
									teacher_linear_fail
											.setVisibility(View.VISIBLE);
									my_teacher_gridview.setVisibility(View.GONE);
								} else {
									list = new ArrayList<MyTeacher>();
									for (int i = 0; i < array.length(); i++) {
										MyTeacher te = new MyTeacher();
										JSONObject json = array
												.optJSONObject(i);
										te.setId(json.optString("id"));
										te.setUrl(json.optString("avatar"));
										te.setName(json.optString("name"));
										list.add(te);
									}
									adapter.setList(list);
									teacher_linear_fail
											.setVisibility(View.GONE);
									my_teacher_gridview
											.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								// If data is not a JSON array, the error is only printed, and the
								// view and list keep their previous state.
								e.printStackTrace();
							}

						} else if (code.equals("-999")) {
							Intent login = new Intent(MyTeacherActivity.this,
									LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						// Runs after every branch, including a caught JSONException, so the
						// progress dialog closes whatever the code was.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	/**
	 * 删除老师的dialog
	 * 
	 * @param id
	 */
	private void getSure(final String id) {
		// Only a type of "1" from the dialog starts the unbind. Any other value leaves the teacher
		// bound. The flag argument is ignored.
		OnSureClickListener lis = new OnSureClickListener() {
			@Override
			public void getText(String type, int flag) {
				if (type.equals("1")) {
					delete(id);
				}
			}
		};
		Dialog dialog = new ConfirmDialog(this, lis, R.style.auth_dialog);
		// The dialog cannot be dismissed with the back key, so the user must answer through its
		// own buttons.
		dialog.setCancelable(false);
		dialog.show();
	}

	// 删除老师
	private void delete(String id) {
		// 弹出加载框
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The unbind needs both the teacher id captured from the grid cell and the organization id
		// read in initView.
		params.put("teacherID", id);
		params.put("orgID", orgID);
		HttpUtil.startHttp(this, HttpUtil.URL + "organization/unbindTeacher",
				params, new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							showToast(msg);
							// On success the list is fetched again, so the removed teacher
							// disappears and an empty result switches to the empty-state layout.
							getData();
						} else if (code.equals("-999")) {
							Intent login = new Intent(MyTeacherActivity.this,
									LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	// 适配器
	class MyTeacherAdapter extends ListItemAdapter<MyTeacher> {

		public MyTeacherAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// View-holder pattern: a recycled convertView carries its Holder in the tag, which
			// saves repeated findViewById calls.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.adapter_my_teacher, null);
				holder.myteacher_image = (ImageView) convertView
						.findViewById(R.id.myteacher_image);
				holder.myteacher_image_delete = (LinearLayout) convertView
						.findViewById(R.id.myteacher_image_delete);
				holder.myteacher_name = (TextView) convertView
						.findViewById(R.id.myteacher_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			// myList is the list last passed to setList, so position indexes the teachers from the
			// latest load or search.
			final MyTeacher teacher = myList.get(position);
			if (!StringUtils.isEmpty(teacher.getUrl()))
				Picasso.with(context)
						.load("http://cdn.example/" + teacher.getUrl())
						.into(holder.myteacher_image);
			else {
				// Cancels any pending Picasso load on this recycled ImageView, so an earlier
				// teacher's avatar cannot overwrite the default image set next.
				Picasso.with(context).cancelRequest(holder.myteacher_image);
				holder.myteacher_image.setImageResource(R.drawable.icon_head_no_sign_in);
			}
			// Recycled cells must be cleared explicitly, otherwise a teacher with no name would
			// show the previous occupant's name.
			if (!StringUtils.isEmpty(teacher.getName()))
				holder.myteacher_name.setText(teacher.getName());
			else
				holder.myteacher_name.setText("");
			// The listener is set again on every bind so it captures this position's teacher and
			// not the one the recycled view first showed.
			holder.myteacher_image_delete
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							getSure(teacher.getId());
						}
					});
			return convertView;
		}

		class Holder {
			ImageView myteacher_image;
			LinearLayout myteacher_image_delete;
			TextView myteacher_name;
		}
	}

	// 监听搜索的按钮是否按下
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		switch (actionId) {
		case EditorInfo.IME_ACTION_SEARCH:
			APPUtil.hideSoftInput(MyTeacherActivity.this);
			String content = teacher_edit.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				showToast("请输入手机号码或昵称");
			} else {
				searchTeacher(content);
			}
			break;
		default:
			break;
		}
		// Returns true for every action, including ones other than search, so the editor treats
		// each action as handled.
		return true;
	}

	// 搜索老师
	private void searchTeacher(String content) {
		// 弹出加载框
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// Sends the trimmed input as condition to the same endpoint that getData uses.
		params.put("condition", content);
		HttpUtil.startHttp(app, HttpUtil.URL + "organization/myTeacher",
				params, new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							String data = obj.optString("data");
							try {
								JSONArray array = new JSONArray(data);
								if (array.length() == 0) {
									// Unlike getData, a search with no matches keeps the current
									// grid and list and only shows a toast.
									showToast("没有该老师");
								} else {
									list = new ArrayList<MyTeacher>();
									for (int i = 0; i < array.length(); i++) {
										MyTeacher te = new MyTeacher();
										JSONObject json = array
												.optJSONObject(i);
										te.setId(json.optString("id"));
										te.setUrl(json.optString("avatar"));
										te.setName(json.optString("name"));
										list.add(te);
									}
									adapter.setList(list);
									teacher_linear_fail
											.setVisibility(View.GONE);
									my_teacher_gridview
											.setVisibility(View.VISIBLE);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}

						} else if (code.equals("-999")) {
							Intent login = new Intent(MyTeacherActivity.this,
									LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

}
