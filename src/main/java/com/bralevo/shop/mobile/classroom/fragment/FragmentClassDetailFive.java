/*
 * Shows a class's avatar and name from the fragment arguments and offers four share targets, all
 * linking to a web page built from classId. initView registers the WeChat API, makes sure an icon
 * PNG exists on external storage, loads the avatar and makes this fragment the click listener of
 * each share button. onClick builds the payload for the button tapped. Qzone and QQ go through
 * ShareSDK and use the stored PNG by path. The two WeChat options send a webpage message through
 * IWXAPI with a thumbnail decoded from the drawable, one to the timeline and one to a chat
 * session.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.ImageUtils;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.utils.ToolLinlUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.File;

import net.sourceforge.simcpux.Util;

public class FragmentClassDetailFive extends Fragment implements
		View.OnClickListener {
	private CircleImageView image;
	private LinearLayout teacher_nine_linear;
	private TextView nine_name;
	private IWXAPI api;
	private RelativeLayout share_to_weixin, share_to_friend, share_to_qq,
			share_to_qqzone;
	private String classId, name;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_detail_five,
				container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		// The same app ID goes to createWXAPI and registerApp, and sendReq in onClick relies on
		// this registration.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");
		// The icon is written only when the file is missing, so an existing file is reused as it
		// is. The QQ and Qzone shares read it by this path.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/IDClassRoom.png");
		if (!file.exists()) {
			Bitmap b = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			ImageUtils.saveBitmapToFile(b, Environment
					.getExternalStorageDirectory() + "/IDClassRoom.png");
		}
		Bundle bundle = getArguments();
		image = (CircleImageView) view.findViewById(R.id.nine_imageHead);
		// The argument is appended to a fixed base URL. Without a url argument, the view keeps the
		// image from its layout.
		if (!StringUtils.isEmpty(bundle.getString("url"))) {
			ImageTools.getImageLoader().displayImage(
					"http://images.example/"
							+ bundle.getString("url"), image);
		}
		// When the argument is empty, classId stays null, and string concatenation in onClick then
		// ends every share link with the text null.
		if (!StringUtils.isEmpty(bundle.getString("classId"))) {
			classId = bundle.getString("classId");
		}
		teacher_nine_linear = (LinearLayout) view
				.findViewById(R.id.teacher_nine_linear);
		// An alpha of 100 out of 255 leaves the background about 39% opaque.
		teacher_nine_linear.getBackground().setAlpha(100);
		nine_name = (TextView) view.findViewById(R.id.nine_name);
		name = bundle.getString("name");
		nine_name.setText(name);
		share_to_weixin = (RelativeLayout) view
				.findViewById(R.id.share_to_weixin);
		share_to_weixin.setOnClickListener(this);
		share_to_friend = (RelativeLayout) view
				.findViewById(R.id.share_to_friend);
		share_to_friend.setOnClickListener(this);
		share_to_qq = (RelativeLayout) view.findViewById(R.id.share_to_qq);
		share_to_qq.setOnClickListener(this);
		share_to_qqzone = (RelativeLayout) view
				.findViewById(R.id.share_to_qqzone);
		share_to_qqzone.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Looked up on every click, although only the two WeChat branches use it, to check whether
		// the client is installed.
		Platform weixin = ShareSDK.getPlatform(Wechat.NAME);
		switch (v.getId()) {
		case R.id.share_to_qqzone:
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle(name + "----与我一起传播品牌的价值");
			sp.setTitleUrl("http://share.example/app/organization/detailHTML5/"
					+ classId); // 标题的超链接
			sp.setText("相信我，截止目前为止，这是您看到的最好的补习机构！@示例微店 下载客户端：http://download.example/");
			sp.imagePath = Environment.getExternalStorageDirectory()
					+ "/IDClassRoom.png";
			sp.setSite(name + "----与我一起传播品牌的价值");
			sp.setSiteUrl("http://share.example/app/organization/detailHTML5/"
					+ classId);
			// The platform is fetched with the activity as context, and share() runs ShareSDK's
			// Qzone flow with sp.
			Platform qzone = ShareSDK.getPlatform(getActivity(), QZone.NAME);
			qzone.share(sp);
			break;
		case R.id.share_to_friend:
			// If the client is installed, removeAccount clears ShareSDK's stored authorization for
			// it. In both cases the request below is still built and sent through api.
			if (weixin.isClientValid()) {
				weixin.removeAccount();
			} else {
				ToolLinlUtils.showToast(getActivity(), "请安装微信");
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = "http://share.example/app/organization/detailHTML5/"
					+ classId;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = name + "----与我一起传播品牌的价值";
			msg.description = "相信我，截止目前为止，这是您看到的最好的补习机构！@示例微店 下载客户端：http://download.example/";
			Bitmap bmp = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			// The icon bitmap is turned into bytes for the message thumbnail.
			msg.thumbData = Util.bmpToByteArray(bmp, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// Gives the request an identifier made of a type prefix and a timestamp.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// WXSceneTimeline posts to the timeline, while the session branch below uses
			// WXSceneSession to send to a chat.
			req.scene = SendMessageToWX.Req.WXSceneTimeline;
			api.sendReq(req);
			break;
		case R.id.share_to_weixin:
			if (weixin.isClientValid()) {
				weixin.removeAccount();
			} else {
				ToolLinlUtils.showToast(getActivity(), "请安装微信");
			}
			WXWebpageObject webpage1 = new WXWebpageObject();
			webpage1.webpageUrl = "http://share.example/app/organization/detailHTML5/"
					+ classId;
			WXMediaMessage msg1 = new WXMediaMessage(webpage1);
			msg1.title = name + "----与我一起传播品牌的价值";
			msg1.description = "相信我，截止目前为止，这是您看到的最好的补习机构！@示例微店 下载客户端：http://download.example/";
			Bitmap bmp1 = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			msg1.thumbData = Util.bmpToByteArray(bmp1, true);

			SendMessageToWX.Req req1 = new SendMessageToWX.Req();
			req1.transaction = buildTransaction("webpage");
			req1.message = msg1;
			req1.scene = SendMessageToWX.Req.WXSceneSession;
			api.sendReq(req1);
			break;
		case R.id.share_to_qq:
			QQ.ShareParams qqsp = new QQ.ShareParams();
			qqsp.title = name + "----与我一起传播品牌的价值";
			qqsp.text = "相信我，截止目前为止，这是您看到的最好的补习机构！@示例微店 下载客户端：http://download.example/";
			qqsp.titleUrl = "http://share.example/app/organization/detailHTML5/"
					+ classId; // 标题的超链接
			qqsp.imagePath = Environment.getExternalStorageDirectory()
					+ "/IDClassRoom.png";
			// Same ShareSDK flow as Qzone, using the QQ platform and qqsp.
			Platform qqs = ShareSDK.getPlatform(getActivity(), QQ.NAME);
			qqs.share(qqsp);
			break;
		}
	}

	/**
	 * Returns the type followed by the current milliseconds, so "webpage" at 12345 ms gives
	 * "webpage12345". A null type gives only the milliseconds.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
