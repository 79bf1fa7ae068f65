/*
 * Binds ShareBill.DataBean.ListBean entries to rows showing getAName, getMcName and getOName in
 * three text views and getMoney prefixed with ¥. The list is held by reference from the
 * constructor or setList, and addList appends into that same object. Each change calls
 * notifyDataSetChanged. getView recycles rows through a ViewHolder stored in the row tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.ShareBill;

import java.util.List;

public class OrderKsmxAdapter extends BaseAdapter {

    private List<ShareBill.DataBean.ListBean> list;

    private LayoutInflater inflater;

    private Context context;

    public OrderKsmxAdapter(Context context, List<ShareBill.DataBean.ListBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<ShareBill.DataBean.ListBean> beanList)
    {
        this.list=beanList;
        notifyDataSetChanged();
    }
    /**
     * Appends to the held list, so one must have been set by the constructor or setList first.
     */
    public void addList(List<ShareBill.DataBean.ListBean> beanList)
    {
        this.list.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list counts as 0 rows, which keeps getView, indexing the list without a
     * check, from running with no data.
     */
    @Override
    public int getCount() {
        if (list != null && !list.isEmpty())
            return list.size();
        return 0;
    }

    /**
     * With no list this returns the boxed Integer 0 instead of a ListBean.
     */
    @Override
    public Object getItem(int position) {
        if (list != null && !list.isEmpty())
            return list.get(position);
        return 0;
    }

    @Override
    public long getItemId(int position) {
        if (list != null && !list.isEmpty())
            return position;
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareBill.DataBean.ListBean bean = list.get(position);
        ViewHolder holder = null;
        // A new row is inflated and its four text views looked up once; a recycled row gets them
        // back from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.order_ksmx_item, null);
            holder.item_stu_name_tv = (TextView) convertView.findViewById(R.id.item_stu_name_tv);
            holder.item_course_name_tv = (TextView) convertView.findViewById(R.id.item_course_name_tv);
            holder.item_org_name_tv = (TextView) convertView.findViewById(R.id.item_org_name_tv);
            holder.item_zhichu_tv = (TextView) convertView.findViewById(R.id.item_zhichu_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.item_stu_name_tv.setText(bean.getAName());
        holder.item_course_name_tv.setText(bean.getMcName());
        holder.item_org_name_tv.setText(bean.getOName());
        // The amount follows ¥ as returned, so 25 renders as ¥25; every field is set on each bind
        // so recycled rows show no stale values.
        holder.item_zhichu_tv.setText("¥" + bean.getMoney());

        return convertView;
    }

    class ViewHolder {
        TextView item_stu_name_tv;
        TextView item_course_name_tv;
        TextView item_org_name_tv;
        TextView item_zhichu_tv;
    }
}
