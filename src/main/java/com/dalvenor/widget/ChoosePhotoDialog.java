/*
 * Dialog that offers two choices, take a photo or pick one from the album. A tap reports code 0
 * (PAIZHAO) or 1 (XIANGCE) to the listener, always with request code 102, and then dismisses the
 * dialog. The views are bound in onCreate.
 */
package com.dalvenor.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {

    private LinearLayout take_photo, local_photo;
    private Context context;
    private OnChoosePhotoClickListener mListener;

    private final int PAIZHAO = 0;
    private final int XIANGCE = 1;

    /**
     * This constructor leaves mListener unset, but onClick calls it on every tap, so use the
     * three-argument constructor when the buttons will be tapped.
     */
    public ChoosePhotoDialog(Context context) {
        super(context);
        this.context = context;
    }

    public ChoosePhotoDialog(Context context, OnChoosePhotoClickListener listener, int theme) {
        super(context, theme);
        this.context = context;
        this.mListener = listener;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_photo);
        init();
    }

    public void init() {
        take_photo = (LinearLayout) findViewById(R.id.take_photo);
        local_photo = (LinearLayout) findViewById(R.id.local_photo);
        
        take_photo.setOnClickListener(this);
        local_photo.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.take_photo:   //拍照
                // Both choices share request code 102, so the first argument is what tells the
                // caller which one was picked.
                mListener.getText(PAIZHAO, 102);
                dismiss();
                break;
            case R.id.local_photo:  //相册
                mListener.getText(XIANGCE, 102);
                dismiss();
                break;
        }

    }
    public interface OnChoosePhotoClickListener {
        void getText(int number, int requestCode);
    }
}
