/*
 * Fragment that inflates teacher_kecheng2, finds an address TextView, a LinearLayout, an
 * expandable list and a grid, and creates empty lists for the list and grid data. initLocation
 * takes the TextureMapView from the inflated view, hides its zoom controls and keeps its BaiduMap.
 * The fragment forwards onResume, onPause and onDestroyView to that map view. The two constructor
 * values are only stored.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.TextureMapView;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.widget.ExpandableListViewLin;
import com.bralevo.shop.mobile.classroom.widget.GridViewLin;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences the lint check against fragments with non-default constructors, which the second
 * constructor would trigger.
 */
@SuppressLint("ValidFragment")
public class KeChengZiLiaoFragment extends Fragment {
	private ExpandableListViewLin expandableListView;
	private ArrayList<String> listGroup;
	private ArrayList<List> listChildren;
	private TextView tv_address;
	private GridViewLin gvl_teDian;
	private List<String> TeDianList;

	private LinearLayout ll_jiaoxue_tedian;

	private View view;

	/**
	 * 地图
	 */
	public TextureMapView mTextureMapView;
	public BaiduMap mBaiduMap;

	int isShiChang;
	Integer zhibo;

	/** The system recreates the fragment through this one. */
	public KeChengZiLiaoFragment() {
	}

	/**
	 * The values are held only in fields, not in an arguments Bundle, so an instance the system
	 * rebuilds through the empty constructor has isShiChang 0 and zhibo null.
	 */
	public KeChengZiLiaoFragment(int isShiChang, Integer zhibo) {
		super();
		this.isShiChang = isShiChang;
		this.zhibo = zhibo;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated with a null root and kept in the view field so that initLocation can find the
		// map inside it.
		view = View.inflate(getActivity(), R.layout.teacher_kecheng2, null);
		tv_address = (TextView) view.findViewById(R.id.tv_address);
		ll_jiaoxue_tedian = (LinearLayout) view
				.findViewById(R.id.ll_jiaoxue_tedian);

		expandableListView = (ExpandableListViewLin) view
				.findViewById(R.id.expandableListView);
		expandableListView.setFocusable(false);

		gvl_teDian = (GridViewLin) view.findViewById(R.id.gvl_teDian);
		gvl_teDian.setFocusable(false);

		TeDianList = new ArrayList<String>();
		listGroup = new ArrayList<String>();
		listChildren = new ArrayList<List>();
		// Must come after view is assigned, since initLocation looks up the map inside it.
		initLocation();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view is set in onCreateView, so these lifecycle calls rely on it having run
		// first; destroying the map in onDestroyView ends its life along with the fragment's view.
		mTextureMapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mTextureMapView.onPause();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mTextureMapView.onDestroy();
	}

	/**
	 * 获取地图信息
	 * 
	 * */
	public void initLocation() {
		mTextureMapView = (TextureMapView) view.findViewById(R.id.mp_view);

		mTextureMapView.setFocusable(false);
		mTextureMapView.showZoomControls(false);
		mBaiduMap = mTextureMapView.getMap();

	}
}
