/*
 * Drives a three-level province, city and area picker inside a full-screen popup. The constructor
 * wires three list views to their adapters and then requests the province list. Each click at one
 * level records the choice and loads the next level from the server, then shows that list with the
 * enter animation. Choosing a province clears any city and area and hides the area list. For a
 * name accepted by StringUtils.isZhixs, the province click also builds a city from the province
 * itself. A city click loads areas by city id, or, for an isZhixs name, reloads the province's
 * city list into the area list. The choices stay in the province, city and area fields and their
 * ids.
 */
package com.bralevo.shop.mobile.classroom.ui.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 城市联选
 *
 */
public class SelectAddressPopwindow extends PopupWindow {


    /**
     * Latest rows fetched for each level; every fetch builds a fresh list instead of adding to the
     * old one.
     */
    private List<Province> list = null;
    private List<City> listCity = null;
    private List<Area> listArea = null;

    private Context context;

    private ListView listview_pro;
    private ListView listview_city;
    private ListView listview_area;

    private ProAdapter adapter;
    private CityAdapter adapter_city;
    private AreaAdapter adapter_area;
    private Animation animation_enter;
    private Animation animation_exit;

    /**
     * Current choice at each level; city and area are reset to null whenever a new province is
     * clicked.
     */
    private Province province;
    private City city;
    private Area area;

    /**
     * Ids sent as request parameters: proId for the city list and cityId for the area list.
     */
    private String proId;
    private String cityId;
    private String areaId;


    public SelectAddressPopwindow(final Context context, final AddressCallBack callBack) {
        this.context = context;

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = infalter.inflate(R.layout.select_address_pop_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable(0x99000000);
        setBackgroundDrawable(dw);

        setAnimationStyle(R.style.AnimationPreview);

        // animation_enter is played each time a city or area list is made visible.
        animation_enter = AnimationUtils.loadAnimation(context, R.anim.middle_in);
        animation_exit = AnimationUtils.loadAnimation(context, R.anim.middle_out);

        listview_pro = (ListView) view.findViewById(R.id.listview_pro);

        listview_city = (ListView) view.findViewById(R.id.listview_city);

        listview_area = (ListView) view.findViewById(R.id.listview_area);

        // Each list view gets its own adapter, which the fetch callbacks fill later through
        // setList.
        adapter = new ProAdapter(context);
        listview_pro.setAdapter(adapter);

        adapter_city = new CityAdapter(context);
        listview_city.setAdapter(adapter_city);

        adapter_area = new AreaAdapter(context);
        listview_area.setAdapter(adapter_area);

        //点击空白处关闭
        view.findViewById(R.id.base_sort_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // 确定
        TextView address_sure_tv = (TextView) view.findViewById(R.id.address_sure_tv);
        address_sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 省份列表项单击
        listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item at the clicked position is a Province row built in getProvince.
                Province pro = (Province) parent.getAdapter().getItem(
                        position);
                // Clearing the lower levels first means a city or area from an earlier province
                // cannot carry over into the new choice, and the area list stays hidden until a
                // city is picked.
                city = null;
                cityId = null;
                area = null;
                areaId = null;
                listview_area.setVisibility(View.GONE);

                // For a name isZhixs accepts, the province also serves as the city: a City with
                // the province's id and name is set, so a city value exists before any city row is
                // tapped.
                if (StringUtils.isZhixs(pro.getName())) {
                    cityId = pro.getId();
                    city = new City();
                    city.setId(cityId);
                    city.setName(pro.getName());
                }
                province = pro;
                proId = pro.getId();
                // getCity reads proId, so proId has to be assigned before this call.
                getCity();
            }
        });

