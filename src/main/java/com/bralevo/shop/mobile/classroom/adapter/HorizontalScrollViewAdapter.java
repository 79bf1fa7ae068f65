/*
 * Binds TeacherHorzBean items from myList into single-image rows of adapter_horizontalscrollview.
 * getView reuses a recycled row when one is given, finding its image view through a Holder kept in
 * the view tag. It then loads the item's relative path, joined to a fixed host prefix, with the
 * default fade options.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.TeacherHorzBean;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class HorizontalScrollViewAdapter extends ListItemAdapter<TeacherHorzBean> {

	public HorizontalScrollViewAdapter(Context context) {
		super(context);
	}

	/**
	 * Caches the single image view so a recycled row skips findViewById.
	 */
	class Holder {
		ImageView horz_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_horizontalscrollview,
					null);
			holder.horz_image = (ImageView) convertView
					.findViewById(R.id.horz_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		TeacherHorzBean dis = myList.get(position);

		// An empty path loads nothing, so the image view is cleared instead.
		if (!StringUtils.isEmpty(dis.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +dis.getUrl(),
					holder.horz_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.horz_image);
		}
		return convertView;
	}
}
