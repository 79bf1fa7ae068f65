package com.dalvenor.adapter;

import android.util.SparseArray;
import android.view.View;

/**
 * 一行的视图缓存: finds a view of the row by id once and keeps it.
 */
public class ViewHolder {

    private View itemView;
    private SparseArray<View> views = new SparseArray<View>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
    }

    public View getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return view;
    }
}
