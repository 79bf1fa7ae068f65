/*
 * Base for list adapters over items of type T. getView inflates the single row layout only when no
 * recycled view is offered, and stores a new ViewHolder in that view's tag. On reuse it takes the
 * holder back from the tag, so bindDatas always receives the holder of the row it fills.
 */
package com.dalvenor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 通用适配器: every row inflates the same layout (resid); subclasses fill a row from its item
 * through the row's ViewHolder.
 */
public abstract class AbsBaseAdapter<T> extends BaseAdapter {

    protected Context context;
    private int resid;
    private List<T> datas = new ArrayList<T>();

    public AbsBaseAdapter(Context context, int resid) {
        this.context = context;
        this.resid = resid;
    }

    /**
     * The list is replaced, not copied, and the view is refreshed. It must not be null, since
     * getCount calls size() on it.
     */
    public void setDatas(List<T> datas) {
        this.datas = datas;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resid, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindDatas(viewHolder, datas.get(position));
        return convertView;
    }

    /** 把一条数据填进一行 */
    public abstract void bindDatas(ViewHolder viewHolder, T data);
}
