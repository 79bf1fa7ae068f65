/*
 * Shows subject names one per row from ListItemAdapter's list, falling back to a fixed list of
 * nine public subjects when it is given null.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

import java.util.Arrays;
import java.util.List;

/**
 * 辅导学科列表：每行一个学科名。不给列表（null）时显示公共学科。
 */
public class CoachingAdapter extends ListItemAdapter<String> {

	/** 公共学科 */
	private static final List<String> PUBLIC_SUBJECTS = Arrays.asList("语文", "数学", "英语",
			"物理", "化学", "生物", "历史", "政治", "地理");

	public CoachingAdapter(Context context, List<String> list) {
		super(context);
		// An empty list is used as given; only null switches to the public subjects.
		setList(list != null ? list : PUBLIC_SUBJECTS);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		if (convertView == null) {
			holder = new Holder();
			convertView = View.inflate(context, R.layout.adapter_coaching, null);
			holder.coaching_item_text = (TextView) convertView.findViewById(R.id.coaching_item_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// context and myList come from ListItemAdapter, and the constructor's setList fills myList
		// before any row is drawn.
		holder.coaching_item_text.setText(myList.get(position));
		return convertView;
	}

	class Holder {
		TextView coaching_item_text;
	}
}
