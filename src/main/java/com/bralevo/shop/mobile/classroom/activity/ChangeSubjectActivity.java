/*
 * Reuses ChangeNameActivity for another field by setting its key, extra and title fields in the
 * constructor, before onCreate runs.
 */
package com.bralevo.shop.mobile.classroom.activity;

import com.bralevo.shop.mobile.classroom.activity.my.ChangeNameActivity;

/**
 * 修改科目：保存到 organization/update（key "subject"），带 "subject" 返回。
 */
public class ChangeSubjectActivity extends ChangeNameActivity {

	public ChangeSubjectActivity() {
		key = "subject";
		extra = "subject";
		title = "修改科目";
	}

	@Override
	protected void saved(String content) {
	}
}
