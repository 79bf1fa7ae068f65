/*
 * Binds MyAlbum items from myList into single-image rows of myalbum_item. Rows are reused when the
 * list recycles them, with the image view cached in a Holder set as the view's tag. Each bind
 * loads the item's relative path behind a fixed host prefix with the default fade options.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.MyAlbum;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 教辅资源
 * 
 */
public class MyAlbumAdapter extends ListItemAdapter<MyAlbum> {

	public MyAlbumAdapter(Context context) {
		super(context);
	}

	class Holder {
		ImageView item_blum_image;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.myalbum_item,
					null);
			holder.item_blum_image = (ImageView) convertView
					.findViewById(R.id.item_blum_image);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		// position is used as a direct index into myList and must be within its bounds.
		MyAlbum bum = myList.get(position);

		// An empty path skips loading and clears the image view.
		if (!StringUtils.isEmpty(bum.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/"  +bum.getUrl(),
					holder.item_blum_image, ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.item_blum_image);
		}
		return convertView;
	}
}
