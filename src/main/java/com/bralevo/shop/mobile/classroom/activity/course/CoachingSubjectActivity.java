/*
 * Shows a screen titled "辅导学科" containing a list backed by CoachingAdapter, which is built with
 * null as its second argument. onClick has no body, so the registered left button does nothing
 * when tapped. Only system back leaves, through the framework's finish followed by
 * AppManager.finishActivity.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CoachingAdapter;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

public class CoachingSubjectActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private CoachingAdapter coachingAdapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_coaching);
		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("辅导学科");
		Button left_button = (Button) findViewById(R.id.left_button);
		// This listener is set, but the empty onClick ignores every click.
		left_button.setOnClickListener(this);

		ListView coaching_lv = (ListView) findViewById(R.id.coaching_lv);
		coachingAdapter = new CoachingAdapter(this, null);
		coaching_lv.setAdapter(coachingAdapter);
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		AppManager.getAppManager().finishActivity();
	}
}
