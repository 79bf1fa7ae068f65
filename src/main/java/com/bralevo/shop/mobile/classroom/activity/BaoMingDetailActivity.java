/*
 * Shows one sign-up record and lets the user move it forward through three statuses, contact the
 * student, or delete it. onCreate reads an id from the intent extras and calls getData, which
 * fills the text views, the cellphone field and the current state from the server reply. Tapping a
 * status row changes state before calling submit, and submit's callbacks put lastState back if the
 * server does not return code 0. The phone and message entries rely on onClick setting manager
 * before they read the SIM state. Delete goes through a confirmation dialog, then a server
 * request, and closes the screen on success.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 报名详细信息
 *
 */
public class BaoMingDetailActivity extends UIFragmentActivity implements View.OnClickListener{

	/**标题*/
	private TextView title_text;
	/**电话*/
	private TextView tv_student_phone;
	/**短信*/
	private TextView tv_student_message;
	/**返回*/
	private Button left_button;
	/**名称*/
	private TextView bm_text_name;
	/**手机号码*/
	private TextView bm_text_phone;
	/**年级科目*/
	private TextView bm_text_subject;
	/**报名时间*/
	private TextView bm_text_time;
	/**所报课程*/
	private TextView bm_text_courseName;
	/**已预约*/
	private LinearLayout bmdetail_linear1;
	/**已约课*/
	private LinearLayout bmdetail_linear2;
	/**已预报*/
	private LinearLayout bmdetail_linear3;
	
