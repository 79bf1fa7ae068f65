/*
 * Shows a grid of teachers fetched from the server, lets the user tick teachers by tapping their
 * avatars, and sends the ticked ids in a bind request. getData and searchTeacher both fill the
 * shared list field and hand it to MyTeacherAdapter. The adapter flips each MyTeacher's state
 * between "0" and "1", and the bangding_btn click reads those states back from list. After a
 * successful submit, a non-cancelable dialog is shown, and a delayed FINISH message later closes
 * it and calls getData again to reload the grid.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.MyTeacher;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog3;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil.HttpCallBack;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BangDingLaoShiActivity extends UIFragmentActivity implements
		OnClickListener,OnEditorActionListener {
	private Button left_button;
	private TextView title_text;
	private RelativeLayout bangding_linear_success;
	private LinearLayout teacher_linear_fail;
	private Button rightButton;
	private Button bangding_btn;
	private GridView my_teacher_gridview;
	private MyTeacherAdapter adapter;
	private ImageView img_search;
	private EditText bangding_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_bangding);
		// initView has to run before getData, because the response callback writes to adapter and
		// to the layout views that initView looks up.
		initView();
		getData();
	}
    
	/**
	 * 获取老师列表数据
	 */
	private List<MyTeacher> list = null;
	private void getData() {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// No condition parameter is sent here, unlike searchTeacher, which calls the same endpoint
		// with one.
		HttpUtil.startHttp(app,
				"http://v.shop.example/app/organization/notmyTeacher",
				params, new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						// The server code picks the branch: "0" parses data, "-999" shows msg and
						// opens LoginActivity, and any other code only shows msg.
						if (code.equals("0")) {
							String data = obj.optString("data");
							try {
								JSONArray array = new JSONArray(data);
								// When the array is empty, the success area is hidden and the fail
								// layout is shown, and list keeps its previous value.
								if (array.length() != 0) {
									list = new ArrayList<MyTeacher>();
									for (int i = 0; i < array.length(); i++) {
										MyTeacher te = new MyTeacher();
										JSONObject json = array
												.optJSONObject(i);
										te.setId(json.optString("id"));
										te.setUrl(json.optString("avatar"));
										te.setName(json.optString("name"));
										// Each teacher starts unticked, so the grid opens with no
										// check marks shown.
										te.setState("0");
										list.add(te);
									}
									adapter.setList(list);
									my_teacher_gridview.setVisibility(View.VISIBLE);

								} else {
									bangding_linear_success
											.setVisibility(View.GONE);
									teacher_linear_fail
											.setVisibility(View.VISIBLE);
								}

							} catch (JSONException e) {
								// A parse error is only logged; because the catch sits inside
								// onOk, the progress dialog is still dismissed below.
								e.printStackTrace();
							}
						} else if (code.equals("-999")) {
							showToast(msg);
							Intent login = new Intent(BangDingLaoShiActivity.this, LoginActivity.class);
							startActivity(login);
						} else {
							showToast(msg);
						}
						// Reached after every branch of onOk, and onFail dismisses as well, so the
						// progress dialog shown at the start is always closed.
						DialogUtil.dismissDialog();
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		
		img_search = (ImageView)findViewById(R.id.img_search);
		img_search.setOnClickListener(this);
		
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("老师");
		bangding_linear_success = (RelativeLayout) findViewById(R.id.bangding_linear_success);
		rightButton = (Button) findViewById(R.id.title_right_btn);
		rightButton.setText("邀请老师");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		bangding_btn = (Button) findViewById(R.id.bangding_btn);
		bangding_btn.setOnClickListener(this);
		bangding_edit = (EditText)findViewById(R.id.bangding_edit);
		bangding_edit.setOnEditorActionListener(this);
		teacher_linear_fail = (LinearLayout) findViewById(R.id.bangding_linear_fail);
		my_teacher_gridview = (GridView) findViewById(R.id.bangding_gridview);
		adapter = new MyTeacherAdapter(this);
		my_teacher_gridview.setAdapter(adapter);
		left_button.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_right_btn:
			Intent intent_yubaoming = new Intent(BangDingLaoShiActivity.this,YaoQingLaoShiActivity.class);
			startActivity(intent_yubaoming);
			overridePendingTransition(R.anim.base_slide_right_in,R.anim.base_slide_remain);
			break;
		case R.id.bangding_btn:
			// Joins the ids of ticked teachers with commas: if ids "7" and "9" are ticked, Id
			// becomes "7,9,", and the trailing comma is cut off below, leaving "7,9".
			String Id = "";
			for (int i = 0; list != null && i < list.size(); i++) {
				if (list.get(i).getState().equals("1")) {
					String s = list.get(i).getId() + ",";
					Id += s;
				}
			}
			// Empty when nothing is ticked or list is still null, so no request is sent.
			if(StringUtils.isEmpty(Id)){
				showToast("请选择老师");
				return;
			}
			Id = Id.substring(0, Id.length() - 1);
			submit(Id);
			break;
		case R.id.img_search:
			// Does the same empty check and search as the keyboard search action in
			// onEditorAction.
			hideSoftInput();
			String content = bangding_edit.getText().toString().trim();
			if(StringUtils.isEmpty(content)){
				showToast("请输入手机号码或昵称");
				return;
			}
			searchTeacher(content);
			break;

		default:
			break;
		}
	}
   /**
    * Assigned only when a submit succeeds, and read later by mHandler when FINISH arrives.
    */
   private Dialog dialog;
	private void submit(String id) {
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// The value is a plain comma-separated id string, even though the key is "teacherJSON".
		params.put("teacherJSON", id);
		HttpUtil.startHttp(this,
				"http://v.shop.example/app/organization/askForBindTeacher",
				params, new HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							  // The listener has an empty body, so this code reacts to nothing the
							  // dialog reports through it.
							  FinishDialog3.OnFinish3Listener lis = new FinishDialog3.OnFinish3Listener() {
									@Override
									public void getText(String text, int id) {
										
										
									}
								};
							 dialog = new FinishDialog3(BangDingLaoShiActivity.this, lis,
									R.style.auth_dialog);
							// The dialog cannot be cancelled, so the only way it closes in this
							// class is the delayed FINISH message.
							dialog.setCancelable(false);
							dialog.show();
							// About 1500 ms later, mHandler dismisses the dialog and reloads the
							// teacher list through getData.
							mHandler.sendEmptyMessageDelayed(FINISH, 1500);
						} else if (code.equals("-999")) {
							showToast(msg);
							Intent login = new Intent(BangDingLaoShiActivity.this, LoginActivity.class);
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
   /**
    * Used only as the message's what code; the delay passed alongside it just happens to be the
    * same number.
    */
   private static final int FINISH = 1500;
   /**
    * Created without an explicit Looper, so it runs on the thread that builds the activity, which
    * lets handleMessage touch views.
    */
   private Handler mHandler = new Handler(){
	   @Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case FINISH:
			  // dialog is not null here, because FINISH is only posted after dialog has been
			  // assigned in submit.
			  dialog.dismiss();
              getData();
			break;

		default:
			break;
		}
		super.handleMessage(msg);
	}
   };
