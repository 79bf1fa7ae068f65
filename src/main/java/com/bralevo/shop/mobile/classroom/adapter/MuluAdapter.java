/*
 * Renders the CurriculumBean entries of a YingkeDetailBean as numbered rows. Each row shows a
 * 1-based index, the theme, and one line joining date, week, start-end time and getTeaName. The
 * list comes in through the constructor and can be replaced or extended, each change followed by
 * notifyDataSetChanged. Rows are recycled through a Holder stored in the view tag.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;

import java.util.List;

public class MuluAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<YingkeDetailBean.DataBean.CurriculumBean> mList;
    public MuluAdapter(Context context, List<YingkeDetailBean.DataBean.CurriculumBean> list) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.mList = list;
    }

    public void setList(List<YingkeDetailBean.DataBean.CurriculumBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<YingkeDetailBean.DataBean.CurriculumBean> getList() {
        return this.mList;
    }

    /**
     * Adds into the held list object, which is the caller's own list, so both see the new entries.
     */
    public void addList(List<YingkeDetailBean.DataBean.CurriculumBean> list) {
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Null or empty lists give 0, which keeps getView from being called with no list.
     */
    @Override
    public int getCount() {
        if (mList != null && !mList.isEmpty()) {
            return mList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int i) {
        if (mList != null && !mList.isEmpty()) {
            return mList.get(i);
        }
        return 0;
    }

    @Override
    public long getItemId(int i) {
        if (mList != null && !mList.isEmpty()) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        final YingkeDetailBean.DataBean.CurriculumBean bean = mList.get(position);
        Holder holder=null;
        if (view == null) {
            holder=new Holder();
            view=inflater.inflate(R.layout.mulu_item,null);
            holder.mulu_item_position_tv= (TextView) view.findViewById(R.id.mulu_item_position_tv);
            holder.mulu_item_name_tv= (TextView) view.findViewById(R.id.mulu_item_name_tv);
            holder.mulu_item_date_tv= (TextView) view.findViewById(R.id.mulu_item_date_tv);
            view.setTag(holder);
        }else {
            holder= (Holder) view.getTag();
        }
        // The index is 1-based and the parentheses matter: position 0 shows "1", whereas
        // ""+position+1 would build the string "01".
        holder.mulu_item_position_tv.setText(""+(position+1));
        holder.mulu_item_name_tv.setText(bean.getTheme());
        // The leading "" forces string concatenation whatever getDate returns. The row reads date,
        // week, then start-end and getTeaName, each group separated by two spaces; a start of 9:00
        // and end of 10:00 gives "9:00-10:00".
        holder.mulu_item_date_tv.setText(""+bean.getDate()+"  "+bean.getWeek()+"  "+bean.getStartTime()+"-"+bean.getEndTime()+"  "+bean.getTeaName());
        return view;
    }
    static class Holder{
        TextView mulu_item_position_tv,mulu_item_name_tv,mulu_item_date_tv;
    }
}
