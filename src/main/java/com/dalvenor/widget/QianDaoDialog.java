/*
 * Confirmation dialog for a check-in that shows its time, address, total count, present count and
 * absent count. The constructor only stores the values, which are strings already formatted by the
 * caller, together with a QianDaoSureCallBack. onCreate inflates the layout, and init writes the
 * values into the text views and wires the two buttons. Cancel only dismisses; confirm dismisses
 * and then calls sure() on the callback.
 */
package com.dalvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalvenor.utils.QianDaoSureCallBack;
import com.bralevo.shop.mobile.classroom.R;

public class QianDaoDialog extends Dialog {
    private Context mContext;
    private TextView qiandao_dialog_time, qiandao_dialog_address, qiandao_dialog_all, qiandao_dialog_chuqing, qiandao_dialog_queqing, qiandao_dialog_cancel, qiandao_dialog_sure;
    private String mTime, mAddress, mAll_num, mChuqing_num, mQueqing_num;
    private QianDaoSureCallBack mQianDaoSureCallBack;

    /**
     * The views do not exist yet at this point, so the values are kept in fields until init runs
     * from onCreate.
     */
    public QianDaoDialog(Context context, int themeResId, String time, String address, String all_num, String chuqing_num, String queqing_num, QianDaoSureCallBack qianDaoSureCallBack) {
        super(context, themeResId);
        mContext = context;
        mTime = time;
        mAddress = address;
        mAll_num = all_num;
        mChuqing_num = chuqing_num;
        mQueqing_num = queqing_num;
        mQianDaoSureCallBack = qianDaoSureCallBack;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_qiandao);
        init();
    }

    public void init(){
        qiandao_dialog_time = (TextView) findViewById(R.id.qiandao_dialog_time);
        qiandao_dialog_address = (TextView) findViewById(R.id.qiandao_dialog_address);
        qiandao_dialog_all = (TextView) findViewById(R.id.qiandao_dialog_all);
        qiandao_dialog_chuqing = (TextView) findViewById(R.id.qiandao_dialog_chuqing);
        qiandao_dialog_queqing = (TextView) findViewById(R.id.qiandao_dialog_queqing);
        qiandao_dialog_cancel = (TextView) findViewById(R.id.qiandao_dialog_cancel);
        qiandao_dialog_sure = (TextView) findViewById(R.id.qiandao_dialog_sure);

        // The counts arrive as Strings and are shown exactly as given, so any number formatting is
        // left to the caller.
        qiandao_dialog_time.setText(mTime);
        qiandao_dialog_address.setText(mAddress);
        qiandao_dialog_all.setText(mAll_num);
        qiandao_dialog_chuqing.setText(mChuqing_num);
        qiandao_dialog_queqing.setText(mQueqing_num);

        // Cancel closes the dialog without telling the callback.
        qiandao_dialog_cancel.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        qiandao_dialog_sure.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, and sure() is then called during the same click.
                dismiss();
                mQianDaoSureCallBack.sure();
            }
        });
    }
}
