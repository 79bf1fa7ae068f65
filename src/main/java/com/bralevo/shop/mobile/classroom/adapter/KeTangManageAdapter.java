/*
 * Shows each item's getChangDiMing text with a selection image, taking items from the inherited
 * myList and reusing rows through a Holder kept as the view tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.KeTangManageBean;

public class KeTangManageAdapter extends ListItemAdapter<KeTangManageBean.ListBean> {

    public KeTangManageAdapter(Context context) {
        super(context);
    }



    private class Holder{
        TextView item_kt_manage_name;
        ImageView item_kt_manage_img;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Holder mHolder;
        if(null == convertView){
            mHolder = new Holder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_ketang_manage,null);
            mHolder.item_kt_manage_name = (TextView) convertView.findViewById(R.id.item_kt_manage_name);
            mHolder.item_kt_manage_img = (ImageView) convertView.findViewById(R.id.item_kt_manage_img);
            convertView.setTag(mHolder);
        }else{
            mHolder = (Holder) convertView.getTag();
        }
        mHolder.item_kt_manage_name.setText(myList.get(position).getChangDiMing());
        // The image's selected state follows isChecked, which lets a state-based drawable change
        // its look. Setting it in both branches clears any state left behind by a recycled row.
        if(myList.get(position).isChecked()){
            mHolder.item_kt_manage_img.setSelected(true);
        }else{
            mHolder.item_kt_manage_img.setSelected(false);
        }

        return convertView;
    }
}
