/*
 * Shows a grid of SixItem entries passed in through the fragment arguments under "list". A
 * SixAdapter is created for the grid and handed that list once, in initView.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.SixAdapter;
import com.bralevo.shop.mobile.classroom.model.SixItem;

import java.util.ArrayList;

public class FragmentTeacherDetailSix extends Fragment implements View.OnClickListener{
	
	private LinearLayout teacher_six_linear;
	private GridView detail_six_gridview;
	private SixAdapter adapter;
	private ArrayList<SixItem> list;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view=inflater.inflate(R.layout.fragment_teacher_detail_six, container,false);
		initView(view);
		return view;
	}
	
    @SuppressWarnings("unchecked")
	public void initView(View view){
    	
    	//获取列表数据
    	Bundle bundle = getArguments();
    	// The argument is cast without a check, so it must have been stored as an ArrayList of
    	// SixItem; the suppressed warning covers this cast.
    	list = (ArrayList<SixItem>)bundle.getSerializable("list");
    	
    	teacher_six_linear = (LinearLayout)view.findViewById(R.id.teacher_six_linear);
    	// An alpha of 35 out of 255 leaves the panel background mostly transparent.
    	teacher_six_linear.getBackground().setAlpha(35);
    	detail_six_gridview = (GridView)view.findViewById(R.id.detail_six_gridview);
    	//自定义设配器
		adapter = new SixAdapter(getActivity());
		detail_six_gridview.setAdapter(adapter);
		// The list is handed to the adapter after it is attached to the grid.
		adapter.setList(list);

    }
    
	@Override
	public void onClick(View v) {
		
	}
	@Override
    public void onPause() {
        super.onPause();
    }
}
