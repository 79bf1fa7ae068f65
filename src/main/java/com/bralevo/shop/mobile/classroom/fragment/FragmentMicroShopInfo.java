/*
 * Builds the shop-profile screen. initView reads a stored latitude and longitude from the "TIME"
 * preferences, looks up every view and attaches its adapters, and either hides the map behind a
 * label or places one marker and centers the map on that point. initData then calls getData, whose
 * HTTP callback parses the store record and fills in the text fields, the two badge images, two
 * single-row image strips and three time-slot grids. The map and location client exist only when
 * the stored longitude is not "NaN", and onDestroy tests that same condition before releasing
 * them.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.adapter.MicroSchoolAdapter;
import com.bralevo.shop.mobile.classroom.adapter.MicroTeacherAdapter;
import com.bralevo.shop.mobile.classroom.domain.DrivingTime;
import com.bralevo.shop.mobile.classroom.domain.Id;
import com.bralevo.shop.mobile.classroom.model.MicroSchoolBean;
import com.bralevo.shop.mobile.classroom.model.MicroTeacherBean;
import com.bralevo.shop.mobile.classroom.model.TeacherHorzBean;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商铺简介
 */
public class FragmentMicroShopInfo extends MainFragment implements View.OnClickListener {
    /**
     * Text fields filled from the store JSON in getData's callback; a field whose key is empty or
     * missing keeps whatever text the layout gives it, except the introduction and the address,
     * which fall back to a placeholder.
     */
    private TextView info_introduction, micro_shop_jiaoxueshichang,
            micro_shop_xueshengrenshu, micro_shop_fangwenzongliang,
            micro_shop_jinrifangwen,micro_shop_name,mimcro_shop_info_text_time,
            micro_shop_text_teachaddress,micro_shop_text_tel,micro_shop_text_subject,tv_no_map;
    /**
     * Badge images whose background is chosen from the idcardstate and state flags in the
     * response.
     */
    private ImageView micro_shop_text_shenfenzheng,micro_shop_text_yingye;
    private ScrollView micro_shop_scrollview;
    /**
     * The first layout is shown only when initData finds no network; the teacher and school
     * sections are made visible only when their image array has at least one entry.
     */
    private LinearLayout micro_shop_linear_internetfail,micro_linear_teacher,micro_linear_school;
    /**
     * The three driving grids show the morning, noon and night slot rows; teacher_grid and
     * school_grid are laid out as single horizontal rows sized to their item count.
     */
    private GridView driving_gridview1,driving_gridview2,driving_gridview3,teacher_grid,school_grid;
    private TimeOneAdapter adapter1;
    private TimeTwoAdapter adapter2;
    private TimeThreeAdapter adapter3;
    /**
     * Holds the school-duration value shown in mimcro_shop_info_text_time, forced to at least 1.
     */
    private int year2;
    private MicroTeacherAdapter teacher_adapter;
    private MicroSchoolAdapter school_adapter;
    private List<TeacherHorzBean> t_horzList;

    public FragmentMicroShopInfo() {
    }
    /**
     * 定位服务
     */
    private LocationClient mLocationClient = null;
    /**
     * 地图控件
     */
    private MapView mMapView = null;
    /**
     * Marker 地图覆盖物
     */
    BitmapDescriptor mCurrentMarker;
    /**
     * 百度地图操作控制器
     */
    private BaiduMap mBaiduMap = null;
    /**
     * 定位模式
     */
    private LocationClientOption.LocationMode mCurrentMode;

    /**
     * Starts false, and initBaiMap sets it to true and back to false within one call, so both of
     * its branches run each time initBaiMap runs.
     */
    private boolean isFirstLocation = false;
    /**
     * 地图标记
     */
    private Marker myMarker = null;
    private InfoWindow mInfoWindow;

