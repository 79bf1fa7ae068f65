/*
 * Lists Course.DataBean.OrglistBean entries as rows with a name, a discount and a registration
 * count, each number followed by a fixed unit character. The list comes from the constructor and
 * can be replaced or extended, each change redrawing through notifyDataSetChanged. Rows are
 * recycled via a ViewHolder kept in the row tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Course;

import java.util.List;

public class MyPointAdapter2 extends BaseAdapter {
    private List<Course.DataBean.OrglistBean> list;
    private LayoutInflater inflater;
    private Context context;

    public void setList(List<Course.DataBean.OrglistBean> oListBeanList) {
        this.list = oListBeanList;
        notifyDataSetChanged();
    }

    /**
     * Adds into the held list itself, which must already be non-null.
     */
    public void addList(List<Course.DataBean.OrglistBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public MyPointAdapter2(Context context, List<Course.DataBean.OrglistBean> oListBeanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = oListBeanList;
    }

    /**
     * A null or empty list yields 0 rows, so getView is not asked to index a missing list.
     */
    @Override
    public int getCount() {
        if (list != null && !list.isEmpty()) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (list != null && !list.isEmpty()) {
            return list.get(i);
        }
        return 0;
    }

    /**
     * Uses the position as the id, so the same entry gets a new id whenever setList puts it at a
     * different position.
     */
    @Override
    public long getItemId(int i) {
        if (list != null && !list.isEmpty()) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        Course.DataBean.OrglistBean bean=list.get(position);
        ViewHolder holder=null;
        if(view==null)
        {
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.mypoint_item2,null);
            holder.mp_name_tv=(TextView)view.findViewById(R.id.mp_name_tv);
            holder.zhekou_tv=(TextView) view.findViewById(R.id.zhekou_tv);
            holder.ybm_num_tv=(TextView) view.findViewById(R.id.ybm_num_tv);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        holder.mp_name_tv.setText(bean.getName());
        // Numbers are concatenated as returned with their unit after them, so a discount of 8.5
        // renders as 8.5 followed by 折, and a count of 12 as 12 followed by 人.
        holder.zhekou_tv.setText(bean.getDisCount()+"折");
        holder.ybm_num_tv.setText(bean.getRegNum()+"人");
        return view;
    }

    static class ViewHolder{
        TextView mp_name_tv;
        TextView zhekou_tv;
        TextView ybm_num_tv;
    }
}
