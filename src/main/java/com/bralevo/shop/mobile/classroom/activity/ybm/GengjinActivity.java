/*
 * Presents five follow-up result options and returns the tapped one to the caller as an integer
 * "state" extra. All five option rows and the title-bar button share the single onClick. A row tap
 * ticks its own icon, unticks the other four, writes its index into the launching intent, sets
 * RESULT_OK and finishes at once. Leaving by back or by the left button sets no result, so the
 * caller receives the default canceled result.
 */
package com.bralevo.shop.mobile.classroom.activity.ybm;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;

/**
 * <p>跟进状态<p/>
 */
public class GengjinActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Icons are kept as fields because onClick, not onCreate, switches them between on and off.
     */
    private ImageView wlx_iv;
    private ImageView yyx_iv;
    private ImageView wyx_iv;
    private ImageView st_iv;
    private ImageView rx_iv;
    /**
     * Rows are the tap targets; all five, plus the left button, are dispatched by this activity's
     * onClick.
     */
    private RelativeLayout wlx_rl;
    private RelativeLayout yyx_rl;
    private RelativeLayout wyx_rl;
    private RelativeLayout st_rl;
    private RelativeLayout rx_rl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gengjin);
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("跟近结果");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);

        //初始化选项
        wlx_rl = (RelativeLayout) findViewById(R.id.wlx_rl);
        yyx_rl = (RelativeLayout) findViewById(R.id.yyx_rl);
        wyx_rl = (RelativeLayout) findViewById(R.id.wyx_rl);
        st_rl = (RelativeLayout) findViewById(R.id.st_rl);
        rx_rl = (RelativeLayout) findViewById(R.id.rx_rl);

        wlx_rl.setOnClickListener(this);
        yyx_rl.setOnClickListener(this);
        wyx_rl.setOnClickListener(this);
        st_rl.setOnClickListener(this);
        rx_rl.setOnClickListener(this);

        wlx_iv = (ImageView) findViewById(R.id.wlx_iv);
        yyx_iv = (ImageView) findViewById(R.id.yyx_iv);
        wyx_iv = (ImageView) findViewById(R.id.wyx_iv);
        st_iv = (ImageView) findViewById(R.id.st_iv);
        rx_iv = (ImageView) findViewById(R.id.rx_iv);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Closes without setResult, so the caller gets RESULT_CANCELED and no state extra.
            case R.id.left_button:
                finish();
                break;
            // Rows map to states as follows: wlx_rl 0, yyx_rl 1, wyx_rl 2, st_rl 3, rx_rl 4. For
            // example, tapping st_rl returns state 3.
            case R.id.wlx_rl:
                wlx_iv.setImageResource(R.drawable.sel_check_on);
                yyx_iv.setImageResource(R.drawable.sel_check_off);
                wyx_iv.setImageResource(R.drawable.sel_check_off);
                st_iv.setImageResource(R.drawable.sel_check_off);
                rx_iv.setImageResource(R.drawable.sel_check_off);
                // getIntent returns the intent that started this screen, so any extras the caller
                // put in come back in the result alongside state.
                intent = getIntent();
                intent.putExtra("state", 0);
                setResult(RESULT_OK, intent);
                // Finishing right after setResult means the icon change shows only until the
                // screen closes. onCreate sets no icon, so a new launch starts from the layout's
                // defaults.
                finish();
                break;
            case R.id.yyx_rl:
                wlx_iv.setImageResource(R.drawable.sel_check_off);
                yyx_iv.setImageResource(R.drawable.sel_check_on);
                wyx_iv.setImageResource(R.drawable.sel_check_off);
                st_iv.setImageResource(R.drawable.sel_check_off);
                rx_iv.setImageResource(R.drawable.sel_check_off);
                intent = getIntent();
                intent.putExtra("state", 1);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.wyx_rl:
                wlx_iv.setImageResource(R.drawable.sel_check_off);
                yyx_iv.setImageResource(R.drawable.sel_check_off);
                wyx_iv.setImageResource(R.drawable.sel_check_on);
                st_iv.setImageResource(R.drawable.sel_check_off);
                rx_iv.setImageResource(R.drawable.sel_check_off);
                intent = getIntent();
                intent.putExtra("state", 2);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.st_rl:
                wlx_iv.setImageResource(R.drawable.sel_check_off);
                yyx_iv.setImageResource(R.drawable.sel_check_off);
                wyx_iv.setImageResource(R.drawable.sel_check_off);
                st_iv.setImageResource(R.drawable.sel_check_on);
                rx_iv.setImageResource(R.drawable.sel_check_off);
                intent = getIntent();
                intent.putExtra("state", 3);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.rx_rl:
                wlx_iv.setImageResource(R.drawable.sel_check_off);
                yyx_iv.setImageResource(R.drawable.sel_check_off);
                wyx_iv.setImageResource(R.drawable.sel_check_off);
                st_iv.setImageResource(R.drawable.sel_check_off);
                rx_iv.setImageResource(R.drawable.sel_check_on);
                intent = getIntent();
                intent.putExtra("state", 4);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs first. No result is set on this path, so the caller sees a
        // cancel.
        super.onBackPressed();
        finish();
    }

}
