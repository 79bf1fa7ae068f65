/*
 * Binds DaiJinJuan items from the inherited myList into adapter_daijinjuan rows showing a round
 * image, name, description, price and validity period. Recycled rows are reused through a Holder
 * kept in the view tag, and every text field is rewritten on each call. The image path is relative
 * and is joined to a fixed host prefix before loading.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.DaiJinJuan;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class DaiJinJuanAdapter extends ListItemAdapter<DaiJinJuan> {

	public DaiJinJuanAdapter(Context context) {
		super(context);
	}

	/**
	 * Caches the row's child views; the image is a CircleImageView rather than a plain ImageView.
	 */
	class Holder {
		CircleImageView dai_image;
		TextView dai_text_name, dai_text_info, dai_time, dai_price;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_daijinjuan,
					null);
			holder.dai_text_name = (TextView) convertView
					.findViewById(R.id.adapter_djj_name);
			holder.dai_image = (CircleImageView) convertView
					.findViewById(R.id.adapter_djj_image);
			holder.dai_text_info = (TextView) convertView
					.findViewById(R.id.adapter_djj_info);
			holder.dai_price = (TextView) convertView
					.findViewById(R.id.adapter_djj_price);
			holder.dai_time = (TextView) convertView
					.findViewById(R.id.adapter_djj_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		DaiJinJuan bean = myList.get(position);
		// The address is logged before the empty check, so an empty path still logs the bare
		// prefix joined with whatever getUrl returns.
		Log.d("代金券图片", "http://7xjew0.com2.z0.glb.qiniucdn.com/" + bean.getUrl());
		if (!StringUtils.isEmpty(bean.getUrl())) {
			ImageTools.getImageLoader().displayImage(
					"http://7xjew0.com2.z0.glb.qiniucdn.com/" + bean.getUrl(), holder.dai_image,
					ImageTools.getFadeOptionsDefault());
		} else {
			ImageTools.getImageLoader().displayImage(null, holder.dai_image);
		}
		if (!StringUtils.isEmpty(bean.getName())) {
			holder.dai_text_name.setText(bean.getName());
		} else {
			holder.dai_text_name.setText("");
		}
		if (!StringUtils.isEmpty(bean.getInfo())) {
			holder.dai_text_info.setText(bean.getInfo());
		} else {
			holder.dai_text_info.setText("");
		}
		if (!StringUtils.isEmpty(bean.getPrice())) {
			// The price is prefixed with "¥ " including a space, so "30" shows as "¥ 30".
			holder.dai_price.setText("¥ " + bean.getPrice());
		} else {
			holder.dai_price.setText("");
		}
		// The period is shown only when both ends are present, as "start-end"; if either is empty,
		// the field is cleared.
		if (!StringUtils.isEmpty(bean.getStarttime())
				&& !StringUtils.isEmpty(bean.getEndtime())) {
			holder.dai_time.setText(bean.getStarttime() + "-"
					+ bean.getEndtime());
		} else {
			holder.dai_time.setText("");
		}
		return convertView;
	}

}
