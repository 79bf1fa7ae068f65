/*
 * Shows one package's details, filled from the launching intent's extras, and sets the bottom
 * button's label and colour from "type", "serviceState" and the validity dates compared with
 * today. Tapping the button either opens price selection (type "1") or, for state "0" within the
 * validity window, the promotion screen with the id and parent number. getData asks the server for
 * the same details and writes them into the same views, showing a progress dialog while the
 * request runs. Both navigation targets take their values from fields that initView fills.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DateLinUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 套餐详情
 */
public class MarketDetailsActivity extends UIFragmentActivity implements
        View.OnClickListener {
    private TextView title_text, mk_detail_tv_name, mk_detail_tv_content, mk_detail_tv_content_tv,
            mk_detail_tv_time, mk_detail_tv_rule;
    private TextView mk_detail_tv_price1, mk_detail_tv_price2;
    private Button left_button, mk_detail_btn;
    private LinearLayout mk_detail_linear;
    private ImageView mk_detail_image;
    /**
     * Values read from the extras and kept for onClick and the two intent overloads. myToday holds
     * today's date in yyyy-MM-dd form.
     */
    private String id, price, price2, beginTime, endTime, state, myToday, num;
    private String type;//1云通投放,3云推广

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_market_details);
        // Today's date is formatted as yyyy-MM-dd so DateLinUtils can compare it with the
        // beginTime and endTime strings from the extras.
        Date mydate = new Date();
        SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd");
        myToday = fmt.format(mydate);
        initView();
    }

    private void initView() {
        Bundle bundle = getIntent().getExtras();
        title_text = (TextView) findViewById(R.id.title_textView);
        left_button = (Button) findViewById(R.id.left_button);
        title_text.setText("套餐详情");
        mk_detail_linear = (LinearLayout) findViewById(R.id.mk_detail_linear);
        mk_detail_tv_content = (TextView) findViewById(R.id.mk_detail_tv_content);
        mk_detail_tv_content_tv = (TextView) findViewById(R.id.mk_detail_tv_content_tv);
        mk_detail_tv_name = (TextView) findViewById(R.id.mk_detail_tv_name);
        mk_detail_image = (ImageView) findViewById(R.id.market_detail_image);
        mk_detail_tv_price1 = (TextView) findViewById(R.id.mk_detail_tv_price1);
        mk_detail_tv_price2 = (TextView) findViewById(R.id.mk_detail_tv_price2);
        mk_detail_tv_time = (TextView) findViewById(R.id.mk_detail_tv_time);
        mk_detail_tv_rule = (TextView) findViewById(R.id.mk_detail_tv_rule);
        mk_detail_btn = (Button) findViewById(R.id.mk_detail_btn);
        mk_detail_btn.setOnClickListener(this);
        left_button.setOnClickListener(this);
        // Stores the dates in fields before the type block runs, because the button state below
        // and onClick compare against endTime and beginTime.
        if (bundle != null && bundle.containsKey("beginTime")
                && bundle.containsKey("endTime")) {
            beginTime = bundle.getString("beginTime");
            endTime = bundle.getString("endTime");
            if (!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)) {
                mk_detail_tv_time.setText("有效期: " + beginTime + "至" + endTime);
            }
        }
        // Type "1" always shows the buy button. Any other type maps serviceState to the label: "0"
        // gives expired or promote depending on endTime against today, "1" gives done, "2" gives
        // under review, and any other value gives approved.
        if (bundle != null && bundle.containsKey("type")) {
            type = bundle.getString("type");
            if (type.equals("1")) {
                mk_detail_btn.setText("立即购买");
                mk_detail_btn.setBackground(getResources().getDrawable(R.drawable.linear_green_corner));
            } else {
                // Read from the "parentNum" extra and forwarded to TuiGuangActivity under the key
                // "num".
                num = bundle.getString("parentNum");
                state = bundle.getString("serviceState");
                if ("0".equals(state)) {
                    if (DateLinUtils.date1BeforeDate2(endTime, myToday)) {
                        mk_detail_btn.setText("已过期");
                        mk_detail_btn.setBackground(getResources().getDrawable(R.drawable.linear_gray_corner));
                    } else {
                        mk_detail_btn.setText("立即推广");
                        mk_detail_btn.setBackground(getResources().getDrawable(R.drawable.linear_green_corner));
                    }
                } else if ("1".equals(state)) {
                    mk_detail_btn.setText("推广完成");
                } else if ("2".equals(state)) {
                    mk_detail_btn.setText("审核中");
                } else {
                    mk_detail_btn.setText("审核通过");
                }
            }
        }
        // This id is passed on by both navigation overloads and is also sent by getData.
        if (bundle != null && bundle.containsKey("id")) {
            id = bundle.getString("id");
        }

        if (bundle != null && bundle.containsKey("name")) {
            String name = bundle.getString("name");
            if (!StringUtils.isEmpty(name)) {
                mk_detail_tv_name.setText(name);
                mk_detail_tv_name.setVisibility(View.VISIBLE);
            }
        }
        if (bundle != null && bundle.containsKey("image")) {
            String image = bundle.getString("image");
            if (!StringUtils.isEmpty(image)) {
                ImageTools.getImageLoader().displayImage("http://cdn.shop.example/" + image,
                        mk_detail_image);
                mk_detail_image.setVisibility(View.VISIBLE);
            }
        }
        if (bundle != null && bundle.containsKey("content")) {
            String content = bundle.getString("content");
            if (!StringUtils.isEmpty(content)) {
                mk_detail_tv_content.setText(content);
                mk_detail_tv_content_tv.setVisibility(View.VISIBLE);
                mk_detail_tv_content.setVisibility(View.VISIBLE);
            }
        }
        if (bundle != null && bundle.containsKey("price")) {
            // The original price is shown here, while price2 is the value handed to
            // ChoosePriceActivity.
            price = bundle.getString("price");
            if (!StringUtils.isEmpty(price)) {
                mk_detail_tv_price1.setText("原价：¥" + price);
                mk_detail_tv_price1.setVisibility(View.VISIBLE);
            }
        }
        if (bundle != null && bundle.containsKey("price2")) {
            price2 = bundle.getString("price2");
            if (!StringUtils.isEmpty(price2)) {
                mk_detail_tv_price2.setText("：¥" + price2);
                mk_detail_linear.setVisibility(View.VISIBLE);
            }
        }
        // Repeats the validity label using local variables that shadow the fields, so only the
        // text is set and the stored dates stay as read above.
        if (bundle != null && bundle.containsKey("beginTime")
                && bundle.containsKey("endTime")) {
            String beginTime = bundle.getString("beginTime");
            String endTime = bundle.getString("endTime");
            if (!StringUtils.isEmpty(beginTime) && !StringUtils.isEmpty(endTime)) {
                mk_detail_tv_time.setText("有效期: " + beginTime + "至"
                        + endTime);
            }
        }
        if (bundle != null && bundle.containsKey("rule")) {
            String rule = bundle.getString("rule");
            if (!StringUtils.isEmpty(rule)) {
                mk_detail_tv_rule.setText(rule);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mk_detail_btn:
                // Type "1" opens ChoosePriceActivity with price2. Other types act only when
                // serviceState is "0".
                if (type.equals("1")) {
                    intent(id, price2);
                } else {
                    if (!StringUtils.isEmpty(state) && state.equals("0")) {
                        // Before beginTime the user gets a toast. TuiGuangActivity opens only when
                        // today is not before beginTime and endTime is not before today.
                        if (DateLinUtils.date1BeforeDate2(myToday, beginTime)) {
                            showToast("未到有效期");
                        } else {
                            if (DateLinUtils.date1BeforeDate2(endTime, myToday)) {
                            } else {
                                intent(id);
                            }
                        }

                    }
                }
                break;
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    /**
     * Sends the id plus a "from" value derived from type: "1" maps to "1", "3" maps to "2", and
     * any other type sends no "from".
     */
    private void getData(String id) {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("id", id);
        if ("1".equals(type)) {
            params.put("from", "1");
        } else if ("3".equals(type)) {
            params.put("from", "2");
        }
        HttpUtil.startHttp(this,
                "http://api.shop.example/app/organization/servicesDetail", params,
                new HttpUtil.HttpCallBack() {

                    @Override
                    public void onOk(JSONObject obj) {
                        // A code of "0" marks success; any other code shows the server's msg as a
                        // toast.
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");
                        if (code.equals("0")) {
                            String data = obj.optString("data");
                            try {
                                // Both "data" and its "service" member are read as strings and
                                // parsed again, so each nesting level is a separate parse.
                                JSONObject o = new JSONObject(data);
                                String o1 = o.optString("service");
                                JSONObject j=new JSONObject(o1);
                                    String endtime = j.optString("endtime");
                                    String starttime = j.optString("begintime");
                                    String name = j.optString("title");
                                    String price1 = j.optString("price");
                                    // The server's price2 is stored in the price field, while the
                                    // local price1 fills the original-price label.
                                    price = j.optString("price2");
                                    String content = j.optString("content");
                                    if (!StringUtils.isEmpty(name)) {
                                        mk_detail_tv_name.setText(name);
                                        mk_detail_tv_name.setVisibility(View.VISIBLE);
                                    }
                                    if (!StringUtils.isEmpty(content)) {
                                        mk_detail_tv_content.setText(content);
                                        mk_detail_tv_content_tv.setVisibility(View.VISIBLE);
                                        mk_detail_tv_content.setVisibility(View.VISIBLE);
                                    }
                                    if (!StringUtils.isEmpty(price1)) {
                                        mk_detail_tv_price1.setText("原价" + "¥" + price1);
                                        mk_detail_tv_price1.setVisibility(View.VISIBLE);
                                    }
                                    if (!StringUtils.isEmpty(price)) {
                                        mk_detail_tv_price2.setText("¥" + price);
                                        mk_detail_linear.setVisibility(View.VISIBLE);
                                    }
                                    if (!StringUtils.isEmpty(starttime) && !StringUtils.isEmpty(endtime)) {
                                        mk_detail_tv_time.setText("4.有效期" + starttime + "至"
                                                + endtime);
                                    }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(msg);
                        }
                        // Runs on both the success and error branches, and after a caught
                        // JSONException, so the progress dialog is closed on every onOk path;
                        // onFail closes it too.
                        DialogUtil.dismissDialog();
                    }

                    @Override
                    public void onFail() {
                        DialogUtil.dismissDialog();
                    }
                });
    }

    /**
     * Two-argument overload that opens price selection with the id and the price passed in.
     */
    private void intent(String id, String price) {
        Intent intent = new Intent(this, ChoosePriceActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("price", price);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * One-argument overload that opens the promotion screen, adding the num field read from
     * "parentNum".
     */
    private void intent(String id) {
        Intent intent = new Intent(this, TuiGuangActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putString("num", num);
        intent.putExtras(bundle);
        startActivity(intent);
    }

}
