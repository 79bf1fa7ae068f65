/*
 * Base adapter that answers count, item and id from myList, so subclasses supply only getView and
 * can use context to inflate rows.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类：数据在 myList，子类只写 getView
 */
public abstract class ListViewAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> myList = new ArrayList<T>();

    public ListViewAdapter(Context context) {
        this.context = context;
    }

    /**
     * 换成新的数据并刷新
     */
    public void setList(List<T> list) {
        // Keeps the caller's list itself, not a copy, so later changes to it appear after the next
        // notify; a null list makes getCount throw.
        this.myList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return myList.size();
    }

    @Override
    public T getItem(int position) {
        return myList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not follow items across setList calls.
        return position;
    }
}
