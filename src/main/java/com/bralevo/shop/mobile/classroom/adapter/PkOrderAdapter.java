/*
 * Shows a scrolling list of orders in a RecyclerView, one card per OrderListBean.ListBean. Callers
 * fill it through setList, which replaces the contents, or addList, which appends a page.
 * onBindViewHolder then fills a recycled ViewHolder: the parent's avatar, a business-type tag, a
 * coloured status, the name, the total amount and the stage, subject and session counts. Tapping
 * the view button opens PkOrderDetailsActivity with that order's id. Because holders are reused
 * across rows, every bind sets each view again, or resets it, so nothing from an earlier row stays
 * visible.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.order.PkOrderDetailsActivity;
import com.bralevo.shop.mobile.classroom.domain.OrderListBean;
import com.bralevo.shop.mobile.classroom.utils.NianJiXueKeUtil;
import com.bralevo.shop.mobile.classroom.utils.StringFormatUtil;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class PkOrderAdapter extends RecyclerView.Adapter<PkOrderAdapter.ViewHolder> {

    /**
     * The adapter owns this list. setList and addList copy elements into it rather than keeping
     * the caller's list, so a later change to the caller's list does not change the rows shown.
     */
    private List<OrderListBean.ListBean> mList;
    private Context context;

    public PkOrderAdapter(Context context) {
        this.context=context;
        mList = new ArrayList<>();
    }
    @Override
    public PkOrderAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PkOrderAdapter.ViewHolder holder, final int position) {
        final OrderListBean.ListBean mListBean = mList.get(position);

        // Picasso rejects an empty path, so an empty URL is mapped to null. With null, Picasso
        // makes no request and shows only the icon_head placeholder.
        Picasso.with(context).load(TextUtils.isEmpty(mListBean.getJiaZhangTouXiangUrl()) ? null : mListBean.getJiaZhangTouXiangUrl()).placeholder(R.drawable.icon_head).into(holder.item_order_touxiang);

        // Business types 0, 1, 3 and 4 each get a fixed tag text. Any other value, 2 for example,
        // hides the tag. Hiding it matters because a recycled holder may still show the tag from
        // its previous row.
        if (mListBean.getYeWuLeiXing() == 0) {
            holder.item_order_biaoqian_tv.setVisibility(View.VISIBLE);
            holder.item_order_biaoqian_tv.setText("一对一");
        } else if (mListBean.getYeWuLeiXing() == 1) {
            holder.item_order_biaoqian_tv.setVisibility(View.VISIBLE);
            holder.item_order_biaoqian_tv.setText("小组课");
        } else if (mListBean.getYeWuLeiXing() == 3) {
            holder.item_order_biaoqian_tv.setVisibility(View.VISIBLE);
            holder.item_order_biaoqian_tv.setText("影课");
        } else if (mListBean.getYeWuLeiXing() == 4) {
            holder.item_order_biaoqian_tv.setVisibility(View.VISIBLE);
            holder.item_order_biaoqian_tv.setText("托管");
        } else {
            holder.item_order_biaoqian_tv.setVisibility(View.GONE);
        }

        // Restores the layout's original status colours first. Otherwise a green or grey set for
        // an earlier row would carry over to a recycled holder whose status matches neither check.
        holder.item_order_state.setTextColor(holder.item_order_state_colors);
        if (mListBean.getDingDanZhuangTaiBiaoQian().equals("待授课")) {
            holder.item_order_state.setTextColor(Color.parseColor("#03d06d"));
        }

        if(mListBean.getDingDanZhuangTaiBiaoQian().equals("已结束")){
            holder.item_order_state.setTextColor(Color.parseColor("#959595"));
        }

        holder.item_order_state.setText(mListBean.getDingDanZhuangTaiBiaoQian());

        holder.item_order_name.setText(mListBean.getZhenShiXingMing());

        // Orders whose source is 1 show a fixed text in place of the amount. All others show the
        // formatted total from moneyToStr.
        if(mListBean.getDingDanLaiYuan() == 1){
            holder.item_order_zongjine.setText("总金额:请前往ERP查看");
        }else{
            holder.item_order_zongjine.setText("总金额:¥"+StringFormatUtil.moneyToStr(mListBean.getDingDanZongFeiYong()));
        }


        // Colours everything after the first four characters, which is the four-character prefix
        // both branches write. For "总金额:¥12.00", indices 4 to 10 cover "¥12.00", and that part
        // turns orange.
        SpannableStringBuilder style = new SpannableStringBuilder(holder.item_order_zongjine.getText().toString());
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#ff9000"));
        style.setSpan(span, 4, holder.item_order_zongjine.getText().toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.item_order_zongjine.setText(style);

        // The listener is replaced on every bind and captures this row's bean. A recycled holder
        // therefore always opens the order it currently shows.
        holder.chakan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String dingDanId = mListBean.getDingDanId();
                context.startActivity(new Intent(context, PkOrderDetailsActivity.class).putExtra("dingDanId", dingDanId));
            }
        });

        // Source-1 orders use different count wording and put a space between stage and subject.
        // The other orders join stage and subject with no space and use the remaining-count
        // wording.
        if(mListBean.getDingDanLaiYuan() == 1){
            holder.xiaoxue_tv.setText(NianJiXueKeUtil.xueDuan(mListBean.getXueDuan()) + " " + NianJiXueKeUtil.xueKe(mListBean.getXueKe()));
            holder.shengyu_tv.setText(" 已出勤 " + StringFormatUtil.keciToStr(mListBean.getShengYuKeCi()) + " 课次");
            holder.keshi_tv.setText(StringFormatUtil.keciToStr(mListBean.getShengYuKeShi()) + "课时");
        }else{
            holder.xiaoxue_tv.setText(NianJiXueKeUtil.xueDuan(mListBean.getXueDuan()) + NianJiXueKeUtil.xueKe(mListBean.getXueKe()));
            holder.shengyu_tv.setText(" 剩余 " + StringFormatUtil.keciToStr(mListBean.getShengYuKeCi()) + " 课次");
            holder.keshi_tv.setText(StringFormatUtil.keciToStr(mListBean.getShengYuKeShi()) + " 课时");
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView chakan_tv;
        TextView item_order_biaoqian_tv;
        TextView item_order_state;
        ColorStateList item_order_state_colors;
        CircleImageView item_order_touxiang;
        TextView item_order_name;
        TextView xiaoxue_tv;
        TextView shengyu_tv;
        TextView keshi_tv;
        TextView item_order_zongjine;

        public ViewHolder(View itemView) {
            super(itemView);
            chakan_tv = (TextView) itemView.findViewById(R.id.chakan_tv);
            item_order_biaoqian_tv = (TextView) itemView.findViewById(R.id.item_order_biaoqian_tv);
            item_order_state = (TextView) itemView.findViewById(R.id.item_order_state);
            // Taken once, right after lookup, while the view still has its inflated colour.
            // onBindViewHolder uses it as the default to reset to.
            item_order_state_colors = item_order_state.getTextColors();
            item_order_touxiang = (CircleImageView) itemView.findViewById(R.id.item_order_touxiang);
            item_order_name = (TextView) itemView.findViewById(R.id.item_order_name);
            xiaoxue_tv = (TextView) itemView.findViewById(R.id.xiaoxue_tv);
            shengyu_tv = (TextView) itemView.findViewById(R.id.shengyu_tv);
            keshi_tv = (TextView) itemView.findViewById(R.id.keshi_tv);
            item_order_zongjine = (TextView) itemView.findViewById(R.id.item_order_zongjine);
        }
    }

    /**
     * Notifies only the new positions. With 10 rows present and 5 added, start is 10 and positions
     * 10 to 14 are reported as inserted.
     */
    public void addList(List<OrderListBean.ListBean> myList) {
        int start = mList.size();
        mList.addAll(myList);
        notifyItemRangeInserted(start, myList.size());
    }

    /**
     * Replaces every row, so a full notifyDataSetChanged is used instead of a range notification.
     */
    public void setList(List<OrderListBean.ListBean> myList) {
        mList.clear();
        mList.addAll(myList);
        notifyDataSetChanged();
    }
}
