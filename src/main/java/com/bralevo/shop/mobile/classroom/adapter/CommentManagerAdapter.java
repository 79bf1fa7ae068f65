/*
 * Draws the classroom comment list. Each row shows the commenter's name, the score followed by 分,
 * the time, and the text, with items supplied by ListItemAdapter through getItem.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.KeTangJingXuanPingJiaListBean;

/**
 * 课堂主页评价列表: 评价人, 分数, 时间, 内容.
 */
public class CommentManagerAdapter extends ListItemAdapter<KeTangJingXuanPingJiaListBean.PingLunListEntity> {

    private int type;

    public CommentManagerAdapter(Context context, int type) {
        super(context);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are reused without a holder, so the four text views are looked up on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_comment_manager, null);
        }
        // getItem from ListItemAdapter already returns the comment type, so no cast is needed.
        KeTangJingXuanPingJiaListBean.PingLunListEntity item = getItem(position);
        ((TextView) convertView.findViewById(R.id.comment_name)).setText(item.getYongHuMing());
        ((TextView) convertView.findViewById(R.id.comment_score)).setText(item.getPingJiaFenShu() + "分");
        ((TextView) convertView.findViewById(R.id.comment_time)).setText(item.getShiJian());
        ((TextView) convertView.findViewById(R.id.comment_content)).setText(item.getNeiRong());
        return convertView;
    }
}
