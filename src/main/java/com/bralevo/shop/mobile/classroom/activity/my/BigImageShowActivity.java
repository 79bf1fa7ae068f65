/*
 * Shows one drawable full-screen and closes on any tap. The resource id comes from the "imageId"
 * int extra. When that extra is absent, the -1 default selects a fallback sample drawable. Taps on
 * both the outer layout and the image itself go to AppManager's finishActivity().
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

public class BigImageShowActivity extends UIFragmentActivity implements View.OnClickListener {


    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_big_image_show);
        LinearLayout layout = (LinearLayout) this.findViewById(R.id.layout);
        ImageView image = (ImageView) this.findViewById(R.id.image);

        layout.setOnClickListener(this);
        image.setOnClickListener(this);
        // -1 marks a missing extra, because getIntExtra returns the default when the key is
        // absent. For example, an intent with no extras shows sample_identityverify.
        int id = getIntent().getIntExtra("imageId",-1);
        Log.d("sdlkfja", "---------------id==  " + id);
        if (id != -1){
            image.setImageResource(id);
        }else {
            image.setImageResource(R.drawable.sample_identityverify);
        }

    }

    @Override public void onClick(View v) {

        switch (v.getId()) {
            case R.id.layout:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.image:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
