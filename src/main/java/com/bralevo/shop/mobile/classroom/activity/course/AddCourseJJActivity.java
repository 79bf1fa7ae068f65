/*
 * Lets the user edit one text entry and hands it back to the screen that started this one. The
 * caller's "title" extra labels both the title bar and the field, and the optional "str" extra
 * prefills the field. Pressing the confirm button returns the trimmed text under "content"
 * together with "title" as an OK result. The left button and system back close the screen through
 * AppManager without setting a result.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class AddCourseJJActivity extends UIFragmentActivity implements View.OnClickListener {
	/**
	 * Read from the launching intent, shown in two places, and sent back with the result under the
	 * same key.
	 */
	private String title;
	private String text;
	private EditText add_djj_edt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.add_course_jj);

		if (getIntent() != null) {
			title = getIntent().getStringExtra("title");
			// When "str" is absent, text stays null, and the isEmpty check below skips the
			// prefill.
			if (getIntent().hasExtra("str")) {
				text = getIntent().getStringExtra("str");
			}

		}
		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText(title);
		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		Button rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightButton.setText("确定");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		TextView add_jj_text = (TextView) findViewById(R.id.add_jj_text);
		add_jj_text.setText(title);
		add_djj_edt = (EditText) findViewById(R.id.add_djj_edt);
		/* 原有简介内容 */
		if (!StringUtils.isEmpty(text)) {
			add_djj_edt.setText(text);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			// No setResult is called here, so the caller gets Android's default RESULT_CANCELED
			// rather than OK.
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:

			// Trimming makes whitespace-only input count as empty, so it is rejected with a toast
			// and the screen stays open.
			String content = add_djj_edt.getText().toString().trim();
			if (StringUtils.isEmpty(content)) {
				Toast.makeText(this, "内容不能为空", Toast.LENGTH_SHORT).show();
				break;
			}
			// Reusing the launching intent means its original extras, such as "str", travel back
			// alongside "title" and "content".
			Intent intent = getIntent();
			Bundle bundle = new Bundle();
			bundle.putString("title", title);
			bundle.putString("content", content);
			intent.putExtras(bundle);
			setResult(RESULT_OK, intent);
			finish();
			break;

		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity();
	}
}
