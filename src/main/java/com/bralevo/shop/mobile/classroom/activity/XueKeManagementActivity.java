/*
 * Shows the organization's subject list from the server and lets the user add a subject by name or
 * delete one that is not in the built-in set. The path is: onCreate calls initView and then
 * getData, which fills XueKeAdapter; onClick checks the typed name and passes it to submit; each
 * delete row opens a confirm dialog that calls delete. A successful submit or delete calls getData
 * again, so the list is always rebuilt from the server. Each request reads the same reply fields:
 * "code" "0" means success, "-999" opens LoginActivity, and any other code shows "msg" in a toast.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.XueKe;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.FinishDialog;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 学科管理
 * 
 */
public class XueKeManagementActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	/**
	 * Replaced with a new list only when a load returns a non-empty array. It stays null until
	 * then, and an empty reply leaves it as it was.
	 */
	private List<XueKe> list = null;
	private EditText xueke_edit;
	private ListView listview;
	private XueKeAdapter adapter;
	/**
	 * Assigned only in submit's success path. FINISH is sent only after that assignment, so the
	 * handler always has a dialog to dismiss.
	 */
	private Dialog dialog;
	/**
	 * The "what" code that handleMessage matches to close the success dialog.
	 */
	private static final int FINISH = 1500;

	/**
	 * Created while the activity is constructed, so it is bound to the main looper, and the
	 * dismiss runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case FINISH:
				dialog.dismiss();
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);

		// Registering with AppManager lets the back button close this screen through
		// finishActivity.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_xueke_management);
		// initView must run before getData, because the request callbacks write to adapter and
		// listview.
		initView();
		getData();
	}

	/** 初始化布局 */
	private void initView() {
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("学科管理");
		xueke_edit = (EditText) findViewById(R.id.xueke_edit);
		findViewById(R.id.xueke_linear_create).setOnClickListener(this);
		listview = (ListView) findViewById(R.id.xueke_listview);
		adapter = new XueKeAdapter(this);
		listview.setAdapter(adapter);
		listview.setOverScrollMode(View.OVER_SCROLL_NEVER);
		left_button.setOnClickListener(this);
	}

	/** 获取数据 */
	private void getData() {
		// Both onOk and onFail close this progress dialog through DialogUtil.dismissDialog.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.startHttp(this, "http://v.classroom.example/app/organization/mySubject", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {
							String data = obj.optString("data");
							try {
								// "data" arrives as a JSON string and is parsed a second time. A
								// parse error is only logged, and the progress dialog still closes
								// because the dismiss call sits outside the try.
								JSONArray array = new JSONArray(data);
								if (array.length() > 0) {
									list = new ArrayList<XueKe>();
									for (int i = 0; i < array.length(); i++) {
										XueKe xk = new XueKe();
										JSONObject json = array.optJSONObject(i);
										xk.setId(json.optString("id"));
										xk.setName(json.optString("name"));
										list.add(xk);
									}

									adapter.setList(list);
									listview.setVisibility(View.VISIBLE);
								} else {
									// An empty array hides the ListView but does not clear the
									// adapter, so the old rows remain in it.
									listview.setVisibility(View.GONE);
								}
							} catch (JSONException e) {

								e.printStackTrace();
							}
						} else if (code.equals("-999")) {

							// The login screen opens on top of this one. This activity is not
							// finished.
							Intent login = new Intent(
									XueKeManagementActivity.this,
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

	/** 点击事件 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.xueke_linear_create:
			// The keyboard is hidden before any toast, so the message is not covered.
			hideSoftInput();
			String content = xueke_edit.getText().toString().trim();
			// The checks run in order and the first failure shows a toast. On these error paths
			// the text stays in the field so the user can correct it.
			if (StringUtils.isEmpty(content)) {
				showToast("请输入学科标题");
			} else if (StringUtils.containsEmoji(content)) {

				showToast("请输入正确的学科标题");
			} else if (!StringUtils.isLegal(content)) {

				showToast("请输入正确的学科标题");
			} else if (isPublicSubject(content)) {

				showToast("无需重复添加");
				xueke_edit.setText("");
			} else {

				xueke_edit.setText("");
				submit(content);
			}
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}

	/**
	 * 是否为公共学科
	 */
	private boolean isPublicSubject(String subject) {
		if (subject.equals("语文")) {
			return true;
		} else if (subject.equals("数学")) {
			return true;
		} else if (subject.equals("英语")) {
			return true;
		} else if (subject.equals("物理")) {
			return true;
		} else if (subject.equals("化学")) {
			return true;
		} else if (subject.equals("生物")) {
			return true;
		} else if (subject.equals("历史")) {
			return true;
		} else if (subject.equals("政治")) {
			return true;
		} else if (subject.equals("地理")) {
			return true;
		}
		return false;
	}

	/**
	 * 提交学科标题
	 */
	private void submit(String content) {
		// On success this shows a non-cancelable finish dialog, schedules FINISH to close it after
		// a delay, and reloads the list.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("name", content);
		HttpUtil.startHttp(this, "http://v.classroom.example/app/organization/addSubject", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");
						if (code.equals("0")) {

							FinishDialog.OnFinishListener lis = new FinishDialog.OnFinishListener() {
								public void getText(String msg, int type) {
								}
							};
							dialog = new FinishDialog(
									XueKeManagementActivity.this, lis,
									R.style.auth_dialog);
							// The dialog cannot be cancelled, so it closes only when the delayed
							// FINISH message arrives.
							dialog.setCancelable(false);
							dialog.show();
							mHandler.sendEmptyMessageDelayed(FINISH, 1500);
							// Reloading from the server makes the new subject appear in the list.
							getData();
						} else if (code.equals("-999")) {
							// 未授权
							Intent login = new Intent(
									XueKeManagementActivity.this,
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

	/** 删除学科 */
	private void delete(String id) {
		// Unlike load and add, delete shows no progress dialog, and a network failure does
		// nothing.
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(this, "http://v.classroom.example/app/organization/deleteSubject", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						String code = obj.optString("code");
						String msg = obj.optString("msg");

						if (code.equals("0")) {
							showToast(msg);
							// Shows the server's message, then reloads so the deleted row
							// disappears.
							getData();
						} else if (code.equals("-999")) {

							Intent login = new Intent(
									XueKeManagementActivity.this,
									LoginActivity.class);
							startActivity(login);

						} else {
							showToast(msg);
						}
					}

					@Override
					public void onFail() {
					}
				});
	}

	/**
	 * Each row shows a subject name and a delete area. For built-in subjects the area is INVISIBLE
	 * rather than GONE, so it keeps its space and the row layout stays the same.
	 */
	class XueKeAdapter extends ListItemAdapter<XueKe> {
		public XueKeAdapter(Context context) {
			super(context);
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			// This is the view-holder pattern. A recycled row reuses the child views stored in its
			// tag instead of looking them up again.
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.xueke_item, null);
				holder.xueke_ite_text = (TextView) convertView
						.findViewById(R.id.xueke_ite_text);
				holder.xueke_image_delete = (ImageView) convertView
						.findViewById(R.id.xueke_image_delete);
				holder.xueke_linear = (LinearLayout) convertView
						.findViewById(R.id.xueke_linear);

				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final XueKe xk = myList.get(position);

			// Visibility is set on every bind, because a recycled row may still carry the state of
			// its previous subject.
			if (!isPublicSubject(xk.getName())) {

				holder.xueke_linear.setVisibility(View.VISIBLE);
			} else {
				holder.xueke_linear.setVisibility(View.INVISIBLE);
			}
			if (!StringUtils.isEmpty(xk.getName())) {
				holder.xueke_ite_text.setText(xk.getName());
			}
			// The listener is replaced on each bind and captures this row's final xk. The confirm
			// dialog therefore deletes the subject shown at bind time.
			holder.xueke_linear.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(
							XueKeManagementActivity.this);
					builder.setCancelable(true);
					builder.setMessage("删除此科目会将此科目关联的课程全部删除,你确定要删除吗？");
					builder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									// Sends the server id, not the name, so subjects that share a
									// name are told apart.
									delete(xk.getId());
								}

							});
					builder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.dismiss();
								}
							});

					builder.create().show();
				}
			});

			return convertView;
		}

		/**
		 * Holds the views looked up once for each inflated row.
		 */
		class Holder {
			TextView xueke_ite_text;
			ImageView xueke_image_delete;
			LinearLayout xueke_linear;
		}
	}

}
