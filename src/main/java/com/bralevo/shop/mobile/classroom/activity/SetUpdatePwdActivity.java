/*
 * Lets the user change their password. onClick validates the old, new and repeated new password
 * from three fields. When every check passes, updataPwd posts the old and new values through
 * HttpUtil while a progress dialog shows. The reply's code decides the outcome: 0 closes the
 * screen with a success message, -999 opens LoginActivity, and anything else shows the reply's msg
 * text. The back button closes the screen through AppManager.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToastUtil;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

public class SetUpdatePwdActivity extends UIFragmentActivity implements View.OnClickListener {
     private Button left_button;
     private EditText et_pwd,et_newpwd,et_newpwd2;
     private LinearLayout update_pwd_submit;
     private TextView title_text;
     /**
      * Created anew for each submit in updataPwd and dismissed by whichever callback runs.
      */
     private Dialog progressDialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);		
		setContentView(R.layout.activity_set_update_pwd);
		initView();
		
	}
	public void  initView(){
		title_text = (TextView) findViewById(R.id.title_textView);
	    left_button = (Button) findViewById(R.id.left_button);
	    title_text.setText("修改密码");
	    update_pwd_submit=(LinearLayout) findViewById(R.id.update_pwd_submit);
	    et_pwd=(EditText) findViewById(R.id.et_pwd);
	    et_newpwd=(EditText) findViewById(R.id.et_newpwd);
	    et_newpwd2=(EditText) findViewById(R.id.et_newpwd2);
	    
	    left_button.setOnClickListener(this);
	    update_pwd_submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_pwd_submit:
			// Checks stop at the first failure, and each shows its own message, so their order
			// decides which message the user sees.
			if(!CommonUtils.isNetWorkConnected(this)){
				Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
			  }else{
				 String pwd  = et_pwd.getText().toString().trim();
				 String newPwd  = et_newpwd.getText().toString().trim();
				 String newPwd2  = et_newpwd2.getText().toString().trim();
		        // Example: old "abc123", new "abc1234", repeat "abc12345" passes the empty and
		        // length checks, then fails the match below and shows update_new_pwd_fail.
		        if(StringUtils.isEmpty(pwd)){
			      ToastUtil.showMsg(this, R.string.update_pwd);   
			      return;
		         }
		        if(StringUtils.isEmpty(newPwd)){
				 ToastUtil.showMsg(this, R.string.update_new_pwd);	
				 return;
			      }
		        else if(!(pwd.length()>=6&&pwd.length()<=12)){
			      showToast("请输入6-12位的密码");
				 return;
			  	}
		        else if(!(newPwd.length()>=6&&newPwd.length()<=12)){
			     showToast("请输入6-12位的密码");
				return;
			     }
		        else if(!StringUtils.pswContainsString(newPwd)) {
		        	showToast("密码必须是字母+数字组合");
					return;
				}
		        if(StringUtils.isEmpty(newPwd2)){
		        	ToastUtil.showMsg(this, R.string.update_new_pwd_again);
		        	return;
				}if(!StringUtils.isEmpty(newPwd)&&!StringUtils.isEmpty(newPwd2)){
					if(!(newPwd.equals(newPwd2))){
					  ToastUtil.showMsg(this, R.string.update_new_pwd_fail);
					  return;	
				    }
				} if(StringUtils.containsEmoji(pwd)){
	        		showToast("请输入正确格式的旧密码");
					return;
				}
	        	if(StringUtils.containsEmoji(newPwd)){
	        		showToast("请输入正确格式的新密码");
					return;
				}if (!StringUtils.ispwd(pwd)) {
					showToast("密码请输入字母和数字组合");
					return;
				} if (!StringUtils.ispwd(newPwd)) {
					showToast("密码请输入字母和数字组合");
					return;
				}
			   updataPwd(pwd,newPwd);
		       }
		    break;
		case R.id.left_button:
		        AppManager.getAppManager().finishActivity();
		    break;
		}
	}

	private void updataPwd(String pwd, String newPwd) {
		  // setCancelable(true) lets the user close the dialog with back while the request keeps
		  // running.
		  progressDialog = new Dialog(this, R.style.progress_dialog);
  		  progressDialog.setContentView(R.layout.mydialog);
		  progressDialog.setCancelable(true);
		  progressDialog.getWindow().setBackgroundDrawableResource(
			  android.R.color.transparent);
		  TextView msg = (TextView) progressDialog.findViewById(R.id.id_tv_loadingmsg);						  
	      msg.setText("请稍等...");
		  progressDialog.show();
		  // Only the old and new passwords are sent; the repeat field is used only for the local
		  // match check.
		  RequestParams params = new RequestParams();
		  params.put("pwd", pwd);
		  params.put("newpwd", newPwd);
		  Log.d(">>>>>>", "https://api.shop.example/app/register/updatePWD");
		  HttpUtil.startHttp(this, "https://api.shop.example/app/register/updatePWD", params,new HttpUtil.HttpCallBack() {
				@Override
				public void onOk(JSONObject obj) {
					String code=obj.optString("code");
					// Dismissed before the code is examined, so the spinner closes for every reply
					// that reaches onOk.
					progressDialog.dismiss();
					if(code.equals("0")){
						ToastUtil.showMsg(SetUpdatePwdActivity.this, R.string.update_new_pwd_success);	 
						AppManager.getAppManager().finishActivity();
						}else if(code.equals("-999")){
							  Intent logint=new Intent(SetUpdatePwdActivity.this,LoginActivity.class);
							  startActivity(logint);
						}else{
							// optString returns an empty string when msg is absent, so the toast
							// may be blank.
							String msg = obj.optString("msg");
							Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
						}
					}
				@Override
				public void onFail() {
					// On failure only the dialog is closed; no message is shown and the fields
					// keep what was typed.
					if (progressDialog.isShowing()) {
					  progressDialog.dismiss();
				    }
				  }
	            });
          }



}
