/*
 * The instance side wraps an optional progress dialog and bar. Each instance method checks for
 * null first, so calls are harmless when nothing was created. The static `showComfirm` builds,
 * shows and returns a confirm dialog with a title, a message and up to two buttons. Both buttons
 * close the dialog before forwarding the click to one caller-supplied listener.
 */
package com.bralevo.shop.mobile.classroom.communication_module.bean;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;

/**
 * 对话框
 */

public class DialogHelper {

    Dialog mProgress;

    View mView;

    ProgressBar mProgressHorizontalBar;

    Context mContext;

    public DialogHelper(Context context){
        mContext = context;
    }

    /**
     * Ignored when no horizontal bar exists.
     */
    public void setProgress(int progress){
        if(mProgressHorizontalBar!=null){
            mProgressHorizontalBar.setProgress(progress);
        }
    }

    public void dismiss(){
        // Expects `mContext` to be an Activity because of the cast, and skips dismissing once that
        // Activity is finishing.
        if (mContext != null && !((Activity) mContext).isFinishing() &&
                mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
    }

    public boolean isShowing(){
        if(null != mProgress)
            return   mProgress.isShowing();
        return false;
    }

    /**
     * Performs the same checks and dismissal as `dismiss`.
     */
    public void dismissProgressDialog() {
        if (mContext != null && !((Activity) mContext).isFinishing() &&
                mProgress != null) {
            if (mProgress.isShowing()) {
                mProgress.dismiss();
            }
        }
    }



    /**
     * Defaults `bCancle` to true, so the dialog also closes on back press or on a touch outside
     * it.
     */
    public static Dialog showComfirm(Context ctx, String caption, String msg, String button1, String button2, View.OnClickListener onClickListener) {
        return showComfirm(ctx, caption, msg, button1, button2, true, onClickListener);
    }

    public static Dialog showComfirm(Context ctx, String caption, String msg, String button1, String button2, boolean bCancle, final View.OnClickListener onClickListener)
    {
        // A null context shows nothing and returns null, so callers must handle a null result.
        if (ctx == null) return null;

        final View mView = LayoutInflater.from(ctx).inflate(R.layout.dialog_comfirm,null);


        TextView tv_title = (TextView)mView.findViewById(R.id.title);
        TextView tv_message = (TextView)mView.findViewById(R.id.alert_message);
        Button btn_1 = (Button)mView.findViewById(R.id.btn_1);
        Button btn_2 = (Button)mView.findViewById(R.id.btn_2);

        // Any null or empty text hides its view; for example, an empty `button2` leaves a
        // single-button dialog.
        if(!TextUtils.isEmpty(caption)) tv_title.setText(caption); else tv_title.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(msg)) tv_message.setText(msg); else tv_message.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(button1)) btn_1.setText(button1) ; else btn_1.setVisibility(View.GONE);
        if(!TextUtils.isEmpty(button2)) btn_2.setText(button2); else btn_2.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(ctx, R.style.transparentFrameWindowStyle);
        LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        dialog.setContentView(mView,lps);


        // The window is sized to wrap its content with no x or y offset.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = 0;
        wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialog.onWindowAttributesChanged(wl);

        // One flag controls both outside-touch and back-key cancelling.
        dialog.setCanceledOnTouchOutside(bCancle);
        dialog.setCancelable(bCancle);
        dialog.show();

        // Both buttons pass the clicked view to the same listener, so callers tell them apart by
        // `R.id.btn_1` or `R.id.btn_2`. The listener runs after the dialog has been dismissed.
        btn_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if(null!= onClickListener)onClickListener.onClick(v);

            }
        });

        btn_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
                if(null!= onClickListener)onClickListener.onClick(v);

            }
        });



        return dialog;
    }

}
