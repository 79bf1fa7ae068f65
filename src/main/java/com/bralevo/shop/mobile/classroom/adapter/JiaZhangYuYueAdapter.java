/*
 * Binds appointment items from the inherited myList into rows grouped under date headers. Each row
 * shows the parent's avatar and name, the appointment time, and either the subject line or the
 * serving teacher together with an assignment label. A date header appears only on a row whose
 * getRiQi differs from the row above, so equal dates are grouped only when they are adjacent.
 * Tapping the assignment area opens FenpeiTeacherActivity, and tapping the go area opens
 * YuYueMingXiActivity. Rows are reused through a ViewHolder kept as the view tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.FenpeiTeacherActivity;
import com.bralevo.shop.mobile.classroom.activity.YuYueMingXiActivity;
import com.bralevo.shop.mobile.classroom.domain.JiaZhangYuYueBean;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

public class JiaZhangYuYueAdapter extends ListItemAdapter<JiaZhangYuYueBean.ListBean> {

    /**
     * Caches the row's child views so rebinding a recycled row skips findViewById.
     */
    class ViewHolder {
        //当前日期
        LinearLayout item_jzyy_date_layout;
        //当前日期
        TextView item_jzyy_date;
        //家长头像
        CircleImageView item_jzyy_touxiang;
        //家长名
        TextView item_jzyy_name;
        //预约时间
        TextView item_jzyy_time;
        //预约学科
        TextView item_jzyy_subject;
        //去预约明细
        LinearLayout item_jzyy_go;
        LinearLayout qufenpei_ll;
        TextView qufenpei_tv;
    }

    public JiaZhangYuYueAdapter(Context context) {
        super(context);
    }

    public JiaZhangYuYueAdapter(Context context, List<JiaZhangYuYueBean.ListBean> list) {
        super(context, list);

    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewholder;
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_jiazhang_yuyue, null);
            mViewholder = new ViewHolder();

            mViewholder.item_jzyy_date_layout = (LinearLayout) convertView.findViewById(R.id.item_jzyy_date_layout);
            mViewholder.item_jzyy_date = (TextView) convertView.findViewById(R.id.item_jzyy_date);
            mViewholder.item_jzyy_touxiang = (CircleImageView) convertView.findViewById(R.id.item_jzyy_touxiang);
            mViewholder.item_jzyy_name = (TextView) convertView.findViewById(R.id.item_jzyy_name);
            mViewholder.item_jzyy_time = (TextView) convertView.findViewById(R.id.item_jzyy_time);
            mViewholder.item_jzyy_subject = (TextView) convertView.findViewById(R.id.item_jzyy_subject);
            mViewholder.item_jzyy_go = (LinearLayout) convertView.findViewById(R.id.item_jzyy_go);

            mViewholder.qufenpei_ll = (LinearLayout) convertView.findViewById(R.id.qufenpei_ll);
            mViewholder.qufenpei_tv = (TextView) convertView.findViewById(R.id.qufenpei_tv);

            convertView.setTag(mViewholder);
        } else {
            mViewholder = (ViewHolder) convertView.getTag();
        }

        final JiaZhangYuYueBean.ListBean mListBean = myList.get(position);
        // Example with dates A, A, B: row 0 shows A, row 1 hides its header because it matches row
        // 0, and row 2 shows B. Visibility is set on every branch because a reused row may still
        // carry the header state of its previous item.
        if(position == 0){
            mViewholder.item_jzyy_date_layout.setVisibility(View.VISIBLE) ;
            mViewholder.item_jzyy_date.setText(mListBean.getRiQi());
        }else{
            // getRiQi must be non-null here, since equals is called on it.
            if(mListBean.getRiQi().equals(myList.get(position - 1).getRiQi())){
                mViewholder.item_jzyy_date_layout.setVisibility(View.GONE);
            }else{
                mViewholder.item_jzyy_date_layout.setVisibility(View.VISIBLE);
                mViewholder.item_jzyy_date.setText(mListBean.getRiQi());
            }
        }


        String xueKeStr;
        // The enumeration comma in the subject string is swapped for spaces, so "X、Y" becomes "X
        // Y". A null or empty value passes through unchanged.
        if (TextUtils.isEmpty(mListBean.getXueKeStr()) || !mListBean.getXueKeStr().contains("、")) {
            xueKeStr = mListBean.getXueKeStr();
        } else {
            xueKeStr = mListBean.getXueKeStr().replace("、", " ");
        }

        // Type 0 shows the school stage followed by the subjects and hides the assignment label.
        // Any other type shows the teacher line with the label.
        if (mListBean.getLeiXing() == 0) {
            //隐藏[去分配]
            mViewholder.qufenpei_tv.setVisibility(View.GONE);
            mViewholder.item_jzyy_subject.setText(mListBean.getXueDuanStr() + " " + xueKeStr);
        } else {
            //显示[去分配]
            mViewholder.qufenpei_tv.setVisibility(View.VISIBLE);
            // With no agent name, the teacher line reads as none, the label shows an assign prompt
            // in blue, and the container becomes tappable.
            if (StringUtils.isEmpty(mListBean.getAgentName())) {
                mViewholder.item_jzyy_subject.setText("服务老师:" + "暂无");

                mViewholder.qufenpei_tv.setText("去分配 >");
                mViewholder.qufenpei_tv.setTextColor(Color.parseColor("#308ff9"));

                // Clickable and enabled are set here explicitly, since a recycled row may have
                // been disabled by the assigned branch below.
                mViewholder.qufenpei_ll.setClickable(true);
                mViewholder.qufenpei_ll.setEnabled(true);
                //点击跳转到分配老师界面
                mViewholder.qufenpei_ll.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        //跳转到分配老师界面
                        Intent intent = new Intent(context,FenpeiTeacherActivity.class);
                        // Passes yiXiangId, parentUserName and daiJinQuanIds from this row's item
                        // to the next screen.
                        intent.putExtra("yiXiangId", mListBean.getYiXiangId());
                        intent.putExtra("parentUserName", mListBean.getParentUserName());
                        intent.putExtra("daiJinQuanIds", mListBean.getDaiJinQuanIds());
                        context.startActivity(intent);
                    }
                });
            } else {
                mViewholder.item_jzyy_subject.setText("服务老师:"+mListBean.getAgentName());
                mViewholder.qufenpei_tv.setText("已分配");
                mViewholder.qufenpei_tv.setTextColor(Color.parseColor("#dcdcdc"));

                // Disabling the container stops taps even if a listener is still attached from an
                // earlier bind.
                mViewholder.qufenpei_ll.setClickable(false);
                mViewholder.qufenpei_ll.setEnabled(false);

            }
        }

        // Without a user id, the row shows the phone number and a fixed visitor avatar. With one,
        // it loads the avatar URL through Picasso and falls back to the phone number when the name
        // is empty.
        if (TextUtils.isEmpty(mListBean.getYongHuId())) {
            mViewholder.item_jzyy_name.setText(mListBean.getDianHua());
            mViewholder.item_jzyy_touxiang.setImageResource(R.drawable.visitors_head);
        } else {
            // An empty URL is passed as null, which shows the placeholder instead of loading.
            Picasso.with(context).load(TextUtils.isEmpty(mListBean.getTouXiangUrl()) ? null : mListBean.getTouXiangUrl()).placeholder(R.drawable.icon_head_no_sign_in).into(mViewholder.item_jzyy_touxiang);
            if (!TextUtils.isEmpty(mListBean.getJiaZhangXingMing())) {
                mViewholder.item_jzyy_name.setText(mListBean.getJiaZhangXingMing());
            } else {
                mViewholder.item_jzyy_name.setText(mListBean.getDianHua());
            }
        }
        mViewholder.item_jzyy_time.setText(mListBean.getShiJian());


        // The listener is set on every bind so it captures this position's bean rather than the
        // one a recycled row last showed.
        mViewholder.item_jzyy_go.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //跳转到预约明细页面
                context.startActivity(new Intent(context,YuYueMingXiActivity.class).putExtra("yiXiangId", mListBean.getYiXiangId()));
            }
        });

        return convertView;
    }




}
