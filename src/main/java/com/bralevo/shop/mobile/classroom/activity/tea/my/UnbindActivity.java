/*
 * Shows a teacher's avatar and name from the launching intent, lets the user pick one of four
 * unbind reasons, and sends the unbind request once it is confirmed in an UnbindDialog. Tapping a
 * reason row writes that row's text into the reason field, and the dialog callback reads the field
 * later. If no reason was picked before confirming, the request is refused with a toast. On a
 * network response the activity either finishes on success or shows the server's message, and the
 * progress dialog is dismissed on every response path.
 */
package com.bralevo.shop.mobile.classroom.activity.tea.my;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.UnbindDialog;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

/**
 * <p>解除绑定<p/>
 */
public class UnbindActivity extends UIFragmentActivity implements View.OnClickListener {
    /**
     * Teacher id read from the intent extra "id"; it is sent as the teacherID request parameter.
     */
    private String tea_id;
    private String avatar;
    private String name;
    /**
     * Stays null until one of the four reason rows is tapped, and each tap overwrites it. The
     * confirm callback checks it with StringUtils.isEmpty before sending anything.
     */
    private String reason;//解除绑定原因

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers with AppManager, whose finishActivity is the call that the back key and the
        // title-bar button use to close this screen.
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_unbind);
        // Missing extras leave these fields null, and a null avatar is concatenated into the image
        // path as the text "null".
        if (getIntent() != null) {
            tea_id = getIntent().getStringExtra("id");
            avatar = getIntent().getStringExtra("avatar");
            name = getIntent().getStringExtra("name");
        }
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("解除绑定");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);

        //教师信息
        ImageView tea_ava_iv = (ImageView) findViewById(R.id.tea_ava_iv);
        TextView tea_name = (TextView) findViewById(R.id.tea_name);
        TextView tea_tel = (TextView) findViewById(R.id.tea_tel);
        // Loads the avatar from a fixed base path plus the avatar extra, and shows the no-sign-in
        // head icon until the image arrives.
        Picasso.with(this)
                .load("http://images.example/" + avatar)
                .placeholder(R.drawable.icon_head_no_sign_in)
                .into(tea_ava_iv);
        tea_name.setText(name);
        // The phone line is a fixed string and is not taken from the intent.
        tea_tel.setText("13000000000");

        // 解除绑定原因
        final ImageView iv1 = (ImageView) findViewById(R.id.iv1);// 该教师已与机构解除合约
        final ImageView iv2 = (ImageView) findViewById(R.id.iv2);// 对老师不满意
        final ImageView iv3 = (ImageView) findViewById(R.id.iv3);// 教师已离职
        final ImageView iv4 = (ImageView) findViewById(R.id.iv4);// 其他原因
        RelativeLayout rl1 = (RelativeLayout) findViewById(R.id.rl1);// 该教师已与机构解除合约
        RelativeLayout rl2 = (RelativeLayout) findViewById(R.id.rl2);// 对老师不满意
        RelativeLayout rl3 = (RelativeLayout) findViewById(R.id.rl3);// 教师已离职
        RelativeLayout rl4 = (RelativeLayout) findViewById(R.id.rl4);// 其他原因
        // Each of the four rows sets reason to its own text, marks its own icon as click and the
        // other three as unclick, which makes the choice single-select. For example, tapping rl2
        // sets reason to "对老师不满意" and only iv2 shows click.
        rl1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = "该教师已与机构解除合约";
                iv1.setImageResource(R.drawable.click);
                iv2.setImageResource(R.drawable.unclick);
                iv3.setImageResource(R.drawable.unclick);
                iv4.setImageResource(R.drawable.unclick);
            }
        });
        rl2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = "对老师不满意";
                iv1.setImageResource(R.drawable.unclick);
                iv2.setImageResource(R.drawable.click);
                iv3.setImageResource(R.drawable.unclick);
                iv4.setImageResource(R.drawable.unclick);
            }
        });
        rl3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = "教师已离职";
                iv1.setImageResource(R.drawable.unclick);
                iv2.setImageResource(R.drawable.unclick);
                iv3.setImageResource(R.drawable.click);
                iv4.setImageResource(R.drawable.unclick);
            }
        });
        rl4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reason = "其他原因";
                iv1.setImageResource(R.drawable.unclick);
                iv2.setImageResource(R.drawable.unclick);
                iv3.setImageResource(R.drawable.unclick);
                iv4.setImageResource(R.drawable.click);
            }
        });

        //确认解除绑定
        LinearLayout sure_unbind_ll = (LinearLayout) findViewById(R.id.sure_unbind_ll);
        // Confirming opens a non-cancelable UnbindDialog. The request is built only inside the
        // dialog's callback, so reason is read at confirm time and not when this listener is
        // attached.
        sure_unbind_ll.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UnbindDialog.OnSureClickListener lis = new UnbindDialog.OnSureClickListener() {
                    @Override
                    public void getText(int type) {
                        // Only type 0 submits; any other type value does nothing in this callback.
                        if (type == 0) {
                            //提交解除绑定
                            if (StringUtils.isEmpty(reason)) {
                                Toast.makeText(UnbindActivity.this, "请选择解绑原因", Toast.LENGTH_SHORT).show();
                            } else {
                                DialogUtil.showProgressDialog(UnbindActivity.this);
                                RequestParams params = new RequestParams();
                                // teacherID comes from the intent, and reason comes from the last
                                // row tapped.
                                params.add("teacherID", tea_id);
                                params.add("orgID", "");
                                params.add("reason", reason);
                                HttpUtil.startHttp(UnbindActivity.this, HttpUtil.unbindTeacher, params, new HttpUtil.HttpCallBack() {
                                    @Override
                                    public void onOk(JSONObject obj) {
                                        // optInt yields 0 when the response has no code field, so
                                        // such a response takes the success branch. Any nonzero
                                        // code shows the server's msg text and keeps the screen
                                        // open.
                                        int code = obj.optInt("code");
                                        if (code == 0) {
                                            // 解绑成功
                                            Toast.makeText(UnbindActivity.this, "解除绑定成功", Toast.LENGTH_SHORT).show();
                                            finish();
                                        } else {
                                            Toast.makeText(UnbindActivity.this, obj.optString("msg"), Toast.LENGTH_SHORT).show();
                                        }
                                        // Runs after both branches and pairs with
                                        // showProgressDialog above. onFail dismisses as well, so
                                        // every response path closes the dialog.
                                        DialogUtil.dismissDialog();
                                    }

                                    @Override
                                    public void onFail() {
                                        DialogUtil.dismissDialog();
                                    }
                                });
                            }
                        }
                    }
                };
                Dialog dialog = new UnbindDialog(UnbindActivity.this, lis, R.style.auth_dialog);
                dialog.setCancelable(false);
                dialog.show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AppManager.getAppManager().finishActivity();
    }

    @Override
    public void onClick(View v) {
        // Only the title-bar left button is routed here; the reason rows and the confirm area use
        // their own anonymous listeners.
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

}
