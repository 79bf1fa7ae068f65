/*
 * Runs ChangeNameActivity's flow for the phone; the constructor sets the fields before onCreate
 * reads them.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

/**
 * 修改联系电话：保存到 organization/update（key "phone"），成功后登录用户的电话也改，带 "phone" 返回。
 */
public class ChangePhoneActivity extends ChangeNameActivity {

	public ChangePhoneActivity() {
		key = "phone";
		extra = "phone";
		title = "修改电话";
	}

	@Override
	protected void saved(String content) {
		app.getLoginUser().setPhone(content);
	}
}
