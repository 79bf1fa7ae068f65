/*
 * Shows market entries in a ListView. Each row has a picture, course name, a shortened source
 * name, enrolment and institution counts, group and parent prices and a start time. Tapping a row
 * opens YingKeDetailActivity with that entry's picture and classId. The list is the caller's own
 * object: setList swaps the reference and addList appends into it before refreshing. Rows reuse
 * their views through a ViewHolder stored as the tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.YingKeDetailActivity;
import com.bralevo.shop.mobile.classroom.domain.ShichangListBean;
import com.bralevo.shop.mobile.classroom.widget.RoundCornerImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ShiChangAdapter extends BaseAdapter {


	private Context context;
	private LayoutInflater inflater;
	private List<ShichangListBean.DataBean> mList;

	public ShiChangAdapter(Context context,List<ShichangListBean.DataBean> list) {
		this.context=context;
		this.inflater = LayoutInflater.from(context);
		this.mList=list;
	}


	public void setList(List<ShichangListBean.DataBean> list) {
		this.mList = list;
		notifyDataSetChanged();
	}

	public List<ShichangListBean.DataBean> getList() {
		return mList;
	}

	/**
	 * Appends into the list held now, which is the caller's. A non-null list must already be set.
	 */
	public void addList(List<ShichangListBean.DataBean> list) {
		this.mList.addAll(list);
		notifyDataSetChanged();
	}

	public int getCount() {
		// Zero rows for a null or empty list keeps getView from indexing into it.
		return (mList == null || mList.isEmpty()) ? 0 : mList.size();
	}
	@Override
	public Object getItem(int position) {
		return (mList == null || mList.isEmpty()) ? mList : mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return (mList == null || mList.isEmpty()) ? 0 : position;
	}


	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ShichangListBean.DataBean data = mList.get(position);
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.shichang_item, null);
			holder.sc_course_name_tv= (TextView) convertView.findViewById(R.id.sc_course_name_tv);
			holder.shichang_item_ll= (LinearLayout) convertView.findViewById(R.id.shichang_item_ll);
			holder.sc_item_iv= (RoundCornerImageView) convertView.findViewById(R.id.sc_item_iv);
			holder.sc_from_tv= (TextView) convertView.findViewById(R.id.sc_from_tv);
			holder.sc_item_price_tv= (TextView) convertView.findViewById(R.id.sc_item_price_tv);
			holder.sc_item_date_tv= (TextView) convertView.findViewById(R.id.sc_item_date_tv);
			holder.sc_item_jiazhang_tv= (TextView) convertView.findViewById(R.id.sc_item_jiazhang_tv);
			holder.shichang_bm_num_tv= (TextView) convertView.findViewById(R.id.shichang_bm_num_tv);
			holder.shichang_ketang_num_tv= (TextView) convertView.findViewById(R.id.shichang_ketang_num_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The picture URL is this base path plus the entry's picture value. A grey colour stands
		// in until the image loads.
		String path="http://images.example/";
		Picasso.with(context).load(path+data.getPicture()).placeholder(R.color.gray).into(holder.sc_item_iv);
		holder.sc_course_name_tv.setText(data.getCourseName());
		// Names longer than six characters are cut to six plus "...". An eight-character name
		// shows its first six characters and the dots, while a name of exactly six shows
		// unchanged. The name must be non-null here.
		if (data.getcName().length()>6) {
			holder.sc_from_tv.setText(data.getcName().substring(0,6)+"...");
		} else {
			holder.sc_from_tv.setText(data.getcName());
		}
		holder.shichang_bm_num_tv.setText(data.getrNums()+"人");
		holder.shichang_ketang_num_tv.setText(data.getOpNums()+"家");
		// The group ticket price goes into the price field, and the season ticket price goes into
		// the bracketed parent text below it.
		holder.sc_item_price_tv.setText("¥"+data.getGroupTicketPrice());
		holder.sc_item_date_tv.setText(data.getStartTime());
		holder.sc_item_jiazhang_tv.setText("(家长¥"+data.getSeasonTicketPrice()+"/套)");
		// The listener is replaced on every getView and captures this row's data. A recycled row
		// therefore opens the detail for the entry it currently shows.
		holder.shichang_item_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(context, YingKeDetailActivity.class);
				intent.putExtra("picture",data.getPicture());
				intent.putExtra("classId",data.getClassId());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	static class ViewHolder {
		TextView sc_course_name_tv;
		LinearLayout shichang_item_ll;
		RoundCornerImageView sc_item_iv;
		TextView sc_from_tv;
		TextView sc_item_price_tv;
		TextView sc_item_date_tv;
		TextView sc_item_jiazhang_tv;
		TextView shichang_bm_num_tv;
		TextView shichang_ketang_num_tv;
	}

}
