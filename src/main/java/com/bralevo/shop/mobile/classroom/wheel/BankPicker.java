/*
 * Wraps a NumberPicker that lists the fixed bank names. Each new BankPicker replaces the static
 * mWheelBank, so readers get the picker built last. getSelectedText maps the wheel's index back
 * into BANKS.
 */
package com.bralevo.shop.mobile.classroom.wheel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

/**
 * 选择银行的滚轮；选中的银行由 mWheelBank.getSelectedText() 取得
 */
public class BankPicker extends LinearLayout {

	/** 可选的银行 */
	public static final String[] BANKS = { "中国工商银行", "中国农业银行", "中国银行", "中国建设银行", "交通银行",
			"招商银行", "中国邮政储蓄银行" };

	/** 最近一个显示出来的滚轮 */
	public static BankWheel mWheelBank;

	public BankPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		mWheelBank = new BankWheel(context);
		addView(mWheelBank, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public static class BankWheel extends NumberPicker {

		public BankWheel(Context context) {
			super(context);
			setMinValue(0);
			// Values run from 0 to 6, one per entry, so getValue always indexes BANKS.
			setMaxValue(BANKS.length - 1);
			setDisplayedValues(BANKS);
			setWrapSelectorWheel(false);
		}

		/** 选中的银行名 */
		public String getSelectedText() {
			return BANKS[getValue()];
		}
	}
}
