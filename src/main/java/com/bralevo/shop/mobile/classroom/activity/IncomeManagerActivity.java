/*
 * Loads and shows a classroom's income summary and its income detail rows. onCreate binds the
 * views, initData builds a start date of today and an end date of tomorrow, and startIncome posts
 * these with the page number, page size and keTangId to the income endpoint. The success callback
 * fills the balance and three income totals. It then parses the embedded detail list into Income
 * rows for IncomeManagerAdapter and calls loadPayPasswordFlag, whose separate request sets mimaOk.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.ListViewLin;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the classroom's balance, income totals and income detail rows, loaded on create and again
 * when the activity started with request code 23 returns RESULT_OK.
 */
public class IncomeManagerActivity extends UIFragmentActivity implements
		View.OnClickListener {
	private ListViewLin lvl_mingxi;

	private TextView tv_balance;
	private TextView tv_jinQiTianShouRu, tv_jinSanShiTianTianShouRu,
			tv_leiJiShouRu;

	private int currentYear = 0; // 当前年
	private int currentMonth = 0; // 当前月
	private int currentDay = 0; // 当前天
	/**
	 * Page number sent with each request; it starts at 1 and nothing in this class changes it, so
	 * every load asks for the first page of meiYeShuLiang rows.
	 */
	private int dangQianYeMa = 1;// 开始页码

	private final int meiYeShuLiang = 10;// 每页数量

	/**
	 * Placeholder range; initData overwrites both strings before the first startIncome call in
	 * onCreate.
	 */
	private String kaiShiShiJian = "2012-9-9";
	private String jieShuShiJian = "2015-9-9";
	private String jinRiYuYueShu, jinRiYingShou, zongYuE, keYongYuE = "0";

	private IncomeManagerAdapter adapter = null;
	private List<Income> list = null;

	/**
	 * True only after the balance request returns code 1 and a shouCiSheZhiZhiFuMiMaBiaoZhi of
	 * "1"; any other flag value in a code 1 reply sets it false.
	 */
	private boolean mimaOk = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_manager);

		TextView title_textView = (TextView) findViewById(R.id.title_textView);
		TextView left_button = (TextView) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);
		title_textView.setText("收入管理");

		// Order matters: initView must create the adapter and find the TextViews, and initData
		// must set the date strings, before startIncome sends them and its callback writes to
		// those views.
		initView();
		initData();
		startIncome();
	}

	protected void initView() {
		lvl_mingxi = (ListViewLin) findViewById(R.id.lvl_mingxi);
		adapter = new IncomeManagerAdapter(this);
		lvl_mingxi.setAdapter(adapter);

		tv_balance = (TextView) findViewById(R.id.tv_balance);

		findViewById(R.id.tv_goMingXi).setOnClickListener(this);

		tv_jinQiTianShouRu = (TextView) findViewById(R.id.tv_jinQiTianShouRu);
		tv_jinSanShiTianTianShouRu = (TextView) findViewById(R.id.tv_jinSanShiTianTianShouRu);
		tv_leiJiShouRu = (TextView) findViewById(R.id.tv_leiJiShouRu);
	}

	protected void initData() {
		// 取得系统当前时间
		Calendar cal = Calendar.getInstance();
		currentYear = cal.get(Calendar.YEAR);
		currentMonth = cal.get(Calendar.MONTH);// 0-11
		currentDay = cal.get(Calendar.DAY_OF_MONTH);

		// Calendar months run 0-11, hence the +1; parts are not zero-padded, so the fourth day of
		// the third month gives year-3-4.
		kaiShiShiJian = String.valueOf(currentYear) + "-"
				+ String.valueOf(currentMonth + 1) + "-"
				+ String.valueOf(currentDay);
		// Calendar rolls the month and year as needed, so the end date is always the day after the
		// start, even on the last day of a month or year.
		cal.add(Calendar.DAY_OF_MONTH, 1);
		jieShuShiJian = String.valueOf(cal.get(Calendar.YEAR)) + "-"
				+ String.valueOf(cal.get(Calendar.MONTH) + 1) + "-"
				+ String.valueOf(cal.get(Calendar.DAY_OF_MONTH));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.left_button:
			finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Income reloads when the activity started with request code 23 returns RESULT_OK.
		if (resultCode == RESULT_OK && requestCode == 23) {
			startIncome();
		}
	}

	private void startIncome() {
		RequestParams params = new RequestParams();

		params.put("dangQianYeMa", dangQianYeMa);
		params.put("meiYeShuLiang", meiYeShuLiang);

		if (kaiShiShiJian != null && jieShuShiJian != null) {
			params.put("keTangId", app.getKeTangId());
			params.put("kaiShiShiJian", kaiShiShiJian);
			params.put("jieShuShiJian", jieShuShiJian);

			HttpUtil.startHttpList(this, HttpUtil.URL_KETANGSHOURU, params,
					new HttpUtil.HttpListCallBack() {

						@Override
						public void onOk(JSONArray arr) {
							// Only the first element of the returned array is read; it carries
							// both the summary values and the detail list.
							JSONObject obj = arr.optJSONObject(0);
							jinRiYuYueShu = obj.optString("jinRiYuYueShu");
							jinRiYingShou = obj.optString("jinRiYingShou");

							zongYuE = obj.optString("zongYuE");
							keYongYuE = obj.optString("keYongYuE");
							String jinQiTianShouRu = obj
									.optString("jinQiTianShouRu");
							String jinSanShiTianTianShouRu = obj
									.optString("jinSanShiTianTianShouRu");
							String leiJiShouRu = obj.optString("leiJiShouRu");

							if (zongYuE != null) {
								tv_balance.setText(zongYuE);
							} else {
								tv_balance.setText("0");
							}

							// Each total is shown as the ¥ sign on one line and the amount on the
							// next.
							tv_jinQiTianShouRu.setText("¥\n" + jinQiTianShouRu);
							tv_jinSanShiTianTianShouRu.setText("¥\n"
									+ jinSanShiTianTianShouRu);
							tv_leiJiShouRu.setText("¥\n" + leiJiShouRu);

							// The detail rows arrive as a JSON string inside the object, so they
							// are parsed a second time here.
							String changDiShouRuMingXiList = obj
									.optString("changDiShouRuMingXiList");
							try {
								JSONArray array = new JSONArray(
										changDiShouRuMingXiList);
								// A new list replaces the old one on each load; if the string does
								// not parse, the exception skips this block and the adapter keeps
								// its previous rows.
								list = new ArrayList<Income>();
								for (int i = 0; i < array.length(); i++) {
									JSONObject json = array.optJSONObject(i);
									String benCiShouRu = json
											.optString("benCiShouRu");
									String riQi = json.optString("riQi");
									String shiYongRenXingMing = json
											.optString("shiYongRenXingMing");

									Income income = new Income(benCiShouRu,
											riQi, shiYongRenXingMing);
									list.add(income);
								}
								adapter.setList(list);

							} catch (JSONException e) {
								e.printStackTrace();
							}

							// Runs after the try/catch, so the payment password flag is requested
							// whether or not the detail list parsed.
							loadPayPasswordFlag();
						}

						@Override
						public void onFail() {
						}
					});
		}
	}

	// 获取是否设置过支付密码
	private void loadPayPasswordFlag() {
		RequestParams params = new RequestParams();
		params.put("yongHuId", app.getLoginUser().getYongHuId());

		HttpUtil.startHttp(this, HttpUtil.URL_WODEYUE, params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject result) {
						String code = result.optString("code");
						String message = result.optString("message");
						// Code "1", compared ignoring case, marks success; any other code shows
						// the server's message as a toast and leaves mimaOk as it was.
						if (code.equalsIgnoreCase("1")) {
							String shouCiSheZhiZhiFuMiMaBiaoZhi = result
									.optString("shouCiSheZhiZhiFuMiMaBiaoZhi");
							if ("1".equals(shouCiSheZhiZhiFuMiMaBiaoZhi)) {
								mimaOk = true;
							} else {
								mimaOk = false;
							}
						} else {
							APPUtil.showToast(IncomeManagerActivity.this,
									message);
						}
					}

					@Override
					public void onFail() {

					}
				});
	}

	/**
	 * Binds Income rows to view_income_item layouts, reading them from the list held by
	 * ListItemAdapter, which setList fills after each load.
	 */
	private class IncomeManagerAdapter extends ListItemAdapter<Income> {

		public IncomeManagerAdapter(Context context) {
			super(context);

		}

		class HolderView {
			TextView tv_name, tv_date, tv_money;
		}

		@Override
		public View getView(int position, View v, ViewGroup parent) {
			View ret = null;
			HolderView h = null;

			// A recycled row view is reused; otherwise a new one is inflated without attaching it
			// to the parent, because the list view attaches it itself.
			if (v != null) {
				ret = v;
			} else {

				ret = LayoutInflater.from(context).inflate(
						R.layout.view_income_item, parent, false);
			}

			// The three TextViews are looked up on each call, and the holder is stored as the
			// row's tag.
			if (h == null) {
				h = new HolderView();
				h.tv_name = (TextView) ret.findViewById(R.id.tv_name);
				h.tv_date = (TextView) ret.findViewById(R.id.tv_date);
				h.tv_money = (TextView) ret.findViewById(R.id.tv_money);
				ret.setTag(h);
			}

			Income income = myList.get(position);
			h.tv_name.setText(income.shiYongRenXingMing);
			h.tv_date.setText(income.riQi);
			// The amount gets a bare ¥ prefix with no spacing or number formatting.
			h.tv_money.setText("¥" + income.benCiShouRu);

			return ret;
		}
	}

	/**
	 * Holds the three strings of one detail row exactly as read from the server, for getView to
	 * display.
	 */
	class Income {
		String benCiShouRu;
		String riQi;
		String shiYongRenXingMing;

		public Income(String benCiShouRu, String riQi,
				String shiYongRenXingMing) {
			super();
			this.benCiShouRu = benCiShouRu;
			this.riQi = riQi;
			this.shiYongRenXingMing = shiYongRenXingMing;
		}

	}
}
