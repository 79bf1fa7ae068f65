/*
 * Lists Visitor.DataBean entries as rows with a round avatar, the parent name and a time text. The
 * list is held by reference: setList swaps it and addList appends to it, and both redraw. Rows are
 * recycled through a ViewHolder kept in each view's tag, so child views are found only once per
 * inflated row.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Visitor;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class VisitorAdapter extends BaseAdapter {

	private Context context;
	private List<Visitor.DataBean> list;
	private LayoutInflater inflater;

	public VisitorAdapter(Context context, List<Visitor.DataBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<Visitor.DataBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<Visitor.DataBean> getList() {
		return list;
	}

	public void addList(List<Visitor.DataBean> list) {
		this.list.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (list != null && !list.isEmpty()) ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// When the list is null or empty this returns the Integer 0 rather than a bean; getCount
		// is 0 then, so the list view does not ask for an item.
		return (list != null && !list.isEmpty()) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return (list != null && !list.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Visitor.DataBean dataBean = list.get(position);
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.visitor_item, null);
			holder.today_icon_iv = (CircleImageView) convertView.findViewById(R.id.today_icon_iv);
			holder.visitor_name_tv = (TextView) convertView.findViewById(R.id.visitor_name_tv);
			holder.visitor_time_tv = (TextView) convertView.findViewById(R.id.visitor_time_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// An empty avatar sets the default head directly. Otherwise Picasso loads the path after a
		// fixed image-host prefix and shows the same default head while loading and if the load
		// fails.
		if (StringUtils.isEmpty(dataBean.getAvatar())) {
			holder.today_icon_iv.setImageResource(R.drawable.icon_head_no_sign_in);
		} else {
			Picasso.with(context)
					.load("http://images.cdn.example/" + dataBean.getAvatar())
					.placeholder(R.drawable.icon_head_no_sign_in)
					.error(R.drawable.icon_head_no_sign_in)
					.into(holder.today_icon_iv);
		}
		holder.visitor_name_tv.setText(dataBean.getParentName());
		// The time text is shown exactly as the bean gives it, with no parsing or formatting.
		holder.visitor_time_tv.setText(dataBean.getTime());
		return convertView;
	}

	class ViewHolder {
		/**
		 * Both text views are looked up once at inflation and rewritten on every bind.
		 */
		TextView visitor_name_tv, visitor_time_tv;
		CircleImageView today_icon_iv;
	}
}
