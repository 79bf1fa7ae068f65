/*
 * Shows the details of one voucher, chosen by the "id" intent extra, and lets the user share it.
 * onCreate registers the screen with AppManager and calls initView, which wires the title bar,
 * reads the extra and starts getData. getData posts the id to the coupon-detail endpoint behind a
 * progress dialog. On success it fills the labels and stores money, vouchers_id, orgName and the
 * image path in fields. The share branch of onClick reads those fields, so what it sends depends
 * on whether a response has already succeeded.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的代金券详情
 */
public class MyDaiJinJuanDetailsActivity extends UIFragmentActivity implements View.OnClickListener {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering with AppManager pairs with the back button, which closes the screen through
        // the same manager's finishActivity().
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_my_daijinjuan_details);
        // initView must run after setContentView, because every findViewById lookup depends on the
        // inflated layout.
        initView();
    }
    private TextView title_text;
    private Button left_button;
    private ImageView my_djj_detail_image;
    private TextView my_djj_detail_name;
    private TextView my_djj_detail_content;
    private TextView my_djj_detail_time;
    private TextView my_djj_detail_price;
    private TextView my_djj_detail_code;
    private ImageButton title_shape;
    /**
     * Voucher id taken from the intent extras and sent as the request's "id" parameter.
     */
    private String id;
    /**
     * orgName, money, vouchers_id and url are assigned only in the success branch of getData and
     * stay null until then.
     */
    private String orgName;
    private String money;
    /**
     * url holds the image path exactly as the server returns it: the image view loads it with a
     * CDN host prefixed, while the share bundle gets the bare path.
     */
    private String url;
    private String vouchers_id;

    private void initView() {
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("代金劵详情");
        left_button.setOnClickListener(this);
        my_djj_detail_image = (ImageView) findViewById(R.id.my_djj_detail_image);
        my_djj_detail_name = (TextView) findViewById(R.id.my_djj_detail_name);
        my_djj_detail_content = (TextView) findViewById(R.id.my_djj_detail_content);
        my_djj_detail_time = (TextView) findViewById(R.id.my_djj_detail_time);
        my_djj_detail_price = (TextView) findViewById(R.id.my_djj_detail_price);
        my_djj_detail_code = (TextView) findViewById(R.id.my_djj_detail_code);
        title_shape = (ImageButton)findViewById(R.id.title_shape) ;
        // The title bar's share button is made visible here and routed to onClick along with the
        // back button.
        title_shape.setVisibility(View.VISIBLE);
        title_shape.setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // If there are no extras, or no "id" key, no request is sent and every detail view keeps
        // its layout text.
        if (bundle != null) {
            if (bundle.containsKey("id")) {
                id = bundle.getString("id");
                getData(id);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_shape://分享
                // Passes the four stored response values to ShapeActivity under the same key names
                // they are held under here.
                Intent intent = new Intent(MyDaiJinJuanDetailsActivity.this,ShapeActivity.class) ;
                Bundle bundle= new Bundle();
                bundle.putString("url",url);
                bundle.putString("money",money);
                bundle.putString("orgName",orgName);
                bundle.putString("vouchers_id",vouchers_id);
                intent.putExtras(bundle);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    private void getData(String id){
        // The dialog shown here is dismissed at the end of onOk on every branch, including the
        // JSONException path, and in onFail.
        DialogUtil.showProgressDialog(MyDaiJinJuanDetailsActivity.this);
        RequestParams params = new RequestParams();
        params.put("id",id);
        HttpUtil.startHttp(app, "http://api.classroom.example/app/parent/couponsdetail", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // Code "0" is success. "-999" opens LoginActivity without finishing this screen.
                // Any other code shows the server's msg as a toast.
                if (code.equals("0")){
                    String data = obj.optString("data");
                    try {
                        // "data" is read as a string and parsed a second time. If it is not valid
                        // JSON, the exception is only printed, no field or view changes, and the
                        // dialog is still dismissed below.
                        JSONObject json = new JSONObject(data);
                        money = json.optString("money");
                        vouchers_id = json.optString("vouchers_id");
                        orgName = json.optString("orgName");
                        String endtime = json.optString("endtime");
                        url = json.optString("vouchers_image");
                        String starttime = json.optString("starttime");
                        String name = json.optString("theme_name");
                        String explain = json.optString("use_explain");
                        String codes = json.optString("vouchers_code");
                        // optString returns "" for a missing key, so each view is updated only
                        // when its value is non-empty; otherwise it keeps its previous text.
                        if (!StringUtils.isEmpty(url)) {
                            ImageTools.getImageLoader().displayImage("http://your-bucket.com2.z0.glb.qiniucdn.com/" + url, my_djj_detail_image);
                        }
                        if (!StringUtils.isEmpty(money)) {
                            my_djj_detail_price.setText("¥ " + money);
                        }
                        if (!StringUtils.isEmpty(name)) {
                            my_djj_detail_name.setText(name);
                        }
                        if (!StringUtils.isEmpty(explain)) {
                            my_djj_detail_content.setText(explain);
                        }
                        // The validity line needs both dates. If starttime is present but endtime
                        // is empty, the check fails and the line is left unchanged rather than
                        // showing half a range.
                        if (!StringUtils.isEmpty(starttime)&&!StringUtils.isEmpty(endtime)) {
                            my_djj_detail_time.setText("有效期："+starttime+"至"+endtime);
                        }
                        if (!StringUtils.isEmpty(codes)) {
                            my_djj_detail_code.setText("优惠码："+codes);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (code.equals("-999")) {
                    Intent login = new Intent(MyDaiJinJuanDetailsActivity.this, LoginActivity.class);
                    startActivity(login);
                } else {
                    showToast(msg);
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}
