/*
 * Collects bank card details in two stages on one screen. A password panel is shown first. Once
 * six characters are typed, heDuiPayPsw checks them with the server, and on code "1" it hides the
 * panel and reveals the card form. The bank name comes back from SelectBlankActivity under request
 * code 147. bangding validates the fields in order before posting them, and server code "0" sets
 * RESULT_OK and closes the screen. Wrong-password codes open a dialog built by pswErrorPswDialog.
 */
package com.talretix.wallet.classroom.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.StretchScrollView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.LogUtils;
import com.talretix.wallet.classroom.utils.NetUtils;
import com.bralevo.shop.mobile.classroom.utils.ToolLinlUtils;
import com.talretix.wallet.classroom.widget.NetHttpCallBack;
import com.talretix.wallet.classroom.widget.PasswordInputView;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

/** 绑定银行 **/
public class BangDingYinHangActivity extends UIFragmentActivity implements View.OnClickListener {
	private Intent intent;
	private PasswordInputView psw_input;
	private LinearLayout ll_zhifumima;
	private StretchScrollView scrollview;
	private TextView text_yinhang, text_2;
	private EditText editext_yinhangka, editext_xingming;
	private EditText editext_yinhangka2;
	/**
	 * Snapshots of the form taken each time bangding runs; kahao2 is the retyped card number that
	 * must equal kahao.
	 */
	String kahao, kahao2, yinhang, xingming;
	private EditText et_branch_name, et_id_num; //开户支行名称  身份证号
	String branch_name, id_num;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bangdingyinhang);
		initView();
	}

	public void initView() {
		((TextView) findViewById(R.id.title_textView)).setText("绑定银行卡");
		findViewById(R.id.left_button).setOnClickListener(this);
		findViewById(R.id.ll_selectyinhang).setOnClickListener(this);
		findViewById(R.id.btn_bangding).setOnClickListener(this);

		ll_zhifumima = (LinearLayout) findViewById(R.id.ll_zhifumima);
		psw_input = (PasswordInputView) findViewById(R.id.psw_input);

		scrollview = (StretchScrollView) findViewById(R.id.scrollview);
		text_yinhang = (TextView) findViewById(R.id.text_yinhang);
		text_2 = (TextView) findViewById(R.id.text_2);
		editext_yinhangka = (EditText) findViewById(R.id.editext_yinhangka);
		editext_yinhangka2 = (EditText) findViewById(R.id.editext_yinhangka2);
		editext_xingming = (EditText) findViewById(R.id.editext_xingming);
		et_branch_name = (EditText) findViewById(R.id.et_branch_name);
		et_id_num = (EditText) findViewById(R.id.et_id_num);

		text_2.setText(Html.fromHtml("<font  color=\"#666666\">2、只支持提现到银行借记卡," + "</font><font color=\"#fe7569\">不支持信用卡和存折"
				+ "</font><font  color=\"#8E9298\">。</font>"));

		// 先出现让他输入支付密码的页面，输入正确后再出现绑定银行卡的页面
		ll_zhifumima.setVisibility(View.VISIBLE);
		// Keeps the form hidden until the password check returns code "1".
		scrollview.setVisibility(View.GONE);
		psw_input.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Fires on every edit, so the check runs each time the length becomes exactly 6,
				// for example after deleting one character and retyping it. Clearing to empty
				// sends no request.
				if (s.length() == 6) {
					heDuiPayPsw(s.toString());
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void afterTextChanged(Editable s) {
			}
		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_button:
			finish();
			break;
		case R.id.ll_selectyinhang:
			Intent intent = new Intent(mContext, SelectBlankActivity.class);
			startActivityForResult(intent, 147);
			break;
		case R.id.btn_bangding:
			bangding();
			break;
		}

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	/** 核对支付密码 **/
	private void heDuiPayPsw(String zhiFuMiMa) {
		// Posts the user ids, xiTongLaiYuan 0 and the typed password. No progress dialog is shown,
		// and onFail does nothing, so a network failure leaves the panel as it is.
		RequestParams params = new RequestParams();
		params.put("ruankoId", app.getLoginUser().getRuankoUserId());
		params.put("yongHuMing", app.getLoginUser().getRuankoUserName());
		params.put("xiTongLaiYuan", 0);
		params.put("zhiFuMiMa", zhiFuMiMa);

		LogUtils.i("核对支付密码>>>  " + HttpUtil.URL_HEDUIZHIFUMIMA + "?yongHuId=" + app.getLoginUser().getRuankoUserId());
		NetUtils.doPost(mContext, HttpUtil.URL_HEDUIZHIFUMIMA, params, new NetHttpCallBack() {
			@Override
			public void onProgress(int currentBytes, int totalBytes) {

			}

			@Override
			public void onOk(String json) {
				try {
					JSONObject object = new JSONObject(json);
					String code = object.optString("code");
					String message = object.optString("message");
					if ("1".equals(code)) {
						showToast(message);
						scrollview.setVisibility(View.VISIBLE);
						ll_zhifumima.setVisibility(View.GONE);
					} else {
						// "-60" opens the retry dialog (type 0) and "-50" the locked dialog (type
						// 1); any other code only toasts the message.
						if ("-60".equals(code)) {
							// 支付密码错误
							pswErrorPswDialog(0);
						} else if ("-50".equals(code)) {
							// 错误3次
							pswErrorPswDialog(1);
						} else {
							showToast(message);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFail(String json, Throwable arg1) {
			}
		});
	}

	private AlertDialog pswErrorAlertDialog;

	// 密码错误或者错误三次
	private void pswErrorPswDialog(final int type) {
		// A new dialog is built on each call and stored in the field so the click listeners below
		// can dismiss it.
		pswErrorAlertDialog = new AlertDialog.Builder(mContext).create();
		View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_zhifu_error, null);
		ImageView img_icon_error = (ImageView) view.findViewById(R.id.img_icon_error);
		TextView tv_retry = (TextView) view.findViewById(R.id.tv_retry);
		TextView tv_forget_psw = (TextView) view.findViewById(R.id.tv_forget_psw);
		TextView tv_note = (TextView) view.findViewById(R.id.tv_note);

		// Type 1 hides the icon and the forgot-password link, relabels the button and replaces the
		// note; type 0 keeps the layout's own text.
		if (type == 1) {
			img_icon_error.setVisibility(View.GONE);
			tv_forget_psw.setVisibility(View.GONE);
			tv_retry.setText("确定");
			tv_note.setText("您连续输入3次错误密码，为了保障您的账户安全，现已锁定支付，请24小时后重试，或者联系示例客服400-000-0000。");
		}
		tv_retry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// For type 1 the button closes the dialog and this screen. For type 0 it clears
				// the input, so the next six characters start a fresh check.
				if (type == 1) {
					pswErrorAlertDialog.dismiss();
					finish();
				} else {
					psw_input.setText("");
					pswErrorAlertDialog.dismiss();
				}
			}
		});

		tv_forget_psw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Opens TestPhoneActivity and closes the dialog while this screen stays
				// underneath.
				startActivity(new Intent(mContext, TestPhoneActivity.class));
				pswErrorAlertDialog.dismiss();
			}
		});
		// Zero padding lets the inflated view fill the dialog; being cancelable lets back close it
		// without either button's action.
		pswErrorAlertDialog.setView(view, 0, 0, 0, 0);
		pswErrorAlertDialog.setCancelable(true);
		pswErrorAlertDialog.show();
	}

	private void bangding() {
		kahao = editext_yinhangka.getText().toString();
		kahao2 = editext_yinhangka2.getText().toString();
		yinhang = text_yinhang.getText().toString();
		xingming = editext_xingming.getText().toString();
		branch_name = et_branch_name.getText().toString();
		id_num = et_id_num.getText().toString();

		// Checks run in this order and stop at the first failure, each showing one toast: card
		// number, bank, name, card length, matching retype, branch, then ID.
		if (TextUtils.isEmpty(kahao)) {
			showToast("请输入银行卡号");
		} else if (TextUtils.isEmpty(yinhang)) {
			showToast("请选择银行");
		} else if (TextUtils.isEmpty(xingming)) {
			showToast("请输入开卡人姓名");
		} else if (kahao.length() < 16 || kahao.length() > 19) {// 卡号位数错误
			LogUtils.i("卡号长度:" + kahao.length());
			showToast("请输入合理的银行卡号");
		} else if (!kahao2.equals(kahao)) {
			showToast("输入的银行卡号不一致");
		} else if (TextUtils.isEmpty(branch_name)) {
			showToast("开户支行名称不能为空");
		}else if (!ToolLinlUtils.personIdValidation(id_num)) {
			showToast("请输入合法的身份证号码");
		}
		else {
			DialogUtil.showProgressDialog(this);
			RequestParams params = new RequestParams();
			params.put("yinHangMingCheng", yinhang);
			params.put("yinHangKaHuMing", xingming);
			params.put("yinHangKaHao", kahao);
			params.put("kaiHuZhiHangMingCheng", branch_name);
			params.put("shenFenZhengHaoMa", id_num);
			// The progress dialog opened above is closed in both callbacks. Success here is code
			// "0", unlike the password check's "1".
			HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/addBank", params, new HttpUtil.HttpCallBack() {
				@Override
				public void onOk(JSONObject obj) {
					Log.d("BangDingYinHang", HttpUtil.URL + "public/addBank");
					DialogUtil.dismissDialog();
					String code = obj.optString("code");
					String msg = obj.optString("message");
					if (code.equals("0")) {
						intent = new Intent();
						// Reports RESULT_OK with an extra-less intent to the screen that started
						// this one, then closes.
						setResult(RESULT_OK, intent);
						finish();
					} else {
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 147 with RESULT_OK updates the bank label, and a null SelectYinHang
		// extra keeps the previous text.
		if (resultCode == RESULT_OK && requestCode == 147) {
			if (data.getStringExtra("SelectYinHang") != null)
				text_yinhang.setText(data.getStringExtra("SelectYinHang"));
		}
	}
}
