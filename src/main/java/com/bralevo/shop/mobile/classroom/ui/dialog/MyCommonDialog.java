/*
 * Each showDialog call builds and shows a new AlertDialog from the stored message, optional view
 * and button texts. Both buttons dismiss the dialog before telling the listener and pass back the
 * custom view, so the caller can read input from it. With no listener, either button only closes
 * the dialog.
 */
package com.bralevo.shop.mobile.classroom.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

/**
 * 通用提示框: a message (and an optional custom view) with two buttons. The first button text is
 * the positive button, the second the negative one; each tells the listener and closes the dialog.
 */
public class MyCommonDialog {

    private Context mContext;
    private String mMessage;
    private View mCustomView;
    private String mPositiveText;
    private String mNegativeText;
    private OnDialogListener mListener;

    public MyCommonDialog(Context context, String message, View customView, String positiveText, String negativeText) {
        mContext = context;
        mMessage = message;
        mCustomView = customView;
        mPositiveText = positiveText;
        mNegativeText = negativeText;
    }

    /**
     * This returns this so it can be chained before showDialog. The field is read at click time,
     * so a listener set after showDialog still gets the clicks.
     */
    public MyCommonDialog setOnDiaLogListener(OnDialogListener listener) {
        mListener = listener;
        return this;
    }

    public void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setMessage(mMessage);
        // A null custom view leaves a dialog with only the message.
        if (mCustomView != null) {
            builder.setView(mCustomView);
        }
        builder.setPositiveButton(mPositiveText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListener != null) {
                    // which is the AlertDialog constant for the pressed button, here the positive
                    // one.
                    mListener.dialogPositiveListener(mCustomView, dialog, which);
                }
            }
        });
        builder.setNegativeButton(mNegativeText, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (mListener != null) {
                    mListener.dialogNegativeListener(mCustomView, dialog, which);
                }
            }
        });
        // Each call creates a new dialog around the same custom view instance.
        builder.show();
    }

    public interface OnDialogListener {
        void dialogPositiveListener(View customView, DialogInterface dialogInterface, int which);

        void dialogNegativeListener(View customView, DialogInterface dialogInterface, int which);
    }
}
