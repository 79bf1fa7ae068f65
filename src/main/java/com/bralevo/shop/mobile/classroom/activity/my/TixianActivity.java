/*
 * Withdrawal screen: shows the bound bank card and the withdrawable balance passed in by the
 * caller, checks the typed amount and posts the withdrawal. initData() loads the bound card and
 * stores its id in bankCardId. Tapping the card row opens AddBankCardActivity or
 * ChooseBankCardActivity, depending on whether the card label still holds the "bind a card first"
 * prompt. onActivityResult then either takes the chosen card or reloads from the server. The next
 * button runs the amount checks in onClick; when they pass, commit() sends the card id and amount
 * and closes the screen on code "0".
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.LoginActivity;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

public class TixianActivity extends UIFragmentActivity implements View.OnClickListener {
    private TextView title_text;

    private TextView yinhang_name,tixian_yue_text;
    private ImageView image_yinhang_head;
    private EditText et_tixian_money;
    /**
     * Stays empty until a card is loaded or chosen; onClick refuses to withdraw while it is empty.
     */
    private String bankCardId="";
    private double money;

    /**
     * tixian_jine is the trimmed amount text, read again at the start of every click; tixian_yue
     * is the balance string from the "yue" extra and may be null, which turns off the balance
     * check.
     */
    private String tixian_jine,tixian_yue;

    /**
     * Request codes that onActivityResult uses to tell a card chosen from the list (0) from a
     * return after adding a card (1).
     */
    public static final int TIXIAN_TO_CHOOSE_BANK=0;
    public static final int TIXIAN_TO_ADD_CARD=1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_tixian);
        initView();
        initData();
    }

    //初始化布局
    public void initView() {
        title_text= (TextView) findViewById(R.id.title_textView);
        yinhang_name= (TextView) findViewById(R.id.yinhang_name);
        tixian_yue_text= (TextView) findViewById(R.id.tixian_yue_text);
        image_yinhang_head= (ImageView) findViewById(R.id.image_yinhang_head);
        et_tixian_money= (EditText) findViewById(R.id.et_tixian_money);


        title_text.setText("提现");
        findViewById(R.id.left_button).setOnClickListener(this);
        findViewById(R.id.tixian_btn_next).setOnClickListener(this);
        findViewById(R.id.choose_card_layout).setOnClickListener(this);


        tixian_yue=getIntent().getStringExtra("yue");
        if(tixian_yue!=null){
            // The balance is put into the ke_tixian_yue format string; without the extra the label
            // keeps its layout text.
            tixian_yue_text.setText(String.format(getResources().getString(R.string.ke_tixian_yue),tixian_yue));
        }
    }
    //请求数据
    public void initData( ){
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        HttpUtil.startHttp(app, HttpUtil.URL + "public/getCard", params,new HttpUtil.HttpCallBack() {

            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code=obj.optString("code");
                String msg=obj.optString("msg");
                Log.d("ZJM","code="+code+"---msg"+msg);
                // Code "0" means a card is bound, "-1" none is bound, "-999" sends the user to log
                // in; any other code shows the server message and closes the screen.
                if(code.equals("0")){
                    //已经绑定了卡
                    String data=obj.optString("data");
                    try {
                        JSONObject json = new  JSONObject(data);
                        bankCardId=json.optString("card");
                        // The label is bank name, two spaces, then the last digits in parentheses,
                        // the same form onActivityResult writes after a choice.
                        yinhang_name.setText(json.optString("bankName")+"  尾号("+json.optString("lastNum")+")");

                        String url="http://images.example/"+json.optString("image");
                        Picasso.with(TixianActivity.this).load(url).placeholder(R.drawable.default_image).error(R.drawable.default_image).into(image_yinhang_head);


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }else if(code.equals("-1")){
                    //未绑定银行卡
                    yinhang_name.setText("请先绑定银行卡");
                }else if(code.equals("-999")){
                    // LoginActivity is opened on top; this screen is not finished and stays on the
                    // stack.
                    Intent login=new Intent(TixianActivity.this, LoginActivity.class);
                    startActivity(login);
                }else{
                    showToast(msg);
                    AppManager.getAppManager().finishActivity();
                }

            }

            @Override
            public void onFail() {
                showToast("数据加载失败");
                DialogUtil.dismissDialog();

            }
        });


    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // Read on every click, including the back and card-row clicks, so it always holds the
        // current field text.
        tixian_jine=et_tixian_money.getText().toString().trim();
        switch (view.getId()) {
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.choose_card_layout:
                //跳转到绑定银行卡界面
                String yinhang=yinhang_name.getText().toString().trim();
                // This prompt is the exact text initData() writes on code "-1", so comparing the
                // label decides between adding a first card and choosing among existing ones.
                if("请先绑定银行卡".equals(yinhang)){
                    //绑定银行卡
                    Intent add_intent=new Intent(TixianActivity.this,AddBankCardActivity.class);
                    startActivityForResult(add_intent,TIXIAN_TO_ADD_CARD);
                }else{
                    //选择银行卡

                    Intent intent=new Intent(TixianActivity.this,ChooseBankCardActivity.class);
                    startActivityForResult(intent,TIXIAN_TO_CHOOSE_BANK);
                }
                break;
            case R.id.tixian_btn_next:

                //提现
                Toast.makeText(this,"提现",Toast.LENGTH_SHORT).show();
                // The checks run in order: card chosen, amount format, amount present, then the
                // numeric limits below; the first one that fails shows its toast and nothing is
                // sent.
                if(StringUtils.isEmpty(bankCardId)){
                    showToast("请先选择要提现的银行卡");

                }else{
                    if(!StringUtils.isFigure(tixian_jine)){
                        Toast.makeText(this,"请输入正确金额",Toast.LENGTH_SHORT).show();
                    }else if (TextUtils.isEmpty(tixian_jine))	{
                        Toast.makeText(this,"请输入金额",Toast.LENGTH_SHORT).show();
                    }else {
                        // Parsed from the untrimmed field text. For example, "0.005" is below 0.01
                        // and rejected; with a balance of "100", 150 is rejected; 10,000,000 or
                        // more is rejected whatever the balance.
                        money=Double.parseDouble(et_tixian_money.getText().toString());
                        if (money < 0.01) {
                            Toast.makeText(this, "得大于一分钱", Toast.LENGTH_SHORT).show();
                        } else if (tixian_yue != null && money > Double.parseDouble(tixian_yue)) {
                            Toast.makeText(this, "提现金额大于可提现余额", Toast.LENGTH_SHORT).show();
                        } else if (money >= 10000000) {
                            Toast.makeText(this, "为保证您的资金安全，单次充值额度须低于1000万元，请分次充值", Toast.LENGTH_SHORT).show();
                        } else {
                            // ""+money sends Double's string form, so "12.50" goes out as "12.5"
                            // and "20" as "20.0".
                            commit(bankCardId,""+money);
                        }
                    }

                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK returns are handled; a cancelled pick keeps the current card.
        if(resultCode==RESULT_OK){
            switch (requestCode){
                case TIXIAN_TO_CHOOSE_BANK:
                    // Takes the "id", "bankName", "lastNum" and "image" extras; unlike initData(),
                    // this image load sets no placeholder or error drawable.
                    bankCardId=data.getStringExtra("id");
                    yinhang_name.setText(data.getStringExtra("bankName")+"  尾号("+data.getStringExtra("lastNum")+")");
                    String url="http://images.example/"+data.getStringExtra("image");
                    Picasso.with(TixianActivity.this).load(url).into(image_yinhang_head);


                    break;
                case TIXIAN_TO_ADD_CARD:
                    //绑定银行卡成功从绑定页面返回，需要重新刷新
                    initData();
                    break;
            }
        }

    }


    /**
     * Posts the card id and amount string. On code "0" it shows a success toast and closes the
     * screen; any other code shows the server message and stays, so the user can correct the
     * amount. A failed request only closes the dialog and shows no message.
     */
    public void commit(String id, String mm) {
        DialogUtil.showProgressDialog(this);

        RequestParams params = new RequestParams();
        params.put("id",id);
        params.put("money",mm);
        HttpUtil.startHttp(app, HttpUtil.URL + "public/withDraw", params,new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                String code=obj.optString("code");
                String msg=obj.optString("msg");
                if("0".equals(code)){
                    showToast("提现成功");
                    AppManager.getAppManager().finishActivity();
                }else{
                    showToast(msg);
                }
            }
            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}
