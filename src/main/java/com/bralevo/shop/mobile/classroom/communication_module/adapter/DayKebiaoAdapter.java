/*
 * Binds a day's lessons into rows of a RecyclerView. Each row shows the start and end time,
 * course, teacher and room. When the item asks for it, the row also gets a heading for its part of
 * the day. Tapping a row opens the lesson detail screen with the lesson's keCiId and erpDuuId. The
 * list passed in is kept by reference, and a null list shows nothing.
 */
package com.bralevo.shop.mobile.classroom.communication_module.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.DayDate;
import com.dalvenor.activity.TuoguanKeciDetailActivity;

import java.util.List;

/**
 * 日课表：一节课一行（时间、课程、老师、教室），每个时间段的第一节课上面写时间段（上午/下午/晚上）；
 * 点一行打开那节课的课次详情。
 */
public class DayKebiaoAdapter extends RecyclerView.Adapter<DayKebiaoAdapter.ViewHolder> {

    /**
     * Indexed by getShiJianDuan: 0 morning, 1 afternoon, 2 evening.
     */
    private static final String[] SHIJIANDUAN = {"上午", "下午", "晚上"};

    private Context mContext;
    private List<DayDate.ListBean> mList;

    public DayKebiaoAdapter(Context context, List<DayDate.ListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_day_kebiao, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DayDate.ListBean bean = mList.get(position);
        int duan = bean.getShiJianDuan();
        // The heading shows only when the item asks for it and its period is 0 to 2. For example,
        // period 1 shows 下午, while 3 or -1 hides the heading.
        if (bean.isShowTitle() && duan >= 0 && duan < SHIJIANDUAN.length) {
            holder.tv_shijianduan.setVisibility(View.VISIBLE);
            holder.tv_shijianduan.setText(SHIJIANDUAN[duan]);
        } else {
            // Hidden explicitly because a recycled holder may still show a heading from an earlier
            // row.
            holder.tv_shijianduan.setVisibility(View.GONE);
        }
        holder.tv_time.setText(bean.getKaiShiShiJian() + "-" + bean.getJieShuShiJian());
        holder.tv_kecheng.setText(bean.getKeChengMingCheng());
        holder.tv_laoshi.setText(bean.getLaoShiXingMing());
        holder.tv_jiaoshi.setText(bean.getJiaoShiMingCheng());
        // 点一节课打开它的课次详情
        final DayDate.ListBean lesson = bean;
        // A new listener is set on every bind, so a recycled row opens its current lesson, not the
        // one it first showed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TuoguanKeciDetailActivity.class);
                intent.putExtra("keCiId", lesson.getKeCiId());
                intent.putExtra("erpDuuId", lesson.getErpDuuId());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_shijianduan;
        TextView tv_time;
        TextView tv_kecheng;
        TextView tv_laoshi;
        TextView tv_jiaoshi;

        ViewHolder(View itemView) {
            super(itemView);
            tv_shijianduan = (TextView) itemView.findViewById(R.id.tv_shijianduan);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            tv_kecheng = (TextView) itemView.findViewById(R.id.tv_kecheng);
            tv_laoshi = (TextView) itemView.findViewById(R.id.tv_laoshi);
            tv_jiaoshi = (TextView) itemView.findViewById(R.id.tv_jiaoshi);
        }
    }
}
