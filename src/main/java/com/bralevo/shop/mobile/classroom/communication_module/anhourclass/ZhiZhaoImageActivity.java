/*
 * Shows one image full screen and closes when it is tapped. The `imgUrl` extra is loaded with
 * Picasso when it is non-empty. Otherwise a non-zero `imgId` extra is used as a drawable resource,
 * and the built-in `xueli_show` drawable is the last fallback.
 */
package com.bralevo.shop.mobile.classroom.communication_module.anhourclass;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bralevo.shop.mobile.classroom.R;
import com.squareup.picasso.Picasso;

public class ZhiZhaoImageActivity extends Activity implements View.OnClickListener{

    private ImageView iv_zhiZhaoImage;

    String imgUrl;
    int imgId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_zhi_zhao_image);

        imgUrl = getIntent().getStringExtra("imgUrl");
        // 0 is the default, so an id of 0 is treated the same as no id passed.
        imgId = getIntent().getIntExtra("imgId",0);

        iv_zhiZhaoImage = (ImageView)findViewById(R.id.iv_zhizhao_image);
        iv_zhiZhaoImage.setOnClickListener(this);

        if(!TextUtils.isEmpty(imgUrl)){
            Picasso.with(ZhiZhaoImageActivity.this).load(imgUrl).into(iv_zhiZhaoImage);
        }else{
            if(imgId!=0){
                // Resource images are set as the view background, not as its image content as
                // Picasso does.
                iv_zhiZhaoImage.setBackgroundResource(imgId);
            }else{
                iv_zhiZhaoImage.setBackgroundResource(R.drawable.xueli_show);
            }

        }


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_zhizhao_image:
                finish();
                break;
            default:break;
        }
    }
}
