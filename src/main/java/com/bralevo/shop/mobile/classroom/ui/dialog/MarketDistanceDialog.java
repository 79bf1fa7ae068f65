/*
 * Lets the user pick one of four distance labels or cancel. onCreate inflates
 * dialog_market_distance, and init binds the five rows to onClick. A distance row passes its label
 * and code 102 to the listener and dismisses the dialog, while the cancel row only dismisses.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class MarketDistanceDialog extends Dialog implements View.OnClickListener {
	private Context context;
	private MarketDistanceListener mListener;
	private LinearLayout market_dt_linear_1;        //1公里
	private LinearLayout market_dt_linear_3;        //2公里
	private LinearLayout market_dt_linear_5;        //3公里
	private LinearLayout market_dt_linear_10;       //5公里
	private LinearLayout market_dt_linear_canel;    //取消
	
	/**
	 * The listener receives these display strings, unit suffix included, not numbers.
	 */
	private String ONE = "1公里";
	private String TWO = "2公里";
	private String THREE = "3公里";
	private String FOUR = "5公里";
	
	public MarketDistanceDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MarketDistanceDialog(Context context, MarketDistanceListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_market_distance);
		init();
	}
	
	public void init(){
		market_dt_linear_1 = (LinearLayout) findViewById(R.id.market_dt_linear_1);
		market_dt_linear_3 = (LinearLayout) findViewById(R.id.market_dt_linear_3);
		market_dt_linear_5 = (LinearLayout) findViewById(R.id.market_dt_linear_5);
		market_dt_linear_10 = (LinearLayout) findViewById(R.id.market_dt_linear_10);
		market_dt_linear_canel = (LinearLayout) findViewById(R.id.market_dt_linear_canel);
		
		market_dt_linear_1.setOnClickListener(this);
		market_dt_linear_3.setOnClickListener(this);
		market_dt_linear_5.setOnClickListener(this);
		market_dt_linear_10.setOnClickListener(this);
		market_dt_linear_canel.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Row ids, constant names and labels do not share numbers: market_dt_linear_3 sends TWO,
		// _5 sends THREE, and _10 sends FOUR, whose text starts with 5.
		switch(v.getId()){
			case R.id.market_dt_linear_1:
				mListener.getText(ONE, 102);
				this.dismiss();
				break;
			case R.id.market_dt_linear_3:
				mListener.getText(TWO, 102);
				this.dismiss();
				break;
			case R.id.market_dt_linear_5:
				mListener.getText(THREE, 102);
				this.dismiss();
				break;
			case R.id.market_dt_linear_10:
				mListener.getText(FOUR, 102);
				this.dismiss();
				break;
			// Closing this way sends no callback.
			case R.id.market_dt_linear_canel:
				this.dismiss();
				break;
		}
		
	}
	
	
	/**
	 * 回调接口
	 */
	public interface MarketDistanceListener {
		/**
		 * i is 102 from each call in this class.
		 */
		void getText(String s, int i);
	}
}
