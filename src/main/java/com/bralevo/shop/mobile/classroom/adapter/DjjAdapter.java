/*
 * Binds MyDaiJinJuanBean items from myList into adapter_my_djj rows. Each row shows a round image,
 * name, explanation, price, validity period, and a background picture chosen from the item's state
 * and timeout flags. Rows are recycled through a Holder in the view tag, and the image and each
 * text field are rewritten on every call.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.model.MyDaiJinJuanBean;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

public class DjjAdapter extends ListItemAdapter<MyDaiJinJuanBean> {

	public DjjAdapter(Context context) {
		super(context);
	}

	class Holder {
		CircleImageView dai_image;
		TextView dai_text_name, dai_text_info, dai_time, dai_price;
		/**
		 * A separate image view whose background resource marks the item's status, set by the flag
		 * check at the end of getView.
		 */
		ImageView dai_image_bg;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_my_djj, null);
			holder.dai_image = (CircleImageView) convertView
					.findViewById(R.id.dai_image);
			holder.dai_image_bg = (ImageView) convertView
					.findViewById(R.id.dai_image_bg);
			holder.dai_text_name = (TextView) convertView
					.findViewById(R.id.dai_text_name);
			holder.dai_text_info = (TextView) convertView
					.findViewById(R.id.dai_text_info);
			holder.dai_price = (TextView) convertView
					.findViewById(R.id.dai_price);
			holder.dai_time = (TextView) convertView
					.findViewById(R.id.dai_time);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}

		MyDaiJinJuanBean bean = myList.get(position);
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
		if (!StringUtils.isEmpty(bean.getExplain())) {
			holder.dai_text_info.setText(bean.getExplain());
		} else {
			holder.dai_text_info.setText("");
		}
		if (!StringUtils.isEmpty(bean.getPrice())) {
			// Uses the same "¥ " prefix with a space as DaiJinJuanAdapter, so price "50" shows as
			// "¥ 50".
			holder.dai_price.setText("¥ " + bean.getPrice());
		} else {
			holder.dai_price.setText("");
		}
		// Both times must be non-empty; otherwise the time text is cleared.
		if (!StringUtils.isEmpty(bean.getStarttime())
				&& !StringUtils.isEmpty(bean.getEndtime())) {
			holder.dai_time.setText(bean.getStarttime() + "-"
					+ bean.getEndtime());
		} else {
			holder.dai_time.setText("");
		}
		// Only state "0" together with timeout "0" gets daijinjuan_bg1. The other three
		// combinations of "0" and "1" all get daijinjuan_bg2; for example, state "1" with timeout
		// "0" reaches the third branch. Any other value matches no branch, so no background is
		// set.
		if (bean.getState().equals("0")&&bean.getTimeOut().equals("0")) {
			holder.dai_image_bg.setBackgroundResource(R.drawable.daijinjuan_bg1);
		} else if (bean.getState().equals("0")&&bean.getTimeOut().equals("1")){
			holder.dai_image_bg.setBackgroundResource(R.drawable.daijinjuan_bg2);
		} else if (bean.getState().equals("1")&&bean.getTimeOut().equals("0")){
			holder.dai_image_bg.setBackgroundResource(R.drawable.daijinjuan_bg2);
		} else if (bean.getState().equals("1")&&bean.getTimeOut().equals("1")){
			holder.dai_image_bg.setBackgroundResource(R.drawable.daijinjuan_bg2);
		}

		return convertView;
	}

}
