/*
 * Shows MyPoint.DataBean.OListBean entries as rows with a name, an open-state label, a phone and a
 * manager. The list is given at construction and may be swapped with setList or extended with
 * addList, each followed by notifyDataSetChanged. Both act on the list object passed in rather
 * than a copy. getView recycles rows through a ViewHolder held in each row's tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.MyPoint;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

import java.util.List;

public class MyPointAdapter extends BaseAdapter {
    private List<MyPoint.DataBean.OListBean> oListBeanList;
    private LayoutInflater inflater;
    private Context context;

    public void setList(List<MyPoint.DataBean.OListBean> oListBeanList) {
        this.oListBeanList = oListBeanList;
        notifyDataSetChanged();
    }

    /**
     * Appends into the currently held list, so one must have been supplied by the constructor or
     * setList.
     */
    public void addList(List<MyPoint.DataBean.OListBean> list) {
        this.oListBeanList.addAll(list);
        notifyDataSetChanged();
    }

    public MyPointAdapter(Context context, List<MyPoint.DataBean.OListBean> oListBeanList) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.oListBeanList = oListBeanList;
    }

    /**
     * Reports 0 for a null or empty list, so getView, which indexes the list directly, only runs
     * when entries exist.
     */
    @Override
    public int getCount() {
        if (oListBeanList != null && !oListBeanList.isEmpty()) {
            return oListBeanList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (oListBeanList != null && !oListBeanList.isEmpty()) {
            return oListBeanList.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        if (oListBeanList != null && !oListBeanList.isEmpty()) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        MyPoint.DataBean.OListBean bean=oListBeanList.get(position);
        ViewHolder holder=null;
        // First use of a row inflates the layout and caches its four text views; recycled rows
        // reuse the cached holder.
        if(view==null)
        {
            holder=new ViewHolder();
            view=inflater.inflate(R.layout.mypoint_item,null);
            holder.mp_name_tv=(TextView)view.findViewById(R.id.mp_name_tv);
            holder.mp_state_tv=(TextView) view.findViewById(R.id.mp_state_tv);
            holder.mp_manager_phone_tv=(TextView) view.findViewById(R.id.mp_manager_phone_tv);
            holder.manager_person_tv = (TextView) view.findViewById(R.id.manager_person_tv);
            view.setTag(holder);
        }else{
            holder=(ViewHolder) view.getTag();
        }
        holder.mp_name_tv.setText(bean.getName());
        // Only an is_open value of exactly 0 gives the first label; any other value, such as 1 or
        // 2, gives the second.
        if(bean.getIs_open() == 0){
            holder.mp_state_tv.setText("关闭");
        }else{
            holder.mp_state_tv.setText("营业");
        }
        holder.mp_manager_phone_tv.setText(bean.getPhone());
        // An empty manager is written as "" explicitly, so a recycled row never shows the previous
        // entry's manager.
        if(StringUtils.isEmpty(bean.getManager())){
            holder.manager_person_tv.setText("");
        }
        else{
            holder.manager_person_tv.setText(bean.getManager());
        }




        return view;
    }

    static class ViewHolder{
        TextView mp_name_tv;
        TextView mp_state_tv;
        TextView mp_manager_phone_tv;
        TextView manager_person_tv;
    }
}