        // 城市列表单击
        listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                City cit = (City) parent.getAdapter().getItem(position);
                cityId = cit.getId();
                city = cit;
                // This branch picks the next request. isZhixs names reload the province's city
                // list into the area list through getCityy, and other names fetch areas by cityId
                // through getQu.
                if (StringUtils.isZhixs(city.getName())) {
                    // 直辖市
                    getCityy();
                } else {
                    //非直辖市
                    getQu();
                }
            }
        });

        // 地区列表单击
        listview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Records the area and its id; the window stays open after this click.
                Area area_ = (Area) parent.getAdapter().getItem(position);
                areaId = area_.getId();
                area = area_;
            }
        });

        // Requested last, after all views and listeners are set up.
        getProvince();
    }

    /**
     * 省
     */

    private void getProvince() {
        RequestParams params = new RequestParams();

        // This request shows no progress dialog, and a failure leaves the province adapter
        // unchanged.
        HttpUtil.startHttpList(context, HttpUtil.URL + "public/provinceList", params, new HttpUtil.HttpListCallBack() {

            @Override
            public void onOk(JSONArray array) {
                // Each reply element becomes one Province with name and id read by optString, so a
                // reply of three objects gives three rows in reply order.
                list = new ArrayList<Province>();

                for (int i = 0; i < array.length(); i++) {
                    Province open = new Province();
                    JSONObject json = array.optJSONObject(i);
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

    private void getCity() {
        // The dialog opened here is closed in onOk after the list is set, and also in onFail.
        DialogUtil.showProgressDialog(context);
        RequestParams params = new RequestParams();
        // proId belongs to the province just clicked, since it is set before this method runs.
        params.put("provinceID", proId);

        HttpUtil.startHttpList(context, HttpUtil.URL + "public/cityList", params, new HttpUtil.HttpListCallBack() {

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
                // The city list is made visible and animated only after a successful reply; on
                // failure it keeps its previous contents and visibility.
                listview_city.setVisibility(View.VISIBLE);
                listview_city.startAnimation(animation_enter);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void getCityy() {
        DialogUtil.showProgressDialog(context);
        RequestParams params = new RequestParams();
        // Uses the same cityList endpoint and proId as getCity, but builds the rows as Area
        // objects and sends them to the area list.
        params.put("provinceID", proId);

        HttpUtil.startHttpList(context, HttpUtil.URL + "public/cityList", params, new HttpUtil.HttpListCallBack() {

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
                // Brings back the area list that the province click hid.
                listview_area.setVisibility(View.VISIBLE);
                listview_area.startAnimation(animation_enter);
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    private void getQu() {
        DialogUtil.showProgressDialog(context);
        RequestParams params = new RequestParams();
        // cityId comes from the city row that was just clicked.
        params.put("cityID", cityId);

        HttpUtil.startHttpList(context, HttpUtil.URL + "public/areaList", params, new HttpUtil.HttpListCallBack() {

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
     * Plain name and id holder filled from each JSON object in getProvince.
     */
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

    /**
     * Built from cityList replies, or from the province itself when the province click sees an
     * isZhixs name.
     */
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

    /**
     * Built from areaList replies in getQu, or from cityList replies in getCityy.
     */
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
     * Row adapter for provinces; it reads each row from myList of ListItemAdapter.
     */
    class ProAdapter extends ListItemAdapter<Province> {
        public ProAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A null convertView means no row is being recycled, so a new one is inflated and its
            // TextView is cached in a Holder tag; otherwise the cached Holder is reused and
            // findViewById is skipped.
            if (convertView == null) {
                holder = new Holder();
                convertView = View
                        .inflate(context, R.layout.adapter_province, null);
                holder.province_text = (TextView) convertView
                        .findViewById(R.id.province_text);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Province dis = myList.get(position);
            // An empty name clears the row's text, so a recycled row never keeps an old name.
            if (!StringUtils.isEmpty(dis.getName())) {
                holder.province_text.setText(dis.getName());
            } else {
                holder.province_text.setText("");
            }

            return convertView;
        }

        class Holder {
            TextView province_text;
        }
    }

    class CityAdapter extends ListItemAdapter<City> {
        public CityAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Follows the same recycle-and-tag pattern as ProAdapter, using the city row layout.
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
            } else {
                holder.city_text.setText("");
            }

            return convertView;
        }

        class Holder {

            TextView city_text;
        }
    }

    class AreaAdapter extends ListItemAdapter<Area> {
        public AreaAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // Area rows use the same Holder reuse; the tag set here is what later calls cast back.
            if (convertView == null) {
                holder = new Holder();
                convertView = View
                        .inflate(context, R.layout.adapter_area, null);
                holder.area_text = (TextView) convertView
                        .findViewById(R.id.area_text);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            Area dis = myList.get(position);
            if (!StringUtils.isEmpty(dis.getName())) {
                holder.area_text.setText(dis.getName());
            } else {
                holder.area_text.setText("");
            }

            return convertView;
        }

        class Holder {
            TextView area_text;
        }
    }
}
