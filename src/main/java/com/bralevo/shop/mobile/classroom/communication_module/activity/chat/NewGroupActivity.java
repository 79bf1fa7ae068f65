/*
 * Collects a group name and an introduction, plus member names that a picker returns through
 * onActivityResult under "newmembers". It creates the group with a multipart upload on a
 * background thread. The response is parsed into a BaseInfo and posted to handler, which runs on
 * the main thread. Code "1" shows success and closes the screen; any other code shows the server's
 * message. Pending handler messages are dropped in onDestroy.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity.chat;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.BaseInfo;
import com.bralevo.shop.mobile.classroom.utils.FileUpload;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.FilterUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;

import in.srain.cube.util.CLog;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NewGroupActivity extends UIFragmentActivity {

	private EditText introductionEditText;
	private EditText groupNameEditText;
	/**
	 * Null until a RESULT_OK result arrives; each later result replaces it.
	 */
	private String[] members;
	private TextView chuangjian_tv;

	/**
	 * Created with the no-argument constructor during activity construction, so messages are
	 * handled on the main thread's looper.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			BaseInfo result=(BaseInfo) msg.obj;
			if(result.getCode().equals("1")){
				Toast.makeText(NewGroupActivity.this, "创建群成功", Toast.LENGTH_SHORT).show();
				finish();
			}else{
				Toast.makeText(NewGroupActivity.this,
						result.getMessage(), Toast.LENGTH_SHORT).show();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_group);
		TextView title_tv = (TextView) findViewById(R.id.title_textView);
		title_tv.setText("创建群");
		chuangjian_tv = (TextView) findViewById(R.id.chuangjian_tv);
		groupNameEditText = (EditText) findViewById(R.id.edit_group_name);
		introductionEditText = (EditText) findViewById(R.id.edit_group_introduction);
		// Emoji input is filtered out, and the name is capped at 30 characters and the
		// introduction at 120.
		groupNameEditText.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI,
				new InputFilter.LengthFilter(30)});
		introductionEditText.setFilters(new InputFilter[]{FilterUtil.FILTER_EMOJI,
				new InputFilter.LengthFilter(120)});
		chuangjian_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				createGroup(members);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops queued results, so no Toast or finish runs after the activity is destroyed.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only resultCode is checked, so a RESULT_OK from any request replaces members.
		if (resultCode == RESULT_OK) {
			members = data.getStringArrayExtra("newmembers");
		}
	}

	/**
	 * Both the name and the introduction are required, and the name is checked first. Members are
	 * optional.
	 */
	private void createGroup(String[] newmembers) {
		String name = groupNameEditText.getText().toString();
		String desc = introductionEditText.getText().toString();
		if (TextUtils.isEmpty(name)) {
			Toast.makeText(this, "群组名称不能为空", Toast.LENGTH_SHORT).show();
			return;
		} else if (TextUtils.isEmpty(desc)) {
			Toast.makeText(this, "群介绍不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		String ids = "";
		// For example, ["a","b"] builds "a,b," and then "a,b". The parameter is sent only when it
		// is non-empty.
		if(newmembers!=null&&newmembers.length!=0){
			for (int i = 0; i < newmembers.length; i++) {
				ids += (newmembers[i] + ",");
			}
			if (!TextUtils.isEmpty(ids)) {
				ids = ids.substring(0, ids.length() - 1);
			}
		}
		final Map<String, File> pics = new HashMap<String, File>();
		final Map<String, String> params = new HashMap<String, String>();
		// The creator is sent under "yongHuMing" using the login user's id.
		params.put("yongHuMing", MyApplication.getInstance()
				.getLoginUser().getYongHuId());
		params.put("qunMingCheng", name);
		params.put("qunJianJie", desc);
		if (!TextUtils.isEmpty(ids))
			params.put("chengYuanYongHuMings", ids);
		// The group avatar is read from this fixed path and uploaded under the key "qunTouXiang".
		File file = new File("/storage/emulated/0/head/head.jpg");
		pics.put("qunTouXiang", file);

		CLog.e("NewGroupActivity", HttpUtil.chuangJianQunByYongHuMing +"?"+ params.toString());
		// The network call runs off the main thread. On IOException a failure message is posted to
		// the UI thread.
		new Thread(new Runnable() {

	            @Override
	            public void run() {
					try {
						String result=FileUpload.post(HttpUtil.chuangJianQunByYongHuMing, params, pics);
						BaseInfo baseInfo=GsonUtils.json2Bean(result,BaseInfo.class);
						// handleMessage above treats msg.obj as the parsed BaseInfo.
						Message msg=handler.obtainMessage();
						msg.obj=baseInfo;
						handler.sendMessage(msg);
					} catch (IOException e) {
						e.printStackTrace();
						handler.post(new Runnable() {
							@Override
							public void run() {
								Toast.makeText(NewGroupActivity.this, "创建群失败", Toast.LENGTH_SHORT).show();
							}
						});
					}
	            }
	        }).start();
	}

	public void back(View view) {
		finish();
	}
}
