/*
 * Shows up to four courses as a grid, read from a JSON array string passed in the "courseList"
 * argument. Tapping a course opens CourseDetailActivity with that course's id. initView reads the
 * arguments, connects the grid to a ClassCourseAdapter and its click listener, then parses the
 * string into ClassDetailCourse beans and gives them to the adapter. Parsing happens once, when
 * the view is created.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.CourseDetailActivity;
import com.bralevo.shop.mobile.classroom.adapter.ClassCourseAdapter;
import com.bralevo.shop.mobile.classroom.model.ClassDetailCourse;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单个班级
 * 
 */
public class FragmentClassDetailCourse extends Fragment implements
		View.OnClickListener {
	private String courseList;
	private List<ClassDetailCourse> list = null;
	private ClassCourseAdapter adapter;
	private GridView course_grid;
	private LinearLayout class_course_linear;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_class_detail_course,
				container, false);
		initView(view);
		return view;
	}

	public void initView(View view) {
		Bundle bundle = getArguments();
		// Needs arguments to have been set, because the bundle is used without a null check.
		courseList = bundle.getString("courseList");
		class_course_linear = (LinearLayout) view
				.findViewById(R.id.class_course_linear);
		// An alpha of 35 out of 255 leaves the background about 14% opaque.
		class_course_linear.getBackground().setAlpha(35);
		course_grid = (GridView) view.findViewById(R.id.course_grid);
		adapter = new ClassCourseAdapter(getActivity());
		course_grid.setAdapter(adapter);
		course_grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The course is taken from the grid's adapter by position, so it matches what the
				// adapter currently holds.
				ClassDetailCourse bean = (ClassDetailCourse) ((Adapter) parent
						.getAdapter()).getItem(position);
				Intent intent = new Intent(getActivity(),
						CourseDetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("id", bean.getId());
				intent.putExtras(bundle);
				startActivity(intent);
				// Called right after startActivity so that the slide animation applies to this
				// transition.
				getActivity().overridePendingTransition(R.anim.base_slide_right_in,
						R.anim.base_slide_remain);
			}
		});
		// When the string is empty, parsing is skipped and the adapter is never given a list.
		boolean isNull = StringUtils.isEmpty(courseList);
		try {
			if (!isNull) {
				JSONArray array = new JSONArray(courseList);
				list = new ArrayList<ClassDetailCourse>();
				// Arrays of five or more entries are cut to their first four. Shorter arrays are
				// copied whole, so three entries give three beans, four give four, and nine give
				// four.
				if(array.length()>=5){
					for (int i = 0; i < 4; i++) {
						ClassDetailCourse bean = new ClassDetailCourse();
						JSONObject object = array.optJSONObject(i);
						// optString returns an empty string for a missing key instead of throwing.
						bean.setId(object.optString("id"));
						// The JSON end_time field is stored as the bean's time.
						bean.setTime(object.optString("end_time"));
						bean.setName(object.optString("name"));
						bean.setUrl(object.optString("cover_url"));
						bean.setPrice(object.optString("price"));
						bean.setSection(object.optString("section"));
						bean.setGrade(object.optString("grade"));
						list.add(bean);
					}
				}else{
					for (int i = 0; i < array.length(); i++) {
						ClassDetailCourse bean = new ClassDetailCourse();
						JSONObject object = array.optJSONObject(i);
						bean.setId(object.optString("id"));
						bean.setTime(object.optString("end_time"));
						bean.setName(object.optString("name"));
						bean.setUrl(object.optString("cover_url"));
						bean.setPrice(object.optString("price"));
						bean.setSection(object.optString("section"));
						bean.setGrade(object.optString("grade"));
						list.add(bean);
					}
				}
				adapter.setList(list);
			}
		} catch (JSONException e) {
			// Only the JSONArray constructor can throw here. When it does, setList is skipped and
			// the grid keeps its previous contents.
			e.printStackTrace();
		}
	}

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
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
}
