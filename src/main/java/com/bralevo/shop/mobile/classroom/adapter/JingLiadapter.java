/*
 * Lists teaching-experience entries as rows with a time span, a description, and edit and delete
 * actions. The list is held by reference and is replaced or extended through setList and addList,
 * each followed by notifyDataSetChanged. Edit opens AddTeachingJingLiActivity with the bean as an
 * extra. Delete calls deleteTeacherExperienceCommon, which posts the entry's id to the server and,
 * when the response code is 0, removes that bean from the list and redraws.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.tea.my.AddTeachingJingLiActivity;
import com.bralevo.shop.mobile.classroom.domain.SaveTeacherExperience;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.List;

import org.json.JSONObject;

public class JingLiadapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> list;

    public JingLiadapter(Context context, List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> list) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.list = list;
    }

    public void setList(List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> getList(){
        return list;
    }

    /**
     * Appends to the held list in place, so the list must be non-null and mutable.
     */
    public void addList(List<SaveTeacherExperience.DataBean.TeachingExperienceCommonBean> stringList){
        list.addAll(stringList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so no rows are drawn.
        return (list== null || list.isEmpty()) ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // When the list is null or empty this returns a boxed 0 rather than an item.
        return (list== null || list.isEmpty()) ? 0 : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return (list== null || list.isEmpty()) ? 0 :position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Declared final so the click listeners below capture the bean shown in this row.
        final SaveTeacherExperience.DataBean.TeachingExperienceCommonBean bean = list.get(position);
        if(convertView == null){
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.jingli_item,null);
            viewHolder.jingli_time_tv = (TextView) convertView.findViewById(R.id.jingli_time_tv);
            viewHolder.jingli_content_tv = (TextView) convertView.findViewById(R.id.jingli_content_tv);
            viewHolder.jingli_edit_tv = (TextView) convertView.findViewById(R.id.jingli_edit_tv);
            viewHolder.jingli_delete_tv = (TextView) convertView.findViewById(R.id.jingli_delete_tv);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Joins start and end times with a fixed separator; start "S" and end "E" display as
        // "S至E".
        viewHolder.jingli_time_tv.setText(bean.getStartTime()+"至"+bean.getEndTime());
        viewHolder.jingli_content_tv.setText(bean.getExperience());
        viewHolder.jingli_edit_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AddTeachingJingLiActivity.class);
                // Putting the bean as an extra requires its type to be Serializable or Parcelable,
                // since those are the Intent overloads that take an object.
                intent.putExtra("bean", bean);
                context.startActivity(intent);

            }
        });

        // Listeners are set on every bind, so a recycled row acts on its current bean rather than
        // the one it showed before.
        viewHolder.jingli_delete_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteTeacherExperienceCommon(bean);

            }
        });

        return convertView;
    }


    static class ViewHolder {
        TextView jingli_time_tv;
        TextView jingli_content_tv;
        TextView jingli_edit_tv;
        TextView jingli_delete_tv;
    }


    /**
     * A progress dialog is shown before the request and is dismissed in both onOk and onFail. Only
     * a response code of 0 removes the entry and shows a toast; any other code just closes the
     * dialog and leaves the list as it was.
     */
    private void deleteTeacherExperienceCommon(final SaveTeacherExperience.DataBean.TeachingExperienceCommonBean bean) {
        DialogUtil.showProgressDialog(context);
        RequestParams params = new RequestParams();
        params.put("id",bean.getId());
        HttpUtil.startHttp(context, HttpUtil.URL + "/teacher2_1_0/deleteTeacherExperienceCommon", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject jsonObject) {
                DialogUtil.dismissDialog();
                if (jsonObject.optInt("code") == 0){
                    APPUtil.showToast(context,"删除成功");
                    // List.remove uses equals and removes the first matching element, then the
                    // redraw drops that row.
                    list.remove(bean);
                    notifyDataSetChanged();
                }

            }
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();

            }
        });
    }
}
