/*
 * Shows one line of text for each entry of a string list in a RecyclerView, using a row layout
 * chosen by the caller.
 */
package com.bralevo.shop.mobile.classroom.communication_module.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

import java.util.List;

/**
 * 昨日营收：一条营收一行文字；行布局由调用者给出（其中 tv_income 显示文字）
 */
public class YesterdayIncomeAdapter extends RecyclerView.Adapter<YesterdayIncomeAdapter.ViewHolder> {

    private Context mContext;
    private int mLayoutId;
    private List<String> mData;

    public YesterdayIncomeAdapter(Context context, int layoutId, List<String> data) {
        this.mContext = context;
        this.mLayoutId = layoutId;
        this.mData = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any layout passed in must contain a TextView with id tv_income; otherwise tv_income is
        // null and binding throws.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mLayoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Positions map directly onto the list, which is kept by reference, so callers must notify
        // the adapter after changing it.
        holder.tv_income.setText(mData.get(position));
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * Looks up the text view once, when the row is created, so binding only sets text.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_income;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_income = (TextView) itemView.findViewById(R.id.tv_income);
        }
    }
}
