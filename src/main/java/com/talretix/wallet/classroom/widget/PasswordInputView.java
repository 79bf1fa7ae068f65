/*
 * An EditText that, whatever the layout sets, is forced at creation to a numeric password input
 * type and a six-character limit. It has only the attribute constructor, so it is created by
 * layout inflation.
 */
package com.talretix.wallet.classroom.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 六位数字的支付密码输入框，输入内容以圆点显示
 */
public class PasswordInputView extends EditText {

	public PasswordInputView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
	}
}
