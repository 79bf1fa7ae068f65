/*
 * Binds a list of record entries to list rows, each showing a formatted creation time, a content
 * text and a status label. The list is held by reference. setList replaces it and addList extends
 * it, and both call notifyDataSetChanged so the attached list view redraws. getView reuses
 * recycled rows through a ViewHolder stored as the view tag, so the three TextViews are looked up
 * only when a row is first inflated.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.domain.Record;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;

import java.util.List;

public class HistoryAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<Record.DataBean.FrlistBean> list;

    public HistoryAdapter(Context context, List<Record.DataBean.FrlistBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<Record.DataBean.FrlistBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Record.DataBean.FrlistBean> getList(){
        return list;
    }

    /**
     * Appends to the held list in place, so the list given to the constructor or setList must be
     * non-null and mutable.
     */
    public void addList(List<Record.DataBean.FrlistBean> stringList){
        list.addAll(stringList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
        return (list== null || list.isEmpty()) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return (list== null || list.isEmpty()) ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (list== null || list.isEmpty()) ? 0 :position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // The bean is read before the row is created or reused; position comes from the list view
        // and stays below getCount.
        final Record.DataBean.FrlistBean bean = list.get(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.recode_item,null);
            viewHolder.recode_time = (TextView) convertView.findViewById(R.id.recode_time);
            viewHolder.recode_state = (TextView) convertView.findViewById(R.id.recode_state);
            viewHolder.recode_tv = (TextView) convertView.findViewById(R.id.recode_tv);
            // Storing the holder as the tag lets the else branch recover the same TextViews when
            // the list view hands this row back for reuse.
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // createTime is turned into a string first, because APPUtil.getStrTime takes a string.
        viewHolder.recode_time.setText(APPUtil.getStrTime(String.valueOf(bean.getCreateTime())));
        viewHolder.recode_tv.setText(bean.getContent());
        // State codes 0 through 4 each map to a fixed label; any other code leaves the label text
        // untouched.
        switch (bean.getState()){
            case 0:
                viewHolder.recode_state.setText("未联系");
                break;
            case 1:
                viewHolder.recode_state.setText("有意向");
                break;
            case 2:
                viewHolder.recode_state.setText("无意向");
                break;
            case 3:
                viewHolder.recode_state.setText("试听");
                break;
            case 4:
                viewHolder.recode_state.setText("入学");
                break;
        }



        return convertView;
    }



    /**
     * Caches the row's TextViews so each bind skips findViewById.
     */
    static class ViewHolder {
        TextView recode_time;
        TextView recode_state;
        TextView recode_tv;
    }
}
