/*
 * Single-button alert: onCreate sets the layout, looks up the title and button, and wires the
 * button to dismiss and then call the optional listener. Those view fields exist only after
 * onCreate, which show() triggers.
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
 * 一个按钮的提示框：标题和确定按钮(关闭并交给 OnOKClickListener)
 */
public class OneButtonDialog extends Dialog {

    public interface OnOKClickListener {
        void onClick();
    }

    private OnOKClickListener onOKClickListener;
    private TextView tv_title;
    private Button btn_ok;

    public OneButtonDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_one_button);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_ok = (Button) findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means a listener that opens another dialog or leaves the screen
                // acts on an already closed one.
                dismiss();
                if (onOKClickListener != null) {
                    onOKClickListener.onClick();
                }
            }
        });
    }

    public void setOnOKClickListener(OnOKClickListener listener) {
        this.onOKClickListener = listener;
    }

    /** 在 show() 之后调用 */
    public void setTitle(String title) {
        // Overloads, not overrides, Dialog.setTitle(CharSequence): a String argument picks this
        // one and writes into the layout's text view rather than the window title.
        tv_title.setText(title);
    }

    /** 确定按钮的文字，在 show() 之后调用 */
    public void setYes_bind(String text) {
        btn_ok.setText(text);
    }
}
