/*
 * Renders option rows for a popup from the inherited myList, each with a name and a check image. A
 * row whose item has isChecked set shows its text in the theme color with the image visible. Any
 * other row uses the default text color with the image hidden. Rows are reused through a
 * ViewHolder kept as the view tag.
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
import com.bralevo.shop.mobile.classroom.domain.PaiXuBean;

public class JingXuanPopLeiXingAdapter extends ListViewAdapter<PaiXuBean> {
    Context context;

    public JingXuanPopLeiXingAdapter(Context context) {
        super(context);
        this.context = context;
    }


    class ViewHolder {
        public TextView item_jingxuan_leixing_text;
        public ImageView item_jingxuan_leixing_img;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_jingxuan_leixing, null);
            viewHolder = new ViewHolder();
            viewHolder.item_jingxuan_leixing_text = (TextView) convertView.findViewById(R.id.item_jingxuan_leixing_text);
            viewHolder.item_jingxuan_leixing_img = (ImageView) convertView.findViewById(R.id.item_jingxuan_leixing_img);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.item_jingxuan_leixing_text.setText(myList.get(position).getName());

        // Both branches set the color and the visibility, because a recycled row still carries the
        // look of its last item.
        if (myList.get(position).isChecked) {
            viewHolder.item_jingxuan_leixing_text.setTextColor(context.getResources().getColor(R.color.theme));
            viewHolder.item_jingxuan_leixing_img.setVisibility(View.VISIBLE);
        } else {
            viewHolder.item_jingxuan_leixing_text.setTextColor(context.getResources().getColor(R.color.high_black));
            // INVISIBLE rather than GONE keeps the image's space, so the text stays in the same
            // place whether or not a row is checked.
            viewHolder.item_jingxuan_leixing_img.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }
}
