/*
 * Follows the same pattern as ChangeSubjectActivity: the constructor presets ChangeNameActivity's
 * key, extra and title fields before the activity is created, here for the teaching-traits text.
 */
package com.bralevo.shop.mobile.classroom.activity;

import com.bralevo.shop.mobile.classroom.activity.my.ChangeNameActivity;

/**
 * 修改教学特点（优势）：保存到 organization/update（key "teachingCharacter"），带 "content" 返回。
 */
public class ChangeYouShiActivity extends ChangeNameActivity {

	public ChangeYouShiActivity() {
		key = "teachingCharacter";
		extra = "content";
		title = "修改教学特点";
	}

	@Override
	protected void saved(String content) {
	}
}
