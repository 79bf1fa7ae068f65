/*
 * Shows an order confirmation for a course passed in the intent as a serialized "detail" bean,
 * lets the user pick an assistant, and forwards to payment. onCreate reads the bean, fills in the
 * name and price, and colours the amount in the amount-due line. Tapping the assistant row starts
 * ZhujiaoActivity for result with request code 0. onActivityResult then stores the chosen teacher
 * id in zj_id and shows the teacher's name. Pay proceeds only once zj_id is non-empty; it hands
 * zj_id and the bean to PayActivity and closes this screen.
 */
package com.bralevo.shop.mobile.classroom.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.PayActivity;
import com.bralevo.shop.mobile.classroom.activity.ZhujiaoActivity;
import com.bralevo.shop.mobile.classroom.domain.YingkeDetailBean;
import com.bralevo.shop.mobile.classroom.domain.Zhujiao;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

/**
 * 类描述：确认订单界面
 */

public class ConfirmOrderActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView confirm_name_tv, confirm_price_tv, zhujiao_tv;
    private TextView yingfu_tv;
    /**
     * Id of the chosen assistant. It stays unset until onActivityResult fills it, gates the pay
     * button, and is sent back to the picker on later visits.
     */
    private String zj_id;
    private YingkeDetailBean.DataBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_comfirm_order);
        // The bean must be present: the lines below and onClick call its getters directly.
        bean = (YingkeDetailBean.DataBean) getIntent().getSerializableExtra("detail");
        ((TextView) findViewById(R.id.title_textView)).setText("确认订单");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        TextView zhifu_tv = (TextView) findViewById(R.id.zhifu_tv);
        zhifu_tv.setOnClickListener(this);
        RelativeLayout zhujiao_rl = (RelativeLayout) findViewById(R.id.zhujiao_rl);
        zhujiao_rl.setOnClickListener(this);
        confirm_name_tv = (TextView) findViewById(R.id.confirm_name_tv);
        confirm_price_tv = (TextView) findViewById(R.id.confirm_price_tv);
        zhujiao_tv = (TextView) findViewById(R.id.zhujiao_tv);
        yingfu_tv = (TextView) findViewById(R.id.yingfu_tv);

        confirm_name_tv.setText(bean.getCourseName());
        confirm_price_tv.setText("¥" + bean.getGroupTicketPrice());
        yingfu_tv.setText("应付金额:¥" + bean.getGroupTicketPrice());

        SpannableStringBuilder builder = new SpannableStringBuilder(yingfu_tv.getText()
                .toString());
        ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme));
        // 金额部分标为主题色
        builder.setSpan(redSpan, 5, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        yingfu_tv.setText(builder);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 0 from the assistant picker with RESULT_OK is handled, so cancelling
        // the picker keeps the previous choice.
        if (resultCode == Activity.RESULT_OK && requestCode == 0) {
            Zhujiao.DataBean zj = (Zhujiao.DataBean) data.getSerializableExtra("zj");
            // 当前选择的助教
            zj_id = zj.getTeacherId();
            zhujiao_tv.setText(zj.getTeacherName());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.zhujiao_rl:
                Intent intent2 = new Intent(this, ZhujiaoActivity.class);
                // The current choice is passed only once one exists; classId is always sent.
                if (!StringUtils.isEmpty(zj_id)) {
                    intent2.putExtra("zj_id", zj_id);
                }
                intent2.putExtra("classId",  bean.getClassId());
                startActivityForResult(intent2, 0);
                break;
            case R.id.zhifu_tv:
                // Payment requires a chosen assistant. The bean goes on under the same "detail"
                // key this screen was given.
                if (!StringUtils.isEmpty(zj_id)) {
                    Intent intent = new Intent(this, PayActivity.class);
                    intent.putExtra("zj_id", zj_id);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("detail", bean);
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Closing after starting PayActivity means going back from payment does not
                    // return to this screen.
                    finish();
                } else {
                    APPUtil.showToast(this, "请先选择助教");
                }
                break;
            default:
                break;
        }

    }

}
