/*
 * Shows orders in a RecyclerView, filling each item with course name, parent name, amount and
 * creation time. The adapter keeps its own list. setList copies the given rows into it and redraws
 * everything; addList appends a page and tells the RecyclerView exactly which positions are new.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YkOrder;

import java.util.ArrayList;
import java.util.List;

/**
 * 影课订单列表: one order a row (course, parent, amount, time).
 */
public class YkOrderAdapter extends RecyclerView.Adapter<YkOrderAdapter.ViewHolder> {

	private Context context;
	/**
	 * Owned by the adapter. setList and addList copy into it, so no caller list is ever held.
	 */
	private List<YkOrder.DataBean> mList = new ArrayList<>();

	public YkOrderAdapter(Context context) {
		this.context = context;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(context).inflate(R.layout.yk_order_item, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(ViewHolder holder, int position) {
		YkOrder.DataBean bean = mList.get(position);
		holder.yk_order_course_tv.setText(bean.getCourseName());
		holder.yk_order_parent_tv.setText(bean.getParentName());
		// Prefixes the amount with the yuan sign; for example, 25 shows as ¥25.
		holder.yk_order_money_tv.setText("¥" + bean.getMoney());
		holder.yk_order_time_tv.setText(bean.getCreateTime());
	}

	@Override
	public int getItemCount() {
		return mList.size();
	}

	public void addList(List<YkOrder.DataBean> list) {
		// The size before appending is where the new rows begin. With 10 rows and 5 added,
		// positions 10 to 14 are reported as inserted, so the existing items keep their views.
		int start = mList.size();
		mList.addAll(list);
		notifyItemRangeInserted(start, list.size());
	}

	public void setList(List<YkOrder.DataBean> list) {
		// Clearing and refilling keeps the same list object, which onBindViewHolder and
		// getItemCount read.
		mList.clear();
		mList.addAll(list);
		notifyDataSetChanged();
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		TextView yk_order_course_tv;
		TextView yk_order_parent_tv;
		TextView yk_order_money_tv;
		TextView yk_order_time_tv;

		/**
		 * The four TextViews are found once, when the holder is built, so binding only sets their
		 * text.
		 */
		public ViewHolder(View itemView) {
			super(itemView);
			yk_order_course_tv = (TextView) itemView.findViewById(R.id.yk_order_course_tv);
			yk_order_parent_tv = (TextView) itemView.findViewById(R.id.yk_order_parent_tv);
			yk_order_money_tv = (TextView) itemView.findViewById(R.id.yk_order_money_tv);
			yk_order_time_tv = (TextView) itemView.findViewById(R.id.yk_order_time_tv);
		}
	}
}
