/*
 * Lets the user pick a province, city and district from three dropdown lists filled by server
 * requests, type a detail address, and save the result to the server. The province list loads at
 * startup. The city and district lists load when their headers are tapped, keyed by the ids
 * already chosen. The label texts double as selection state: their placeholder text means a step
 * is not chosen yet, and the save step checks for it. Choosing a city or district runs a district
 * search that centres the map, and typing in the address field runs a POI search in the chosen
 * city that marks the hits. Launch extras prefill the labels, ids, address and starting marker,
 * and saving posts the ids and address, returning a result only when the server accepts it.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.district.DistrictResult;
import com.baidu.mapapi.search.district.DistrictSearch;
import com.baidu.mapapi.search.district.DistrictSearchOption;
import com.baidu.mapapi.search.district.OnGetDistricSearchResultListener;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.Address;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Selection state lives in two places that are set together but read apart: the three label
 * TextViews, which the save checks and the map searches read, and the name and id fields, which
 * feed the save request and the app-wide address.
 */
public class InfoChooseAddressActivity extends UIFragmentActivity implements
		View.OnClickListener {

	/**
	 * The three lists work as dropdowns: each click handler hides the other two when it opens one,
	 * and each list hides itself once an item is picked.
	 */
	private ListView listview_pro ;  
	private ListView listview_city ; 
	private ListView listview_area ;
	private EditText add_course_address_edit ;
	private ProAdapter adapter ;
	private CityAdapter adapter_city ;
	private AreaAdapter adapter_area ;
	/**
	 * Each is replaced by a fresh list on every successful load; listArea is filled by getCityy or
	 * getQu, whichever ran last.
	 */
	private List<Province> list = null ;
	private List<City> listCity = null ;
	private List<Area> listArea = null ;
	private TextView pro_text ;
	private TextView city_text ;
	private TextView area_text ;
	/**
	 * Ids come from the server lists or the launch extras and are the values submit sends; the
	 * names are joined into the app-wide address on a successful save.
	 */
	private String proId;//省份id
	private String proStr;//省份
	private String cityId;//城市id
	private String cityStr;//城市 
	private String areaId;//县区id
	private String areaStr;//县区	 
	private Animation animation_enter,animation_exit;
	private MapView address_map ;
	private BaiduMap map;
	private PoiSearch poiSearch;
	private DistrictSearch mDistrictSearch;
	/**
	 * Both stay 0.0 unless the launch extras carry them, and initView always places the starting
	 * marker at this point.
	 */
	private double latPointer;//经纬度
	private double lngPointer;//经纬度
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // The map SDK has to be initialised before setContentView inflates the layout that
        // contains the MapView.
        SDKInitializer.initialize(getApplicationContext()); 
		// Registers the activity with AppManager, whose finishActivity is what the back key and
		// the left title button call to close this screen.
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_info_chooseaddress);
		initView();		
	}

	private void initView() {		

		// The extras are read here but applied only at the end of initView, after the listeners
		// exist. Setting the address text therefore already fires the text watcher's search, using
		// city_text as it stands before the city extra is applied.
		Bundle bundle = getIntent().getExtras();
		
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		
		title_text.setText("选择教学地点");
		
		Button rightbutton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightbutton.setText("确定");
		rightbutton.setVisibility(View.VISIBLE);
		
		listview_pro = (ListView) findViewById(R.id.listview_pro);
		listview_city = (ListView) findViewById(R.id.listview_city);
		listview_area = (ListView) findViewById(R.id.listview_area);

		adapter = new ProAdapter(this);
		listview_pro.setAdapter(adapter);
		
		adapter_city = new CityAdapter(this);
		listview_city.setAdapter(adapter_city);
		
		adapter_area = new AreaAdapter(this);
		listview_area.setAdapter(adapter_area);
		
		pro_text = (TextView) findViewById(R.id.pro_text);
		city_text = (TextView) findViewById(R.id.city_text);
		area_text = (TextView) findViewById(R.id.qu_text);
		
		add_course_address_edit = (EditText) findViewById(R.id.add_course_address_edit);
		
		findViewById(R.id.address_linear_pro).setOnClickListener(this);
		
		LinearLayout address_linear_city = (LinearLayout) findViewById(R.id.address_linear_city);
		address_linear_city.setOnClickListener(this);
		
		LinearLayout address_linear_qu = (LinearLayout) findViewById(R.id.address_linear_qu);
		address_linear_qu.setOnClickListener(this);
		
		findViewById(R.id.choose_address_linear).setOnClickListener(this);
		
		left_button.setOnClickListener(this);
		rightbutton.setOnClickListener(this);
		
		
		//**地图
		address_map = (MapView) findViewById(R.id.address_map);
		map = address_map.getMap();
		// The zoom of 15 only lasts until the end of initView, where the camera moves to the
		// starting point at zoom 12.
		map.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(15.0f);
		map.setMapStatus(msu);
		
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");

     // 动画
        animation_enter = AnimationUtils.loadAnimation(this, R.anim.middle_in);
        animation_exit = AnimationUtils.loadAnimation(this, R.anim.middle_out);
		// Both searches draw on the same BaiduMap, and each successful result clears every overlay
		// first, so a new result also removes the starting marker and any earlier search's
		// markers.
		poiSearch = PoiSearch.newInstance();
		mDistrictSearch = DistrictSearch.newInstance();
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult poiResult) {
				// A null result or RESULT_NOT_FOUND shows a toast; any other error code passes
				// both checks and leaves the map unchanged.
				if (poiResult == null
						|| poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
					Toast.makeText(InfoChooseAddressActivity.this, "未找到结果", Toast.LENGTH_LONG)
							.show();
					return;
				}
				if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
					// A marker is added for each POI that has a location, but the camera is not
					// moved, so hits outside the current view are not brought into sight.
					map.clear();
					for(PoiInfo poiInfo:poiResult.getAllPoi()){
						if(poiInfo != null && poiInfo.location != null){
							BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
							OverlayOptions option = new MarkerOptions().position(poiInfo.location).icon(bitmap).draggable(false);
							Marker marker = (Marker)map.addOverlay(option);
						}
					}
					return;
				}

			}
			@Override
			public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
				
			}
			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
				
			}
		});
		mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
			@Override
			public void onGetDistrictResult(DistrictResult districtResult) {
				// Only NO_ERROR is handled: the map is centred on the district's centre point at
				// zoom 12 with a single marker.
				if(districtResult.error == SearchResult.ERRORNO.NO_ERROR){
					map.clear();
					LatLng latLng = districtResult.getCenterPt();
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
					OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
					Marker marker = (Marker)map.addOverlay(option);	
					MapStatus mMapStatus = new MapStatus.Builder()
			        .target(latLng)
			        .zoom(12)
			        .build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
			        .newMapStatus(mMapStatus);
					map.setMapStatus(mMapStatusUpdate);
				}
			}
		});
		
		// 省份
		listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				// Picking a province resets the city and district labels to their placeholders, so
				// the save step asks for them again, while the city and district name and id
				// fields keep their old values until they are replaced.
				city_text.setText("选择市");
				area_text.setText("选择区") ;
				
				Province pro = (Province) parent.getAdapter().getItem(position);
				pro_text.setText(pro.getName());
				// When StringUtils.isZhixs is true for the province name, the province also fills
				// the city step: its name and id become the city. The district header then loads
				// getCityy instead of getQu, because it runs the same check on the city label.
				if(StringUtils.isZhixs(pro.getName())){
					cityStr = pro.getName();
					cityId = pro.getId();
					city_text.setText(pro.getName());
				}
				proStr = pro.getName();
				proId = pro.getId();				
				listview_pro.setVisibility(View.GONE);
			}
		});
		
		// 城市  
		listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {				
				area_text.setText("选择区") ;
				City city = (City) parent.getAdapter().getItem(position);
				city_text.setText(city.getName());
				cityStr = city.getName();
				cityId = city.getId();
				listview_city.setVisibility(View.GONE);
				// Centres the map on the chosen city; the result arrives in the district listener
				// set above.
				mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city.getName()));				
			}
		});
		
		//县区 
		listview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				Area area = (Area) parent.getAdapter().getItem(position);
				area_text.setText(area.getName());
				areaStr = area.getName();
				areaId = area.getId();
				listview_area.setVisibility(View.GONE);
				
				// The city name comes from the label, which holds the province name after a
				// province accepted by isZhixs.
				mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city_text.getText().toString()).districtName(area.getName()));
			}
		});
		
		add_course_address_edit.addTextChangedListener(new TextWatcher() {
			private Toast mToast;
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}
			@Override
			public void afterTextChanged(final Editable s) {
				// The search keyword is trimmed, but the 30-character limit below counts the raw
				// text, spaces included.
				String address = add_course_address_edit.getText().toString().trim();
				int nSelStart = add_course_address_edit.getSelectionStart();
				int nSelEnd = add_course_address_edit.getSelectionEnd();
				// Example: typing a 31st character with the cursor at the end gives a selection of
				// 31, so delete(30, 31) removes that character; with the cursor at 0, everything
				// from index 30 onward is cut.
				boolean nOverMaxLength = s.length() > 30;
				if (nOverMaxLength) {
					// One Toast is created lazily and shown again on later overflows, so repeated
					// overflows reuse it instead of building new ones.
					if (mToast == null) {
						mToast = Toast.makeText(mContext, "最多只能输入30个字符", Toast.LENGTH_SHORT);
					}					
					mToast.show();
					if (nSelStart > 0) {
						s.delete(nSelStart - 1, nSelEnd);
					} else {
						s.delete(30, s.length());
					}
					add_course_address_edit.setTextKeepState(s);
				}else{
					// Each edit within the limit starts a POI search for the keyword in the city
					// shown on the label, asking for the first page of at most 10 results.
					PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
					citySearchOption.city(city_text.getText().toString());
					citySearchOption.keyword(address);
					citySearchOption.pageCapacity(10);
					citySearchOption.pageNum(0);
					poiSearch.searchInCity(citySearchOption);	
				}				
			}
		});
		
		// The province request is sent before the extras are applied; its response only fills the
		// adapter, so it does not overwrite the labels set below.
		getProvince() ;
		if(bundle!=null){
			// Each string extra is applied only when it is present and non-empty, so a missing key
			// keeps the placeholder label and leaves the matching id field null.
			if (bundle.containsKey("address")&& !StringUtils.isEmpty(bundle.getString("address"))) {// 带过来的地址
				add_course_address_edit.setText(bundle.getString("address"));
				StringUtils.setSelectionEnd(bundle.getString("address"), add_course_address_edit);
			}
			if (bundle.containsKey("province")	&& !StringUtils.isEmpty(bundle.getString("province"))) {// 带过来的地址
				proStr = bundle.getString("province");
				pro_text.setText(bundle.getString("province"));
			}
			if (bundle.containsKey("city")	&& !StringUtils.isEmpty(bundle.getString("city"))) {// 带过来的地址
				cityStr = bundle.getString("city");
				city_text.setText(bundle.getString("city"));
			}
			if (bundle.containsKey("area") && !StringUtils.isEmpty(bundle.getString("area"))) {// 带过来的地址
				areaStr = bundle.getString("area");
				area_text.setText(bundle.getString("area"));
			}
			if (bundle.containsKey("proId") && !StringUtils.isEmpty(bundle.getString("proId"))) {// 带过来的地址
				proId = bundle.getString("proId");
			}
			if (bundle.containsKey("cityId") && !StringUtils.isEmpty(bundle.getString("cityId"))) {// 带过来的地址
				cityId = bundle.getString("cityId");
			}

			if (bundle.containsKey("areaId") && !StringUtils.isEmpty(bundle.getString("areaId"))) {// 带过来的地址
				areaId = bundle.getString("areaId");
			}
			
			// Coordinates get no emptiness check; a key stored with a non-double value makes
			// getDouble return 0.0.
			if (bundle.containsKey("latPointer")) {// 带过来的经纬度
				latPointer = bundle.getDouble("latPointer");
			}
			if (bundle.containsKey("lngPointer")) {// 带过来的经纬度
				lngPointer = bundle.getDouble("lngPointer");
			}
		}
		// With no coordinate extras this is LatLng(0, 0), and the camera goes there at zoom 12.
		LatLng point = new LatLng(latPointer, lngPointer);
		BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
		OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
		Marker marker = (Marker)map.addOverlay(option);
		MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory
        .newMapStatus(new MapStatus.Builder()
        .target(point)
        .zoom(12)
        .build());
		map.setMapStatus(mMapStatusUpdate);
	}

	/**
	 * 按返回键
	 * */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;
		// Only the ACTION_DOWN of the back key is consumed, closing through AppManager instead of
		// the default back handling; every other key goes to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			AppManager.getAppManager().finishActivity();
			ret = true;
		} else {
			ret = super.onKeyDown(keyCode, event);
		}
		return ret;
	}

	@Override
	public void onClick(View v) {

		// getIntent returns the launching intent, so its incoming extras travel back along with
		// the ones put here, and setResult in submit passes this same object.
		Intent intent = getIntent();
		
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break ;
			
		// Tapping the surrounding container hides all three lists, which closes any open dropdown.
		case R.id.choose_address_linear:
			listview_pro.setVisibility(View.GONE);
			listview_city.setVisibility(View.GONE);
			listview_area.setVisibility(View.GONE);
			break ;

		case R.id.address_linear_pro:
			// Toggles the province list: opening it plays the enter animation and hides the other
			// two lists, and closing it plays the exit animation.
			if(listview_pro.getVisibility()==View.GONE){

				listview_pro.setVisibility(View.VISIBLE);
				listview_pro.startAnimation(animation_enter);
				listview_city.setVisibility(View.GONE);
				listview_area.setVisibility(View.GONE);
			}else{

				listview_pro.setVisibility(View.GONE);
				listview_pro.startAnimation(animation_exit);
			}
			break;
			
		case R.id.address_linear_city:
			// Opens the city list only once a province is chosen and the list is hidden; for a
			// province accepted by isZhixs it asks for the district instead. Otherwise, including
			// when no province is chosen yet, the tap hides the city list with the exit animation.
			if(!pro_text.getText().equals("选择省") && listview_city.getVisibility()==View.GONE){

				listview_pro.setVisibility(View.GONE);
				listview_area.setVisibility(View.GONE);
				//直辖市 则提示选择区
				if(StringUtils.isZhixs(pro_text.getText().toString())){
					showToast("请选择区");
				}else{
					// getCity shows the list itself once its response arrives, so nothing is made
					// visible here.
					getCity();
				}
				
			}else{

				listview_city.setVisibility(View.GONE);
				listview_city.startAnimation(animation_exit);
			}
			break;
			
		case R.id.address_linear_qu:
			// Needs a chosen city and a hidden district list; the isZhixs check runs on the city
			// label, which carries the province name after such a province is picked.
			if(!city_text.getText().equals("选择市") && listview_area.getVisibility()==View.GONE){

				listview_pro.setVisibility(View.GONE);
				listview_city.setVisibility(View.GONE);
			
				//直辖市 则直接返回地区列表
				if(StringUtils.isZhixs(city_text.getText().toString())){
					// Fills the district list from the province's city list, keyed by proId.
					getCityy();
				}else{
					getQu();
				}
				
		
			}else{

				listview_area.setVisibility(View.GONE);
				listview_area.startAnimation(animation_exit);
			}
			break;
		case R.id.title_bar_btn_finish://完成
			APPUtil.hideSoftInput(this);
			String province = pro_text.getText().toString().trim();	
			String city = city_text.getText().toString().trim();
			String area = area_text.getText().toString().trim();
			String address = add_course_address_edit.getText().toString().trim();
			
			// Each check compares against the placeholder text that the item listeners also write,
			// and the first failure shows a toast and stops the save.
			if(province.equals("选择省")){
				showToast("请选择省");
				break;
			}
			if(city.equals("选择市")){
				showToast("请选择市");
				break;
			}
			if(area.equals("选择区")){
				showToast("请选择区");
				break;
			}
			if(StringUtils.isEmpty(address)){
				showToast("请输入详细地址");
				break;
			}
			// Empty and emoji-bearing addresses are rejected here, before any request is sent.
			if(StringUtils.containsEmoji(address)){
				showToast("请输入正确的详细地址");
				break;
			}
			
			// The result intent gets the labels and ids now; it is returned, and the activity
			// finished, only when the server has saved the address (submit's code "0").
			submit(proId,cityId,areaId,address);

			intent.putExtra("province", province);
			intent.putExtra("city", city);
			intent.putExtra("area", area);
			intent.putExtra("address", address);
			
			intent.putExtra("proId", proId);
			intent.putExtra("cityId",cityId);
			intent.putExtra("areaId", areaId);
			break ;
		}
	}

	/** 获取省份 */
	private void getProvince() {
		
		// Runs without a progress dialog, unlike the other loads, and a failure leaves the
		// province list empty with no message.
		RequestParams params = new RequestParams();
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/provinceList",
				params, new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {

						list = new ArrayList<Province>();

						// optString gives an empty string for a missing key, and the adapter then
						// leaves that row's text unset.
						for (int i = 0; i < array.length(); i++) {

							Province open = new Province();
							JSONObject json = null;
							json = array.optJSONObject(i);
							open.setName(json.optString("name"));
							open.setId(json.optString("id"));
							list.add(open);
						}

						adapter.setList(list);
					}

					@Override
					public void onFail() {

					}

				});
	}
	
	/** 市 */
	private void getCity() {		
		// The dialog is dismissed on both success and failure, but the list is shown only on
		// success.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// proId stays null until a province is picked or passed in the launch extras.
		params.put("provinceID", proId);

		HttpUtil.startHttpList(app, HttpUtil.URL + "public/cityList",
				params, new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {

						listCity = new ArrayList<City>();

						for (int i = 0; i < array.length(); i++) {
							City open = new City();
							JSONObject json = array.optJSONObject(i);
							open.setName(json.optString("name"));
							open.setId(json.optString("id"));
							listCity.add(open);
						}
						adapter_city.setList(listCity);
						
						DialogUtil.dismissDialog();
						//动画 显示
						listview_city.setVisibility(View.VISIBLE);
						listview_city.startAnimation(animation_enter);
					}

					@Override
					public void onFail() {
						
						DialogUtil.dismissDialog();
					}

				});
	}
	
	/** 县区 */
	private void getCityy() {	
		// Sends the same request as getCity, but the cities become Area items in the district
		// list, so picking one sets areaStr and areaId.
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.put("provinceID", proId);

		HttpUtil.startHttpList(app, HttpUtil.URL + "public/cityList",
				params, new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {

						listArea = new ArrayList<Area>();

						for (int i = 0; i < array.length(); i++) {
							Area open = new Area();
							JSONObject json = array.optJSONObject(i);
							open.setName(json.optString("name"));
							open.setId(json.optString("id"));
							listArea.add(open);
						}
						adapter_area.setList(listArea);
						
						DialogUtil.dismissDialog();
						//动画 显示
						listview_area.setVisibility(View.VISIBLE);
						listview_area.startAnimation(animation_enter);
						
					}

					@Override
					public void onFail() {
						
						DialogUtil.dismissDialog();
					}

				});
	}
	/** 区 */
	private void getQu() {
		
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		// Keyed by the city id taken from the city list or the launch extras.
		params.put("cityID", cityId);

		HttpUtil.startHttpList(app, HttpUtil.URL + "public/areaList",
				params, new HttpUtil.HttpListCallBack() {

					@Override
					public void onOk(JSONArray array) {

						listArea = new ArrayList<Area>();

						for (int i = 0; i < array.length(); i++) {
							Area open = new Area();
							JSONObject json = array.optJSONObject(i);
							open.setName(json.optString("name"));
							open.setId(json.optString("id"));
							listArea.add(open);
						}
						adapter_area.setList(listArea);
						
						DialogUtil.dismissDialog();
						//动画 显示
						listview_area.setVisibility(View.VISIBLE);
						listview_area.startAnimation(animation_enter);
						
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}

				});
	}
	
	/**
	 * 更换地址
	 * @param proId 省份Id
	 * @param cityId 城市Id
	 * @param areaId 区域Id
	 * @param address 详细地址
	 */
	private void submit(String proId,String cityId,String areaId,final String address) {
		
		RequestParams params = new RequestParams();
		// Ids are sent rather than names; any of them is null when its label came from an extra
		// that arrived without a matching id.
		params.put("province", proId);
		params.put("city", cityId);
		params.put("district", areaId);
		params.put("address", address);
		HttpUtil.startHttp(this, HttpUtil.URL + "organization/updateAddress", params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {

						String code = obj.optString("code");
						String msg = obj.optString("msg");

						// Code "0" means the address was saved, and the app-wide address becomes
						// province, city, district and detail joined without separators; the
						// caller gets the result and the screen closes. Code "-999" opens
						// LoginActivity. Any other code only shows msg.
						if (code.equals("0")) {
							
							// proStr, cityStr and areaStr come from list picks or launch extras,
							// not from the labels read in onClick; the detail address is the
							// trimmed text that was validated.
							app.setAddress(new Address(proStr+cityStr+areaStr+address));
							showToast(msg);
							setResult(Activity.RESULT_OK, getIntent());
							finish();
							
							
						} else if (code.equals("-999")) {

							// Only the login screen is started; this screen stays open underneath
							// it.
							Intent login = new Intent(InfoChooseAddressActivity.this,
									LoginActivity.class);
							startActivity(login);

						} else {

							showToast(msg);
						}
					}

					@Override
					public void onFail() {
						// A failed request only shows a toast and keeps the screen open, so the
						// user can tap finish again.
						showToast("提交失败");
					}
				});
	}

	/** 省 */
	 class Province {
		String name;
		String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
	
	/** 市 */
	 class City { 
		String name;
		String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}
	
	/** 区 */
	 class Area {
		String name;
		String id;

		public String getName() {
			return name;
		}

		public void setName(String name) {
			this.name = name;
		}

		public String getId() {
			return id;
		}

		public void setId(String id) {
			this.id = id;
		}

	}

	/**
	 * Recycles rows through a Holder kept in the view tag, so each row inflates its layout only
	 * once; myList and context come from ListItemAdapter.
	 */
	class ProAdapter extends ListItemAdapter<Province> {

		public ProAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Holder holder;
			if (convertView == null) {

				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_province,
						null);

				holder.province_text = (TextView) convertView
						.findViewById(R.id.province_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Province dis = myList.get(position);
			// An empty name skips setText, so a recycled row keeps the text of the item it showed
			// before.
			if (!StringUtils.isEmpty(dis.getName())) {
				holder.province_text.setText(dis.getName());
			}

			return convertView;
		}

		class Holder {

			TextView province_text;

		}

	}
	
	/**
	 * Same recycling scheme as ProAdapter, over the city layout.
	 */
	class CityAdapter extends ListItemAdapter<City> {

		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Holder holder;
			if (convertView == null) {

				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_city,
						null);

				holder.city_text = (TextView) convertView
						.findViewById(R.id.city_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			City dis = myList.get(position);
			if (!StringUtils.isEmpty(dis.getName())) {
				holder.city_text.setText(dis.getName());
			}

			return convertView;
		}

		class Holder {

			TextView city_text;

		}

	}
	
	/**
	 * Same recycling scheme as ProAdapter, over the district layout.
	 */
	class AreaAdapter extends ListItemAdapter<Area> {

		public AreaAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			Holder holder;
			if (convertView == null) {

				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_area,
						null);

				holder.area_text = (TextView) convertView
						.findViewById(R.id.area_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			Area dis = myList.get(position);
			if (!StringUtils.isEmpty(dis.getName())) {
				holder.area_text.setText(dis.getName());
			}

			return convertView;
		}

		class Holder {

			TextView area_text;
		}
	}

	// *****地图相关
	@Override  
	protected void onPause() {  
	         // MapView的生命周期与Activity同步，当activity挂起时需调用MapView.onPause()  
		 address_map.onPause();  
	    super.onPause();  
	}  
	  
	@Override  
	protected void onResume() {  
	         // MapView的生命周期与Activity同步，当activity恢复时需调用MapView.onResume()  
		 address_map.onResume();  
	   super.onResume();  
	}    
	@Override  
	protected void onDestroy() {  
		// Both search instances are released before the map view is destroyed.
		poiSearch.destroy();
		mDistrictSearch.destroy();
	        // MapView的生命周期与Activity同步，当activity销毁时需调用MapView.onDestroy()  
		 address_map.onDestroy();  
	   super.onDestroy();  
	}  
	
}