	/**已预约*/
	private ImageView bmdetail_image1;
	/**已约课*/
	private ImageView bmdetail_image2;
	/**已预报*/
	private ImageView bmdetail_image3;
	//删除
	private Button rightButton;
	//电话状态
	private TelephonyManager manager;
	//获得id 
	private String id;
	//学生手机号
	private String cellphone;
	//状态
	private String state="";
	//提交前状态
	private String lastState;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registers this screen with AppManager, the same manager the back button and the
		// successful delete use to close it.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_baoming_detail);
		initView();
		// With no extras or no "id" key, no request is made, so state stays "" and cellphone stays
		// unset, and no status row tap submits anything.
		Bundle bundle=getIntent().getExtras();
		if(bundle!=null)
		{
		if(bundle.containsKey("id"))
		{
			id=bundle.getString("id");
			getData(id);
		}
		}

	}
	
	/**
	 * 初始化
	 */
	private void initView()
	{
		title_text=(TextView) findViewById(R.id.title_textView);
		tv_student_phone=(TextView) findViewById(R.id.tv_student_phone);
		tv_student_message=(TextView) findViewById(R.id.tv_student_message);
		left_button=(Button) findViewById(R.id.left_button);
		title_text.setText("预报名详情");
		rightButton=(Button) findViewById(R.id.title_bar_btn_finish);
		rightButton.setText("删除");
		rightButton.setVisibility(View.VISIBLE);
		bm_text_name=(TextView) findViewById(R.id.bm_text_name);
		bm_text_phone=(TextView) findViewById(R.id.bm_text_phone);
		bm_text_subject=(TextView) findViewById(R.id.bm_text_subject);
		bm_text_time=(TextView) findViewById(R.id.bm_text_time);
		bm_text_courseName=(TextView) findViewById(R.id.bm_text_courseName);
		bmdetail_linear1=(LinearLayout) findViewById(R.id.bmdetail_linear1);
		bmdetail_linear2=(LinearLayout) findViewById(R.id.bmdetail_linear2);
		bmdetail_linear3=(LinearLayout) findViewById(R.id.bmdetail_linear3);
		bmdetail_image1=(ImageView) findViewById(R.id.bmdetail_image1);
		bmdetail_image2=(ImageView) findViewById(R.id.bmdetail_image2);
		bmdetail_image3=(ImageView) findViewById(R.id.bmdetail_image3);
		bmdetail_linear1.setOnClickListener(this);
		bmdetail_linear2.setOnClickListener(this);
		bmdetail_linear3.setOnClickListener(this);
		left_button.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		tv_student_phone.setOnClickListener(this);
		tv_student_message.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		
		// The SIM checks in CheckSIMState1 and CheckSIMState2 read manager, so it has to be
		// fetched here before the switch runs.
		manager=(TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The snapshot is taken before any branch changes state, so submit's callbacks can restore
		// the value from before this tap.
		lastState=state;
	
		switch (v.getId()) {
		case R.id.bmdetail_linear3:
			
			// This row maps to state "1" and only leaves "0"; states are only ever moved forward,
			// so every other value leaves this tap with no effect.
			if(state.equals("0"))//未处理
			{
				state="1";
				submit("1");
			}
			else if(state.equals("1"))//已预报
			{
				
			}
			else if(state.equals("2"))//已预约
			{
				
			}
			else if(state.equals("3"))//已约课
			{

			}
			break;
		case R.id.bmdetail_linear1:
			
			// This row maps to state "2" and is reachable from "0" or "1"; for example, state "1"
			// becomes "2" here and is sent to the server.
			if(state.equals("0"))//未处理
			{
				state="2";
				submit("2");
			}
			else if(state.equals("1"))//已预报
			{
				state="2";
				submit("2");
			}
			else if(state.equals("2"))//已预约
			{
				
			}
			else if(state.equals("3"))//已约课
			{

			}
			break;
		case R.id.bmdetail_linear2:
			
			// This row maps to state "3", the last step, which can be reached from "0", "1" or
			// "2".
			if(state.equals("0"))//未处理
			{
				state="3";
				submit("3");
			}
			else if(state.equals("1"))//已预报
			{
				state="3";
				submit("3");
			}
			else if(state.equals("2"))//已预约
			{
				state="3";
				submit("3");
			}
			else if(state.equals("3"))//已约课
			{
				
			}
			break;
		case R.id.tv_student_phone:
			//电话
			CheckSIMState1();
			break;
		case R.id.tv_student_message:
			//短信
			CheckSIMState2();
			break;
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:
			// The dialog passes back a content string, and only "1" triggers the delete; any other
			// value closes the dialog with nothing sent.
			ConfirmDialog.OnSureClickListener lis=new ConfirmDialog.OnSureClickListener()
			{
				@Override
				public void getText(String content, int position) {
					if(content.equals("1"))
					{
						delete(id);
					}
					
				}
			};
			Dialog dialog=new ConfirmDialog(BaoMingDetailActivity.this,lis,R.style.auth_dialog);
			// Being non-cancelable, the dialog cannot be dismissed with the back key, so the user
			// has to answer it through its own buttons.
			dialog.setCancelable(false);
			dialog.show();
			break;
		}

	}

	
	/**
	 * 手机是否可以打电话
	 */
	private void CheckSIMState1(){
		Intent intent=new Intent();
		// Only SIM_STATE_READY goes on to place the call; a missing SIM and every other state only
		// show a toast.
		switch(manager.getSimState()){
		case TelephonyManager.SIM_STATE_ABSENT:
			showToast("无SIM卡");
			break;
		case TelephonyManager.SIM_STATE_READY:
			// ACTION_CALL places the call straight away instead of opening the dialer with the
			// number filled in.
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+cellphone));
				startActivity(intent);
			break;
		default:
			showToast("SIM卡被锁定或未知状态");
		}
	}
	/**
	 * 手机是否可以发送短信
	 */
	private void CheckSIMState2()
	{
		Intent intent=new Intent();
		switch(manager.getSimState()){
		case TelephonyManager.SIM_STATE_ABSENT:
			showToast("无SIM卡");
			break;
		case TelephonyManager.SIM_STATE_READY:
			// ACTION_SENDTO with an smsto: URI opens a messaging app addressed to the student's
			// number without sending anything.
			intent.setAction(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + cellphone));
				startActivity(intent);
			break;
		default:
			showToast("SIM卡被锁定或未知状态");
		}
	}
	/**
	 * http请求获取数据
	 */
	private void getData(String id)
	{
		DialogUtil.showProgressDialog(this);
		RequestParams params=new RequestParams();
		params.put("id", id);
		// Both callbacks dismiss the progress dialog shown above; in onOk this happens after
		// whichever code branch runs.
		HttpUtil.startHttp(this,"http://service.example/app/course/studentDetail", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code=obj.optString("code");
				String msg=obj.optString("msg");
				if(code.equals("0"))
				{
					// The record arrives as a JSON string inside "data" and is parsed a second
					// time; if that parse fails, the views keep their layout text.
					String data=obj.optString("data");
					try {
						JSONObject json=new JSONObject(data);
						// Stored before the views are updated so later taps see the server's
						// state; a missing key gives "", which no status row acts on.
						state=json.optString("state");
						if(StringUtils.isEmpty(json.optString("name"))==false)
						{
							bm_text_name.setText("名称："+json.optString("name"));
							System.out.print(json.optString("name"));
						}
							
							if(StringUtils.isEmpty(json.optString("cellphone"))==false)
							{
								// Only a non-empty number is kept, and the call and SMS actions
								// build their URIs from this field.
								cellphone=json.optString("cellphone");
								
								bm_text_phone.setText("手机号码："+json.optString("cellphone"));
							
							}
							// The line is filled unless both parts are empty, and section comes
							// before subject with no separator, so section "G8" and subject "Math"
							// show as "年级科目：G8Math".
							if(!(StringUtils.isEmpty(json.optString("subject"))==true&&StringUtils.isEmpty(json.optString("section"))==true))
							{
								bm_text_subject.setText("年级科目："+json.optString("section")+json.optString("subject"));
							}
							else
							{
								bm_text_subject.setText("年级科目：暂无");
							}
							
							if(StringUtils.isEmpty(json.optString("courseName"))==false)
							{
								bm_text_courseName.setText("所报课程："+json.optString("courseName"));
							}else
							{
								bm_text_courseName.setText("所报课程：暂无");
							}
							if(StringUtils.isEmpty("")==false)
							{
							bm_text_courseName.setText("");
							}
							
							if(StringUtils.isEmpty(json.optString("createTime"))==false)
							{
								bm_text_time.setText("报名时间："+json.optString("createTime"));
							}
						// At most one of the three images is checked here; state "0" or any other
						// value leaves all three as they are.
						if(state.equals("1"))
						{
							bmdetail_image3.setBackgroundResource(R.drawable.course_radio_button_check);
						}
						if(state.equals("2"))
						{
							bmdetail_image1.setBackgroundResource(R.drawable.course_radio_button_check);
						}
						if(state.equals("3"))
						{
							bmdetail_image2.setBackgroundResource(R.drawable.course_radio_button_check);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				else if(code.equals("-999"))
				{
					showToast(msg);
					Intent login=new Intent(BaoMingDetailActivity.this,LoginActivity.class);
					startActivity(login);
				}
				else
				{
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
	 * 提交状态
	 */
	private void submit(final String state)
	{
		DialogUtil.showProgressDialog(this);
		RequestParams params=new RequestParams();
		params.put("id", id);
		params.put("state", state);
		HttpUtil.startHttp(this,"http://service.example/app/course/dealStudent", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code=obj.optString("code");
				String msg=obj.optString("msg");
				if(code.equals("0"))
				{
					// All three images are set each time so that only the newly submitted status
					// stays checked.
					if(state.equals("1"))
					{
						bmdetail_image1.setBackgroundResource(R.drawable.course_radio_button);
						bmdetail_image2.setBackgroundResource(R.drawable.course_radio_button);
						bmdetail_image3.setBackgroundResource(R.drawable.course_radio_button_check);
					}
					if(state.equals("2"))
					{
						bmdetail_image1.setBackgroundResource(R.drawable.course_radio_button_check);
						bmdetail_image2.setBackgroundResource(R.drawable.course_radio_button);
						bmdetail_image3.setBackgroundResource(R.drawable.course_radio_button);
					}
					if(state.equals("3"))
					{
						bmdetail_image1.setBackgroundResource(R.drawable.course_radio_button);
						bmdetail_image2.setBackgroundResource(R.drawable.course_radio_button_check);
						bmdetail_image3.setBackgroundResource(R.drawable.course_radio_button);
					}
					showToast(msg);
				}
				else if(code.equals("-999"))
				{
					showToast(msg);
					// The server did not accept the change, so the field goes back to the value
					// from before the tap and the user is sent to the login screen.
					BaoMingDetailActivity.this.state=lastState;
					Intent login=new Intent(BaoMingDetailActivity.this,LoginActivity.class);
					startActivity(login);
				}
				else
				{
					showToast(msg);
					// Any other non-zero code also puts the previous state back, so a later tap is
					// judged against the state the server still has.
					BaoMingDetailActivity.this.state=lastState;
				}
				DialogUtil.dismissDialog();
			}
			
			@Override
			public void onFail() {
				// A failed request is treated like a rejection: the state set in onClick is
				// undone.
				BaoMingDetailActivity.this.state=lastState;
				DialogUtil.dismissDialog();
			}
		});
	}
	
	
	/**
	 * 删除
	 */
	private void delete(String id)
	{
		DialogUtil.showProgressDialog(this);
		RequestParams params=new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(app,"http://service.example/app/course/deleteStudent", params, new HttpUtil.HttpCallBack() {
			
			@Override
			public void onOk(JSONObject obj) {
				String code=obj.optString("code");
				String msg=obj.optString("msg");
				if(code.equals("0"))
				{
					showToast(msg);
					// The record no longer exists on the server, so the screen is closed only
					// after code 0 comes back.
					AppManager.getAppManager().finishActivity();
				}
				else if(code.equals("-999"))
				{
					showToast(msg);
					Intent login=new Intent(BaoMingDetailActivity.this,LoginActivity.class);
					startActivity(login);
				}
				else
				{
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
