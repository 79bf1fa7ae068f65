/*
 * Shows XiaohaoBean.ListBean.XiaoHaoListBean records. Each row holds the parent name, phone, an
 * amount with a yen sign and a time text. When a teacher user name is present, the row also has a
 * teacher block with an avatar that opens FriendDetailActivity for that user. Without one, the
 * block is hidden, noLaoshi_tv is shown and the block's container is disabled. The list is held by
 * reference; setList swaps it and addList appends to it, and each is followed by a redraw.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.FriendDetailActivity;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.domain.XiaohaoBean;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class XiaohaoAdapter extends BaseAdapter {

	private Context context;
	private List<XiaohaoBean.ListBean.XiaoHaoListBean> list;
	private LayoutInflater inflater;

	public XiaohaoAdapter(Context context, List<XiaohaoBean.ListBean.XiaoHaoListBean> list) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.list = list;
	}

	public void setList(List<XiaohaoBean.ListBean.XiaoHaoListBean> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public List<XiaohaoBean.ListBean.XiaoHaoListBean> getList() {
		return list;
	}

	public void addList(List<XiaohaoBean.ListBean.XiaoHaoListBean> list) {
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
		// is 0 then, so no row asks for it.
		return (list != null && !list.isEmpty()) ? list.get(position) : 0;
	}

	@Override
	public long getItemId(int position) {
		return (list != null && !list.isEmpty()) ? position : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Final so the click listener below captures this row's bean, not whatever the recycled
		// view showed before.
		final XiaohaoBean.ListBean.XiaoHaoListBean bean = list.get(position);

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.lingqu_item, null);

			holder.lingqu_item_name_tv = (TextView) convertView.findViewById(R.id.lingqu_item_name_tv);
			holder.lingqu_item_phone_tv = (TextView) convertView.findViewById(R.id.lingqu_item_phone_tv);
			holder.lingqu_item_money_tv = (TextView) convertView.findViewById(R.id.lingqu_item_money_tv);
			holder.lingqu_item_shijian_tv = (TextView) convertView.findViewById(R.id.lingqu_item_shijian_tv);
			holder.lingqu_item_laoshi_iv = (CircleImageView) convertView.findViewById(R.id.lingqu_item_laoshi_iv);
			holder.laoshi_rl = (RelativeLayout) convertView.findViewById(R.id.laoshi_rl);
			holder.laoshi_ll = (LinearLayout) convertView.findViewById(R.id.laoshi_ll);
			holder.noLaoshi_tv = (TextView) convertView.findViewById(R.id.noLaoshi_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.lingqu_item_name_tv.setText(bean.getJiaZhangXingMing());
		holder.lingqu_item_phone_tv.setText(bean.getDianHua());
		// Whatever getYingShou returns is joined as text after the sign with no number formatting;
		// for example, 120 shows as "¥120".
		holder.lingqu_item_money_tv.setText("¥" + bean.getYingShou());
		holder.lingqu_item_shijian_tv.setText(bean.getJiHuoShiJian());
		// The avatar URL is used as the bean gives it, with no image host added; an empty one shows the placeholder.
		Picasso.with(context)
				.load(StringUtils.isEmpty(bean.getTouXiangUrl()) ? null : bean.getTouXiangUrl())
				.placeholder(R.drawable.icon_head_no_sign_in)

				.into(holder.lingqu_item_laoshi_iv);
		// Both branches set all four view properties, so a recycled row never keeps the teacher
		// state of the bean it showed before.
		if (StringUtils.isEmpty(bean.getLaoShiUserName())) {
			holder.noLaoshi_tv.setVisibility(View.VISIBLE);
			holder.laoshi_ll.setVisibility(View.GONE);
			// setOnClickListener below makes the view clickable again, so it is setEnabled(false)
			// that stops a tap on an empty teacher block from opening the detail screen.
			holder.laoshi_rl.setEnabled(false);
			holder.laoshi_rl.setClickable(false);

		} else {
			holder.noLaoshi_tv.setVisibility(View.GONE);
			holder.laoshi_ll.setVisibility(View.VISIBLE);
			holder.laoshi_rl.setEnabled(true);
			holder.laoshi_rl.setClickable(true);
		}
		// Attached on every bind in both cases. It passes the teacher user name to
		// FriendDetailActivity under the key "yongHuMing".
		holder.laoshi_rl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(context, FriendDetailActivity.class);
				intent.putExtra("yongHuMing", bean.getLaoShiUserName());
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * Holds the eight child views found once when a row is inflated, so rebinding a recycled row
	 * skips the lookups.
	 */
	class ViewHolder {

		TextView lingqu_item_name_tv, lingqu_item_phone_tv, lingqu_item_money_tv, lingqu_item_shijian_tv, noLaoshi_tv;
		CircleImageView lingqu_item_laoshi_iv;
		RelativeLayout laoshi_rl;
		LinearLayout laoshi_ll;
	}

}
