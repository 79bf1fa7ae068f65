/*
 * Binds StandardSubject.DataBean items, held in myList by the ListViewAdapter base, to rows of
 * text plus a tick image, showing each item's checked flag. A checked row shows its text in the
 * theme color with the image visible. An unchecked row uses high_black and sets the image
 * INVISIBLE. This adapter only reads the checked flag and never changes it.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ListViewAdapter;
import com.bralevo.shop.mobile.classroom.domain.StandardSubject;

public class SubjectPopAdapter extends ListViewAdapter<StandardSubject.DataBean> {
    /**
     * Kept for inflating rows and reading colors, and also handed to the base constructor.
     */
    Context context;

    public SubjectPopAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jingxuan_leixing, null);
            viewHolder = new ViewHolder();
            viewHolder.item_jingxuan_leixing_text = (TextView) convertView.findViewById(R.id.item_jingxuan_leixing_text);
            viewHolder.item_jingxuan_leixing_img = (ImageView) convertView.findViewById(R.id.item_jingxuan_leixing_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();

        }
        // The text and checked flag are both read from myList at this position, so the position
        // must be within its range.
        viewHolder.item_jingxuan_leixing_text.setText(myList.get(position).getTextValue());

        if (myList.get(position).isChecked()) {
            //选中状态
            viewHolder.item_jingxuan_leixing_text.setTextColor(context.getResources().getColor(R.color.theme));
            viewHolder.item_jingxuan_leixing_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_jingxuan_leixing_text.setTextColor(context.getResources().getColor(R.color.high_black));
            // INVISIBLE, not GONE, keeps the image's space, so checked and unchecked rows lay out
            // the same.
            viewHolder.item_jingxuan_leixing_img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        TextView item_jingxuan_leixing_text;
        ImageView item_jingxuan_leixing_img;

    }


}
