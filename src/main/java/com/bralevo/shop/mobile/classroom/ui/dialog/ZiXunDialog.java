/*
 * Two-option dialog on dialog_zixun: the chat row calls iCallBack.cancel() and the phone row calls
 * iCallBack.confirm(). Neither closes the dialog, so dismissing is left to the callback or the
 * caller.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.talretix.wallet.classroom.widget.ICallBack;

public class ZiXunDialog extends Dialog implements View.OnClickListener {

    private ICallBack iCallBack;
    private String phone;
    private TextView take_phone;

    /**
     * The only constructor, so a theme, callback and phone are always given together.
     */
    public ZiXunDialog(Context context, int themeResId, ICallBack iCallBack, String phone) {
        super(context, themeResId);
        this.iCallBack = iCallBack;
        this.phone = phone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_zixun);
        initView();

    }

    public void initView() {
        findViewById(R.id.to_chat_ly).setOnClickListener(this);
        findViewById(R.id.take_phone_ly).setOnClickListener(this);

        take_phone = (TextView) findViewById(R.id.take_phone_txt);
        // The number is concatenated into the label, so a null phone shows up as the text "null".
        take_phone.setText("电话咨询（" + phone + "）");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.to_chat_ly:
                iCallBack.cancel();
                break;
            case R.id.take_phone_ly:
                iCallBack.confirm();
                break;
            default:
                break;
        }
    }
}
