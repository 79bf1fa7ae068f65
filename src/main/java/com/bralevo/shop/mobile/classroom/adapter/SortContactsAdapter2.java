/*
 * Binds SortContactsBean contacts to rows that show a display name and a round avatar loaded with
 * Picasso. The list passed in is kept by reference and returned by getList. There is no setter, so
 * a caller that changes the list must notify the adapter itself. getCount reads the list's size
 * directly, so the list must not be null.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.SortContactsBean;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SortContactsAdapter2 extends BaseAdapter {
    private List<SortContactsBean> list = null;
    private Context mContext;

    public SortContactsAdapter2(Context mContext, List<SortContactsBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    public List<SortContactsBean> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return this.list.size();
    }

    @Override
    public SortContactsBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable across list changes.
        return position;
    }

    @Override
    public View getView(final int position, View view, ViewGroup arg2) {
        // Final so the bound bean stays fixed for this call.
        final SortContactsBean mContent = list.get(position);
        ViewHolder viewHolder = null;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_contacts_item2, null);
            viewHolder.tv_xingming = (TextView) view.findViewById(R.id.tv_xingming);
            viewHolder.cir_touxiang = (CircleImageView) view.findViewById(R.id.cir_touxiang);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.tv_xingming.setText(mContent.getXianShiMing());
        // The bean's avatar path is appended to a fixed image-host prefix, and the placeholder
        // head shows while it loads. When a recycled row is rebound, Picasso cancels the earlier
        // request on the same ImageView, so an old avatar does not land on the new row.
        Picasso.with(mContext).
                load("http://images.cdn.example/" + mContent.getTouXiang())
                .placeholder(R.drawable.image_head)
                .into(viewHolder.cir_touxiang);
        return view;
    }

    /**
     * Holds the two child views looked up once at inflation, so rebinding a recycled row skips
     * findViewById.
     */
    final static class ViewHolder {
        TextView tv_xingming;
        CircleImageView cir_touxiang;
    }

}
