/*
 * Drives a three-level address picker. The province list loads on open; tapping a province clears
 * the city and area choice and loads that province's cities, and tapping a city clears the area
 * and loads its areas. Names go to each ListView while the matching ids are kept in proIds,
 * cityIds and areaIds at the same positions, so a tapped position looks up its id. The finish
 * button checks that all three ids and a plain-text street address are present, then returns them
 * through the launching intent with RESULT_OK.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程上课地址：选择省、市、区，填写详细地址，完成后把名称和id（province、city、area、address、
 * proId、cityId、areaId）回传给添加/编辑课程页面。带来的同名extras是原来的地址。
 */
public class AddCourseChooseAddressActivity extends UIFragmentActivity implements View.OnClickListener {

	private TextView pro_text, city_text, qu_text;
	private EditText add_course_address_edit;
	private ListView listview_pro, listview_city, listview_area;
	private String province, city, area, proId, cityId, areaId;
	/**
	 * Each list is filled by getList in the same order as its ListView's names, so index i in the
	 * list is the id of row i.
	 */
	private List<String> proIds = new ArrayList<String>(), cityIds = new ArrayList<String>(),
			areaIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_add_course_choose_address);
		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("上课地址");
		Button left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		Button right_button = (Button) findViewById(R.id.title_bar_btn_finish);
		right_button.setText("完成");
		right_button.setOnClickListener(this);
		pro_text = (TextView) findViewById(R.id.pro_text);
		city_text = (TextView) findViewById(R.id.city_text);
		qu_text = (TextView) findViewById(R.id.qu_text);
		add_course_address_edit = (EditText) findViewById(R.id.add_course_address_edit);
		listview_pro = (ListView) findViewById(R.id.listview_pro);
		listview_city = (ListView) findViewById(R.id.listview_city);
		listview_area = (ListView) findViewById(R.id.listview_area);

		/* 原来的地址 */
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			province = bundle.getString("province");
			city = bundle.getString("city");
			area = bundle.getString("area");
			proId = bundle.getString("proId");
			cityId = bundle.getString("cityId");
			areaId = bundle.getString("areaId");
			if (!StringUtils.isEmpty(bundle.getString("address"))) {
				add_course_address_edit.setText(bundle.getString("address"));
			}
		}
		// Runs before any list has loaded, so the labels show either the incoming names or the
		// placeholder prompts.
		showChoice();

		listview_pro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				province = (String) parent.getItemAtPosition(position);
				proId = proIds.get(position);
				// A new province makes the old city and area invalid, so their names and ids are
				// cleared and the finish check fails until new ones are picked.
				city = cityId = area = areaId = null;
				showChoice();
				getList("public/cityList", "provinceID", proId, listview_city, cityIds);
				// The area list still holds the previous city's areas, so it is emptied until a
				// city of the new province is tapped.
				listview_area.setAdapter(null);
			}
		});
		listview_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				city = (String) parent.getItemAtPosition(position);
				cityId = cityIds.get(position);
				area = areaId = null;
				showChoice();
				getList("public/areaList", "cityID", cityId, listview_area, areaIds);
			}
		});
		listview_area.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				area = (String) parent.getItemAtPosition(position);
				areaId = areaIds.get(position);
				showChoice();
			}
		});
		getList("public/provinceList", null, null, listview_pro, proIds);
	}

	private void showChoice() {
		pro_text.setText(StringUtils.isEmpty(province) ? "选择省" : province);
		city_text.setText(StringUtils.isEmpty(city) ? "选择市" : city);
		qu_text.setText(StringUtils.isEmpty(area) ? "选择区" : area);
	}

	/** 取省、市或区的列表，显示名称，ids存放对应的id */
	private void getList(String path, String key, String value, final ListView listView, final List<String> ids) {
		RequestParams params = new RequestParams();
		// Only the city and area requests carry a parent id; for provinces key is null and the
		// request goes out with empty params.
		if (key != null) {
			params.put(key, value);
		}
		HttpUtil.startHttpList(app, HttpUtil.URL + path, params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray array) {
				List<String> names = new ArrayList<String>();
				// ids is cleared and refilled in the same loop as names, which keeps both aligned;
				// a missing name or id becomes an empty string through optString.
				ids.clear();
				for (int i = 0; i < array.length(); i++) {
					JSONObject json = array.optJSONObject(i);
					names.add(json.optString("name"));
					ids.add(json.optString("id"));
				}
				listView.setAdapter(new ArrayAdapter<String>(AddCourseChooseAddressActivity.this,
						android.R.layout.simple_list_item_1, names));
			}

			// On failure the ListView and ids keep whatever they held before.
			@Override
			public void onFail() {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
		case R.id.title_bar_btn_finish:
			hideSoftInput();
			String address = add_course_address_edit.getText().toString().trim();
			// Checks run in the order province, city, area, address, emoji, and only the first
			// failing one is shown; for example, with a city picked but no area the toast asks for
			// the area.
			if (StringUtils.isEmpty(proId)) {
				showToast("请选择省");
				break;
			}
			if (StringUtils.isEmpty(cityId)) {
				showToast("请选择市");
				break;
			}
			if (StringUtils.isEmpty(areaId)) {
				showToast("请选择区");
				break;
			}
			if (StringUtils.isEmpty(address)) {
				showToast("请输入详细地址");
				break;
			}
			if (StringUtils.containsEmoji(address)) {
				showToast("请输入正确的详细地址");
				break;
			}
			// The launching intent is reused as the result, so the new values overwrite the same
			// extra names it arrived with.
			Intent intent = getIntent();
			intent.putExtra("province", province);
			intent.putExtra("city", city);
			intent.putExtra("area", area);
			intent.putExtra("address", address);
			intent.putExtra("proId", proId);
			intent.putExtra("cityId", cityId);
			intent.putExtra("areaId", areaId);
			setResult(RESULT_OK, intent);
			AppManager.getAppManager().finishActivity();
			break;
		}
	}
}
