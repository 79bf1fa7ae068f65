/*
 * Shows an institution's profile from the fragment arguments. The time, address, phone, subjects,
 * teaching philosophy, teaching features and introduction are each written into its own TextView
 * behind a fixed Chinese label. Nothing is fetched or edited here.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

public class FragmentMicroDetailTwo extends Fragment implements View.OnClickListener{
	
	private TextView detail_text_time,detail_text_address,detail_text_phone;
	private TextView detail_text_subject,detail_text_co,detail_text_ch,detail_text_info;
	private LinearLayout teacher_two_linear;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_micro_detail_two, container,false);
		initView(view);
		return view;
	}
	
    public void initView(View view){
    	
    	teacher_two_linear = (LinearLayout)view.findViewById(R.id.teacher_two_linear);//简介界面
    	// Drawable alpha runs from 0 to 255, so 100 leaves the background about 39% opaque.
    	teacher_two_linear.getBackground().setAlpha(100);//设置背景透明度
    	
    	//获取详细信息
    	Bundle bundle = getArguments();
    	
		detail_text_time = (TextView)view.findViewById(R.id.detail_text_time);      //办学时间
		detail_text_address = (TextView)view.findViewById(R.id.detail_text_address);//办学地点
		detail_text_phone = (TextView)view.findViewById(R.id.detail_text_phone);    //联系电话
		detail_text_subject = (TextView)view.findViewById(R.id.detail_text_subject);//涵盖科目
		detail_text_co = (TextView)view.findViewById(R.id.detail_text_co);          //教学理念
		detail_text_ch = (TextView)view.findViewById(R.id.detail_text_ch);          //教学特点
		detail_text_info = (TextView)view.findViewById(R.id.detail_text_info);      //简介
		
		//显示详细信息
		detail_text_time.setText("办学时间："+bundle.getString("time"));
		// Bundle.getString returns null for a missing key, and string concatenation then shows the
		// literal text "null" after the label.
		detail_text_address.setText("办学地点："+bundle.getString("address"));
		detail_text_phone.setText("联系电话："+bundle.getString("phone"));
		detail_text_subject.setText("涵盖科目："+bundle.getString("subject"));
		detail_text_co.setText("教学理念："+bundle.getString("co"));
		detail_text_ch.setText("教学特点："+bundle.getString("ch"));
		detail_text_info.setText("简介："+bundle.getString("info"));

    }
    
	@Override
	public void onClick(View v) {
		
	}
	@Override
    public void onPause() {
        super.onPause();
    }
}
