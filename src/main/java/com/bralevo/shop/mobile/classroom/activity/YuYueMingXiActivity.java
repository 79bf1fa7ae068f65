/*
 * Shows the detail page for one record, looked up by the id the caller passes as the "yiXiangId"
 * extra. onCreate binds the views, wires the back button and the teacher row, reads the id through
 * initData and then calls getData, which sends the request. The onOk callback parses the reply and
 * fills the four text views, the voucher list and the teacher avatar. mListBean is shared between
 * that callback and the click listeners, so those listeners only act once a successful reply has
 * arrived.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.CommonAdapter;
import com.bralevo.shop.mobile.classroom.adapter.CommonViewHolder;
import com.bralevo.shop.mobile.classroom.communication_module.activity.FriendDetailActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.domain.YiXiangXiangQingBean;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * 预约明细页
 */
public class YuYueMingXiActivity extends UIFragmentActivity {

    @BindView(R.id.yymx_jiazhang_name)
    TextView mYymxJiazhangName;
    @BindView(R.id.yymx_haizi_xueduan)
    TextView mYymxHaiziXueduan;
    @BindView(R.id.yymx_yixiang_xueke)
    TextView mYymxYixiangXueke;
    @BindView(R.id.yymx_lianxi_dianhua)
    TextView mYymxLianxiDianhua;
    private CommonAdapter adapter;

    @BindView(R.id.djj_lv)
    ListViewForScrollView djj_lv;
    @BindView(R.id.fuwu_laoshi_rl)
    RelativeLayout fuwu_laoshi_rl;
    /**
     * Read from the intent extra of the same name and sent unchanged as the request parameter; it
     * is null if the caller omitted the extra.
     */
    private String yiXiangId;
    private YiXiangXiangQingBean mYiXiangXiangQingBean;
    /**
     * First entry of the reply's list; it stays null until a reply with code "1" arrives, which is
     * what the teacher-row guard checks.
     */
    private YiXiangXiangQingBean.ListBean mListBean;
    @BindView(R.id.laoshi_iv)
    CircleImageView laoshi_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yuyue_mingxi);
        // Binding must follow setContentView because the binder looks views up in the inflated
        // layout; fuwu_laoshi_rl, used just below, would otherwise still be null.
        ButterKnife.bind(this);
        TextView textView1 = (TextView) findViewById(R.id.title_textView);
        textView1.setText("预约明细");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        fuwu_laoshi_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps that come before the reply, or after a reply whose code is not "1", do
                // nothing.
                if (mListBean == null) {
                    return;
                }
                Intent intent = new Intent(YuYueMingXiActivity.this, FriendDetailActivity.class);
                intent.putExtra("yongHuMing", mListBean.getAgent().getAgentUserName());
                startActivity(intent);
            }
        });
        // initData has to run first so that yiXiangId is set before getData puts it into the
        // request.
        initData();
        getData();
    }

    protected void initData() {
        Intent intent = getIntent();
        yiXiangId = intent.getStringExtra("yiXiangId");
    }

    public void getData() {
        // The progress dialog is dismissed in both onOk and onFail, so it closes whichever way the
        // request ends.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("yiXiangId", yiXiangId);
        HttpUtil.startHttp(YuYueMingXiActivity.this, HttpUtil.URL_JIAZHANGYIXIANGXIANGQING, params, new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                mYiXiangXiangQingBean = GsonUtils.json2Bean(obj.toString(), YiXiangXiangQingBean.class);
                // Only the string code "1" counts as success; any other code shows the server's
                // message and leaves every view empty.
                if (mYiXiangXiangQingBean.getCode().equals("1")) {
                    mListBean = mYiXiangXiangQingBean.getList().get(0);
                    // TextUtils.isEmpty treats both null and "" as empty, so a record without
                    // getJiaZhangXingMing shows its phone number in the name view instead.
                    if (!TextUtils.isEmpty(mListBean.getJiaZhangXingMing())) {
                        mYymxJiazhangName.setText(mListBean.getJiaZhangXingMing());
                    } else {
                        mYymxJiazhangName.setText(mListBean.getDianHua());
                    }
                    mYymxHaiziXueduan.setText(mListBean.getXueDuanStr());
                    mYymxYixiangXueke.setText(mListBean.getXueKeStr());
                    mYymxLianxiDianhua.setText(mListBean.getDianHua());
                    mYymxLianxiDianhua.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // ACTION_DIAL only opens the dialer with the number filled in and
                            // places no call, so no call permission is needed.
                            Intent intent = new Intent(Intent.ACTION_DIAL,
                                    Uri.parse("tel:" + mListBean.getDianHua()));
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    // 设置适配器
                    adapter = new CommonAdapter<YiXiangXiangQingBean.ListBean.DaiJinQuanListBean>(
                            YuYueMingXiActivity.this, R.layout.item_daijinquani, mYiXiangXiangQingBean.getList().get(0).getDaiJinQuanList()) {
                        @Override

                        public void convert(CommonViewHolder holder, YiXiangXiangQingBean.ListBean.DaiJinQuanListBean o) {
                            holder.setText(R.id.djj_name_tv, o.getDaiJinQuanType());
                            // The amount is appended as it comes, e.g. a getYingShou of 50
                            // displays as "¥50".
                            holder.setText(R.id.djj_money_tv, "¥" + o.getYingShou());
                        }
                    };
                    djj_lv.setAdapter(adapter);
                    // With no agent the whole teacher row is hidden; otherwise the avatar is
                    // loaded from its URL and the placeholder is shown while it loads.
                    if (mListBean.getAgent()!=null) {
                        Picasso.with(YuYueMingXiActivity.this).load(mListBean.getAgent().getTouXiangUrl())
                                .placeholder(R.drawable.icon_head_no_sign_in).into(laoshi_iv);
                    }else {
                        fuwu_laoshi_rl.setVisibility(View.GONE);
                    }
                } else {
                    showToast(mYiXiangXiangQingBean.getMessage());
                }

            }

            @Override
            public void onFail() {
                // On failure only the dialog is closed: no message is shown and the views stay
                // empty.
                DialogUtil.dismissDialog();
            }
        });
    }

}
