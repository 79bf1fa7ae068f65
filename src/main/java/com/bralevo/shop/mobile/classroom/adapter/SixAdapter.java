/*
 * Binds SixItem items from myList into single-image rows of six_item, and makes each image open
 * ImageShowerActivity. getView reuses recycled rows through a Holder kept in the tag and loads the
 * item's relative path with a fixed host prefix. It then attaches a click listener that starts
 * ImageShowerActivity for that item.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.ImageShowerActivity;
import com.bralevo.shop.mobile.classroom.model.SixItem;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 资源详情
 * 
 */
public class SixAdapter extends ListItemAdapter<SixItem> {

	public SixAdapter(Context context) {
		super(context);
	}

	class Holder {
		ImageView six_item_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.six_item, null);
			holder.six_item_image = (ImageView) convertView
					.findViewById(R.id.six_item_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// Declared final so the click listener below can capture it. The listener is replaced on
		// every bind, so a recycled row always opens the item it currently shows.
		final SixItem bean = myList.get(position);

		if (!StringUtils.isEmpty(bean.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +bean.getUrl(),
					holder.six_item_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.six_item_image);
		}

		holder.six_item_image.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ImageShowerActivity.class);
				Bundle bundle=new Bundle();
				// The extra carries the relative path from getUrl, without the host prefix used
				// for loading above.
				bundle.putString("imageUrl", bean.getUrl());
				intent.putExtras(bundle);
				// context is cast to Activity for the transition, so this adapter must be built
				// with an Activity context or the click throws ClassCastException.
				// overridePendingTransition is called right after startActivity so the zoom
				// animations apply to this launch.
				context.startActivity(intent);
				((Activity) context).overridePendingTransition(
						R.anim.zoomin, R.anim.zoomout);
				
			}
		});
		return convertView;
	}
}
