/*
 * Binds MicroTeacherBean items from myList into single-image rows of adapter_micro_teacher. When a
 * recycled view is passed in, its cached Holder is read from the tag instead of inflating a new
 * row. The item's relative image path is then joined to a fixed host prefix and loaded with the
 * default fade options.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.MicroTeacherBean;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 微教师
 */
public class MicroTeacherAdapter extends ListItemAdapter<MicroTeacherBean> {

	public MicroTeacherAdapter(Context context) {
		super(context);
	}

	class Holder {
		ImageView mimcro_teacher_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_micro_teacher,
					null);
			holder.mimcro_teacher_image = (ImageView) convertView
					.findViewById(R.id.mimcro_teacher_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Reads the item straight from myList by position, so position must lie within its bounds.
		MicroTeacherBean dis = myList.get(position);

		// An empty path skips loading and clears the image view.
		if (!StringUtils.isEmpty(dis.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +dis.getUrl(),
					holder.mimcro_teacher_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.mimcro_teacher_image);
		}
		return convertView;
	}
}