@Override
public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
	// Only IME_ACTION_SEARCH starts a search, but the method returns true for every action, so
	// each editor action counts as handled.
	switch (actionId) {
	case EditorInfo.IME_ACTION_SEARCH:
		hideSoftInput();
		String content = bangding_edit.getText().toString().trim();
		if(StringUtils.isEmpty(content)){
			showToast("请输入手机号码或昵称");
			return true;
		}
		searchTeacher(content);
		break;

	default:
		break;
	}
	return true;
}
/**
 * 搜索老师
 * @param content
 */
private void searchTeacher(String content) {
	DialogUtil.showProgressDialog(this);
	RequestParams params = new RequestParams();
	params.put("condition", content);
	// Same endpoint as getData, with the typed text sent as condition to narrow the results.
	HttpUtil.startHttp(app,"http://v.shop.example/app/organization/notmyTeacher", params, new HttpCallBack() {
		
		@Override
		public void onOk(JSONObject obj) {
			String code = obj.optString("code");
			String msg = obj.optString("msg");
			if (code.equals("0")) {
				String data = obj.optString("data");
				try {
					JSONArray array = new JSONArray(data);
					// A non-empty result replaces list and drops earlier ticks; an empty result
					// only shows a toast and leaves the grid and list as they were.
					if (array.length() != 0) {
						list = new ArrayList<MyTeacher>();
						for (int i = 0; i < array.length(); i++) {
							MyTeacher te = new MyTeacher();
							JSONObject json = array
									.optJSONObject(i);
							te.setId(json.optString("id"));
							te.setUrl(json.optString("avatar"));
							te.setName(json.optString("name"));
							te.setState("0");
							list.add(te);
						}
						adapter.setList(list);
						// Hides the fail layout that getData may have shown after an empty first
						// load.
						teacher_linear_fail.setVisibility(View.GONE);
						my_teacher_gridview.setVisibility(View.VISIBLE);

					} else {
						showToast("该教师已被其他机构绑定或没有该老师");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else if (code.equals("-999")) {
				showToast(msg);
				Intent login = new Intent(BangDingLaoShiActivity.this, LoginActivity.class);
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
/**
 * A non-static inner class; it marks selection by calling setState on the MyTeacher items it
 * displays.
 */
class MyTeacherAdapter extends ListItemAdapter<MyTeacher> {

		public MyTeacherAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row's Holder from its tag, so findViewById runs only when a row is
			// first inflated.
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context,
						R.layout.adapter_all_teacher, null);
				holder.all_teacher_image = (ImageView) convertView
						.findViewById(R.id.all_teacher_image);
				holder.all_teacher_text = (TextView) convertView
						.findViewById(R.id.all_teacher_name);
				holder.teacher_image_choose = (ImageView) convertView
						.findViewById(R.id.teacher_image_choose);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final MyTeacher teacher = myList.get(position);
			// The listener needs a final reference to this row's holder, so it gets a copy.
			final Holder holder1 = holder;
			// The stored avatar is a relative path, joined to the image host; when it is empty,
			// the loader is still called with an empty URI for this ImageView.
			if (!StringUtils.isEmpty(teacher.getUrl())) {
				ImageTools.getImageLoader().displayImage(
						"http://img.shop.example/"
								+ teacher.getUrl(),
						holder.all_teacher_image,ImageTools.getFadeOptionsDefault1());
			}else{
				ImageTools.getImageLoader().displayImage("",
						holder.all_teacher_image,ImageTools.getFadeOptionsDefault1());
			}
		
			if (!StringUtils.isEmpty(teacher.getName())) {
				holder.all_teacher_text.setText(teacher.getName());
			} else {
				holder.all_teacher_text.setText("");
			}
			// A new listener is set on every bind, so a recycled row toggles the teacher it
			// currently shows; the check mark's visibility decides which way it flips.
			holder.all_teacher_image.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (holder1.teacher_image_choose.getVisibility() == View.GONE) {
						holder1.teacher_image_choose
								.setVisibility(View.VISIBLE);
						teacher.setState("1");
					} else {
						holder1.teacher_image_choose.setVisibility(View.GONE);
						teacher.setState("0");
					}
				}
			});
			// Sets the check mark from the stored state, so a recycled view shows this teacher's
			// tick and not the one from its previous row.
			if (!StringUtils.isEmpty(teacher.getState())) {
				if (teacher.getState().equals("1")) {
					holder.teacher_image_choose.setVisibility(View.VISIBLE);
				} else {
					holder.teacher_image_choose.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		/**
		 * Holds the three child views of one inflated row.
		 */
		class Holder {
			ImageView all_teacher_image;
			TextView all_teacher_text;
			ImageView teacher_image_choose;
		}
	}
}
