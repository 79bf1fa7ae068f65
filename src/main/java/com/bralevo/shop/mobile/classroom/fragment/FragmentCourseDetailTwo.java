/*
 * Shows a course teacher's avatar and name, with four buttons that share the course page to QQ,
 * Qzone, WeChat chat or WeChat Moments. initView reads the arguments bundle (url, name, courseId,
 * courseName), makes sure a share image exists on external storage and sets up the WeChat API
 * handle. onClick then builds a message for the chosen platform from courseId and courseName. QQ
 * and Qzone go through ShareSDK with the saved image file, while both WeChat paths send a webpage
 * request through the WeChat SDK, tagged by buildTransaction.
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

public class FragmentCourseDetailTwo extends Fragment implements
		View.OnClickListener {

	private LinearLayout teacher_nine_linear;
	private CircleImageView nine_imageHead;
	private TextView nine_name;

	private RelativeLayout share_to_weixin, share_to_friend, share_to_qq,
			share_to_qqzone;

	private String phone;
	/**
	 * Stays null when the argument is missing or empty, and string concatenation then appends the
	 * text null to the share URLs.
	 */
	private String courseId = null;

	private IWXAPI api;
	private String courseName = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_course_detail_two,
				container, false);
		initView(view);
		return view;	
	}

	public void initView(View view) {
		
		// 确保分享用的图片存在
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/IDClassRoom.png");
		// The QQ and Qzone shares point at this file by path, so it is written from the app icon
		// only when absent. An existing file of that name is reused as it is.
		if (!file.exists()) {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.kolaicon);
			ImageUtils.saveBitmapToFile(bitmap, Environment
					.getExternalStorageDirectory() + "/IDClassRoom.png");
		}

		// The app must be registered with the WeChat client before api.sendReq in onClick can
		// deliver a request.
		api = WXAPIFactory.createWXAPI(getActivity(),
				"YOUR_WECHAT_APP_ID", true);
		api.registerApp("YOUR_WECHAT_APP_ID");

		// Must be non-null, because every field below is read from it without a check.
		Bundle bundle = getArguments();

		phone = bundle.getString("phone");

		teacher_nine_linear = (LinearLayout) view
				.findViewById(R.id.teacher_nine_linear);
		// Alpha 100 of 255 leaves the background about 39% opaque.
		teacher_nine_linear.getBackground().setAlpha(100);

		nine_name = (TextView) view.findViewById(R.id.nine_name);
		nine_imageHead = (CircleImageView) view
				.findViewById(R.id.nine_imageHead);
		// The avatar URL is a fixed host prefix plus the relative path from the arguments. When
		// the path is empty, no image is loaded.
		if (!StringUtils.isEmpty(bundle.getString("url"))) {
			ImageTools.getImageLoader().displayImage("http://cdn.example/"+bundle.getString("url"),
					nine_imageHead);
		}
		if (!StringUtils.isEmpty(bundle.getString("name"))) {
			nine_name.setText(bundle.getString("name"));
		}
		if (!StringUtils.isEmpty(bundle.getString("courseId"))) {
			courseId = bundle.getString("courseId");
		}
		if (!StringUtils.isEmpty(bundle.getString("courseName"))) {
			courseName = bundle.getString("courseName");
		}

		share_to_weixin = (RelativeLayout) view
				.findViewById(R.id.share_to_weixin);
		share_to_weixin.setOnClickListener(this);

		share_to_friend = (RelativeLayout) view
				.findViewById(R.id.share_to_friend);
		share_to_qq = (RelativeLayout) view.findViewById(R.id.share_to_qq);
		share_to_qq.setOnClickListener(this);
		share_to_friend.setOnClickListener(this);

		share_to_qqzone = (RelativeLayout) view
				.findViewById(R.id.share_to_qqzone);
		share_to_qqzone.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		// Looked up on every click, but only the two WeChat branches use it.
		Platform wechat = ShareSDK.getPlatform(Wechat.NAME);

		switch (v.getId()) {
		// Title and site both carry courseName, and titleUrl and siteUrl point at the same course
		// page. For example, courseId "42" gives a path ending in detailHTML5/42.
		case R.id.share_to_qqzone:
			QZone.ShareParams sp = new QZone.ShareParams();
			sp.setTitle("我推荐的名师精品课程：" + courseName); // 标题
			sp.setTitleUrl("http://v.shop.example/app/course/detailHTML5/"+ courseId); // 标题的超链接
			sp.setText("名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商城 下载客户端：http://wd.shop.example/"); // spText
			sp.imagePath = Environment.getExternalStorageDirectory()
					+ "/IDClassRoom.png"; // 本地图片
			sp.setSite("我推荐的名师精品课程：" + courseName); // zoneSite
			sp.setSiteUrl("http://v.shop.example/app/course/detailHTML5/"
					+ courseId); // zoneSiteUrl

			Platform qzone = ShareSDK.getPlatform(getActivity(),
					QZone.NAME);
			// 执行图文分享
			qzone.share(sp);

			break;
		case R.id.share_to_friend:
			// When the WeChat client is valid, this clears the account ShareSDK stored for the
			// WeChat platform. Otherwise the user is asked to install WeChat.
			if (wechat.isClientValid()) {
				wechat.removeAccount();
			} else {
				ToolLinlUtils.showToast(getActivity(), "请安装微信");
			}

			if (true) {
				WXWebpageObject webpages = new WXWebpageObject();
				webpages.webpageUrl = "http://v.shop.example/app/course/detailHTML5/"
						+ courseId;
				WXMediaMessage msg = new WXMediaMessage(webpages);
				msg.title = "我推荐的名师精品课程：" + courseName;
				msg.description = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商城 下载客户端：http://wd.shop.example/";
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.kolaicon);
				// The thumbnail comes from the icon resource, decoded again on each click.
				msg.thumbData = Util.bmpToByteArray(bmp, true);

				SendMessageToWX.Req req = new SendMessageToWX.Req();
				// Gives a value such as "webpage1700000000000", which lets a WeChat response be
				// matched to this request.
				req.transaction = buildTransaction("webpage");
				req.message = msg;
				// Timeline posts to Moments. The chat branch below uses WXSceneSession and a
				// different title.
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
				api.sendReq(req);
			}

			break;
		case R.id.share_to_weixin:

			if (wechat.isClientValid()) {
				wechat.removeAccount();
			} else {
				ToolLinlUtils.showToast(getActivity(), "请安装微信");
			}
			if (true) {
				WXWebpageObject webpage = new WXWebpageObject();
				webpage.webpageUrl = "http://v.shop.example/app/course/detailHTML5/"
						+ courseId;
				WXMediaMessage msgs = new WXMediaMessage(webpage);
				msgs.title = "精品课堂，超值推荐----" + courseName;
				msgs.description = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商城 下载客户端：http://wd.shop.example/";
				Bitmap bmp = BitmapFactory.decodeResource(getResources(),
						R.drawable.kolaicon);
				msgs.thumbData = Util.bmpToByteArray(bmp, true);

				SendMessageToWX.Req reqs = new SendMessageToWX.Req();
				reqs.transaction = buildTransaction("webpage");
				reqs.message = msgs;
				reqs.scene = SendMessageToWX.Req.WXSceneSession;

				api.sendReq(reqs);
			}

			break;
		case R.id.share_to_qq:
			// Uses the same local image that initView made sure exists.
			QQ.ShareParams qqsp = new QQ.ShareParams();
			qqsp.title = "我推荐的名师精品课程：" + courseName;
			qqsp.text = "名师“一对一”&“拼课”双选，多快好省，还可以预约上门辅导哦~@示例商城 下载客户端：http://wd.shop.example/";
			qqsp.titleUrl = "http://v.shop.example/app/course/detailHTML5/"
					+ courseId; // 标题的超链接
			qqsp.imagePath = Environment
					.getExternalStorageDirectory() + "/IDClassRoom.png";		// 确保SDcard下面存在此张图片

			Platform qqs = ShareSDK
					.getPlatform(getActivity(), QQ.NAME);
			// 执行图文分享
			qqs.share(qqsp);
			break;
		}
	}
	/**
	 * A null type yields just the millisecond timestamp. Two calls within the same millisecond
	 * with the same type return equal strings.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
}
