/*
 * Two-button confirm dialog whose content is fixed at construction and written into the layout in
 * onCreate. Both buttons go to one onClick that dismisses first and calls the listener only for
 * the "no" button, so "yes" just closes. The text setters touch views found in onCreate, so they
 * need the dialog shown.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 两个按钮的提示框：内容、"否"按钮(交给 OnNOClickListener)和"是"按钮(只关闭)
 */
public class SimpleDialog extends Dialog implements View.OnClickListener {

    public interface OnNOClickListener {
        void onClick();
    }

    private String content;
    private OnNOClickListener onNOClickListener;
    private Button btn_no;
    private Button btn_yes;

    public SimpleDialog(Context context, int theme, String content) {
        super(context, theme);
        // Held until onCreate, because the text view does not exist before the layout is set.
        this.content = content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_simple);
        ((TextView) findViewById(R.id.tv_content)).setText(content);
        btn_no = (Button) findViewById(R.id.btn_no);
        btn_yes = (Button) findViewById(R.id.btn_yes);
        btn_no.setOnClickListener(this);
        btn_yes.setOnClickListener(this);
    }

    public void setOnNOClickListener(OnNOClickListener listener) {
        this.onNOClickListener = listener;
    }

    /** 在 show() 之后调用 */
    public void setNoText(String text) {
        btn_no.setText(text);
    }

    /** 在 show() 之后调用 */
    public void setYesText(String text) {
        btn_yes.setText(text);
    }

    @Override
    public void onClick(View v) {
        dismiss();
        // Picks the button by reference; e.g. a "yes" tap, or a "no" tap with no listener set,
        // dismisses and returns without any callback.
        if (v == btn_no && onNOClickListener != null) {
            onNOClickListener.onClick();
        }
    }
}
