/*
 * Binds ClassDetailCourse items from the inherited list myList into rows of adapter_class_course.
 * getView inflates a row only when no recycled view is passed, and caches its six child views in a
 * Holder stored as the view's tag. On every call it overwrites all six views from the item at
 * position. Image paths are relative and are joined to a fixed host prefix, while the text fields
 * get unit or currency decorations.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.ClassDetailCourse;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class ClassCourseAdapter extends ListItemAdapter<ClassDetailCourse> {

	public ClassCourseAdapter(Context context) {
		super(context);
	}

	/**
	 * Per-row cache of child views, kept in the row's tag so findViewById runs once per inflated
	 * row instead of once per bind.
	 */
	class Holder {
		ImageView class_course_image;
		TextView class_course_name, class_course_grade, class_course_section,
				class_course_price, class_course_time;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_class_course,
					null);
			holder.class_course_image = (ImageView) convertView
					.findViewById(R.id.class_course_image);
			holder.class_course_grade = (TextView) convertView
					.findViewById(R.id.class_course_grade);
			holder.class_course_section = (TextView) convertView
					.findViewById(R.id.class_course_section);
			holder.class_course_price = (TextView) convertView
					.findViewById(R.id.class_course_price);
			holder.class_course_time = (TextView) convertView
					.findViewById(R.id.class_course_time);
			holder.class_course_name = (TextView) convertView
					.findViewById(R.id.class_course_name);
			// Runs only at inflation, so each row's name background is set once; 150 out of 255
			// leaves it about 59% opaque.
			holder.class_course_name.getBackground().setAlpha(150);// 0~255透明度值
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Every view below is rewritten on each call, because a recycled row still shows the
		// previous item's values.
		ClassDetailCourse dis = myList.get(position);
		// The image URL is the image host prefix plus the item's relative path; an empty path
		// loads nothing and clears the image.
		if (!StringUtils.isEmpty(dis.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +dis.getUrl(),
					holder.class_course_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.class_course_image);
		}
		// Each field is written only when non-empty; otherwise the view is cleared.
		if (!StringUtils.isEmpty(dis.getName())) {
			holder.class_course_name.setText(dis.getName());
		} else {
			holder.class_course_name.setText("");
		}
		if (!StringUtils.isEmpty(dis.getGrade())) {
			// Decorations are added as plain text: grade "3" becomes "3年级", price "25" becomes
			// "¥25" with no space, and the time gets "结束" appended.
			holder.class_course_grade.setText(dis.getGrade() + "年级");// 年级
		} else {
			holder.class_course_grade.setText("");
		}
		if (!StringUtils.isEmpty(dis.getSection())) {
			holder.class_course_section.setText(dis.getSection());// 类别
		} else {
			holder.class_course_section.setText("");
		}
		if (!StringUtils.isEmpty(dis.getPrice())) {
			holder.class_course_price.setText("¥" + dis.getPrice());// 价格
		} else {
			holder.class_course_price.setText("");
		}
		if (!StringUtils.isEmpty(dis.getTime())) {
			holder.class_course_time.setText(dis.getTime() + "结束");// 时间
		} else {
			holder.class_course_time.setText("");
		}

		return convertView;
	}
}
