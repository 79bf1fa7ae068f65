/*
 * Shows one course read from "course/detail". The title comes from the "name" extra and falls back
 * to "课程预览" when that is empty. Without an "id" extra no request is made and the fields stay as
 * laid out. On code "0" with a data object the fields are filled; any other code shows msg, and a
 * missing data object or a network failure changes nothing.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 课程预览：按extras的课程id（"id"）取课程详情，显示封面、名称、价格、辅导时间、地址和介绍；
 * 标题是课程名（"name"）。
 */
public class PreviewCourseActivity extends UIFragmentActivity implements View.OnClickListener {

	private ImageView preview_course_image;
	private TextView preview_course_name, preview_course_price, preview_course_time,
			preview_course_address, preview_course_description;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_preview_course);
		title_textView = (TextView) findViewById(R.id.title_textView);
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		preview_course_image = (ImageView) findViewById(R.id.preview_course_image);
		preview_course_name = (TextView) findViewById(R.id.preview_course_name);
		preview_course_price = (TextView) findViewById(R.id.preview_course_price);
		preview_course_time = (TextView) findViewById(R.id.preview_course_time);
		preview_course_address = (TextView) findViewById(R.id.preview_course_address);
		preview_course_description = (TextView) findViewById(R.id.preview_course_description);

		String name = getIntent().getStringExtra("name");
		title_textView.setText(StringUtils.isEmpty(name) ? "课程预览" : name);
		String id = getIntent().getStringExtra("id");
		if (!StringUtils.isEmpty(id)) {
			getData(id);
		}
	}

	private void getData(String id) {
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(app, HttpUtil.URL + "course/detail", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				// Success is code "0" and the error text is under "msg", not under "message" as in
				// TeacherDetailActivity.
				if (!"0".equals(obj.optString("code"))) {
					showToast(obj.optString("msg"));
					return;
				}
				JSONObject json = obj.optJSONObject("data");
				if (json == null) {
					return;
				}
				preview_course_name.setText(json.optString("name"));
				// For example, price "199" shows as "¥199元"; the currency sign and the unit are
				// both put around the raw string.
				preview_course_price.setText("¥" + json.optString("price") + "元");
				// For example, startTime A and endTime B give "辅导时间：A至B".
				preview_course_time.setText("辅导时间：" + json.optString("startTime") + "至" + json.optString("endTime"));
				// The four parts are joined with no separator into one address line, and a missing
				// part adds nothing.
				preview_course_address.setText(json.optString("provinceStr") + json.optString("cityStr")
						+ json.optString("districtStr") + json.optString("address"));
				preview_course_description.setText(json.optString("descriptionCopy"));
				// Only a non-empty coverUrl is loaded; otherwise the image view keeps its layout
				// image.
				if (!StringUtils.isEmpty(json.optString("coverUrl"))) {
					ImageTools.getImageLoader().displayImage("http://images.example/" + json.optString("coverUrl"),
							preview_course_image);
				}
			}

			@Override
			public void onFail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.left_button) {
			AppManager.getAppManager().finishActivity();
		}
	}
}
