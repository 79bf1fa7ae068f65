/*
 * Loads the discount rate, unit price, validity period and description for a purchasable service
 * from the server, shows a price quote as the user types a quantity, and opens PayActivity with
 * the chosen order. getData fills the shared fields zhekou, price, month and content. It runs once
 * in initView and again each time the fragment becomes visible. The text watcher reads price and
 * zhekou to work out oldPrice and newPrice. onClick then checks the quantity and sends newPrice,
 * month and count on, so an order can only go through after a successful fetch and a typed
 * quantity.
 */
package com.bralevo.shop.mobile.classroom.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.activity.PayActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class FragmentMarketTwo extends MainFragment implements View.OnClickListener {

    private TextView pay_tv_time, pay_tv_price, tv_zhekou, market_two_content;
    private EditText pay_et_num;
    // 折扣
    private String zhekou = "10.00";
    /**
     * price is the server's per-unit price and stays null until getData succeeds, which keeps the
     * watcher from computing a quote before then.
     */
    private String price, content;
    /**
     * Discounted total written by the text watcher; onClick refuses to continue while it is still
     * empty.
     */
    private  String newPrice;
private String oldPrice;
    /**
     * 月份
     */
    private String month = "1";
    private static final String[] spinner_text = {"1个月", "2个月", "3个月",
            "4个月", "5个月", "6个月", "7个月", "8个月",
            "9个月", "10个月", "11个月", "12个月"};
    private ArrayAdapter<String> adapter;

    @Override
    protected int layoutResId() {
        return R.layout.fragment_market_two;
    }

    @Override
    protected void initView() {
        pay_tv_time = (TextView) layout.findViewById(R.id.pay_tv_time);
        pay_tv_price = (TextView) layout.findViewById(R.id.pay_tv_price);
        tv_zhekou = (TextView) layout.findViewById(R.id.tv_zhekou);
        market_two_content = (TextView) layout.findViewById(R.id.market_two_content);
        pay_et_num = (EditText) layout.findViewById(R.id.pay_et_num);
        pay_et_num.addTextChangedListener(textWatcher);

        layout.findViewById(R.id.mk_linear_order).setOnClickListener(this);
        // The first fetch starts here as soon as the views exist, so the callback's setText calls
        // always find bound views.
        getData();
    }

    // 获取折扣 价格
    private void getData() {

        DialogUtil.showProgressDialog(getActivity());
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(app,
                "http://api.example/app/organization/serviceZHEKOU", params,
                new HttpUtil.HttpCallBack() {
                    @Override
                    public void onOk(JSONObject obj) {
                        DialogUtil.dismissDialog();
                        String code = obj.optString("code");
                        String msg = obj.optString("msg");
                        // "0" is success and "-999" sends the user to LoginActivity; any other
                        // code shows the server message as a toast.
                        if (code.equals("0")) {
                            String data = obj.optString("data");
                            try {
                                // The payload arrives as a JSON string under "data" and is parsed
                                // a second time here.
                                JSONObject json = new JSONObject(data);
                                zhekou = json.optString("zhekou");
                                // getString throws JSONException when a key is absent, which stops
                                // the remaining assignments; fields set before the missing key
                                // keep their new values. zhekou uses optString, so a missing key
                                // gives an empty string instead.
                                price = json.getString("price");
                                month = json.getString("validDate");
                                content = json.getString("content");
                                if (!StringUtils.isEmpty(month)) {
                                    pay_tv_time.setText(month);
                                }
                                if (!StringUtils.isEmpty(content)) {
                                    market_two_content.setText(content);
                                }

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        } else if (code.equals("-999")) {
                            Intent login = new Intent(app,
                                    LoginActivity.class);
                            startActivity(login);
                        } else {
                            showToast(msg);
                        }
                    }

                    @Override
                    public void onFail() {
                        // On a transport failure only the progress dialog is closed, and the
                        // fields keep their earlier values.
                        DialogUtil.dismissDialog();
                    }
                });
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {

        super.setUserVisibleHint(isVisibleToUser);
        // Fetching again on every visible switch keeps the price and discount current when paging
        // back to this tab.
        if (isVisibleToUser) {
            getData();
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The text is read from the field itself rather than from s; the two hold the same
            // content.
            String num = pay_et_num.getText().toString().trim();

            // Clearing the quantity hides both price lines instead of showing a stale quote.
            if (StringUtils.isEmpty(num)) {
                pay_tv_price.setVisibility(View.GONE);
                tv_zhekou.setVisibility(View.GONE);
            } else {
                pay_tv_price.setVisibility(View.VISIBLE);
                tv_zhekou.setVisibility(View.VISIBLE);
                DecimalFormat df = new DecimalFormat("######0.00");
                // No quote is computed until getData has supplied both price and zhekou, so
                // quantities typed before the fetch finishes only make the views visible.
                if ((!StringUtils.isEmpty(price))
                        && (!StringUtils.isEmpty(zhekou))) {
                    Double oldJiage = Double.parseDouble(num)
                            * Double.parseDouble(price);
                    // zhekou is a rate out of 10. For example, num 1000, price 0.05 and zhekou 8.5
                    // give oldJiage 50.0 and newJiage 50.0 × 0.85 = 42.5, which the formatter
                    // turns into "50.00" and "42.50".
                    Double newJiage = oldJiage * (Double.parseDouble(zhekou) / 10);
                    newPrice = df.format(newJiage);
                    oldPrice=df.format(oldJiage);
                    pay_tv_price.setText("¥"+oldPrice);
                    // The discounted line is written only when zhekou differs from the string
                    // "10.0". With the example values it reads "¥42.50 (8.5折)".
                    if (!StringUtils.isEmpty(zhekou)&&!zhekou.equals("10.0")) {
                        tv_zhekou.setText("¥" + newPrice + " ("
                                + Double.parseDouble(zhekou) + "折)");
                    }
                }

            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        // 立即购买
            case R.id.mk_linear_order:
                String count = pay_et_num.getText().toString().trim();
                String m_money = pay_tv_price.getText().toString().trim();
                // The checks run in order: an empty quantity, then a quantity below 500, then a
                // missing discounted price. Each one shows a toast and stops the purchase.
                if (StringUtils.isEmpty(count)) {
                    showToast("请输入发送条数?");
                    return;
                }
                if (!StringUtils.isEmpty(count)
                        && Integer.parseInt(count) < 500) {
                    showToast("发送条数最少为500");
                    return;
                }
                if (StringUtils.isEmpty(newPrice)) {
                    showToast("数据获取失败");
                    return;
                }
                Intent intent = new Intent(
                        getActivity(),
                        PayActivity.class);
                Bundle bundle = new Bundle();
                // The discounted price is passed on, not the undiscounted oldPrice shown in
                // pay_tv_price.
                bundle.putString("price", newPrice);
                // Only the leading digits of month are passed. "12个月"
                // gives "12".
                bundle.putString("month", month.replaceFirst("^(\\d+).*", "$1"));
                bundle.putString("count", count);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

            default:
                break;
        }
    }
}
