/*
 * Offers four share targets for an organization page: WeChat Moments, WeChat chat, QQ and Sina
 * Weibo. The page is built from an id and a name saved in the "TIME" preferences. onCreate sets
 * the layout, initializes ShareSDK and then runs initView, which registers the WeChat API, wires
 * the four icons to this dialog and loads id and name; onClick depends on all of that having run.
 * The WeChat cases send a webpage message through IWXAPI, while QQ and Weibo go through ShareSDK
 * platforms. The OnShareClickListener passed to the constructor is stored but not called here.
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
 * 分享
 * 
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private OnShareClickListener mListener;
	/**
	 * Organization id appended to every share link. It is loaded in initView and is an empty
	 * string if the preference is missing.
	 */
	private String id;

	public ShareDialog(Context context) {
		super(context);
		this.context = context;
	}

	public ShareDialog(Context context, OnShareClickListener listener, int theme) {
		super(context, theme);
		this.context = context;
		this.mListener = listener;
	}

	/**
	 * Created and registered in initView, and both WeChat cases send through it.
	 */
	private IWXAPI api;
	private ImageView share_image_pengyouquan, share_image_weixin, share_image_qq, share_image_weibo;
	/**
	 * Organization name placed before the fixed recommendation suffix in every title, and empty
	 * when not stored.
	 */
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_dialog);
		// ShareSDK is initialized here, before the QQ and Weibo cases look up their platforms.
		ShareSDK.initSDK(context);
		initView();
	}

	public void initView() {
		// Creates the WeChat API object and registers it under the same app id string before any
		// request can be sent.
		api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", true);
		api.registerApp("YOUR_WX_APP_ID");
		share_image_pengyouquan = (ImageView) findViewById(R.id.share_image_pengyouquan);
		share_image_weixin = (ImageView) findViewById(R.id.share_image_weixin);
		share_image_qq = (ImageView) findViewById(R.id.share_image_qq);
		share_image_weibo = (ImageView) findViewById(R.id.share_image_weibo);

		share_image_pengyouquan.setOnClickListener(this);
		share_image_weixin.setOnClickListener(this);
		share_image_qq.setOnClickListener(this);
		share_image_weibo.setOnClickListener(this);

		// Missing keys fall back to empty strings, so the link then ends at the base path and the
		// title starts with the suffix.
		SharedPreferences sp = context.getSharedPreferences("TIME", Context.MODE_PRIVATE);

		id = sp.getString("id", "");

		name = sp.getString("name", "");

	}

	public interface OnShareClickListener {
		public void getText(int share, int type);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.share_image_pengyouquan:

			// The webpage object carries the link, and the message adds title, description and the
			// launcher icon as thumbnail. WXSceneTimeline sends it to the Moments timeline rather
			// than to a chat.
			WXWebpageObject webpages = new WXWebpageObject();
			webpages.webpageUrl = "http://shop.example/app/organization/detailHTML5/" + id;
			WXMediaMessage msg = new WXMediaMessage(webpages);
			msg.title = name + "----名师机构，强烈推荐！";
			msg.description = "嗨，我在@示例商店找到了一个灰常不错的补习机构，快来看看吧~@示例商店  下载客户端：(下载官方链接地址：download.example)";
			Bitmap bmp1 = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			msg.thumbData = Util.bmpToByteArray(bmp1, true);
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);

			break;
		// Builds the same message as the Moments case, but WXSceneSession targets a chat
		// conversation.
		case R.id.share_image_weixin:
			System.out.println("要分享了");
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://shop.example/app/organization/detailHTML5/" + id;
			WXMediaMessage msgs = new WXMediaMessage(webpage);
			msgs.title = name + "----名师机构，强烈推荐！";
			msgs.description = "嗨，我在@示例商店找到了一个灰常不错的补习机构，快来看看吧~@示例商店  下载客户端：(下载官方链接地址：download.example)";
			Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_launcher);
			msgs.thumbData = Util.bmpToByteArray(bmp, true);

			SendMessageToWX.Req reqs = new SendMessageToWX.Req();
			reqs.transaction = buildTransaction("webpage");
			reqs.message = msgs;
			reqs.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(reqs);
			System.out.println("分享成功了");
			break;
		// QQ receives title, text and a title link through ShareSDK, and no thumbnail is set.
		case R.id.share_image_qq:
			QQ.ShareParams qqsp = new QQ.ShareParams();
			qqsp.title = name + "----名师机构，强烈推荐！";
			qqsp.text = "嗨，我在@示例商店找到了一个灰常不错的补习机构，快来看看吧~@示例商店  下载客户端：(下载官方链接地址：download.example)";
			qqsp.titleUrl = "http://shop.example/app/organization/detailHTML5/" + id;
			Platform qqs = ShareSDK.getPlatform(context, QQ.NAME);
			qqs.share(qqsp);
			break;
		case R.id.share_image_weibo:
			SinaWeibo.ShareParams sp = new SinaWeibo.ShareParams();
			sp.setTitle(name + "----名师机构，强烈推荐！");
			sp.text = "嗨，我在@示例商店" + "  " + "找到了一个灰常不错的补习机构，快来看看吧~@示例商店  下载客户端：(下载官方链接地址：download.example)";
			sp.setTitleUrl("http://shop.example/app/organization/detailHTML5/" + id);
			// Weibo is authorized before share is called, and its text inserts two spaces after
			// the first mention.
			Platform weibo = ShareSDK.getPlatform(SinaWeibo.NAME);
			weibo.authorize();
			weibo.share(sp);
			break;

		default:
			break;
		}

	}

	/**
	 * Makes a per-request transaction id by appending the current milliseconds to the type, so at
	 * time 12345 the type "webpage" becomes "webpage12345". A null type yields just the digits.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
	}

}
