/*
 * Binds a list of LingQuBean list entries to list-view rows, one row per entry. Each row shows a
 * name, a phone, an amount prefixed with ¥, a time string and a circular avatar loaded by Picasso.
 * The host passes the list at construction and may replace it with setList or extend it with
 * addList; each call redraws through notifyDataSetChanged. getView recycles rows through a
 * ViewHolder kept in the row's tag. It also wires a tap on the laoshi_ll block to open
 * FriendDetailActivity for that entry's getLaoShiUserName value.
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
import com.bralevo.shop.mobile.classroom.domain.LingQuBean;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class LingquAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied, so addList appends into the caller's own list object.
     */
    private List<LingQuBean.ListBean.LingQuListBean> list;

    public LingquAdapter(Context context, List<LingQuBean.ListBean.LingQuListBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<LingQuBean.ListBean.LingQuListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<LingQuBean.ListBean.LingQuListBean> getList() {
        return this.list;
    }

    /**
     * Appends into the list already held, so a list must have been set by the constructor or
     * setList before this is called.
     */
    public void addList(List<LingQuBean.ListBean.LingQuListBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null list and an empty list both report 0 rows, so the view never calls getView while no
     * list is set.
     */
    @Override
    public int getCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (list != null && !list.isEmpty()) {
            return list.get(i);
        }
        return 0;
    }

    /**
     * The position itself serves as the id, so an entry's id follows its place in the list rather
     * than the entry.
     */
    @Override
    public long getItemId(int i) {
        if (list != null && !list.isEmpty()) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        final LingQuBean.ListBean.LingQuListBean bean = list.get(i);
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its child views looked up, once; a recycled row
        // gets its cached holder back from the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.lingqu_item, null);
            holder.lingqu_item_name_tv = (TextView) view.findViewById(R.id.lingqu_item_name_tv);
            holder.lingqu_item_phone_tv = (TextView) view.findViewById(R.id.lingqu_item_phone_tv);
            holder.lingqu_item_money_tv = (TextView) view.findViewById(R.id.lingqu_item_money_tv);
            holder.lingqu_item_shijian_tv = (TextView) view.findViewById(R.id.lingqu_item_shijian_tv);
            holder.lingqu_item_laoshi_iv = (CircleImageView) view.findViewById(R.id.lingqu_item_laoshi_iv);
            holder.laoshi_rl = (RelativeLayout) view.findViewById(R.id.laoshi_rl);
            holder.laoshi_ll = (LinearLayout) view.findViewById(R.id.laoshi_ll);
            holder.noLaoshi_tv = (TextView) view.findViewById(R.id.noLaoshi_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Every field is set on each bind, since a recycled row still shows the previous entry's
        // values.
        holder.lingqu_item_name_tv.setText(bean.getJiaZhangXingMing());
        holder.lingqu_item_phone_tv.setText(bean.getDianHua());
        // The amount is appended to the ¥ sign as returned, so a value of 30 renders as ¥30.
        holder.lingqu_item_money_tv.setText("¥" + bean.getYingShou());
        holder.lingqu_item_shijian_tv.setText(bean.getLingQuShiJian());
        // The placeholder shows until the image loads, and Picasso replaces any pending load aimed
        // at a recycled avatar view.
        Picasso.with(context).load(bean.getTouXiangUrl()).placeholder(R.drawable.icon_head_no_sign_in).into(holder.lingqu_item_laoshi_iv);
        // Both branches set both visibilities so a recycled row never keeps the other case's
        // state. When getLaoShiUserName is empty, laoshi_ll is hidden and noLaoshi_tv shown, so
        // the click listener below cannot be reached.
        if (StringUtils.isEmpty(bean.getLaoShiUserName())) {
            holder.noLaoshi_tv.setVisibility(View.VISIBLE);
            holder.laoshi_ll.setVisibility(View.GONE);
        } else {
            holder.noLaoshi_tv.setVisibility(View.GONE);
            holder.laoshi_ll.setVisibility(View.VISIBLE);

        }
        // Re-attached on every bind so the listener captures the current bean rather than the one
        // the recycled row first showed.
        holder.laoshi_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, FriendDetailActivity.class);
                intent.putExtra("yongHuMing", bean.getLaoShiUserName());
                context.startActivity(intent);
            }
        });
        return view;
    }

    class ViewHolder {
        TextView lingqu_item_name_tv, lingqu_item_phone_tv, lingqu_item_money_tv, lingqu_item_shijian_tv, noLaoshi_tv;
        CircleImageView lingqu_item_laoshi_iv;
        RelativeLayout laoshi_rl;
        LinearLayout laoshi_ll;
    }
}
