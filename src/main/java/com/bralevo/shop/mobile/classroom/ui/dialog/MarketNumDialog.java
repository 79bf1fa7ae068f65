/*
 * Lets the user pick one of four fixed integer values or cancel, reporting the choice as a number
 * rather than text. onCreate inflates dialog_market_num, and init binds the five rows to onClick.
 * A value row passes its int and code 102 to MarketNumListener and dismisses the dialog, while the
 * cancel row only dismisses.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class MarketNumDialog extends Dialog implements View.OnClickListener{
	private Context context;
	private MarketNumListener mListener;
	private LinearLayout market_linear_1;
	private LinearLayout market_linear_3;
	private LinearLayout market_linear_5;
	private LinearLayout market_linear_10;
	private LinearLayout market_linear_canel;
	
	/**
	 * Row-to-value mapping in onClick: market_linear_1 gives 1000, _3 gives 3000, _5 gives 5000
	 * and _10 gives 100000.
	 */
	private int ONE = 1000;
	private int TWO = 3000;
	private int THREE = 5000;
	private int FOUR = 100000;
	
	public MarketNumDialog(Context context) {
		super(context);
		this.context = context;
	}

	public MarketNumDialog(Context context, MarketNumListener listener, int theme) {
		super(context, theme);
		this.context = context;
		mListener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_market_num);
		init();
	}
	
	public void init(){
		market_linear_1 = (LinearLayout) findViewById(R.id.market_linear_1);
		market_linear_3 = (LinearLayout) findViewById(R.id.market_linear_3);
		market_linear_5 = (LinearLayout) findViewById(R.id.market_linear_5);
		market_linear_10 = (LinearLayout) findViewById(R.id.market_linear_10);
		market_linear_canel = (LinearLayout) findViewById(R.id.market_linear_canel);
		
		market_linear_1.setOnClickListener(this);
		market_linear_3.setOnClickListener(this);
		market_linear_5.setOnClickListener(this);
		market_linear_10.setOnClickListener(this);
		market_linear_canel.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.market_linear_1:
				mListener.getText(ONE, 102);
				this.dismiss();
				break;
			case R.id.market_linear_3:
				mListener.getText(TWO, 102);
				this.dismiss();
				break;
			case R.id.market_linear_5:
				mListener.getText(THREE, 102);
				this.dismiss();
				break;
			case R.id.market_linear_10:
				mListener.getText(FOUR, 102);
				this.dismiss();
				break;
			// Closing this way sends nothing to the listener.
			case R.id.market_linear_canel:
				this.dismiss();
				break;
		}
		
	}
	
	
	/**
	 * 回调接口
	 */
	public interface MarketNumListener {
		/**
		 * Unlike the other dialogs' callbacks, the first argument is an int; i is always 102 here.
		 */
		void getText(int e, int i);
	}
	
	
	
}
