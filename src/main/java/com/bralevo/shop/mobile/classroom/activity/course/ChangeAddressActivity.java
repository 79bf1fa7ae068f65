/*
 * Lets the user pick a province, city and district from server-provided lists, type a street
 * address, and send the chosen ids and address to the server with the org id selected on the
 * logged-in user. List clicks store each choice in a label text and in the proId, cityId or areaId
 * field, and getCity, getQu and add later read those fields. City and district clicks, and address
 * edits, start Baidu map searches whose listeners redraw markers on the shared map. Extras from
 * the launching intent prefill the labels, ids and address, and the back paths return that same
 * intent with every extra emptied.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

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
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.domain.ShoukeAddress;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangeAddressActivity extends UIFragmentActivity implements View.OnClickListener {
	private MapView address_mapView;
	private BaiduMap map;
	private ListView listview_pro, listview_city, listview_area;
	private ProAdapter adapter;
	private CityAdapter adapter_city;
	private AreaAdapter adapter_area;
	/**
	 * Latest lists parsed from the server. listArea holds either real districts from getQu or a
	 * province's cities from getCityy.
	 */
	private List<Province> list = null;
	private List<City> listCity = null;
	private List<Area> listArea = null;
	private TextView pro_text, city_text, area_text;
	private EditText add_course_address_edit;
	private Animation animation_enter, animation_exit;
	/**
	 * Server ids of the current choices, set by list clicks or by intent extras and sent by add().
	 * A province click sets proId but leaves cityId and areaId as they were.
	 */
	private String proId, cityId, areaId;
	private PoiSearch poiSearch;
	private DistrictSearch mDistrictSearch;
	private ShoukeAddress.DataBean shoukeAddress;

	/**
	 * Registers the activity with AppManager, because both back paths close it through AppManager.
	 * The map SDK is initialised before the layout is set, and initView then wires every listener.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		// 在使用SDK各组件之前初始化context信息，传入ApplicationContext
		// 注意该方法要再setContentView方法之前实现
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_course_choose_address);

		initView();
	}


	private void initView() {
		TextView title_text = (TextView) findViewById(R.id.title_textView);
		Button left_button = (Button) findViewById(R.id.left_button);
		title_text.setText("办学地址");
		Button rightbutton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightbutton.setText("确定");
		rightbutton.setVisibility(View.VISIBLE);
		address_mapView = (MapView) findViewById(R.id.address_mapView);
		map = address_mapView.getMap();
		map.setMapType(1);
		// Starts at zoom level 15. The district listener later sets zoom 12 when it centres on a
		// city or district.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo((float) 15);
		map.setMapStatus(msu);

		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("permission check error");
		iFilter.addAction("network error");
		listview_pro = (ListView) findViewById(R.id.listview_pro);
		listview_city = (ListView) findViewById(R.id.listview_city);
		listview_area = (ListView) findViewById(R.id.listview_area);
		// All three adapters start empty. getProvince, getCity, getQu and getCityy fill them later
		// through setList.
		adapter = new ProAdapter(ChangeAddressActivity.this);
		listview_pro.setAdapter(adapter);
		adapter_city = new CityAdapter(ChangeAddressActivity.this);
		listview_city.setAdapter(adapter_city);
		adapter_area = new AreaAdapter(ChangeAddressActivity.this);
		listview_area.setAdapter(adapter_area);
		pro_text = (TextView) findViewById(R.id.pro_text);
		city_text = (TextView) findViewById(R.id.city_text);
		area_text = (TextView) findViewById(R.id.qu_text);
		add_course_address_edit = (EditText) findViewById(R.id.add_course_address_edit);
		findViewById(R.id.address_linear_pro).setOnClickListener(this);
		findViewById(R.id.address_linear_city).setOnClickListener(this);
		findViewById(R.id.address_linear_qu).setOnClickListener(this);
		findViewById(R.id.choose_address_linear).setOnClickListener(this);
		left_button.setOnClickListener(this);
		rightbutton.setOnClickListener(this);
		// These enter and exit animations are shared by all three drop-down lists.
		animation_enter = AnimationUtils.loadAnimation(ChangeAddressActivity.this, R.anim.middle_in);
		animation_exit = AnimationUtils.loadAnimation(ChangeAddressActivity.this, R.anim.middle_out);


		poiSearch = PoiSearch.newInstance();
		mDistrictSearch = DistrictSearch.newInstance();
		// Replaces every overlay with one marker for each result that has a location. The camera
		// is not moved here. Any error other than not-found is ignored, and the old markers stay.
		poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
			@Override
			public void onGetPoiResult(PoiResult poiResult) {
				// A null result or not-found shows a toast and keeps the markers already on the
				// map.
				if ((poiResult == null) || (poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND)) {
					Toast.makeText(ChangeAddressActivity.this, "未找到结果", Toast.LENGTH_LONG).show();
					return;
				}
				if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {
					map.clear();
					for (PoiInfo poiInfo : poiResult.getAllPoi()) {
						if (poiInfo != null) {
							LatLng location = poiInfo.location;
							if (location != null) {
								BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
								OverlayOptions option = new MarkerOptions().position(poiInfo.location).icon(bitmap)
										.draggable(false);
								Marker marker = (Marker) (map.addOverlay(option));
							}
						}
					}
				}
			}

			@Override
			public void onGetPoiDetailResult(PoiDetailResult result) {
			}

			@Override
			public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
			}
		});

		// On success this clears the map, puts one marker at the city or district centre and moves
		// the camera there at zoom 12. Any error leaves the map unchanged.
		mDistrictSearch.setOnDistrictSearchListener(new OnGetDistricSearchResultListener() {
			@Override
			public void onGetDistrictResult(DistrictResult districtResult) {
				if (districtResult.error == SearchResult.ERRORNO.NO_ERROR) {
					map.clear();
					LatLng latLng = districtResult.getCenterPt();
					BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.icon_marka);
					OverlayOptions option = new MarkerOptions().position(latLng).icon(bitmap).draggable(false);
					Marker marker = (Marker) (map.addOverlay(option));
					MapStatus mMapStatus = new MapStatus.Builder().target(latLng).zoom(12).build();
					MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
					map.setMapStatus(mMapStatusUpdate);

				}
			}
		});

		// Resets the city and district labels to their placeholders, so the save checks force a
		// new pick. For a province that StringUtils.isZhixs accepts, the province also fills the
		// city slot, both label and id. The city step is then skipped, and the district step loads
		// through getCityy.
		listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				city_text.setText("选择市");
				area_text.setText("选择区");
				Province pro = (Province) parent.getAdapter().getItem(position);
				pro_text.setText(pro.getName());
				if (StringUtils.isZhixs(pro.getName())) {
					cityId = pro.getId();
					city_text.setText(pro.getName());
				}
				proId = pro.getId();
				listview_pro.setVisibility(View.GONE);
			}
		});

		// Resets only the district label. The district search by city name re-centres the map on
		// the chosen city.
		listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				area_text.setText("选择区");
				City city = (City) parent.getAdapter().getItem(position);
				city_text.setText(city.getName());
				cityId = city.getId();
				listview_city.setVisibility(View.GONE);
				mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city.getName()));
			}
		});

		// The search pairs the current city label with the chosen district name to centre the map
		// on that district.
		listview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Area area = (Area) parent.getAdapter().getItem(position);
				area_text.setText(area.getName());
				areaId = area.getId();
				listview_area.setVisibility(View.GONE);
				mDistrictSearch.searchDistrict(new DistrictSearchOption().cityName(city_text.getText().toString())
						.districtName(area.getName()));
			}
		});

		add_course_address_edit.addTextChangedListener(new TextWatcher() {
			// Created on the first overflow and reused by later ones, so each extra character past
			// the limit re-shows the same toast.
			private Toast mToast;

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed, but the 30-character limit below is checked on the
				// untrimmed text s.
				String address = add_course_address_edit.getText().toString().trim();
				int nSelStart, nSelEnd;
				nSelStart = add_course_address_edit.getSelectionStart();
				nSelEnd = add_course_address_edit.getSelectionEnd();
				boolean nOverMaxLength = ((s.length() > 30) ? true : false);

				if (nOverMaxLength) {
					if (mToast == null) {
						mToast = Toast.makeText(mContext, "最多只能输入三十个字符", Toast.LENGTH_SHORT);
					}
					mToast.show();
					// This removes the one char before the cursor. Example: typing at the end of a
					// 30-char text gives length 31 with the cursor at 31, so delete(30, 31) drops
					// the new char. The delete fires afterTextChanged again, and that nested call,
					// now at 30 chars, runs the POI search.
					// With the cursor at 0, such as after setText, the text is cut to 30 chars.
					if (nSelStart > 0) {
						s.delete(nSelStart - 1, nSelEnd);
					} else {
						s.delete(30, s.length());
					}
					add_course_address_edit.setTextKeepState(s);
					return;
				}else {
					// 发起poi城市内检索请求
					PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
					citySearchOption.city(city_text.getText().toString());
					citySearchOption.keyword(address);
					citySearchOption.pageCapacity(10);
					citySearchOption.pageNum(0);
					poiSearch.searchInCity(citySearchOption);
				}
			}
		});

		// The province list loads asynchronously, and the prefill below does not wait for it.
		getProvince();
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null && bundle.containsKey("address") && !StringUtils.isEmpty(bundle.getString("address"))) {
			// setText fires the text watcher at once. That search therefore uses the city label as
			// it stood before the city extra below is applied. The explicit search at the end
			// repeats it with the restored city.
			add_course_address_edit.setText(bundle.getString("address"));
            StringUtils.setSelectionEnd(bundle.getString("address"), add_course_address_edit);
	    }
		if (bundle != null && bundle.containsKey("province") && !StringUtils.isEmpty(bundle.getString("province"))) {
			pro_text.setText(bundle.getString("province"));
		}
		if (bundle != null && bundle.containsKey("city") && !StringUtils.isEmpty(bundle.getString("city"))) {
			city_text.setText(bundle.getString("city"));
		}
		if (bundle != null && bundle.containsKey("area") && !StringUtils.isEmpty(bundle.getString("area"))) {
			area_text.setText(bundle.getString("area"));
		}
		// Ids are restored separately from the labels. A caller that passes only names leaves
		// these ids null when add() sends them.
		if (bundle != null && bundle.containsKey("proId") && !StringUtils.isEmpty(bundle.getString("proId"))) {
			proId = bundle.getString("proId");
		}
		if (bundle != null && bundle.containsKey("cityId") && !StringUtils.isEmpty(bundle.getString("cityId"))) {
			cityId = bundle.getString("cityId");
		}
		if (bundle != null && bundle.containsKey("areaId") && !StringUtils.isEmpty(bundle.getString("areaId"))) {
			areaId = bundle.getString("areaId");
		}
		if (bundle != null && bundle.containsKey("address")) {
			String address = bundle.getString("address");
			if (!StringUtils.isEmpty(address)) {
				// 发起poi城市内检索请求
				PoiCitySearchOption citySearchOption = new PoiCitySearchOption();
				citySearchOption.city(city_text.getText().toString());
				citySearchOption.keyword(address);
				citySearchOption.pageCapacity(10);
				citySearchOption.pageNum(0);
				poiSearch.searchInCity(citySearchOption);
			}
		}

	}

	/**
	 * One handler serves every clickable view on this screen, chosen by view id.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = getIntent();
		switch (v.getId()) {
		// Cancelling reports RESULT_OK with every field emptied on the launching intent, so the
		// caller receives blank strings, not a cancel code. onKeyDown does the same for the back
		// key.
		case R.id.left_button:
			intent.putExtra("province", "");
			intent.putExtra("city", "");
			intent.putExtra("area", "");
			intent.putExtra("address", "");
			intent.putExtra("proId", "");
			intent.putExtra("cityId", "");
			intent.putExtra("areaId", "");
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:
			// Validation compares each label with its placeholder text, so a label still showing
			// 选择省, 选择市 or 选择区 counts as unpicked. Checks run in order and stop at the first
			// failure with a toast.
			String province = pro_text.getText().toString().trim();
			String city = city_text.getText().toString().trim();
			String area = area_text.getText().toString().trim();
			String address = add_course_address_edit.getText().toString().trim();
			if (province.equals("选择省")) {
				showToast("请选择省");
				return;
			}
			if (city.equals("选择市")) {
				showToast("请选择市");
				return;
			}

			if (area.equals("选择区")) {
				showToast("请选择区");
				return;
			}
			if (StringUtils.isEmpty(address)) {
				showToast("请输入详细地址");
				return;
			}
			// Rejects the address if containsEmoji finds any character outside the permitted
			// ranges.
			if (containsEmoji(address)) {
				showToast("请输入正确的详细地址");
				return;
			}
			add();

			break;
		case R.id.address_linear_pro:
			// Toggles the province list. Opening it also hides the city and district lists, so
			// only one drop-down is open at a time.
			if (listview_pro.getVisibility() == View.GONE) {
				listview_pro.setVisibility(View.VISIBLE);
				listview_pro.startAnimation(animation_enter);
				listview_city.setVisibility(View.GONE);
				listview_area.setVisibility(View.GONE);
			} else {
				listview_pro.setVisibility(View.GONE);
				listview_pro.startAnimation(animation_exit);
			}
			break;
		case R.id.address_linear_city:
			// Acts only when a province is picked and the city list is hidden. In every other
			// case, including no province picked, the list is hidden and the exit animation plays.
			// The list itself becomes visible in getCity's success callback.
			if (!pro_text.getText().equals("选择省") && listview_city.getVisibility() == View.GONE) {
				listview_pro.setVisibility(View.GONE);
				listview_area.setVisibility(View.GONE);
				// For a province that isZhixs accepts, the province already fills the city slot,
				// so the user is directed to the district step.
				if (StringUtils.isZhixs(pro_text.getText().toString())) {
					showToast("请选择区");
				} else {
					getCity();
				}

			} else {
				listview_city.setVisibility(View.GONE);
				listview_city.startAnimation(animation_exit);
			}
			break;
		case R.id.address_linear_qu:
			// If isZhixs accepts the city label, the province was copied in as the city. The
			// district list is then filled with that province's cities through getCityy; otherwise
			// getQu loads the districts of cityId.
			if (!city_text.getText().equals("选择市") && listview_area.getVisibility() == View.GONE) {
				listview_pro.setVisibility(View.GONE);
				listview_city.setVisibility(View.GONE);
				if (StringUtils.isZhixs(city_text.getText().toString())) {
					getCityy();
				} else {
					getQu();
				}
			} else {
				listview_area.setVisibility(View.GONE);
				listview_area.startAnimation(animation_exit);
			}
			break;
		// A tap on this container closes all three lists at once, with no animation.
		case R.id.choose_address_linear:
			listview_pro.setVisibility(View.GONE);
			listview_city.setVisibility(View.GONE);
			listview_area.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	/**
	 * Fetches the province list once, with no progress dialog. Each JSON item's name and id become
	 * a Province, and optString gives an empty string for a missing key. A failure leaves the list
	 * empty and shows nothing.
	 */
	private void getProvince() {
		RequestParams params = new RequestParams();
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/provinceList", params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray datas) {
				list = new ArrayList<Province>();
				for (int i = 0; i < datas.length(); i++) {
					Province open = new Province();
					JSONObject json = datas.optJSONObject(i);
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

	/**
	 * Loads the cities of proId behind a progress dialog that both callbacks dismiss. The city
	 * list opens only after data arrives, so a failed request leaves it hidden.
	 */
	private void getCity() {
		DialogUtil.showProgressDialog(ChangeAddressActivity.this);
		RequestParams params = new RequestParams();
		params.put("provinceID", proId);
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/cityList", params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray datas) {
				listCity = new ArrayList<ChangeAddressActivity.City>();
				for (int i = 0; i < datas.length(); i++) {
					City open = new City();
					JSONObject json = datas.optJSONObject(i);
					open.setName(json.optString("name"));
					open.setId(json.optString("id"));
					listCity.add(open);
				}
				adapter_city.setList(listCity);
				DialogUtil.dismissDialog();
				listview_city.setVisibility(View.VISIBLE);
				listview_city.startAnimation(animation_enter);
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * Uses the same endpoint and proId as getCity but parses the items as Area and fills the
	 * district list. For a province that isZhixs accepts, its cities act as districts, and a pick
	 * stores the city's id in areaId.
	 */
	private void getCityy() {
		DialogUtil.showProgressDialog(ChangeAddressActivity.this);
		RequestParams params = new RequestParams();
		params.put("provinceID", proId);
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/cityList", params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray datas) {
				listArea = new ArrayList<ChangeAddressActivity.Area>();
				for (int i = 0; i < datas.length(); i++) {
					Area open = new Area();
					JSONObject json = datas.optJSONObject(i);
					open.setName(json.optString("name"));
					open.setId(json.optString("id"));
					listArea.add(open);
				}
				adapter_area.setList(listArea);
				DialogUtil.dismissDialog();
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
	 * Requests the districts of cityId and replaces listArea. As with getCity, the list appears
	 * only on success.
	 */
	private void getQu() {
		DialogUtil.showProgressDialog(ChangeAddressActivity.this);
		RequestParams params = new RequestParams();
		params.put("cityID", cityId);
		HttpUtil.startHttpList(app, HttpUtil.URL + "public/areaList", params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray datas) {
				listArea = new ArrayList<ChangeAddressActivity.Area>();
				for (int i = 0; i < datas.length(); i++) {
					Area open = new Area();
					JSONObject json = datas.optJSONObject(i);
					open.setName(json.optString("name"));
					open.setId(json.optString("id"));
					listArea.add(open);
				}
				adapter_area.setList(listArea);
				DialogUtil.dismissDialog();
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
	 * Uses the view-holder pattern. A row layout is inflated only when no recycled view is passed
	 * in, and its Holder is kept in the view's tag for reuse.
	 */
	class ProAdapter extends ListItemAdapter<Province> {
		public ProAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_province, null);
				holder.province_text = (TextView) convertView.findViewById(R.id.province_text);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			Province dis = myList.get(position);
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
	 * Same holder pattern as ProAdapter, using the city row layout.
	 */
	class CityAdapter extends ListItemAdapter<City> {
		public CityAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_city, null);
				holder.city_text = (TextView) convertView.findViewById(R.id.city_text);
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
	 * Same holder pattern, using the district row layout. It serves both real districts and the
	 * cities loaded by getCityy.
	 */
	class AreaAdapter extends ListItemAdapter<Area> {
		public AreaAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.adapter_area, null);
				holder.area_text = (TextView) convertView.findViewById(R.id.area_text);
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

	/**
	 * Id and name pair parsed from one server item. City and Area share this shape, but each
	 * list's click handler casts to its own type.
	 */
	class Province {
		String id, name;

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

	class City {
		String id, name;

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

	class Area {
		String id, name;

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
	 * Handles back on key-down and returns true, so the default back handling does not also finish
	 * the activity. It returns the same emptied intent as the left button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
			Intent intent = getIntent();
			intent.putExtra("province", "");
			intent.putExtra("city", "");
			intent.putExtra("area", "");
			intent.putExtra("address", "");
			intent.putExtra("proId", "");
			intent.putExtra("cityId", "");
			intent.putExtra("areaId", "");
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * 检测是否有emoji表情
	 */
	public static boolean containsEmoji(String source) {
		// Returns true at the first char that isEmojiCharacter rejects, and false for an empty
		// string. The check runs char by char, so a symbol outside the Basic Multilingual Plane
		// arrives as two surrogate chars in 0xD800–0xDFFF. No permitted range covers those, so the
		// text is rejected. A control char such as 0x1 is rejected too.
		int len = source.length();

		for (int i = 0; i < len; i++) {
			char codePoint = source.charAt(i);

			if (!isEmojiCharacter(codePoint)) {
				// 如果不能匹配,则该字符是Emoji表情
				return true;
			}
		}

		return false;
	}
	/**
	 * Returns true for permitted chars: NUL, tab, newline, carriage return, 0x20 to 0xD7FF and
	 * 0xE000 to 0xFFFD. For example, 'A' (0x41) passes, while 0xFFFE and any surrogate char fail.
	 */
	private static boolean isEmojiCharacter(char codePoint) {
		return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA)
				|| (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF))
				|| ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
	}

	/**
	 * Posts the selected ids, the trimmed address and the login user's selected org id behind a
	 * progress dialog. Only a response code of 0 shows the success toast and closes the screen,
	 * through finish() and without setResult. Any other code just dismisses the dialog and keeps
	 * the form open.
	 */
	private void add(){
		DialogUtil.showProgressDialog(this);
		RequestParams params = new RequestParams();
		params.add("province", proId);
		params.add("city", cityId);
		params.add("district", areaId);
		params.add("address", add_course_address_edit.getText().toString().trim());
		params.add("orgId", app.getLoginUser().getSelectOrgId());


		HttpUtil.startHttp(ChangeAddressActivity.this, HttpUtil.updateAddress, params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject obj) {
				DialogUtil.dismissDialog();
				if (obj.optInt("code") == 0) {
					Toast.makeText(ChangeAddressActivity.this, "添加成功", Toast.LENGTH_SHORT).show();
					finish();
				}

			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * Forwards the activity lifecycle to the MapView, as the Baidu map view requires.
	 */
	@Override
	protected void onPause() {
		address_mapView.onPause();
		super.onPause();
	}

	@Override
	protected void onResume() {
		address_mapView.onResume();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Releases both search objects and the map view along with the activity.
		poiSearch.destroy();
		mDistrictSearch.destroy();
		address_mapView.onDestroy();
		super.onDestroy();
	}

	/**
	 * 反Geo搜索
	 */
	private void reverseGeoCode(LatLng latLng) {
		// Creates a new GeoCoder on each call and asks for the address at latLng. Only a failed
		// reverse lookup is reported, by toast. A successful result shows nothing.
		GeoCoder geoCoder = GeoCoder.newInstance();
		OnGetGeoCoderResultListener listener = new OnGetGeoCoderResultListener() {
			// 反地理编码查询结果回调函数
			@Override
			public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 详细地址没有检索到
					Toast.makeText(ChangeAddressActivity.this, "抱歉，未能找到结果",
							Toast.LENGTH_LONG).show();
				}
			}

			// 地理编码查询结果回调函数
			@Override
			public void onGetGeoCodeResult(GeoCodeResult result) {

				if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
					// 未能找到结果
					return;
				}

			}
		};
		geoCoder.setOnGetGeoCodeResultListener(listener);
		geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));
	}
}
