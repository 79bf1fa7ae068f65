package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.IncomeManagerActivity;
import com.bralevo.shop.mobile.classroom.activity.KehuActivity;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.my.SettingActivity;
import com.bralevo.shop.mobile.classroom.activity.my.YiJianActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ClassRoomDateActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.HuiYuanTongJiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.JingXuanKeTangZhuYeActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.LaoShiGuanLiActivity2;
import com.bralevo.shop.mobile.classroom.activity.MessageActivity;
import com.bralevo.shop.mobile.classroom.communication_module.activity.XianZhiJiaoShiActivity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.GeReZiLiaoBean;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.activity.TalreTixWalletActivity;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/*****
 * 课堂--我
 * 
 * 
 *
 */

public class FragmentMe extends MainFragment implements View.OnClickListener {
    // base
    private TextView xinkehu_number_tv;
    private ProgressBar mPb;
    // *************
    // ui
    private ImageView iv_msg_tip;
    private ImageView me_message_iv;// 消息
    private CircleImageView my_info_image_head;// 头像
    private TextView info_name;// 名字
    private TextView info_WanShanDu;// 资料完善度

    // data

    private SharedPreferences mSp;// 1.SP
    GeReZiLiaoBean mGeReZiLiaoBean;
    /**
     * Holds the last avatar URL loaded, so a refresh on every onResume does not reload an
     * unchanged image.
     */
    public String lastTouXiangUrl;// 上一次的图像地址(第一次为null)

