/*
 * Lists bill detail rows, each showing a formatted date, a label and a signed amount. The `type`
 * given at construction applies to every row. Type 0 shows a green income label with "+", and any
 * other value shows a grey platform-fee label with "-". `setList` replaces the contents for a full
 * refresh, and `addList` appends a page and announces only the inserted range.
 */
package com.bralevo.shop.mobile.classroom.communication_module.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ZhangDanMingXiBean;
import com.bralevo.shop.mobile.classroom.utils.DateUtils;
import com.bralevo.shop.mobile.classroom.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class ZhangDanMingXiAdapter extends RecyclerView.Adapter<ZhangDanMingXiAdapter.ViewHolder> {

    private Context context;

    private List<ZhangDanMingXiBean.ListBean> mList;

    private int type;

    public ZhangDanMingXiAdapter(Context context, int type) {
        this.context = context;
        this.type = type;
        mList = new ArrayList<>();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhangdan_mingxi, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.item_zdmx_date.setText(DateUtils.TimeToStr(mList.get(position).getShiYongShiJian()));
        // Both branches format the same `getShouRu` value; only the label, its colour and the sign
        // prefix differ.
        if (type == 0) {
            // 账单收入
            holder.item_zdmx_miaosu.setText("课程收入");
            holder.item_zdmx_miaosu.setTextColor(Color.parseColor("#03d06d"));
            holder.item_zdmx_price.setText("+" + StringFormatUtil.moneyToStr(mList.get(position).getShouRu()));
        } else {
            // 账单支出
            holder.item_zdmx_miaosu.setText("平台税点");
            holder.item_zdmx_miaosu.setTextColor(Color.parseColor("#565656"));
            holder.item_zdmx_price.setText("-" + StringFormatUtil.moneyToStr(mList.get(position).getShouRu()));
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }


    /**
     * The start index is read before `addAll`, so with 10 rows present and 5 added the insert is
     * reported at position 10 with count 5.
     */
    public void addList(List<ZhangDanMingXiBean.ListBean> myList) {
        int start = mList.size();
        mList.addAll(myList);
        notifyItemRangeInserted(start, myList.size());
    }

    /**
     * Copies the given items into a new list, so later changes to the caller's list do not reach
     * the adapter, then redraws every row.
     */
    public void setList(List<ZhangDanMingXiBean.ListBean> myList) {
        mList = new ArrayList<>();
        mList.addAll(myList);
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView item_zdmx_date;
        TextView item_zdmx_miaosu;
        TextView item_zdmx_price;

        public ViewHolder(View itemView) {
            super(itemView);
            item_zdmx_date = (TextView) itemView.findViewById(R.id.item_zdmx_date);
            item_zdmx_miaosu = (TextView) itemView.findViewById(R.id.item_zdmx_miaosu);
            item_zdmx_price = (TextView) itemView.findViewById(R.id.item_zdmx_price);
        }
    }

}
