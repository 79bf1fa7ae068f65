/*
 * Lists vouchers handed over in the intent, as one coloured card per voucher. The "voucherlist"
 * extra is used as it is. The "voucherlist2" extra holds classroom-detail voucher beans, which are
 * converted field by field into VoucherBean; empty amounts become "0", and dotted day strings are
 * parsed into dates. The activity registers with AppManager, and both exits close it through
 * AppManager. The inner MyAdapter reads the same list and draws each row: amount, course limit,
 * spend limit, validity range and a background colour that cycles by position.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.ClassroomDetail;
import com.bralevo.shop.mobile.classroom.domain.VoucherBean;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class VouchersDetailActivity extends UIFragmentActivity implements View.OnClickListener {
    private ListView voucherlist;
    /**
     * Filled once in onCreate and passed to MyAdapter, which keeps and reads this same list.
     */
    private ArrayList<VoucherBean> vouchers;
    /**
     * Kept as a field so the inner adapter can inflate rows with it.
     */
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here because the back button and onBackPressed both end the screen through
        // AppManager.finishActivity.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_vouchers_detail);
        inflater = LayoutInflater.from(this);
        // If both extras are present, "voucherlist" wins and "voucherlist2" is ignored.
        if (getIntent().hasExtra("voucherlist")) {

            vouchers = (ArrayList<VoucherBean>) getIntent().getSerializableExtra("voucherlist");
        } else if (getIntent().hasExtra("voucherlist2")) {
            vouchers = new ArrayList<>();
            ArrayList<ClassroomDetail.DataBean.VouchersListBean> listBeen = (ArrayList<ClassroomDetail.DataBean.VouchersListBean>) getIntent().getSerializableExtra("voucherlist2");
            for (ClassroomDetail.DataBean.VouchersListBean bean : listBeen) {
                VoucherBean voucherBean = new VoucherBean();
                // Empty or missing amounts are stored as "0", so in this path every converted
                // voucher gets a money and an enough-money value.
                if (!StringUtils.isEmpty(bean.getMoney())) {
                    voucherBean.setMoney(bean.getMoney());
                } else {
                    voucherBean.setMoney("0");
                }
                if (!StringUtils.isEmpty(bean.getEnough_money())) {
                    voucherBean.setEnoughMoney(bean.getEnough_money());
                } else {
                    voucherBean.setEnoughMoney("0");
                }
                voucherBean.setCourse(bean.getCourse());
                // Dots are replaced with dashes so a dotted day string fits the yyyy-MM-dd
                // pattern. If the start date fails to parse, the end date is not tried, the stack
                // trace is printed, and the voucher is still added to the list.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                try {
                    voucherBean.setValidityStartDate(sdf.parse(bean.getStarttime().replaceAll("\\.", "-")));
                    voucherBean.setValidityEndDate(sdf.parse(bean.getEndtime().replaceAll("\\.", "-")));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                vouchers.add(voucherBean);
            }
        }

        voucherlist = (ListView) findViewById(R.id.voucher_list);
        MyAdapter adapter = new MyAdapter(vouchers);
        voucherlist.setAdapter(adapter);
        ((TextView) findViewById(R.id.title_textView)).setText("代金券");
        findViewById(R.id.left_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Back runs the default handling first and then AppManager.finishActivity, matching the
        // left-button path.
        AppManager.getAppManager().finishActivity();
    }

    /**
     * Takes the list reference it is given and reads it directly for its count, its items and each
     * row.
     */
    class MyAdapter extends BaseAdapter {


        private ArrayList<VoucherBean> list;

        MyAdapter(ArrayList<VoucherBean> ls) {
            this.list = ls;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A row is inflated and its views looked up only when no recycled view is offered;
            // recycled rows reuse the ViewHolder stored in their tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.voucher_view, null);
                holder.voucher_money = (TextView) convertView.findViewById(R.id.money);
                holder.course_limited = (TextView) convertView.findViewById(R.id.course_limited);
                holder.money_limited = (TextView) convertView.findViewById(R.id.money_limited);
                holder.time_limited = (TextView) convertView.findViewById(R.id.time_limited);
                holder.linear_money = (LinearLayout) convertView.findViewById(R.id.linear_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.voucher_money.setText("￥" + list.get(position).getMoney());

            // A null course hides the line with INVISIBLE, so the row keeps its height. A non-null
            // course is spliced into the "only for this course" text.
            if (list.get(position).getCourse() != null) {
                holder.course_limited.setText("仅可购买" + list.get(position).getCourse() + "课程");
                holder.course_limited.setVisibility(View.VISIBLE);
            } else {
                holder.course_limited.setVisibility(View.INVISIBLE);
            }

            // Same rule for the minimum-spend line: a null value hides it but keeps its space.
            if (list.get(position).getEnoughMoney() != null) {
                holder.money_limited.setText("满" + list.get(position).getEnoughMoney() + "可用");
                holder.money_limited.setVisibility(View.VISIBLE);
            } else {
                holder.money_limited.setVisibility(View.INVISIBLE);
            }

            // The two dates are formatted by StringUtils.ConverToString and joined with "--" after
            // the validity label.
            String start = StringUtils.ConverToString(list.get(position).getValidityStartDate());
            String end = StringUtils.ConverToString(list.get(position).getValidityEndDate());
            holder.time_limited.setText("有效期：" + start + "--" + end);

            // Colours cycle every four rows. For example, position 5 gives 5 % 4 = 1 and takes the
            // second colour, and position 8 gives 0 and takes the first.
            switch (position % 4) {
                case 0:
                    holder.linear_money.setBackgroundColor(Color.parseColor("#67d038"));
                    break;
                case 1:
                    holder.linear_money.setBackgroundColor(Color.parseColor("#33abe1"));
                    break;
                case 2:
                    holder.linear_money.setBackgroundColor(Color.parseColor("#ffce00"));
                    break;
                case 3:
                    holder.linear_money.setBackgroundColor(Color.parseColor("#ff6800"));
                    break;
            }

            return convertView;
        }

        class ViewHolder {
            TextView voucher_money, course_limited, money_limited, time_limited;
            LinearLayout linear_money;
        }

    }
}