    @Override
    protected int layoutResId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initData() {
        // The same progress dialog is shown twice before the request; both requests end in one
        // dismissDialog call in onOk or onFail.
        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        params.put("keTangYongHuId",mSp.getString("YongHuId",""));
        params.put("keTangId", mSp.getString("keTangId", ""));
        DialogUtil.showProgressDialog(getActivity());
        HttpUtil.startHttp(getActivity(),HttpUtil.URL_HUOQUKETANGYONGHUWO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                mGeReZiLiaoBean = GsonUtils.json2Bean(obj.toString(),GeReZiLiaoBean.class);
                if(mGeReZiLiaoBean.getCode().equals("1"))
                {
                    // The avatar is loaded only when no URL was loaded before or the server URL
                    // has changed.
                    if(TextUtils.isEmpty(lastTouXiangUrl)||
                            !lastTouXiangUrl.equals(mGeReZiLiaoBean.getKeTangTouXiang()))
                    {//加载头像
                        Picasso.with(getActivity())
                                .load(mGeReZiLiaoBean.getKeTangTouXiang())
                                .placeholder(R.drawable.icon_head_no_sign_in).into(my_info_image_head);
                        lastTouXiangUrl = mGeReZiLiaoBean.getKeTangTouXiang();
                    }

                    //加载完整度
                    String mZiLiaoWanShanDu = mGeReZiLiaoBean.getZiLiaoWanShanDu();
                    int mI;
                    // An empty completeness value shows as 0 on the progress bar.
                    if (TextUtils.isEmpty(mZiLiaoWanShanDu)) {
                        mI = Integer.parseInt("0");
                    } else {
                        // The last four characters are dropped before parsing. The rest must be a
                        // plain integer, or parseInt throws. The bar's maximum is 100.
                        mI = Integer.parseInt(mZiLiaoWanShanDu.substring(0, mZiLiaoWanShanDu
                                .length() - 4));
                    }
                    // The label shows the raw server value, suffix included, while the bar gets
                    // only the parsed number.
                    String mWanShanDu = "资料完整度" + mZiLiaoWanShanDu;
                    info_WanShanDu.setText(mWanShanDu);
                    mPb.setProgress(mI);

                    //加载名字
                    info_name.setText(mGeReZiLiaoBean.getChangDiMing());
                    //获取新客户数量
                    if(mGeReZiLiaoBean.getNewCustomerNum() ==0){
                        xinkehu_number_tv.setVisibility(View.GONE);
                    }else {
                        xinkehu_number_tv.setVisibility(View.VISIBLE);
                        xinkehu_number_tv.setText(""+mGeReZiLiaoBean.getNewCustomerNum());
                    }
                }

            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();

            }
        });



    }

    @Override
    protected void initView() {
        // The same "USER" preferences supply the user and classroom ids for the request in
        // initData.
        mSp = getActivity().getSharedPreferences("USER", Context.MODE_PRIVATE);
        my_info_image_head = (CircleImageView) layout.findViewById(R.id.siv_msg_icon);
        iv_msg_tip = (ImageView) layout.findViewById(R.id.iv_msg_tip);// 环信消息提示
        me_message_iv = (ImageView) layout.findViewById(R.id.me_message_iv);
        me_message_iv.setOnClickListener(this);
        info_name = (TextView) layout.findViewById(R.id.tv_nickName);
        info_WanShanDu = (TextView) layout.findViewById(R.id.tv_ziLiaoWanShanDu);
        layout.findViewById(R.id.go_classroom_setting).setOnClickListener(this);
        layout.findViewById(R.id.ll_goMyData).setOnClickListener(this);
        layout.findViewById(R.id.siv_msg_icon).setOnClickListener(this);
        layout.findViewById(R.id.info_linear_money).setOnClickListener(this);
        // 客户
        xinkehu_number_tv = (TextView) layout.findViewById(R.id.xinkehu_number_tv);
        RelativeLayout kehu_rl = (RelativeLayout) layout.findViewById(R.id.kehu_rl);
        kehu_rl.setOnClickListener(this);
        // 会员统计
        RelativeLayout me_rl1 = (RelativeLayout) layout.findViewById(R.id.me_rl1);
        me_rl1.setOnClickListener(this);
        // 线下任教
        RelativeLayout me_rl2 = (RelativeLayout) layout.findViewById(R.id.me_rl2);
        me_rl2.setOnClickListener(this);
        // 教师管理
        layout.findViewById(R.id.teacher_rl).setOnClickListener(this);
        // 收入管理
        layout.findViewById(R.id.shouru_rl).setOnClickListener(this);
        // 帮助反馈
        layout.findViewById(R.id.help_rl).setOnClickListener(this);
        // 设置
        layout.findViewById(R.id.rl_setting).setOnClickListener(this);

        // 用户信息
        if (app.getLoginUser() == null) {
            // 登陆
            Intent login = new Intent(getActivity(), LoginActivity.class);
            startActivity(login);
        } else {
            //资料完善度进度条
            mPb=(ProgressBar) layout.findViewById(R.id.pb_progressbar);
            mPb.setMax(100);
            mPb.setProgress(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        initData();
        // The unread dot is refreshed unless both the conflict flag and the account-removed flag
        // are true.
        if (!MyApplication.getInstance().getConflict() || !MyApplication.getInstance().getCurrentAccountRemoved()) {
            updateUnreadLabel();
        }


    }

    /**
     * 刷新未读消息数
     */
    public void updateUnreadLabel() {
        int count = getUnreadMsgCountTotal();
        if (count > 0) {
            iv_msg_tip.setVisibility(View.VISIBLE);

        } else {
            iv_msg_tip.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取未读消息数
     *
     * @return
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        int chatroomUnreadMsgCount = 0;
        unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            String userName = conversation.conversationId();
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom
                    || TextUtils.equals(userName, HttpUtil.STR_MRYT)
                    || TextUtils.equals(userName, HttpUtil.STR_MRKJYT)
                    || TextUtils.equals(userName, HttpUtil.STR_MZYJ)
                    || TextUtils.equals(userName, HttpUtil.STR_YZSP)
                    || TextUtils.equals(userName, HttpUtil.STR_YQGG)
                    || TextUtils.equals(userName, "student")
                    ) {
                // Each conversation is counted at most once, even if it matches more than one
                // condition.
                chatroomUnreadMsgCount = chatroomUnreadMsgCount + conversation.getUnreadMsgCount();
            }
        }
        // Only counts above zero show the message dot in updateUnreadLabel.
        return unreadMsgCountTotal - chatroomUnreadMsgCount;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.me_message_iv:// 消息
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;
            // The avatar and the classroom-setting entry open the same screen.
            case R.id.siv_msg_icon:// 头像
            case R.id.go_classroom_setting://课堂设置
                startActivity(new Intent(getActivity(), ClassRoomDateActivity.class));
                break;
            case R.id.ll_goMyData://我的资料(精选课堂主页)
                startActivity(new Intent(getActivity(), JingXuanKeTangZhuYeActivity.class)
                        .putExtra("keTangId", mSp.getString("keTangId", ""))
                        .putExtra("name",mGeReZiLiaoBean.getChangDiMing()));
                break;
            case R.id.kehu_rl:// 客户
                startActivity(new Intent(getActivity(), KehuActivity.class));
                break;
            case R.id.me_rl1:// 会员统计
                startActivity(new Intent(getActivity(), HuiYuanTongJiActivity.class));
                break;
            case R.id.info_linear_money://课币
                Intent intent_money = new Intent(getActivity(),
                        TalreTixWalletActivity.class);
                startActivity(intent_money);
                // These entries replace the enter animation with a slide right after starting the
                // activity.
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.me_rl2:// 线下任教
                startActivity(new Intent(getActivity(), XianZhiJiaoShiActivity.class));
                break;
            case R.id.teacher_rl:// 教师管理
                startActivity(new Intent(getActivity(), LaoShiGuanLiActivity2.class));
                break;
            case R.id.shouru_rl:// 收入管理
                Intent intent_about = new Intent(getActivity(),
                        IncomeManagerActivity.class);
                startActivity(intent_about);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.rl_setting:// 设置
                Intent intent_set = new Intent(getActivity(), SettingActivity.class);
                startActivity(intent_set);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            case R.id.help_rl:// 帮助反馈
                Intent intent_yijian = new Intent(getActivity(), YiJianActivity.class);
                startActivity(intent_yijian);
                getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
                break;
            default:
                break;
        }

    }
}