    /**
     * 地图当前缩放级别
     */
    private float currentZoom = 16.0F;
    /**
     * Static, so every instance of this fragment shares the last position parsed in initView; the
     * map marker and center are taken from these two values.
     */
    private static double currentLatitude;//纬度
    private static double currentLongitude;//经度
    /**
     * Raw preference strings; lo is checked again in onDestroy to tell whether the map was ever
     * set up.
     */
    private String la,lo;

    private List<MicroTeacherBean> teacher_list=null;
    private List<MicroSchoolBean> school_list=null;
    /**
     * Reassigned to a fresh ArrayList for each of the three time rows, so each time adapter
     * receives a different list object.
     */
    private List<DrivingTime> list=null;

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    protected int layoutResId() {
        // initView finds its views in the layout field, inside the view built from this resource.
        return R.layout.fragment_micro_shop_info;
    }

    @Override
    protected void initData() {
        // micro_shop_linear_internetfail is looked up in initView, so initView must have run
        // before this method or this line fails on a null field.
        if (!CommonUtils.isNetWorkConnected(getActivity())) {
            micro_shop_linear_internetfail.setVisibility(View.VISIBLE);
            Toast.makeText(getActivity(), "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            getData();
        }
    }
    @Override
    protected void initView() {
        // The "TIME" preferences supply the shop position as text in "la" and "lo"; city and
        // address are read here but not used further.
        SharedPreferences mySharedPreferences = getActivity().getSharedPreferences("TIME",
                Activity.MODE_PRIVATE);
        String city = mySharedPreferences.getString("city", "");
        String address = mySharedPreferences.getString("address", "");
        // With no stored position (no school at login) la and lo are "NaN", which parses to
        // Double.NaN and is handled at the map check below.
        la=mySharedPreferences.getString("la", "NaN");
        lo=mySharedPreferences.getString("lo", "NaN");

        // la and lo must hold text that Double.valueOf can parse. A non-numeric value throws
        // NumberFormatException before any view is looked up.
        currentLatitude=Double.valueOf(la);//纬度
        currentLongitude=114;//经度
        currentLongitude=Double.valueOf(lo);//经度

        // Every view field used by getData's callback is assigned here, so a response arriving
        // before initView has run would write into null fields.
        micro_shop_linear_internetfail = (LinearLayout) layout.findViewById(R.id.micro_shop_linear_internetfail);
        info_introduction = (TextView) layout.findViewById(R.id.info_introduction);
        micro_shop_scrollview = (ScrollView) layout.findViewById(R.id.micro_shop_scrollview);
        micro_shop_jiaoxueshichang = (TextView) layout.findViewById(R.id.micro_shop_jiaoxueshichang);
        micro_shop_xueshengrenshu = (TextView) layout.findViewById(R.id.micro_shop_xueshengrenshu);
        micro_shop_fangwenzongliang = (TextView) layout.findViewById(R.id.micro_shop_fangwenzongliang);
        micro_shop_jinrifangwen = (TextView) layout.findViewById(R.id.micro_shop_jinrifangwen);
        micro_shop_name = (TextView) layout.findViewById(R.id.micro_shop_name);
        mimcro_shop_info_text_time = (TextView) layout.findViewById(R.id.mimcro_shop_info_text_time);
        micro_shop_text_teachaddress = (TextView) layout.findViewById(R.id.micro_shop_text_teachaddress);
        micro_shop_text_tel = (TextView) layout.findViewById(R.id.micro_shop_text_tel);
        micro_shop_text_subject = (TextView) layout.findViewById(R.id.micro_shop_text_subjects);
        micro_shop_text_shenfenzheng = (ImageView) layout.findViewById(R.id.micro_shop_text_shenfenzheng);
        micro_shop_text_yingye= (ImageView) layout.findViewById(R.id.micro_shop_text_yingye);

        driving_gridview1=(GridView) layout.findViewById(R.id.micro_gridview1);
        micro_linear_teacher= (LinearLayout) layout.findViewById(R.id.micro_linear_teacher);
        micro_linear_school= (LinearLayout) layout.findViewById(R.id.micro_linear_school);
        // Each time adapter starts empty; getData's callback fills it through addList once the
        // classTime data is parsed.
        adapter1 = new TimeOneAdapter(getActivity());
        driving_gridview1.setAdapter(adapter1);

        driving_gridview2=(GridView) layout.findViewById(R.id.micro_gridview2);
        adapter2 = new TimeTwoAdapter(getActivity());
        driving_gridview2.setAdapter(adapter2);

        driving_gridview3=(GridView) layout.findViewById(R.id.micro_gridview3);
        adapter3 = new TimeThreeAdapter(getActivity());
        driving_gridview3.setAdapter(adapter3);

        // The teacher and school grids get empty adapters here; getData later resizes them and
        // passes them their lists.
        teacher_grid= (GridView) layout.findViewById(R.id.micro_teacher_grid);
        teacher_adapter = new MicroTeacherAdapter(getActivity());
        teacher_grid.setAdapter(teacher_adapter);

        school_grid= (GridView) layout.findViewById(R.id.micro_school_grid);
        school_adapter = new MicroSchoolAdapter(getActivity());
        school_grid.setAdapter(school_adapter);

        mMapView = (MapView) layout.findViewById(R.id.my_baidu_map);
        tv_no_map= (TextView) layout.findViewById(R.id.tv_no_map);
        // A stored longitude of "NaN" means there is no position, so the map is hidden and the
        // label shown; otherwise the map is built from currentLatitude and currentLongitude.
        if (!StringUtils.isEmpty(lo) && "NaN".equals(lo)) {
            mMapView.setVisibility(View.GONE);
            tv_no_map.setVisibility(View.VISIBLE);
        } else {//初始化地图
            // initBaiMap must run first because it creates mLocationClient, which initLocation
            // configures and starts.
            initBaiMap();
            initLocation();
        }
    }

    /**
     * 初始化定位参数配置
     */
    private void initLocation() {
        // Configures high-accuracy location in bd09ll coordinates, repeated every 5000 ms, with
        // address and device direction included.
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置定位模式，默认高精度
        // LocationMode.Hight_Accuracy：高精度；
        // LocationMode. Battery_Saving：低功耗；
        // LocationMode. Device_Sensors：仅使用设备；
        option.setCoorType("bd09ll");
        //可选，设置返回经纬度坐标类型
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        option.setScanSpan(5000);
        //可选，设置发起定位请求的间隔，int类型，单位ms
        option.setIsNeedAddress(true);
        //可选，设置是否需要地址信息
        option.setNeedDeviceDirect(true);
        //可选，设置是否需要设备方向
        mLocationClient.setLocOption(option);
        // The options are applied before start so the first request already uses them.
        mLocationClient.start();
    }

    /**
     * 初始化百度地图
     */
    private void initBaiMap() {
        // Hides the map while the marker is added, then shows it again centered on the stored
        // position at zoom 16.
        mMapView.setVisibility(View.VISIBLE);
        tv_no_map.setVisibility(View.GONE);
        if (!isFirstLocation) {
            mMapView.setVisibility(View.INVISIBLE);
            isFirstLocation = true;
        }
        mMapView.showZoomControls(false);//隐藏缩放控件
        // The map controller is kept in mBaiduMap; MapAddOverlay and mapCenterPoint both work
        // through it, so it must be set before they run.
        mBaiduMap = mMapView.getMap();
        // The listener keeps currentZoom and startZoom in step with the user's zooming.
        mBaiduMap.setOnMapStatusChangeListener(mOnMapStatusChangeListener);
        //定位初始化
        mLocationClient = new LocationClient(getActivity().getBaseContext());
        //显示地图位置
        MapAddOverlay(currentLatitude, currentLongitude, R.drawable.map_location);
        // Centering happens after the marker is added, so the view opens on the marker at zoom 16.
        if (isFirstLocation) {
            mMapView.setVisibility(View.VISIBLE);
            mapCenterPoint(currentLatitude, currentLongitude);
            isFirstLocation = false;
        }
    }

    /**
     * 在地图上增加覆盖物
     *
     * @param _la 纬度
     * @param _lo 经度
     */
    private void MapAddOverlay(double _la, double _lo, int Markerid) {
        // Only one marker from this method is on the map at a time: the previous one is removed
        // before the new one is added and stored in myMarker.
        if (myMarker != null)
            myMarker.remove();
        //定义Maker坐标点
        LatLng point = new LatLng(_la, _lo);
        //构建Marker图标
        BitmapDescriptor bitmap = BitmapDescriptorFactory
                .fromResource(Markerid);
        //构建MarkerOption，用于在地图上添加Marker
        OverlayOptions option = new MarkerOptions().position(point).icon(bitmap);
        //在地图上添加Marker，并显示
        myMarker = (Marker) mBaiduMap.addOverlay(option);
    }

    /***
     * 地图中心定位指定点，并缩放至16级
     * @param _la 纬度
     * @param _lo 经度
     */
    private void mapCenterPoint(double _la, double _lo) {
        //设置地图中心点
        LatLng latlng = new LatLng(_la, _lo);
        //设置地图缩放级别
        currentZoom = 16.0f;

        // Target and zoom are applied in one status update, so the map moves and zooms in a single
        // step.
        MapStatus mMapStatus = new MapStatus.Builder().target(latlng)
                .zoom(currentZoom).build();
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mMapStatus));
    }

    /**
     * Posts an empty parameter set to the store endpoint; the response fills every data-driven
     * view on the screen.
     */
    private void getData() {
        // The progress dialog is dismissed in both onOk and onFail, so it closes whether the
        // request succeeds or fails.
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        String url = "http://v.shop.example/app/organization/mystore";
        HttpUtil.startHttp(app, url, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // optString gives "" for a missing key, so a reply without "code" matches neither
                // "0" nor "-999" and ends in the toast branch with msg.
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // The dialog is dismissed before the activity check, so it closes even when the
                // fragment has left its activity.
                DialogUtil.dismissDialog();
                // Nothing to fill once the user has left the screen.
                if (getActivity() == null) {
                    return;
                }
                // "0" means success with the payload in "data"; "-999" sends the user to
                // LoginActivity; any other code shows the server's msg.
                if (code.equals("0")) {
                    String data = obj.optString("data");
                    try {
                        // "data" holds a JSON object as text, so it is parsed a second time here;
                        // a JSONException anywhere below skips all remaining fields.
                        JSONObject j=new JSONObject(data);
                        String schoolImgs=j.optString("schoolImgs");
                        // The key is read as "tearcherImgs"; each array entry becomes one
                        // MicroTeacherBean URL, and an empty array leaves the teacher section
                        // hidden.
                        if (!StringUtils.isEmpty(j.optString("tearcherImgs"))){
                            JSONArray array_teacherUrl= new JSONArray(j.optString("tearcherImgs"));
                            if (array_teacherUrl.length() > 0) {
                                teacher_list = new ArrayList<MicroTeacherBean>();
                                for (int i = 0; i < array_teacherUrl.length(); i++) {
                                    MicroTeacherBean horz = new MicroTeacherBean();
                                    horz.setUrl(array_teacherUrl.optString(i));
                                    teacher_list.add(horz);
                                }
                                // The grid is sized to hold every item in one row; for example, 3
                                // images at density 2.0 give a width of 3 × 104 × 2 = 624 px and a
                                // column width of 200 px, 4 dp per item being slack for spacing.
                                int size = teacher_list.size();
                                int length = 100;
                                DisplayMetrics dm = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                float density = dm.density;
                                int gridviewWidth = (int) (size * (length + 4) * density);
                                int itemWidth = (int) (length * density);
                                // The explicit width lets the row grow wider than the screen
                                // inside its horizontally scrolling parent instead of wrapping.
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
                                teacher_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                                teacher_grid.setColumnWidth(itemWidth); // 设置列表项宽
                                teacher_grid.setHorizontalSpacing(5); // 设置列表项水平间距
                                teacher_grid.setStretchMode(GridView.NO_STRETCH);
                                // Setting the column count to the item count keeps all images in a
                                // single row.
                                teacher_grid.setNumColumns(size); // 设置列数量=列表集合数
                                teacher_adapter.setList(teacher_list);
                                micro_linear_teacher.setVisibility(View.VISIBLE);
                            }
                        }
                        // Same single-row sizing as the teacher strip, applied to the school
                        // images.
                        if (!StringUtils.isEmpty(schoolImgs)){
                            JSONArray array_schoolUrl=new JSONArray(j.optString("schoolImgs"));
                            if (array_schoolUrl.length() > 0) {
                                school_list = new ArrayList<MicroSchoolBean>();
                                for (int i = 0; i < array_schoolUrl.length(); i++) {
                                    MicroSchoolBean horz = new MicroSchoolBean();
                                    horz.setUrl(array_schoolUrl.optString(i));
                                    school_list.add(horz);
                                }
                                int size = school_list.size();
                                int length = 100;
                                DisplayMetrics dm = new DisplayMetrics();
                                getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
                                float density = dm.density;
                                int gridviewWidth = (int) (size * (length + 4) * density);
                                int itemWidth = (int) (length * density);
                                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.FILL_PARENT);
                                school_grid.setLayoutParams(params); // 设置GirdView布局参数,横向布局的关键
                                school_grid.setColumnWidth(itemWidth); // 设置列表项宽
                                school_grid.setHorizontalSpacing(5); // 设置列表项水平间距
                                school_grid.setStretchMode(GridView.NO_STRETCH);
                                school_grid.setNumColumns(size); // 设置列数量=列表集合数
                                school_adapter.setList(school_list);
                                micro_linear_school.setVisibility(View.VISIBLE);
                            }
                        }
                        // parseInt requires integer text, and non-integer text throws
                        // NumberFormatException; values below 1, for example 0 or -2, display as
                        // "1".
                        if (!StringUtils.isEmpty(j.optString("teaching_year"))){
                            int teaching_year1 =Integer.parseInt(j.optString("teaching_year"));
                            if (teaching_year1<1){
                                teaching_year1=1;
                            }
                            String teaching_year =String.valueOf(teaching_year1);
                            micro_shop_jiaoxueshichang.setText(teaching_year);
                        }
                        if (!StringUtils.isEmpty(j.optString("studentCount"))){
                            micro_shop_xueshengrenshu.setText(j.optString("studentCount"));
                        }
                        if (!StringUtils.isEmpty(j.optString("clickALL"))){
                            micro_shop_fangwenzongliang.setText(j.optString("clickALL"));
                        }
                        if (!StringUtils.isEmpty(j.optString("clickToday"))){
                            micro_shop_jinrifangwen.setText(j.optString("clickToday"));
                        }
                        // Together, these three checks pick exactly one badge: "1" gives
                        // micro_shenfen, and any other value, empty included, gives no_shenfen.
                        if (!StringUtils.isEmpty(j.optString("idcardstate"))&&j.optString("idcardstate").equals("1")){
                            micro_shop_text_shenfenzheng.setBackgroundResource(R.drawable.micro_shenfen);
                        }
                        if (!StringUtils.isEmpty(j.optString("idcardstate"))&&!j.optString("idcardstate").equals("1")){
                            micro_shop_text_shenfenzheng.setBackgroundResource(R.drawable.no_shenfen);
                        }
                        if (StringUtils.isEmpty(j.optString("idcardstate"))){
                            micro_shop_text_shenfenzheng.setBackgroundResource(R.drawable.no_shenfen);
                        }
                        // Same three-way choice for the licence badge, keyed on "state": only "1"
                        // selects micro_image_zhizhao.
                        if (!StringUtils.isEmpty(j.optString("state"))&&j.optString("state").equals("1")){
                            micro_shop_text_yingye.setBackgroundResource(R.drawable.micro_image_zhizhao);
                        }
                        if (!StringUtils.isEmpty(j.optString("state"))&&!j.optString("state").equals("1")){
                            micro_shop_text_yingye.setBackgroundResource(R.drawable.no_yingyezhizhao);
                        }
                        if (StringUtils.isEmpty(j.optString("state"))){
                            micro_shop_text_yingye.setBackgroundResource(R.drawable.no_yingyezhizhao);
                        }
                        // Parses teaching_year again for the duration line; for example, "5" shows
                        // as 5 years, and "0" is raised to 1 year.
                        if (!StringUtils.isEmpty(j.optString("teaching_year"))){
                            int teaching_year1 =Integer.parseInt(j.optString("teaching_year"));
                            if (teaching_year1<1){
                                year2=1;
                            }else{
                                year2=Math.round(teaching_year1);
                            }
                            String teaching_year =String.valueOf(year2);
                            mimcro_shop_info_text_time.setText("办学时长："+teaching_year+"年");
                        }
                        String teacher=j.optString("Organization");

                        // "Organization" must be a JSON object in text form; if it is missing,
                        // optString returns "" and this parse throws, skipping the address, phone,
                        // subject and time grids.
                        JSONObject js=new JSONObject(teacher);
                            // An empty detail shows the placeholder; the next check writes the
                            // real text when there is one.
                            if (StringUtils.isEmpty(js.optString("detail"))){
                                info_introduction.setText("暂无");
                            }
                        if (!StringUtils.isEmpty(js.optString("detail"))){
                            info_introduction.setText(js.optString("detail"));
                        }
                        if (!StringUtils.isEmpty(js.optString("name"))){
                            micro_shop_name.setText("店铺名称："+js.optString("name"));
                        }
                        // The organization id is passed to app.setId; an absent id is passed on as
                        // "".
                        String id=js.optString("id");
                        app.setId(new Id(id));


                        if (!StringUtils.isEmpty(js.optString("address"))){
                            // When StringUtils.isZhixs is true for the province code, cityStr is
                            // left out of the address; otherwise province, city, district and
                            // street are joined without separators.
                            if (StringUtils.isZhixs(js.optString("province"))){
                                micro_shop_text_teachaddress.setText("教学地点：" + js.optString("provinceStr")
                                        + js.optString("districtStr") + js.optString("address"));
                            }else {
                                micro_shop_text_teachaddress.setText("教学地点：" + js.optString("provinceStr")
                                        + js.optString("cityStr")+js.optString("districtStr") + js.optString("address"));
                            }
                        }
                        if (StringUtils.isEmpty(js.optString("address"))){
                            micro_shop_text_teachaddress.setText("教学地点：暂无");
                        }
                        if (!StringUtils.isEmpty(js.optString("phone"))){
                            micro_shop_text_tel.setText("联系电话："+js.optString("phone"));
                        }
                        if (!StringUtils.isEmpty(js.optString("subject"))){
                            micro_shop_text_subject.setText("涵盖科目："+js.optString("subject"));
                        }
                        // classTime holds three JSON arrays as text, "morn", "noon" and "night",
                        // with one state string per grid cell.
                        String classTime=js.optString("classTime");
                        JSONObject ct=new JSONObject(classTime);
                        String morn=ct.optString("morn");
                        String noon=ct.optString("noon");
                        String night=ct.optString("night");

                        // A missing "morn" key yields "", which makes this JSONArray constructor
                        // throw, so none of the three time grids is filled.
                        JSONArray array=new JSONArray(morn);
                        // Each entry becomes one DrivingTime whose state controls whether that
                        // cell's mark image is shown.
                        list=new ArrayList<DrivingTime>();
                        for(int i=0;i<array.length();i++){
                            DrivingTime dt=new DrivingTime();
                            dt.setState(array.optString(i));
                            list.add(dt);
                        }
                        // The grid is made visible only after its adapter has the list, and the
                        // same order is used for noon and night.
                        adapter1.addList(list);
                        driving_gridview1.setVisibility(View.VISIBLE);

                        JSONArray array2=new JSONArray(noon);
                        list=new ArrayList<DrivingTime>();
                        for(int i=0;i<array2.length();i++){
                            DrivingTime dt=new DrivingTime();
                            dt.setState(array2.optString(i));
                            list.add(dt);
                        }
                        adapter2.addList(list);
                        driving_gridview2.setVisibility(View.VISIBLE);

                        JSONArray array3=new JSONArray(night);
                        list=new ArrayList<DrivingTime>();
                        for(int i=0;i<array3.length();i++){
                            DrivingTime dt=new DrivingTime();
                            dt.setState(array3.optString(i));
                            list.add(dt);
                        }
                        adapter3.addList(list);
                        driving_gridview3.setVisibility(View.VISIBLE);
                        // The scroll view is made visible only here, at the end of a fully parsed
                        // response; a JSONException earlier leaves it as the layout set it.
                        micro_shop_scrollview.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        // A parse failure is only printed; the dialog is already closed and views
                        // filled before the failing step keep their values.
                        e.printStackTrace();
                    }
                } else if (code.equals("-999")) {
                    // The intent is built from app rather than the activity.
                    Intent login = new Intent(app, LoginActivity.class);
                    startActivity(login);
                } else {
                    // Any other code shows the server's msg, which may be "" when the reply has
                    // none.
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // On failure, only the dialog is closed and no view is changed.
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * 监听地图状态改变
     */
    private BaiduMap.OnMapStatusChangeListener mOnMapStatusChangeListener =new BaiduMap.OnMapStatusChangeListener(){
        // Registered in initBaiMap; it records the zoom when a gesture starts and updates
        // currentZoom as the map changes.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            startZoom = mapStatus.zoom;
        }

        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
            float toZoom = mapStatus.zoom;
            float zoomVal = Math.abs(toZoom-startZoom);
        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            float f = mapStatus.zoom;
            // currentZoom follows every status change, so it reflects the latest zoom until
            // mapCenterPoint resets it to 16.
            currentZoom = f;
            System.out.println(f+"");
        }
    };
    /**
     * Holds the zoom at the start of the latest map gesture, 16 until the first one.
     */
    private float startZoom = 16.0f;
    /**
     * 记录覆盖对象
     */
    private int selectMarker = -1;

    @Override
    public void onDestroy() {
        super.onDestroy();

        // This is the inverse of initView's map check, so the location client and map view, which
        // are created only on the map branch, are touched only when that branch ran.
        if (!StringUtils.isEmpty(lo) && !"NaN".equals(lo)){//显示了地图
            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
            // 在onDestroy时执行mMapView.onDestroy()，实现地图生命周期管理
            mMapView.onDestroy();
            // Dropping the reference lets the marker go with the destroyed map.
            if (myMarker != null && !"NaN".equals(lo))
                myMarker = null;
        }
    }

    /**
     * A plain holder of a city name and code, rendered by GridViewAdapter.
     */
    public class CityItem {
        private String cityName;
        private String cityCode;

        public String getCityName() {
            return cityName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public String getCityCode() {
            return cityCode;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }
    }

    /**
     * Renders CityItem rows from the list given to the constructor; getCount and getItem read that
     * list directly, and item ids are the positions.
     */
    public class GridViewAdapter extends BaseAdapter {
        Context context;

        List<CityItem> list;

        public GridViewAdapter(Context _context, List<CityItem> _list) {
            list = _list;
            context = _context;
        }

        public int getCount() {
            return list.size();
        }

        public Object getItem(int position) {
            return list.get(position);
        }

        public long getItemId(int position) {
            return position;
        }


        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call, and convertView is ignored, so no row view is
            // reused.
            View view = LayoutInflater.from(context).inflate(R.layout.test_list_item,null);
            TextView tvCity = (TextView) view.findViewById(R.id.test_tvCity);
            TextView tvCode = (TextView) view.findViewById(R.id.test_tvCode);
            CityItem city = list.get(position);
            tvCity.setText(city.getCityName());
            tvCode.setText(city.getCityCode());
            return view;
        }

    }

    /**
     * Renders the morning row: each cell shows the same label and shows its mark image when the
     * slot state is not "0".
     */
    class TimeOneAdapter extends ListItemAdapter<DrivingTime> {

        public TimeOneAdapter(Context context) {
            super(context);
        }

        class Holder {
            LinearLayout item_one_linear;
            TextView time_item_one_text;
            ImageView time_item_one_image;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Views are found once per inflated row and kept in a Holder tag, so recycled rows
            // skip the lookups.
            if (convertView==null){
                holder=new Holder();
                convertView=View.inflate(context, R.layout.time_item_one, null);
                holder.time_item_one_text= (TextView) convertView.findViewById(R.id.time_item_one_text);
                holder.item_one_linear= (LinearLayout) convertView.findViewById(R.id.item_one_linear);
                holder.time_item_one_image=(ImageView)convertView.findViewById(R.id.time_item_one_image);
                // Only the cell at position 6, the seventh, gets the linear_time_stoke2
                // background, and only when its view is inflated here.
                if (position==6){
                    holder.item_one_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
                }
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            DrivingTime dt = myList.get(position);
            // Any state other than "0", for example "1", shows the mark image; this method never
            // hides it again.
            if ((!dt.getState().equals("0"))){
                holder.time_item_one_image.setVisibility(View.VISIBLE);
            }
            holder.time_item_one_text.setText("上午");
            return convertView;
        }
    }

    /**
     * Same cell logic as TimeOneAdapter for the noon row, using the time_item_two layout and ids.
     */
    class TimeTwoAdapter extends ListItemAdapter<DrivingTime> {

        public TimeTwoAdapter(Context context) {
            super(context);
        }

        class Holder {
            LinearLayout item_two_linear;
            TextView time_item_one_text;
            ImageView time_item_two_image;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView==null){
                holder=new Holder();
                convertView=View.inflate(context, R.layout.time_item_two, null);
                holder.time_item_one_text= (TextView) convertView.findViewById(R.id.time_item_two_text);
                holder.item_two_linear= (LinearLayout) convertView.findViewById(R.id.item_two_linear);
                holder.time_item_two_image=(ImageView)convertView.findViewById(R.id.time_item_two_image);
                if (position==6){
                    holder.item_two_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
                }
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            DrivingTime dt = myList.get(position);
            if ((!dt.getState().equals("0"))){
                holder.time_item_two_image.setVisibility(View.VISIBLE);
            }
            holder.time_item_one_text.setText("中");
            return convertView;
        }
    }
    /**
     * Same cell logic for the night row, using the time_item_three layout and ids.
     */
    class TimeThreeAdapter extends ListItemAdapter<DrivingTime> {

        public TimeThreeAdapter(Context context) {
            super(context);
        }

        class Holder {
            LinearLayout item_three_linear;
            TextView time_item_one_text;
            ImageView time_item_three_image;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView==null){
                holder=new Holder();
                convertView=View.inflate(context, R.layout.time_item_three, null);
                holder.time_item_one_text= (TextView) convertView.findViewById(R.id.time_item_three_text);
                holder.item_three_linear= (LinearLayout) convertView.findViewById(R.id.item_three_linear);
                holder.time_item_three_image=(ImageView)convertView.findViewById(R.id.time_item_three_image);
                // As in the other two time adapters, position 6 gets the alternate background when
                // first inflated.
                if (position==6){
                    holder.item_three_linear.setBackgroundResource(R.drawable.linear_time_stoke2);
                }
                convertView.setTag(holder);
            }else{
                holder=(Holder)convertView.getTag();
            }
            DrivingTime dt = myList.get(position);
            // The night mark is shown for any state other than "0" and is left as is otherwise.
            if ((!dt.getState().equals("0"))){
                holder.time_item_three_image.setVisibility(View.VISIBLE);
            }
            holder.time_item_one_text.setText("晚上");
            return convertView;
        }
    }

}
