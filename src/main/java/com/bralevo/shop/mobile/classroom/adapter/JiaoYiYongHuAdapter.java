/*
 * Binds transaction items from the inherited myList to rows showing a date, the user's real name
 * and a price. Rows are reused through a ViewHolder kept as the view tag. The date string is
 * parsed with sdf and formatted again with sdf2, which drops the seconds.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.JiaoYiYongHuBean;
import com.bralevo.shop.mobile.classroom.utils.StringFormatUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class JiaoYiYongHuAdapter extends ListItemAdapter<JiaoYiYongHuBean.ListBean> {


    class ViewHolder {
        //交易日期
        TextView item_jyyh_date;
        //交易用户
        TextView item_jyyh_name;
        //交易价格
        TextView item_jyyh_price;
    }

    public JiaoYiYongHuAdapter(Context context) {
        super(context);
    }


    /**
     * Both formats are created once per adapter and reused by every bind.
     */
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mViewholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jiaoyi_yonghu, null);
            mViewholder = new ViewHolder();

            mViewholder.item_jyyh_date = (TextView) convertView.findViewById(R.id.item_jyyh_date);
            mViewholder.item_jyyh_name = (TextView) convertView.findViewById(R.id.item_jyyh_name);
            mViewholder.item_jyyh_price = (TextView) convertView.findViewById(R.id.item_jyyh_price);

            convertView.setTag(mViewholder);
        } else {
            mViewholder = (ViewHolder) convertView.getTag();
        }

        JiaoYiYongHuBean.ListBean mListBean = myList.get(position);
        // A value in the full "yyyy-MM-dd HH:mm:ss" form is shown as "yyyy-MM-dd HH:mm". A value
        // that does not match raises ParseException, and the catch shows the raw string instead.
        try {
            Date date = sdf.parse(mListBean.getShiYongShiJian());
            mViewholder.item_jyyh_date.setText(sdf2.format(date));
        } catch (ParseException mE) {
            mE.printStackTrace();
            mViewholder.item_jyyh_date.setText(mListBean.getShiYongShiJian());
        }

        mViewholder.item_jyyh_name.setText(mListBean.getZhenShiXingMing());
        // The amount is formatted by StringFormatUtil.keciToStr and prefixed with a yen sign.
        mViewholder.item_jyyh_price.setText("¥" + StringFormatUtil.keciToStr(mListBean.getDingDanZongFeiYong()));

        return convertView;
    }





}
