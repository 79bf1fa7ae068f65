/*
 * Fills the course summary panel from the fragment arguments: name, session count, duration,
 * section and grade, subject, price, remaining places, tutoring period, address and cover image. A
 * receiver for "data.broadcast.action" is registered when the view is created and removed when it
 * is destroyed. While it is registered, each broadcast overwrites the same text views with values
 * from the intent extras. The receiver reuses the "nums" argument kept in the data field to work
 * out remaining places.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

import java.math.BigDecimal;

/**   课程详情基本信息
 */

public class FragmentCourseDetailOne extends Fragment implements View.OnClickListener{
	
	private LinearLayout course_one_linear,course_detail_linear_price;
	private TextView course_detail_name,course_detail_xueduan,course_detail_xueke,course_detail_price,
	course_detail_keci,course_detail_keshi,course_detail_nums,course_detail_endtime,course_detail_address;
	private ImageView course_detail_image;
	private RelativeLayout  course_detail_relative_address;
	/**
	 * Session count parsed from "courseTime". It stays 0 when that argument is empty.
	 */
	private int keci;
	/**
	 * Kept as a field because the broadcast receiver reads "nums" from it long after initView has
	 * run.
	 */
	private Bundle data;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_course_detail_one, container, false);
		IntentFilter intentFilter = new IntentFilter("data.broadcast.action");
		// Registered before initView, and paired with the unregister in onDestroyView. Each view
		// creation registers exactly once.
		getActivity().registerReceiver(broadcastReceiver, intentFilter);
		initView(view);
		
		
		
		return view;
	}
	
	
	public void initView(View view){
		
		data = getArguments();
		
		//课程基本信息
		course_detail_image = (ImageView)view.findViewById(R.id.course_detail_image);
		// Measuring with UNSPECIFIED specs gives the image's own preferred width. The name label
		// is then set to that width so the two line up.
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		course_detail_image.measure(w, h);
		int width = course_detail_image.getMeasuredWidth();
		course_detail_image.layout(20,0,20,0);
		course_one_linear = (LinearLayout)view.findViewById(R.id.course_one_linear);
		course_one_linear.getBackground().setAlpha(100);
		course_detail_name = (TextView)view.findViewById(R.id.course_detail_name);
		course_detail_name.getBackground().setAlpha(100);
		course_detail_name.setWidth(width);
		course_detail_name.layout(20,0,20,0);
		course_detail_xueduan = (TextView)view.findViewById(R.id.course_detail_xueduan);
		course_detail_xueke = (TextView)view.findViewById(R.id.course_detail_xueke);
		course_detail_price = (TextView)view.findViewById(R.id.course_detail_price);
		course_detail_keci = (TextView)view.findViewById(R.id.course_detail_keci);
		course_detail_keshi = (TextView)view.findViewById(R.id.course_detail_keshi);
		course_detail_nums = (TextView)view.findViewById(R.id.course_detail_nums);
		course_detail_endtime = (TextView)view.findViewById(R.id.course_detail_endtime);
		course_detail_address = (TextView)view.findViewById(R.id.course_detail_address);
		course_detail_relative_address = (RelativeLayout)view.findViewById(R.id.course_detail_relative_address);
		if(!StringUtils.isEmpty(data.getString("name"))){
			course_detail_name.setText(data.getString("name"));
		}
		if(!StringUtils.isEmpty(data.getString("courseTime"))){
			course_detail_keci.setText("课次:"+data.getString("courseTime")+"次课");
			String courseTime = data.getString("courseTime");
			// courseTime must be an integer string, otherwise Integer.valueOf throws.
			keci = Integer.valueOf(courseTime);
		}
		// duration must parse as a double. The label shows the raw duration string as minutes per
		// session.
		if(!StringUtils.isEmpty(data.getString("duration"))){
			String duration = data.getString("duration");
			double keshi = Double.valueOf(duration);
			double kesi1 = keshi /keci;
			BigDecimal bigDecimal = new BigDecimal(keci == 0 ? 0 : kesi1);
			BigDecimal setScale = bigDecimal.setScale(1, BigDecimal.ROUND_HALF_UP);
			course_detail_keshi.setText("每课时长:"+duration+"分钟");
		}
		if(!StringUtils.isEmpty(data.getString("section"))){
			// The senior-high section "高中" shows "高" plus the grade. Other sections show the grade
			// followed by "年级", e.g. "初中" with grade "2" gives "学段:初中2年级".
			if("高中".equals(data.getString("section"))){
				course_detail_xueduan.setText("学段:"+data.getString("section")+"高"+data.getString("grade"));
			}else{
				course_detail_xueduan.setText("学段:"+data.getString("section")+data.getString("grade")+"年级");
			}
		}
		if(!StringUtils.isEmpty(data.getString("subject"))){
			course_detail_xueke.setText("学科:"+data.getString("subject"));
		}
		if(!StringUtils.isEmpty(data.getString("price"))){
			course_detail_price.setText("¥"+data.getString("price")+"元");
			course_detail_price.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isEmpty(data.getString("nums")) && !StringUtils.isEmpty(data.getString("total"))){
			// Remaining places are total minus enrolled. For example, total "30" and nums "12"
			// show 18. Both must be integer strings.
			course_detail_nums.setText("课程剩余名额: "+(Integer.parseInt(data.getString("total")) - Integer.parseInt(data.getString("nums"))));
		}
		if(!StringUtils.isEmpty(data.getString("startTime")) || !StringUtils.isEmpty(data.getString("endTime"))){
			// Shown when either bound exists. The two-argument getString returns "" for a missing
			// key, so the other side is left blank.
			course_detail_endtime.setText("辅导时间："+data.getString("startTime", "")+"至"+data.getString("endTime", ""));
		}
		// The full address is shown only when province, city, district and street are all present.
		if(!StringUtils.isEmpty(data.getString("address")) && !StringUtils.isEmpty(data.getString("province")) 
				&& !StringUtils.isEmpty(data.getString("city")) && !StringUtils.isEmpty(data.getString("district"))){
			course_detail_address.setText(data.getString("province")+data.getString("city")+data.getString("district")+data.getString("address"));
			course_detail_relative_address.setVisibility(View.VISIBLE);
		}
		// With no province, the street address alone is shown. If province is present but city or
		// district is missing, neither branch sets the address.
		if(StringUtils.isEmpty(data.getString("province"))){
			course_detail_address.setText(data.getString("address"));
			course_detail_relative_address.setVisibility(View.VISIBLE);
		}
		if(!StringUtils.isEmpty(data.getString("url"))){
			ImageTools.getImageLoader().displayImage("http://images.example/"+data.getString("url"), course_detail_image);
		}
	
		
	}
	
	/**
	 * Created with the fragment, so it exists before onCreateView registers it.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		
		@Override
		public void onReceive(Context context, Intent intent) {
			String name = intent.getStringExtra("name");
			String times = intent.getStringExtra("times");
			String duration = intent.getStringExtra("duration");
			String province = intent.getStringExtra("province");
			String city = intent.getStringExtra("city");
			String area = intent.getStringExtra("area");
			String address = intent.getStringExtra("address");
			String price = intent.getStringExtra("price");
			String section = intent.getStringExtra("section");
			String subjectName = intent.getStringExtra("subjectName");
			String total = intent.getStringExtra("total");
			String starttime = intent.getStringExtra("starttime");
			String endtime = intent.getStringExtra("endtime");
			String image = intent.getStringExtra("imageUrl");
			
			// Apart from the places count, no extra is checked for emptiness. In the concatenated
			// labels a missing extra appears as the text "null".
			course_detail_name.setText(name);
			course_detail_keci.setText("课次:"+times+"次课");
			course_detail_keshi.setText("每课时长:"+duration+"分钟");
			course_detail_xueduan.setText("学段:"+section);
			course_detail_xueke.setText("学科:"+subjectName);
			course_detail_price.setText("¥"+price+"元");
			course_detail_price.setVisibility(View.VISIBLE);
			// Remaining places combine the broadcast "total" with the original "nums" argument.
			if(!StringUtils.isEmpty(total) && !StringUtils.isEmpty(data.getString("nums"))){
				course_detail_nums.setText("课程剩余名额: "+(Integer.parseInt(total) - Integer.parseInt(data.getString("nums"))));
			}
			course_detail_endtime.setText("辅导时间："+starttime+"至"+endtime);
			course_detail_address.setText(province+city+area+address);
			course_detail_relative_address.setVisibility(View.VISIBLE);
		}
	};
	
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			
		
		default:
			
			break;
		}
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroyView() {
		// Unregisters in onDestroyView, matching the register in onCreateView. A recreated view
		// therefore does not leave a second receiver behind.
		getActivity().unregisterReceiver(broadcastReceiver);
		super.onDestroyView();
	}
	

}
