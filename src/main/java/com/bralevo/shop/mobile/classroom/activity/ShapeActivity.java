/*
 * Shows a small window with two share targets for a voucher: WeChat Moments and a WeChat chat.
 * onCreate registers the WeChat API, sizes the window relative to the screen, and reads orgName,
 * url, money and vouchers_id from the launching intent's extras. onClick builds a webpage message
 * whose link ends with vouchers_id and whose title and description embed money and the
 * organisation name. It then attaches a thumbnail and sends the message with the scene chosen by
 * the tapped view. The two branches differ only in that scene value.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.ToolLinlUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

public class ShapeActivity extends UIFragmentActivity implements View.OnClickListener {
	
	private IWXAPI api;
	/**
	 * Set only from extras present in the intent; a missing key leaves the field null, and string
	 * concatenation then writes "null" into the link and text.
	 */
	private String name,url,money,vouchers_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView; requesting a window feature after content is set
		// throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_shape);
		// The same app id goes to createWXAPI and registerApp, and registration has to happen
		// before sendReq in onClick.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");
		 WindowManager m = getWindowManager();
         Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
         android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值
         // Example: on a 1080x1920 screen the window becomes 432 wide and 384 tall.
         p.height = (int) (d.getHeight() * 0.2);   //高度设置为屏幕的0.2
         p.width = (int) (d.getWidth() * 0.4);    //宽度设置为屏幕的0.4
         getWindow().setAttributes(p);     //设置生效
         findViewById(R.id.shape_relative_pengyouquan).setOnClickListener(this);
         findViewById(R.id.shape_relative_weixin).setOnClickListener(this);
         Bundle bundle=getIntent().getExtras();
	  	 if(bundle!=null&&bundle.containsKey("orgName")){
		 	name = bundle.getString("orgName");
	     } 
	     if(bundle!=null&&bundle.containsKey("url")){
		 	url = bundle.getString("url");
		 } 
	     if(bundle!=null&&bundle.containsKey("money")){
		 	money = bundle.getString("money");
		 }
	     if(bundle!=null&&bundle.containsKey("vouchers_id")){
		 	vouchers_id = bundle.getString("vouchers_id");
		 }
	}

	@Override
	public void onClick(View v) {
		// Looked up on every click through ShareSDK. It only drives the install check and the
		// account removal; the actual send goes through api.
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
        WXWebpageObject webpage;
		switch (v.getId()) {
		case R.id.shape_relative_pengyouquan:
			// When the client is missing, a toast is shown, but the message below is still built
			// and sent.
			if (weixin.isClientValid()) {
				weixin.removeAccount();
			} else {
				ToolLinlUtils.showToast(ShapeActivity.this, "请安装微信");
			}
			 webpage = new WXWebpageObject();
            webpage.webpageUrl = "http://api.shop.example/app/parent/couponsShareH5/"+vouchers_id;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title =  money + "元代金券，拿走不谢";
            msg.description = "哈哈~我在@示例微店"
            				+ name
            				+ "机构领到了一张"
            				+ money
            				+ "元代金券，超值划算，补习巨划算~ 下载客户端：http://www.shop.example/";

	        Bitmap thumb = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			// The decoded app icon is turned into bytes and used as the message's preview image.
			msg.thumbData = Util.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			  // The Timeline scene posts to Moments, while the other branch uses the Session scene
			  // for a chat.
			  req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			break;
		case R.id.shape_relative_weixin:
			if (weixin.isClientValid()) {
				weixin.removeAccount();
			} else {
				ToolLinlUtils.showToast(ShapeActivity.this, "请安装微信");
			}
			 webpage = new WXWebpageObject();
			 webpage.webpageUrl = "http://api.shop.example/app/parent/couponsShareH5/"+vouchers_id;
			 WXMediaMessage msgs = new WXMediaMessage(webpage);
			 msgs.title =  money + "元代金券，拿走不谢";
			 msgs.description = "哈哈~我在@示例微店"
				 			    + name
				 			    + "机构领到了一张"
				 			    + money
				 			    + "元代金券，超值划算，补习巨划算~ 下载客户端：http://www.shop.example/";
		
		        Bitmap thumbs = BitmapFactory.decodeResource(getResources(),
						R.drawable.kolaicon);
				msgs.thumbData = Util.bmpToByteArray(thumbs, true);

				SendMessageToWX.Req reqs = new SendMessageToWX.Req();
				reqs.transaction = buildTransaction("webpage");
				reqs.message = msgs;
				reqs.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(reqs);
			break;
		default:
			break;
		}
	}
	/**
	 * Appends the current time in milliseconds to type, for example "webpage" plus the timestamp.
	 * A null type gives just the timestamp, and two calls in the same millisecond return the same
	 * value.
	 */
	private String buildTransaction(final String type) {
	        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	 }

}
