/*
 * Wraps every subclass layout inside a shared base layout that supplies a title text and a back
 * button. It also adds common helpers: one Toast shared by all instances, hiding the soft
 * keyboard, a two-button confirm dialog and MobclickAgent page tracking. Subclasses call
 * setContentView with their own layout, which is placed into the base layout's fl_fragment frame.
 * The title and back views are then bound, the initData hook runs, and only then is the combined
 * view installed. onResume and onPause pair page start and end events under a name taken from the
 * activity's toString.
 */
package com.talretix.wallet.classroom.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.talretix.wallet.classroom.widget.ICallBack;
import com.umeng.analytics.MobclickAgent;

public class BaseActivity extends UIFragmentActivity{
	protected AlertDialog alertDialog;
	public RelativeLayout img_fanhui;
	public ImageView img_shuaixuan;
	public TextView tv_shaixuan;
	public LinearLayout line_title;
	public Button btn_text;
	public TextView text_title;
	/**
	 * Static, so every activity extending this class reuses one Toast; a later message replaces
	 * the text of the current toast instead of stacking a new one.
	 */
	protected static Toast mToast;
	private Button mBtn_back;
	@Override
	public void setContentView(int layoutResID) {
		// Orientation and the no-title feature must be requested before the content view is
		// installed, so both come before super.setContentView.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕竖
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 隐藏标题栏
		View v = View.inflate(this, R.layout.activity_base, null);
		FrameLayout fragment = (FrameLayout) v.findViewById(R.id.fl_fragment);
		//通过布局填充器，将自定义fragment布局文件解析 填充到fragment中
		getLayoutInflater().inflate(layoutResID, fragment,true);
		initView(v);//view赋值
		initData();
		// Installed last, so initData runs before the combined view is attached to the window.
		super.setContentView(v);
		
	}
	private void initView(View v) {
		mContext =this;
		text_title = (TextView) v.findViewById(R.id.title_textView);
		mBtn_back = (Button) v.findViewById(R.id.left_button);
		mBtn_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	public void showView(String title, int sightSeeLeftImageViewId,
			int sightShuaiXuanImageViewId,int set_message) {

		text_title.setText(title);
	}

	@Override
	public <T> void startActivity(Class<T> tc) {
		
		Intent intent = new Intent(this,tc);
		startActivity(intent);
	}
	

	@Override
	public void showToast(String message) {
		if (mContext != null){
			
			if (mToast == null) {
				// Built on the application context so the shared static toast keeps no reference
				// to the activity that first showed it.
				mToast = Toast.makeText(mContext.getApplicationContext(), message, Toast.LENGTH_SHORT);
			} else {
				mToast.setText(message);
			}
			mToast.show();
		}
			
	}
	public void hideToast() {
		if (mToast != null) {
			mToast.cancel();
		}
	}
	public ImageView getImgShaiXuan(){
		return img_shuaixuan;
	}
	public TextView getTextShaiXuan(){
		return tv_shaixuan;
	}
	public LinearLayout getLine_title(){
		return line_title;
	}
	/**页面初始化数据
	 */
	public void initData(){
		
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(getRunningActivityName());
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(getRunningActivityName());
		MobclickAgent.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels the shared toast even if another activity showed it, since mToast is static.
		hideToast();
	}
	private String getRunningActivityName(){
        String contextString = this.toString();        
      // Relies on the default toString form package.ClassName@hash: for com.x.HomeActivity@1a2b it
      // returns HomeActivity, the text after the last dot and before the at sign.
      return contextString.substring(contextString.lastIndexOf(".")+1,contextString.indexOf("@"));        
	}  
	//返回
	public void back(View v){
		finish();
	}
	@Override
	public void closeSoftKey() {
		//隐藏输入框
		View view = getWindow().peekDecorView();
        // peekDecorView gives null while the window has no decor view yet, and in that case
        // nothing is hidden.
        if (view != null) {
            InputMethodManager inputmanger = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
	}
	@Override
	protected void creatDialog(String title, final ICallBack iCallBack) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext,AlertDialog.THEME_HOLO_LIGHT);
		 View view=LayoutInflater.from(mContext).inflate(R.layout.dialog_del_friend, null);
		 
		 builder.setView(view);
		 
		   TextView dialog_del_friend_title=(TextView) view. findViewById(R.id.dialog_del_friend_title);
		   TextView dialog_fbcg_cancel=(TextView) view. findViewById(R.id.dialog_del_friend_cancel);
		   TextView dialog_fbcg_sure=(TextView) view. findViewById(R.id.dialog_del_friend_sure);
		   dialog_del_friend_title.setText(title);
//		   取消
		   dialog_fbcg_cancel.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Both listeners read the alertDialog field at click time, so they close the
				// dialog stored by the latest creatDialog call.
				alertDialog.dismiss();
				
				
			}
		});
//		   确定
		   dialog_fbcg_sure.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Dismissed before the callback runs, so confirm sees the dialog already
					// closed.
					alertDialog.dismiss();
					iCallBack.confirm();
					
				}
			});
		 
		 
		 
		   // show both builds and displays the dialog, and its result is kept for the click
		   // handlers above.
		   alertDialog=builder.show();
		
	}
	
}
