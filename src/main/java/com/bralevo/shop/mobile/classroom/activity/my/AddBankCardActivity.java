/*
 * Collects a bank card for the user: cardholder name, card number, a bank picked from a bottom
 * wheel dialog, and agreement to the user terms. Submitting checks these four in that order and
 * shows a toast for the first one missing; only when all pass does commit post card, name and
 * bankName to the addBank endpoint. A response code of "0" sets RESULT_OK for the caller, sends
 * the "action_add_card_success" broadcast and finishes; any other code shows the server message.
 * showDate, called from the dialog's confirm button, is the only place bankName is set.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.bralevo.shop.mobile.classroom.wheel.BankPicker;
import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

/**
 * 添加银行卡
 */
public class AddBankCardActivity extends UIFragmentActivity implements View.OnClickListener {
    private EditText add_card_name_edt;
    private EditText add_card_id_edt;
    private TextView add_card_type_text;
    /**
     * Trimmed copies of the two input fields, taken at the moment the submit button is pressed.
     */
    private String card_id ;
    private String card_name;
    /**
     * Mirror of the agreement checkbox, read by the submit check; it starts false to match an
     * unchecked box.
     */
    private boolean is_checked = false;
    private CheckBox checkBox;
    private String bankName;
    private Dialog mDialog;
    private BankPicker bankPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_add_bank_card);
        initView();

    }

    /**
     * 初始化View
     */
    public void initView() {
        TextView   title = (TextView) findViewById(R.id.title_textView);
        title.setText("添加银行卡");
        add_card_name_edt= (EditText) findViewById(R.id.add_card_name_edt);
        add_card_id_edt= (EditText) findViewById(R.id.add_card_id_edt);
        add_card_type_text= (TextView) findViewById(R.id.add_card_type_text);
        checkBox = (CheckBox) findViewById(R.id.add_card_checkbox);
        //checkbox事件
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The flag flips on every change event instead of reading isChecked, so it stays
                // in step with the box only because both start unchecked.
                if(is_checked){
                    is_checked = false;
                }else{
                    is_checked = true;
                }
            }
        });

        //添加点击事件
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.choose_card_type_rlt).setOnClickListener(this);
        findViewById(R.id.add_card_agreement_text).setOnClickListener(this);
        findViewById(R.id.add_card_btn).setOnClickListener(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.choose_card_type_rlt:{
                showDialog(v);
                break;
            }case R.id.add_card_btn:{
                // Both values are trimmed, so input made only of spaces counts as empty and fails
                // the checks below.
                card_name = add_card_name_edt.getText().toString().trim();
                card_id = add_card_id_edt.getText().toString().trim();
                if (StringUtils.isEmpty(card_name)) {
                    showToast("请输入持卡人姓名");
                } else if (StringUtils.isEmpty(card_id)) {
                    showToast("请输入卡号");
                } else if (StringUtils.isEmpty(bankName)) {
                    showToast("请选择卡类型");
                } else if (!is_checked) {
                    showToast("请先同意用户协议");
                } else {
                    commit(card_id,card_name,bankName);
                }

                break;
            }case R.id.left_button:{
                AppManager.getAppManager().finishActivity();
                break;
            }
    }
    }

    public void commit(String card_id,String card_name,String bankName) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("card",card_id);
        params.put("name",card_name);
        params.put("bankName",bankName);
        Log.d("ZJM", "url" + HttpUtil.URL + "public/addBank");
        HttpUtil.startHttp(app, HttpUtil.URL+"public/addBank", params, new HttpUtil.HttpCallBack()
        {
            @Override
            public void onOk(JSONObject obj) {
                 DialogUtil.dismissDialog();
                 String code = obj.optString("code");
                 String msg = obj.optString("msg");
                 // optString returns an empty string for a missing key, so a response without
                 // "code" takes the failure branch.
                 if(code.equals("0")){
                     showToast("提交成功");
                     Intent intent_tixian = new Intent();
                     // The result intent carries no data; the caller learns only that a card was
                     // added, and any receiver registered for the broadcast action can react as
                     // well.
                     AddBankCardActivity.this.setResult(RESULT_OK,intent_tixian);
                     Intent intent = new Intent();
                     intent.setAction("action_add_card_success");
                     AddBankCardActivity.this.sendBroadcast(intent);
                     finish();
                 }else{
                    showToast(msg);                }

            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                showToast("提交失败");
            }
        });
    }


    /**
     * A new dialog is built on each call and kept in mDialog so the button listeners can dismiss
     * it. The shared title-bar layout is reused: its left button becomes Cancel without a
     * background and its search button is shown as Confirm.
     */
    public void showDialog(View view) {
        View mView = getLayoutInflater().inflate(R.layout.choose_bank_dialog, null);
        mDialog = new Dialog(this, R.style.transparentFrameWindowStyle);
        mDialog.setContentView(mView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));

        bankPicker = (BankPicker) mDialog.findViewById(R.id.bank_picker);
        Button fanhui_iv= (Button) mDialog.findViewById(R.id.left_button);
        fanhui_iv.setBackground(null);
        fanhui_iv.setText("取消");
        fanhui_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        Button sure = (Button) mDialog.findViewById(R.id.title_bar_btn_search);
        sure.setVisibility(View.VISIBLE);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm closes the dialog only when a non-empty bank name was read; otherwise it
                // stays open.
                if (showDate()) {
                    mDialog.dismiss();
                }
            }
        });

        Window window = mDialog.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        // The y offset is set to the full display height and the width to match the parent,
        // pushing the dialog down to the bottom edge as a full-width sheet.
        wl.y = getWindowManager().getDefaultDisplay().getHeight();
        wl.width = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        mDialog.onWindowAttributesChanged(wl);
        mDialog.setCanceledOnTouchOutside(true);
        mDialog.show();
    }

    /**
     * Reads the selection from the static wheel on BankPicker, not from the bankPicker field.
     * bankName is replaced before the check, so an empty pick also clears an earlier choice while
     * the label still shows the old name, and submit will then ask for the type again.
     */
    public boolean showDate() {
        boolean result = false;

        bankName = BankPicker.mWheelBank.getSelectedText();
        if (!StringUtils.isEmpty(bankName)) {
            add_card_type_text.setText(bankName);
            result = true;
        }
        return result;
    }

}
