/*
 * Shows a group's details from a serialized "GroupInfo" extra (avatar, creation time,
 * introduction, and a background bitmap), then fetches the group's member list. joinGroup uses the
 * first entry of that list to tell whether the current user owns the group or is already a member;
 * if neither, it opens _JoinGroupActivity. Once the list arrives, a StopingRunnable on a new
 * thread asks the EMClient group manager to fetch the group from the server. onDestroy cancels
 * that runnable and recycles the background bitmap.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alexvasilkov.android.commons.ui.Views;
import com.hyphenate.chat.EMClient;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.activity.StopingRunnable;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity._JoinGroupActivity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.GroupInfo;
import com.bralevo.shop.mobile.classroom.communication_module.bean.HuoQuQunChengYuanLieBiaoResult;
import com.bralevo.shop.mobile.classroom.communication_module.bean.QuQunChengYuanLieBiaoInfo;
import com.bralevo.shop.mobile.classroom.communication_module.bean.UserInfo;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.BitmapUtil;
import com.bralevo.shop.mobile.classroom.utils.DateTimeFormatUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ViewFreezUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.List;

import org.json.JSONObject;

public class _JoinGroupDetailActivity extends UIFragmentActivity{

    private ViewHolder mViews;
    /**
     * Decoded in onCreate and recycled in onDestroy, so it must not be used after the activity is
     * destroyed.
     */
    private Bitmap join_group_bg;

    private GroupInfo mGroupInfo;
    /**
     * The first entry of the member-list response. It stays null until that request succeeds with
     * code "1", so joinGroup does nothing before then.
     */
    private QuQunChengYuanLieBiaoInfo mGroup;
    /**
     * Set by updateGroup; onDestroy checks it for null because the member request may never have
     * succeeded.
     */
    private StopingRunnable mRunnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_group_detail);
        mViews = new ViewHolder(this);
        join_group_bg = BitmapUtil.getBitmap(getResources(), R.drawable.join_group_bg);
        mViews.iv_image.setImageBitmap(join_group_bg);
        mGroupInfo = (GroupInfo) getIntent().getSerializableExtra("GroupInfo");
        Picasso.with(getApplicationContext()).load(mGroupInfo.getTouXiang()).into(mViews.iv_avatar);
        mViews.tv_time.setText("本群创建于 " + DateTimeFormatUtil.getDefault(mGroupInfo.getChuangJianShiJian()));
        mViews.tv_miao.setText(mGroupInfo.getJianJie());
        huoQuQunChengYuanLieBiao();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BitmapUtil.recycle(join_group_bg);
        if(mRunnable != null){
            mRunnable.cancel();
        }
        mViews = null;
    }

    /**
     * If this succeeds: an owner gets a toast, a known member gets a toast, and anyone else is
     * sent to the join screen with the same GroupInfo.
     */
    public void joinGroup(View view) {
        ViewFreezUtil.freez(view);
        if(mGroup != null){
            // When the entry's id is non-empty and equals the current EMClient user, the member
            // search is skipped. Otherwise the logged-in user's id is searched in the entry's
            // member list.
            if(mGroup.getYongHuId() != null && !"".equals(mGroup.getYongHuId())
                    && mGroup.getYongHuId().equals(EMClient.getInstance().getCurrentUser())){

            }else{
                boolean isMember = checkIsMember(MyApplication.getInstance().getLoginUser().getYongHuId(),
                        mGroup.getQunChengYuan());

                if (isMember) {
                    Toast.makeText(this, "你已经是该群组的成员了", Toast.LENGTH_SHORT).show();
                    return;
                }
            }

            // Compares the current user with the entry's id again to choose between the owner
            // toast and the join screen.
            if(EMClient.getInstance().getCurrentUser().equals(mGroup.getYongHuId())){
                Toast.makeText(this, "你是群主，不需要申请加入", Toast.LENGTH_SHORT).show();
            }else{
                startActivity(new Intent(this, _JoinGroupActivity.class).
                        putExtra("GroupInfo",mGroupInfo));
            } }
    }

    /**
     * Posts the user id and the group id. Only code "1" stores the first list element and starts
     * updateGroup; other codes and failures leave mGroup unchanged.
     */
    public void huoQuQunChengYuanLieBiao() {

        RequestParams params = new RequestParams();
        params.put("yongHuId", MyApplication.getInstance().getLoginUser().getYongHuId());
        params.put("qunId", mGroupInfo.getQunId());

        HttpUtil.startHttp(this, HttpUtil.huoQuQunChengYuanLieBiao, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                HuoQuQunChengYuanLieBiaoResult result = GsonUtils.json2Bean(obj.toString(), HuoQuQunChengYuanLieBiaoResult.class);

                if(result.getCode().equals("1")){
                    mGroup = result.getList().get(0);
                    updateGroup();
                }
            }

            @Override
            public void onFail() {

            }
        });

    }

    /**
     * A linear scan by id that returns true at the first match and false for an empty list.
     */
    private boolean checkIsMember(String userid,List<UserInfo> members){
        for (UserInfo user: members) {
            if(user.getYongHuId().equals(userid)){
                return true;
            }
        }
        return false;
    }

    /**
     * Runs getGroupFromServer off the main thread. Any exception is only printed, and onFinish and
     * onCancel add no handling of their own.
     */
    private void updateGroup(){
        //从服务器获取被加群组的信息
        mRunnable = new StopingRunnable() {
            @Override
            public void doInBackground() {
                try {
                    EMClient.getInstance().groupManager().getGroupFromServer(mGroupInfo.getQunId());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFinish(boolean isSuccess) {

            }
            @Override
            protected void onCancel() {
                super.onCancel();
            }
        };

        new Thread(mRunnable).start();
    }

    /**
     * Looks up the layout's views once, so the activity can keep references to them.
     */
    private class ViewHolder {
        private Toolbar toolbar;
        private CircleImageView iv_avatar;
        private TextView tv_time;
        private ImageView iv_image;
        private TextView tv_miao;
        private Button btn_apply_group;

        public ViewHolder(Activity activity) {
            toolbar = Views.find(activity,R.id.toolbar);
            iv_avatar = Views.find(activity,R.id.iv_avatar);
            tv_time = Views.find(activity,R.id.tv_time);
            iv_image = Views.find(activity,R.id.iv_image);
            tv_miao = Views.find(activity,R.id.tv_miao);
            btn_apply_group = Views.find(activity,R.id.btn_apply_group);
        }
    }
}
