/*
 * Confirms a date picked on the TimePicker wheels and refuses any date later than today. On the
 * finish button, onClick builds today's date from the "TIME" shared preferences and the chosen
 * date from the wheels, both as yyyymmdd integers, and compares them. It then checks that a year
 * was chosen before passing "year-month-day" with code 102 to the listener and dismissing; the
 * cancel text just dismisses.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.wheel.TimePicker;

/**
 * @ClassName: InfoChooseTimeDialog.java
 */
public class InfoChooseTimeDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private OnInfoChooseTimeListener mListener;

	public InfoChooseTimeDialog(Context context) {
		super(context);
		this.context = context;
	}

	public InfoChooseTimeDialog(Context context, OnInfoChooseTimeListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_info_choosetime);
		init();
	}

	public void init() {
		findViewById(R.id.dialog_tv_cancel).setOnClickListener(this);
		findViewById(R.id.dialog_btn_finish).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_tv_cancel:
			this.dismiss();
			break;
		case R.id.dialog_btn_finish:
			SharedPreferences sharedPreferences = context.getSharedPreferences("TIME", Context.MODE_PRIVATE);
			String year = sharedPreferences.getString("year", "");
			String month = sharedPreferences.getString("month", "");
			String day = sharedPreferences.getString("day", "");
			// Padding to two digits keeps the concatenated number fixed-width, so numeric order
			// matches date order: month 9, day 30 become "0930", below "1001" for month 10, day 1,
			// whereas unpadded "930" would exceed "101".
			if(month.length() == 1){
				month = "0" + month;
			}
			if(day.length() == 1){
				day = "0" + day;
			}
			
			
			
			String nowDate = year + month + day ;
			int now = Integer.parseInt(nowDate);
			// The chosen values come from static wheel fields of TimePicker, not from views looked
			// up in this dialog.
			String cMonth = TimePicker.mWheelMonth.getSelectedText();
			String cDay = TimePicker.mWheelDay.getSelectedText();
			if(cMonth.length() == 1){
				cMonth = "0" + cMonth;
			}
			if(cDay.length() == 1){
				cDay = "0" + cDay;
			}
			String createDate = TimePicker.mWheelYear.getSelectedText() + cMonth + cDay;
			int cDate = Integer.parseInt(createDate);
			// With no year selected, createDate is only month and day, e.g. "0930" giving 930,
			// which is below any full date, so the future check passes and the empty-year toast is
			// reached.
			if(cDate - now > 0){
				Toast.makeText(context, "办学时间不能大于今天", Toast.LENGTH_SHORT).show();
			}else if(StringUtils.isEmpty(TimePicker.mWheelYear.getSelectedText())){
				Toast.makeText(context, "未选择年", Toast.LENGTH_SHORT).show();
			}else{
				// Built from the unpadded wheel texts, so month 9 and day 3 end the result as
				// "-9-3".
				String date = TimePicker.mWheelYear.getSelectedText() + "-" +  TimePicker.mWheelMonth.getSelectedText() + "-" + TimePicker.mWheelDay.getSelectedText();
				mListener.getText(date, 102);
				this.dismiss();
			}
			
			
			
		}
	}

	/**
	 * 回调接口
	 */
	public interface OnInfoChooseTimeListener {
		void getText(String s, int i);
	}
}
