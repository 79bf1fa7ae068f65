/*
 * Binds MicroSchoolBean items from myList into single-image rows of adapter_micro_school. A row is
 * inflated only when no recycled view is supplied, and its image view is cached in a Holder stored
 * as the tag. Each call loads the current item's relative path, prefixed with a fixed image host,
 * using the default fade options.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.MicroSchoolBean;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 微校
 */
public class MicroSchoolAdapter extends ListItemAdapter<MicroSchoolBean> {

	public MicroSchoolAdapter(Context context) {
		super(context);
	}

	class Holder {
		ImageView mimcro_school_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_micro_school,
					null);
			holder.mimcro_school_image = (ImageView) convertView
					.findViewById(R.id.mimcro_school_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// position indexes myList directly, so it must fall within the list the adapter holds.
		MicroSchoolBean dis = myList.get(position);

		// An empty path skips loading and clears the image view.
		if (!StringUtils.isEmpty(dis.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +dis.getUrl(),
					holder.mimcro_school_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.mimcro_school_image);
		}
		return convertView;
	}
}
