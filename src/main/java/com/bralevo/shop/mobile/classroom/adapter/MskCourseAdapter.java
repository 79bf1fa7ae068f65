/*
 * Lists MskxkEntity.DataBean entries as rows holding a name and a radio-style icon that reflects
 * each bean's own isSelect flag. The list arrives only through setList; until then getCount is 0
 * and nothing is drawn. Selection lives in the beans, so a caller that changes a bean's flag and
 * calls notifyDataSetChanged gets the icon redrawn on the next bind.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.MskxkEntity;

import java.util.HashMap;
import java.util.List;

public class MskCourseAdapter extends BaseAdapter {
    private List<MskxkEntity.DataBean> list;
    private LayoutInflater inflater;
    private Context context;
    private  boolean first=false;
    private HashMap<Integer,Integer> hashMap=new HashMap<Integer,Integer>();
    /**
     * No list is taken here; the adapter stays empty until setList.
     */
    public MskCourseAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setList(List<MskxkEntity.DataBean> list) {
        first=true;
        this.list = list;
        notifyDataSetChanged();
    }

    public List<MskxkEntity.DataBean> getList() {
        return this.list;
    }

    /**
     * Appends into the list passed to setList, so setList must run first.
     */
    public void addList(List<MskxkEntity.DataBean> list) {
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * A null or empty list counts as 0 rows, which keeps getView, indexing the list directly, from
     * running without data.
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
     * Returns the position as the id.
     */
    @Override
    public long getItemId(int i) {
        if (list != null && !list.isEmpty()) {
            return i;
        }
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final MskxkEntity.DataBean bean = list.get(i);
        ViewHolder holder = null;
        // A new row is inflated and its views looked up once; later binds of a recycled row take
        // them from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.sub_item, null);
            holder = new ViewHolder();
            holder.sub_item_rl = (RelativeLayout) view.findViewById(R.id.sub_item_rl);
            holder.sub_item_tv = (TextView) view.findViewById(R.id.sub_item_tv);
            holder.sub_item_iv = (ImageView) view.findViewById(R.id.sub_item_iv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // Both icon branches set an image so a recycled row never keeps the previous bean's on or
        // off state.
        holder.sub_item_tv.setText(bean.getName());
        if(!bean.isSelect())
        {
            holder.sub_item_iv.setImageResource(R.drawable.sel_radio1_off);
        }else{
            holder.sub_item_iv.setImageResource(R.drawable.sel_radio1_on);
        }

        return view;
    }

    static class ViewHolder {
        RelativeLayout sub_item_rl;
        TextView sub_item_tv;
        ImageView sub_item_iv;

    }
}
