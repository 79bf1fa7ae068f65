/*
 * Collects user feedback and posts it to the server. onCreate binds the annotated fields with
 * ButterKnife, then initView sets the title and back button and disables the feedback box. It also
 * installs a RadioGroup listener that maps the checked button to type 1, 2 or 3 and enables the
 * box. Tapping submit runs onClick, which validates the type, text and contact before calling
 * submit, which sends contact, content, type and the device model. The type field is shared
 * between the radio listener and the request, and -1 means nothing is chosen yet.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 意见反馈界面
 */
public class YiJianActivity extends UIFragmentActivity {

    private EditText yijian_edit;
    private RadioButton rb;
    /**
     * Filled from Build.MODEL in initView and sent as facilityInfo.
     */
    private String phoneInfo = "";

    /**
     * Stays -1 until a radio button is checked; onClick refuses to submit while it is -1.
     */
    private int type = -1;
    private TextView title_text;
    private ArrayList<String> problemTitle = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yijian);
        // Must follow setContentView because the lookups search the inflated layout; the radio
        // listener in initView relies on the mRadioButton fields bound here.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        title_text.setText("意见反馈");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        yijian_edit = (EditText) findViewById(R.id.yijian_edit);
        // No text can be typed until a feedback type is picked; the radio listener re-enables the
        // box.
        yijian_edit.setEnabled(false);


        //手机型号
        phoneInfo = getPhoneModel();

        RadioGroup group = (RadioGroup) this.findViewById(R.id.feedback_type);
        // Runs before the listener is attached, so clearing does not trigger it, and the screen
        // starts with no button checked to match type -1.
        group.clearCheck();
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                int radioButtonId = group.getCheckedRadioButtonId();
                //根据ID获取RadioButton的实例
                rb = (RadioButton) YiJianActivity.this.findViewById(radioButtonId);
                // The selected flag is kept separate from the checked state: all three are
                // cleared, then only the checked button is marked.
                mRadioButton1.setSelected(false);
                mRadioButton2.setSelected(false);
                mRadioButton3.setSelected(false);
                rb.setSelected(true);
                // For example, checking radioButton2 sets type to 2; any id outside the three
                // cases leaves type unchanged.
                switch (checkedId) {
                    case R.id.radioButton1:
                        type = 1;
                        break;
                    case R.id.radioButton2:
                        type = 2;
                        break;
                    case R.id.radioButton3:
                        type = 3;
                        break;
                }
                Log.d("YiJianActivity", "----------------被选中的类型是： " + type);
                yijian_edit.setEnabled(true);
            }
        });


    }


    /**
     * 获得手机型号
     */
    public String getPhoneModel() {
        return Build.MODEL;
    }

    @BindView(R.id.radioButton1)
    RadioButton mRadioButton1;
    @BindView(R.id.radioButton2)
    RadioButton mRadioButton2;
    @BindView(R.id.radioButton3)
    RadioButton mRadioButton3;
    /**
     * 向服务器提交意见反馈
     *
     * @param ed 反馈内容
     */
    private void submit(String ed) {
        // Without a connection, only a toast appears and nothing is sent.
        if (!CommonUtils.isNetWorkConnected(this)) {
            Toast.makeText(this, "网络不可用", Toast.LENGTH_SHORT).show();
        } else {
            RequestParams params = new RequestParams();
            params.put("contact", mPhoneOrEmail.getText().toString());
            params.put("content", ed);
            // This is always 1, 2 or 3 here, because onClick returns early while type is -1.
            params.put("type", type);
            params.put("facilityInfo", phoneInfo);

            HttpUtil.startHttp(this, HttpUtil.URL + "course2_1_0/feedback", params, new HttpUtil.HttpCallBack() {
                @Override
                public void onOk(JSONObject obj) {
                    String code = obj.optString("code");
                    String msg = obj.optString("msg");
                    // If the code is "0", the server message is shown. If it is "-999", the user
                    // is sent to LoginActivity and this screen closes. Any other code also just
                    // shows msg.
                    if (code.equals("0")) {
                        showToast(msg);
                    } else if (code.equals("-999")) {
                        Intent login = new Intent(YiJianActivity.this, LoginActivity.class);
                        startActivity(login);
                        finish();
                    } else {
                        showToast(msg);
                    }
                }

                @Override
                public void onFail() {

                }
            });
        }

    }

    @BindView(R.id.phone_or_email)
    EditText mPhoneOrEmail;
    @BindView(R.id.problem1)
    TextView mProblem1;
    @BindView(R.id.problem2)
    TextView mProblem2;
    @BindView(R.id.more)
    TextView mMore;
    @BindView(R.id.submit_feedback)
    LinearLayout submit;
    @OnClick({ R.id.submit_feedback })
    public void onClick(View view) {
                switch (view.getId()) {
            case R.id.submit_feedback://提交

                // The keyboard is hidden on every submit tap, whether or not the checks below
                // pass.
                hideSoftInput();
                if (type == -1) {
                    showToast("请先选择反馈类型");
                    return;
                }


                // Trimmed so that whitespace-only text counts as empty. The checks then run in
                // order (empty text, emoji, empty contact), and only the first failure's toast is
                // shown.
                String ed = yijian_edit.getText().toString().trim();
                if (StringUtils.isEmpty(ed)) {
                    showToast(R.string.yijian_isnull);
                } else if (StringUtils.containsEmoji(ed)) {
                    showToast("请不要输入特殊字符");
                } else if (StringUtils.isEmpty(mPhoneOrEmail.getText().toString()))
                    showToast("请填写联系方式");
                else {
                    submit(ed);
                }
                break;
        }
    }

}
