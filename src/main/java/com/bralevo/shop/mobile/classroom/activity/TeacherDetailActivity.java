/*
 * Loads a teacher's page with three separate requests that all send the "id" extra as "laoShiId":
 * the profile, the courses and the teaching history. Each answer goes through listOf, which
 * accepts only code "1" and otherwise toasts the message. The profile fills the header fields and
 * the avatar, while courses and history are each joined into multi-line text. Each request writes
 * only its own views, so none of them depends on another. The name from the "name" extra is shown
 * at once and is replaced when the profile arrives.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 老师主页: 个人信息、所授课程、教学经历，按 "id" 传入的老师 id 查询 (code "1" 表示成功，数据在 list 中)。
 */
public class TeacherDetailActivity extends UIFragmentActivity implements View.OnClickListener {

	private ImageView teacher_detail_avatar;
	private TextView teacher_detail_name, teacher_detail_info, teacher_detail_subject,
			teacher_detail_tedian, teacher_detail_linian, teacher_detail_jingli, teacher_detail_course;
	/**
	 * Set from the "id" extra before the requests start, because params() reads it for each of
	 * them.
	 */
	private String teacherId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_teacher_detail);
		teacherId = getIntent().getStringExtra("id");
		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("老师主页");
		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		teacher_detail_avatar = (ImageView) findViewById(R.id.teacher_detail_avatar);
		teacher_detail_name = (TextView) findViewById(R.id.teacher_detail_name);
		teacher_detail_info = (TextView) findViewById(R.id.teacher_detail_info);
		teacher_detail_subject = (TextView) findViewById(R.id.teacher_detail_subject);
		teacher_detail_tedian = (TextView) findViewById(R.id.teacher_detail_tedian);
		teacher_detail_linian = (TextView) findViewById(R.id.teacher_detail_linian);
		teacher_detail_jingli = (TextView) findViewById(R.id.teacher_detail_jingli);
		teacher_detail_course = (TextView) findViewById(R.id.teacher_detail_course);
		teacher_detail_name.setText(getIntent().getStringExtra("name"));
		getInfo();
		getCourse();
		getJingLi();
	}

	private RequestParams params() {
		RequestParams params = new RequestParams();
		params.put("laoShiId", teacherId);
		return params;
	}

	/** The "list" of an answer with code "1", else null (the message is shown). */
	private JSONArray listOf(JSONObject obj) {
		if (!"1".equals(obj.optString("code"))) {
			showToast(obj.optString("message"));
			return null;
		}
		JSONArray list = obj.optJSONArray("list");
		// A code-"1" answer with no "list" yields an empty array, so callers only test for null,
		// the failure case; getCourse and getJingLi then set empty text.
		return list == null ? new JSONArray() : list;
	}

	/**
	 * 个人信息
	 */
	private void getInfo() {
		HttpUtil.startHttp(app, HttpUtil.URL_HUOQULAOSHIZHUYEGERENXINGXI, params(), new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				JSONArray list = listOf(obj);
				// An empty profile list leaves the header as it was, including the name taken from
				// the extra.
				if (list == null || list.length() == 0) {
					return;
				}
				JSONObject info = list.optJSONObject(0);
				teacher_detail_name.setText(info.optString("xingMing"));
				// For example, jiaoLing "5" and xueLi "本科" give "5年教龄本科学历"; a missing key becomes
				// an empty string through optString.
				teacher_detail_info.setText(info.optString("jiaoLing") + "年教龄" + info.optString("xueLi") + "学历");
				teacher_detail_subject.setText(info.optString("keMu"));
				teacher_detail_tedian.setText(info.optString("jiaoXueTeDian"));
				teacher_detail_linian.setText(info.optString("jiaoXueLiNian"));
				// With no avatar path the view keeps its layout image; otherwise the placeholder
				// shows while Picasso loads the path from the image server.
				if (!StringUtils.isEmpty(info.optString("touXiang"))) {
					Picasso.with(TeacherDetailActivity.this).load("http://cdn.example/" + info.optString("touXiang"))
							.placeholder(R.drawable.icon_head_no_sign_in).into(teacher_detail_avatar);
				}
			}

			// Network failures are ignored here, as in the other two requests, and the fields keep
			// what they had.
			@Override
			public void onFail() {
			}
		});
	}

	/**
	 * 所授课程, 每行一门
	 */
	private void getCourse() {
		HttpUtil.startHttp(app, HttpUtil.URL_HUOQULAOSHIZHUYEKECHENGXINGXII, params(), new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				JSONArray list = listOf(obj);
				if (list == null) {
					return;
				}
				String text = "";
				for (int i = 0; i < list.length(); i++) {
					// The separator goes before every item but the first, so courses "A" and "B"
					// give "A\nB" with no trailing newline.
					text += (i == 0 ? "" : "\n") + list.optJSONObject(i).optString("keChengMingCheng");
				}
				teacher_detail_course.setText(text);
			}

			@Override
			public void onFail() {
			}
		});
	}

	/**
	 * 教学经历, 每行 "开始至结束 经历"
	 */
	private void getJingLi() {
		HttpUtil.startHttp(app, HttpUtil.URL_HUOQULAOSHIZHUYEJINGLIXINGXI, params(), new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				JSONArray list = listOf(obj);
				if (list == null) {
					return;
				}
				String text = "";
				for (int i = 0; i < list.length(); i++) {
					JSONObject jingLi = list.optJSONObject(i);
					// Each line reads start, "至", end, a space, then the description; for example,
					// "2010", "2015" and "数学老师" give "2010至2015 数学老师".
					text += (i == 0 ? "" : "\n") + jingLi.optString("kaiShiShiJian") + "至"
							+ jingLi.optString("jieShuShiJian") + " " + jingLi.optString("jingLi");
				}
				teacher_detail_jingli.setText(text);
			}

			@Override
			public void onFail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		// The back key closes the screen through AppManager, the same way the title bar's left
		// button does.
		AppManager.getAppManager().finishActivity();
	}
}
