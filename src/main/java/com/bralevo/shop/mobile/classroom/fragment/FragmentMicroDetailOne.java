/*
 * Shows a teacher's summary from the fragment arguments: name, course count, years value and
 * positive-rating percentage. The "state" argument controls whether the class row is visible, and
 * the avatar is loaded from the current login user's record.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;

public class FragmentMicroDetailOne extends Fragment implements View.OnClickListener{
	
	private CircleImageView teacher_detail_imageHead;
	private LinearLayout detail_one_class_linear;
	private TextView detail_one_class_text_name;
	private TextView detail_one_class_text_courseCount;
	private TextView detail_one_class_text_year;
	private TextView detail_one_class_text_praise;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_micro_detail_one, container,false);
		initView(view);
		return view;
	}
	
    public void initView(View view){
    	
    	// getArguments must be non-null and must hold "state" and "praise", since both are
    	// dereferenced or parsed below.
    	Bundle data = getArguments();
		String teacherstate = data.getString("state");
    	
    	teacher_detail_imageHead = (CircleImageView)view.findViewById(R.id.teacher_detail_imageHead);
	    detail_one_class_linear=(LinearLayout) view.findViewById(R.id.detail_one_class_linear);
		detail_one_class_text_name=(TextView)view.findViewById(R.id.detail_class_one_text_name);
		detail_one_class_text_courseCount = (TextView)view.findViewById(R.id.detail_one_class_text_courseCount);
		detail_one_class_text_year= (TextView)view.findViewById(R.id.detail_one_class_text_year);
		detail_one_class_text_praise = (TextView)view.findViewById(R.id.detail_one_class_text_praise);
		// "0" hides the class row and "1" shows it; any other value leaves the layout's own
		// visibility.
		if(teacherstate.equals("0")){
			detail_one_class_linear.setVisibility(TextView.GONE);
		}
        if(teacherstate.equals("1")){
        	detail_one_class_linear.setVisibility(TextView.VISIBLE);
		}
        
        //设置头像
    	ImageTools.getImageLoader().displayImage
		("http://images.example/"+MyApplication.getInstance().getLoginUser().getAvatar(), teacher_detail_imageHead);
    	//设置老师名字,课程数,从业年限,好评率
		detail_one_class_text_name.setText(data.getString("name"));
		detail_one_class_text_courseCount.setText(data.getString("courseCount"));
		// The years text comes from the "teacherCount" argument.
		detail_one_class_text_year.setText(data.getString("teacherCount"));
		// The rating arrives as a fraction and is turned into a percentage with one decimal place.
		// For example, 0.9567 × 1000 = 956.7, which rounds to 957, divided by 10.0 gives 95.7,
		// shown as "95.7%".
		double b=Math.round(Double.valueOf(data.getString("praise"))*1000)/10.0;
		detail_one_class_text_praise.setText(b+"%");

    }
    
	@Override
	public void onClick(View v) {
		
	}
	
	@Override
    public void onPause() {
        super.onPause();
    }
}
