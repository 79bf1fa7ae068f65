/*
 * Binds one filter-state entry to a row's tv_state text view, showing its name and switching the
 * background drawable and text color with its selected flag.
 */
package com.dalvenor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.YbmStateEntity;

public class YbmFilterStateAdapter extends AbsBaseAdapter<YbmStateEntity> {

    public YbmFilterStateAdapter(Context context, int resid) {
        super(context, resid);
    }

    @Override
    public void bindDatas(ViewHolder viewHolder, YbmStateEntity data) {
        TextView mTv_state = (TextView) viewHolder.getView(R.id.tv_state);
        mTv_state.setText(data.getName());

        // Both branches set the background and the text color, so a reused row view never keeps
        // the look of its previous entry's state.
        if (data.isSelect()) {
            mTv_state.setBackgroundResource(R.drawable.shape_ybm_state_sel);
            mTv_state.setTextColor(Color.parseColor("#008092"));
        } else {
            mTv_state.setBackgroundResource(R.drawable.shape_ybm_state);
            mTv_state.setTextColor(Color.parseColor("#d4d4d4"));
        }
    }
}
