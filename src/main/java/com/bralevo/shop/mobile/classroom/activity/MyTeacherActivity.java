/*
 * Shows the organization's bound teachers in a grid and lets the user search them, open a screen
 * to add one, or unbind one after confirming. The grid is loaded from the server when the activity
 * is created. getData and searchTeacher read the same response shape ("code", "msg", "data" array
 * of id/avatar/name) into a new list that replaces the adapter contents. A successful unbind calls
 * getData again to reload the grid. In every handler, code "-999" opens LoginActivity and any
 * other non-zero code shows the server's message as a toast.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.MyTeacher;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的教师
 */
public class MyTeacherActivity extends UIFragmentActivity implements View.OnClickListener,TextView.OnEditorActionListener {
	
	private Button left_button,rightButton;
	private TextView title_text;
	private ImageView img_search;
	private EditText teacher_edit;
	/**
	 * Replaced with a new list on each non-empty result rather than appended to; stays null until
	 * the first non-empty response.
	 */
	private List<MyTeacher> list = null;
	private GridView my_teacher_gridview;
	private LinearLayout teacher_linear_fail;
	private MyTeacherAdapter adapter;
	/**
	 * 用户id
	 */
	private String orgID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registering with AppManager is what lets the back button's finishActivity call close
		// this screen.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_my_teacher);
		// initView must run before getData, because the response callback writes into adapter and
		// the two views that initView looks up.
		initView();
		getData();
	}
	
	/**
	 * 初始化布局文件
	 */
	private void initView() {
		SharedPreferences sp = getSharedPreferences("TIME", MODE_PRIVATE);
		// Falls back to an empty string when no "id" is stored, and that value is sent unchanged
		// as orgID when unbinding.
		orgID = sp.getString("id", "");
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("老师");
		rightButton = (Button) findViewById(R.id.title_right_btn);
		img_search = (ImageView) findViewById(R.id.img_search);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_search:
			// 隐藏虚拟键盘
			hideSoftInput();
			// Trimmed, so input made only of spaces counts as empty and only shows the toast; the
			// same check is repeated in onEditorAction.
			String content = teacher_edit.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				showToast("请输入手机号码或昵称");
			}else {
				searchTeacher(content);
			}
			
			break;
		case R.id.left_button:
			// Closes through AppManager, matching the registration in onCreate, rather than
			// calling finish() directly.
			AppManager.getAppManager().finishActivity();
			break;
			// 添加教师
		case R.id.title_right_btn:
			Intent intent_myMessage = new Intent(MyTeacherActivity.this,BangDingLaoShiActivity.class);
			startActivity(intent_myMessage);
			overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取数据
	 */
	private void getData() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// No parameters are put, so this requests the full, unfiltered teacher list from the same
		// endpoint that searchTeacher filters.
		HttpUtil.startHttp(app, "http://api.example/app/organization/myTeacher", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// The code is compared as a string; a response without "code" yields "" and falls
				// to the toast branch, which may show an empty message.
				if (code.equals("0")) {
					String data = obj.optString("data");
					JSONArray array;
					try {
						array = new JSONArray(data);
						// An empty array swaps the grid for the failure layout; the adapter is not
						// given new data in this branch.
						if (array.length() != 0) {
							list = new ArrayList<MyTeacher>();
							for (int i = 0; i < array.length(); i++) {
								MyTeacher te = new MyTeacher();
								JSONObject json = array.optJSONObject(i);
								te.setId(json.optString("id"));
								te.setUrl(json.optString("avatar"));
								te.setName(json.optString("name"));
								list.add(te);
							}
							adapter.setList(list);
							teacher_linear_fail.setVisibility(View.GONE);
							my_teacher_gridview.setVisibility(View.VISIBLE);
						}else {
							teacher_linear_fail.setVisibility(View.VISIBLE);
							my_teacher_gridview.setVisibility(View.GONE);
						}
					} catch (JSONException e) {
						// A malformed "data" value leaves both views as they were, and execution
						// still reaches the dismiss call below.
						e.printStackTrace();
					}
				}else if (code.equals("-999")) {
					Intent login = new Intent(MyTeacherActivity.this, LoginActivity.class);
					startActivity(login);
				}else {
					showToast(msg);
				}
				// Runs after every branch, including after LoginActivity is started, so the
				// progress dialog never stays open on a handled response.
				DialogUtil.dismissDialog();
			}
			
			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}
	
	/**
	 * An inner (non-static) class, so each cell's delete button can call the activity's getSure.
	 */
	class MyTeacherAdapter extends ListItemAdapter<MyTeacher> {

		public MyTeacherAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder holder;
			// Cells are recycled: a new cell stores its looked-up views in a Holder tag, and a
			// reused cell reads them back.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_my_teacher, null);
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
			
			// Declared final so the delete listener below captures this row's teacher; the
			// listener is set again on every bind, so a recycled cell never keeps the id of its
			// earlier row.
			final MyTeacher teacher = myList.get(position);
			if (!StringUtils.isEmpty(teacher.getUrl())) {
				// The avatar field is a relative path, so it is appended to the CDN base. An empty
				// path cancels any earlier load into the cell and shows the default avatar.
				ImageTools.getImageLoader().displayImage("http://cdn.example/" + teacher.getUrl(),
						holder.myteacher_image, ImageTools.getFadeOptionsDefault1());
			} else {
				ImageTools.getImageLoader().displayImage(null,
						holder.myteacher_image, ImageTools.getFadeOptionsDefault1());
			}
			
			if (!StringUtils.isEmpty(teacher.getName())) {
				holder.myteacher_name.setText(teacher.getName());
			} else {
				// Cleared explicitly so a recycled cell doesn't keep the previous teacher's name.
				holder.myteacher_name.setText("");
			}
			
			holder.myteacher_image_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					getSure(teacher.getId());
				}
			});
			return convertView;
		}
		
		class Holder {
			ImageView myteacher_image;
			TextView myteacher_name;
			LinearLayout myteacher_image_delete;
		}
	}
	
	/**
	 * 弹出框确认
	 * 
	 * @param id
	 *            删除id
	 */
	private void getSure(final String id) {
		ConfirmDialog.OnSureClickListener lis = new ConfirmDialog.OnSureClickListener() {
			@Override
			public void getText(String type, int position) {
				// Only type "1" leads to the unbind request; any other type closes without action.
				if (type.equals("1")) {//解绑老师
					delete(id);
				}
			}
		};
		Dialog authDialog = new ConfirmDialog(MyTeacherActivity.this, lis,
				R.style.auth_dialog);
		// Not cancelable, so back and outside taps don't dismiss it; the user must choose through
		// the dialog's own controls.
		authDialog.setCancelable(false);
		authDialog.show();
	}
	
	/**
	 * 解绑老师
	 * @param id 要解绑老师的ID
	 */
	private void delete(String id) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The server gets both the teacher's id and this organization's id read from preferences
		// in initView.
		params.put("teacherID",id);
		params.put("orgID", orgID);
		HttpUtil.startHttp(MyTeacherActivity.this, "http://api.example/app/organization/unbindTeacher", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")) {
					showToast(msg);
					// Reloads the whole grid after a successful unbind so the removed teacher
					// disappears.
					getData();
				}else if (code.equals("-999")) {
					Intent login = new Intent(MyTeacherActivity.this, LoginActivity.class);
					startActivity(login);
				}else {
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
	
	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Only the keyboard's search action starts a search; other actions fall through.
		switch (actionId) {
			case EditorInfo.IME_ACTION_SEARCH:
				// 隐藏虚拟键盘
				hideSoftInput();
				String content = teacher_edit.getText().toString().trim();
				if (StringUtils.isEmpty(content)) {
					showToast("请输入手机号码或昵称");
				}else {
					searchTeacher(content);
				}
				
				break;
		}
		// Returns true for every action, so the editor action is always consumed here.
		return true;
	}
	
	/**
	 * 搜索教师
	 */
	private void searchTeacher(String content) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("condition", content);
		// Same endpoint as getData, narrowed by the "condition" parameter holding the phone number
		// or nickname typed by the user.
		HttpUtil.startHttp(app, "http://api.example/app/organization/myTeacher", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				if (code.equals("0")) {
					String data = obj.optString("data");
					JSONArray array;
					try {
						array = new JSONArray(data);
						if (array.length() != 0) {
							list = new ArrayList<MyTeacher>();
							for (int i = 0; i < array.length(); i++) {
								MyTeacher te = new MyTeacher();
								JSONObject json = array.optJSONObject(i);
								te.setId(json.optString("id"));
								te.setUrl(json.optString("avatar"));
								te.setName(json.optString("name"));
								list.add(te);
							}
							adapter.setList(list);
							teacher_linear_fail.setVisibility(View.GONE);
							my_teacher_gridview.setVisibility(View.VISIBLE);
						}else {
							// Unlike getData, an empty result keeps the current grid on screen and
							// only shows a toast.
							showToast("没有该老师");
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else if (code.equals("-999")) {
					Intent login = new Intent(MyTeacherActivity.this, LoginActivity.class);
					startActivity(login);
				}else {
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
