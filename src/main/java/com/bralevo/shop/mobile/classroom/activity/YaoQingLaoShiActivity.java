/*
 * Invite screen that shares a fixed download link with a promotional text, either to QQ through
 * ShareSDK or to a WeChat chat through the WeChat SDK. initView registers the WeChat API and reads
 * the stored user name from SharedPreferences. onClick then builds the share message for whichever
 * button was tapped, with that name at the start of the title.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

/**
 * 邀请老师
 * 
 * 
 */
public class YaoQingLaoShiActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private Button left_button;
	private TextView title_text;
	private LinearLayout linear_shareToqq, linear_shareToweixin;
	/**
	 * Created and registered in initView, before any click can call sendReq.
	 */
	private IWXAPI api;

	private String id, name;
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_yaoqinglaoshi);
		initView();
	}

	/** 初始化布局 */
	private void initView() {
		// The app must be registered with the same id passed to createWXAPI before requests sent
		// through this API are accepted.
		api = WXAPIFactory
				.createWXAPI(YaoQingLaoShiActivity.this, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		title_text = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);

		linear_shareToqq = (LinearLayout) findViewById(R.id.linear_shareToqq);
		linear_shareToweixin = (LinearLayout) findViewById(R.id.linear_shareToweixin);
		title_text.setText("查找好友");
		left_button.setOnClickListener(this);

		linear_shareToqq.setOnClickListener(this);
		linear_shareToweixin.setOnClickListener(this);
		// Reads the private "TIME" preferences. A missing key gives "", so the title then begins
		// with "---".
		SharedPreferences sp = getSharedPreferences("TIME",
				MODE_PRIVATE);
		 id = sp.getString("id", "");
		 name = sp.getString("name", "");
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.linear_shareToqq:
			QQ.ShareParams qqsp = new QQ.ShareParams();
			qqsp.title = name+"---与我一起传播品牌的价值";
			qqsp.text = "相信我，截止目前为止，这是您看到的最好的补习机构！@示例商店 下载客户端：http://wd.classroom.example/";

			qqsp.titleUrl = "http://wd.classroom.example/"; // 标题的超链接
			// The image is read from a file at the root of external storage, not from app
			// resources.
			qqsp.imagePath = Environment.getExternalStorageDirectory()
					+ "/IDClassRoom.png"; // 本地路径
			Platform qqs = ShareSDK.getPlatform(
					YaoQingLaoShiActivity.this, QQ.NAME);
			qqs.share(qqsp);
			break;
		case R.id.linear_shareToweixin:
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://wd.classroom.example/";

			
			WXMediaMessage msgs = new WXMediaMessage(webpage);
			msgs.title = name+"---与我一起传播品牌的价值";
			msgs.description = "相信我，截止目前为止，这是您看到的最好的补习机构！@示例商店 下载客户端：http://wd.classroom.example/";
			// The WeChat thumbnail comes from a bundled drawable and is converted to bytes for
			// thumbData.
			Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			msgs.thumbData = Util.bmpToByteArray(thumb, true);

			SendMessageToWX.Req reqs = new SendMessageToWX.Req();
			reqs.transaction = buildTransaction("webpage");
			reqs.message = msgs;
			// WXSceneSession sends the link to a chat conversation, not to the timeline.
			reqs.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(reqs);


			break;
		}
	}

	/**
	 * Builds a transaction tag to match the SDK response, made of the type followed by the current
	 * time in milliseconds, for example "webpage" plus that number. With a null type the tag is
	 * just the time.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

}
