/*
 * Offers four share targets and, when one is tapped, sends a link to the course's HTML5 detail
 * page together with the course name and a fixed promotional text. onCreate inflates share_dialog
 * and initializes ShareSDK. It then lets initView create the WeChat API object and wire the four
 * image buttons to onClick, and finally reads the course id and name from the "COURSE" shared
 * preferences. The two WeChat buttons send a SendMessageToWX request through api, while QQ and
 * Weibo go through ShareSDK platforms. ShareSDK must therefore be initialized, and initView must
 * have run, before any tap is handled.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;

import com.bralevo.shop.mobile.classroom.R;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import net.sourceforge.simcpux.Util;

/**
 * 分享的屏幕
 * 
 */
public class CourseShareDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnShareClickListener mListener;

	private ImageView share_image_pengyouquan;                //朋友圈
	private ImageView share_image_weixin;                     //微信好友
	private ImageView share_image_qq;                         //QQ好友
	private ImageView share_image_weibo;                      //微博
	
	/**
	 * Created and registered in initView; both WeChat branches of onClick send through it.
	 */
	private IWXAPI api;
	
	/**
	 * Filled in onCreate after initView; id is appended to the detail-page URL and name to the
	 * share title in every branch.
	 */
	private String id;
	private String name;
	
	public CourseShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CourseShareDialog(Context context, OnShareClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		// Must come before the ShareSDK.getPlatform calls made by the QQ and Weibo branches of
		// onClick.
		ShareSDK.initSDK(context, "YOUR_SHARESDK_APP_KEY");
		initView();
		// Missing keys fall back to empty strings, in which case the link ends at "detailHTML5/"
		// and the title ends right after the dashes.
		SharedPreferences sp = context.getSharedPreferences("COURSE", Context.MODE_PRIVATE);
		id = sp.getString("id", "");
		name = sp.getString("name", "");
	}
	
	public void initView(){
		api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		
		share_image_pengyouquan = (ImageView) findViewById(R.id.share_image_pengyouquan);
		share_image_weixin = (ImageView) findViewById(R.id.share_image_weixin);
		share_image_qq = (ImageView) findViewById(R.id.share_image_qq);
		share_image_weibo = (ImageView) findViewById(R.id.share_image_weibo);
		
		share_image_pengyouquan.setOnClickListener(this);
		share_image_weixin.setOnClickListener(this);
		share_image_qq.setOnClickListener(this);
		share_image_weibo.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// The two WeChat branches build the same webpage message and differ only in the scene:
			// WXSceneTimeline here, WXSceneSession in the next case.
			case R.id.share_image_pengyouquan:
				WXWebpageObject webpages = new WXWebpageObject();
				webpages.webpageUrl = "http://v.shop.example/app/course/detailHTML5/" + id;
				WXMediaMessage msg = new WXMediaMessage(webpages);
				msg.title = "精品课堂，超值推荐----" + name;
				msg.description = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商店 下载客户端：(链接地址：www.shop.example)";
				// The launcher icon is decoded again on every tap and turned into bytes for the
				// message thumbnail.
				Bitmap thumbs = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				msg.thumbData = Util.bmpToByteArray(thumbs, true);
				
				SendMessageToWX.Req req1 = new SendMessageToWX.Req();
				// Each request gets a transaction string of "webpage" followed by the current
				// millisecond clock, so two taps get different values unless they fall in the same
				// millisecond.
				req1.transaction = buildTransaction("webpage");
				req1.message = msg;
				req1.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req1);
				break;
			case R.id.share_image_weixin:
				System.out.println("要分享了");
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://v.shop.example/app/course/detailHTML5/" + id;
				WXMediaMessage msgs = new WXMediaMessage(webpage);
				msgs.title = "精品课堂，超值推荐----" + name;
				msgs.description = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商店 下载客户端：(链接地址：www.shop.example)";
				Bitmap thumb = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
				msgs.thumbData = Util.bmpToByteArray(thumb, true);
				
				SendMessageToWX.Req req = new SendMessageToWX.Req();
				req.transaction = buildTransaction("webpage");
				req.message = msgs;
				req.scene = SendMessageToWX.Req.WXSceneSession;
				api.sendReq(req);
				System.out.println("分享成功了");
				break;
			case R.id.share_image_qq:
				QQ.ShareParams qqsp = new QQ.ShareParams();
				qqsp.title = "精品课堂，超值推荐----" + name;
				qqsp.text = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商店 下载客户端：(链接地址：www.shop.example)";
				qqsp.titleUrl = "http://v.shop.example/app/course/detailHTML5/" + id;
				Platform qqs = ShareSDK.getPlatform(context, QQ.NAME);
				qqs.share(qqsp);
				break;
			case R.id.share_image_weibo:
				SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
				sp.setTitle("精品课堂，超值推荐----" + name);
				sp.text="名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商店 下载客户端：(链接地址：www.shop.example)";
				sp.setTitleUrl("http://v.shop.example/app/course/detailHTML5/" + id);
				// Authorize, fetch the user and share are issued one after another within the same
				// click; as the last case, this branch needs no break.
				Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
				weibo.SSOSetting(false);  //设置false表示使用SSO授权方式
				weibo.authorize();
				weibo.showUser(null);//授权并获取用户信息
				weibo.share(sp);// 执行分享
		}
	}
	
	/**
	 * A null type yields just the millisecond clock as text; otherwise the type is prefixed,
	 * giving "webpage" plus the digits for both calls in onClick.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}
	
	public interface OnShareClickListener{
		public void getText(int f , int i);
	}

}
