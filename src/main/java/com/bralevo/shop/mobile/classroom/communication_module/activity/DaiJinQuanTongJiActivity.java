/*
 * Shows statistics for the classroom's vouchers. getData fetches every voucher, with its counts
 * and claim list, in one request and fills the spinner with their names. Picking an entry calls
 * select, which shows that voucher's issued, claimed and used counts, hands its claim list to the
 * claim adapter and requests its trading users separately. The chosen voucher is kept in selected;
 * it is used to drop late replies and to supply the extras when the used count is tapped to open
 * the monthly usage screen.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.XiaohaoshuActivity;
import com.bralevo.shop.mobile.classroom.adapter.JiaoYiYongHuAdapter;
import com.bralevo.shop.mobile.classroom.adapter.LingquAdapter;
import com.bralevo.shop.mobile.classroom.domain.JiaoYiYongHuBean;
import com.bralevo.shop.mobile.classroom.domain.LingQuBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.talretix.wallet.classroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * 代金券统计: the classroom's vouchers, one chosen at a time: how many were issued (发放), claimed
 * (领取) and used (消耗), who claimed it and who paid with it. 消耗 opens the month's use of the
 * voucher (XiaohaoshuActivity).
 */
public class DaiJinQuanTongJiActivity extends UIFragmentActivity {
    private Spinner djjtj_spinner;
    private TextView djjtj_fafang, djjtj_lingqu, djjtj_xiaohao;
    private LingquAdapter lingquAdapter;
    private JiaoYiYongHuAdapter jiaoYiYongHuAdapter;
    /**
     * Kept in the same order as the spinner's names, so a spinner position indexes straight into
     * this list; each successful getData replaces it as a whole.
     */
    private List<LingQuBean.ListBean> daiJinQuanList = new ArrayList<>();
    /**
     * Voucher currently shown. It is null until the spinner first reports a selection, and it is
     * compared by reference in select's callbacks to drop replies for a voucher that is no longer
     * chosen.
     */
    private LingQuBean.ListBean selected;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daijinquan_tongji);
        ((TextView) findViewById(R.id.title_textView)).setText("代金券统计");
        ((Button) findViewById(R.id.left_button)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        djjtj_spinner = (Spinner) findViewById(R.id.djjtj_spinner);
        djjtj_fafang = (TextView) findViewById(R.id.djjtj_fafang);
        djjtj_lingqu = (TextView) findViewById(R.id.djjtj_lingqu);
        djjtj_xiaohao = (TextView) findViewById(R.id.djjtj_xiaohao);
        // Starts empty. select replaces its rows with the chosen voucher's claim list, which
        // already arrives inside the getData reply, so no extra request is needed.
        lingquAdapter = new LingquAdapter(this, new ArrayList<LingQuBean.ListBean.LingQuListBean>());
        ((ListView) findViewById(R.id.djjtj_lingqu_lv)).setAdapter(lingquAdapter);
        jiaoYiYongHuAdapter = new JiaoYiYongHuAdapter(this);
        ((ListView) findViewById(R.id.djjtj_jiaoyi_lv)).setAdapter(jiaoYiYongHuAdapter);
        djjtj_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position is valid for daiJinQuanList because the spinner adapter was built
                // from that same list in the same order.
                select(daiJinQuanList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // 消耗明细: this month's use of the chosen voucher
        djjtj_xiaohao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before any voucher is selected there is no id to pass, so the tap does nothing.
                if (selected == null) {
                    return;
                }
                Calendar c = Calendar.getInstance();
                Intent intent = new Intent(DaiJinQuanTongJiActivity.this, XiaohaoshuActivity.class);
                intent.putExtra("daiJinQuanId", selected.getDaiJinQuanId());
                // Calendar.MONTH counts from zero, so month index 2 becomes 3 and the extra reads
                // as the year, a dash and 3, with no zero padding.
                intent.putExtra("nowDate", c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1));
                intent.putExtra("biaoti", selected.getMingCheng());
                startActivity(intent);
            }
        });
        getData();
    }

    /** 课堂的代金券及其统计 */
    private void getData() {
        RequestParams params = new RequestParams();
        params.put("keTangId", app.getKeTangId());
        HttpUtil.startHttp(this, HttpUtil.URL_KETANGDAIJINQUANTONGJILIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                LingQuBean bean = GsonUtils.json2Bean(obj.toString(), LingQuBean.class);
                // Code "1" means success. Any other code shows the server message and leaves the
                // previous list and spinner as they were.
                if (!"1".equals(bean.getCode())) {
                    showToast(bean.getMessage());
                    return;
                }
                daiJinQuanList = bean.getList();
                List<String> names = new ArrayList<>();
                for (LingQuBean.ListBean daiJinQuan : daiJinQuanList) {
                    names.add(daiJinQuan.getMingCheng());
                }
                // A new adapter replaces the old one each time, so the spinner always matches the
                // freshly assigned daiJinQuanList.
                djjtj_spinner.setAdapter(new ArrayAdapter<String>(DaiJinQuanTongJiActivity.this,
                        android.R.layout.simple_spinner_dropdown_item, names));
                // With no vouchers the spinner stays empty and select is never called, so the
                // counts and lists are not filled.
                if (daiJinQuanList.isEmpty()) {
                    showToast("暂无代金券");
                }
            }

            @Override
            public void onFail() {
                showToast("请检查您的网络连接");
            }
        });
    }

    /** 显示一张代金券的统计, 领取列表和交易用户 */
    private void select(final LingQuBean.ListBean daiJinQuan) {
        // Set before the request, so the callbacks below can tell whether the user has moved on to
        // another voucher in the meantime.
        selected = daiJinQuan;
        djjtj_fafang.setText("发放 " + daiJinQuan.getFaFangShu() + " 张");
        djjtj_lingqu.setText("领取 " + daiJinQuan.getLingQuShu() + " 张");
        djjtj_xiaohao.setText("消耗 " + daiJinQuan.getXiaoHaoShu() + " 张");
        // The claim list comes from the voucher already loaded; only the trading users need a
        // request.
        lingquAdapter.setList(daiJinQuan.getLingQuList());
        RequestParams params = new RequestParams();
        params.put("daiJinQuanId", daiJinQuan.getDaiJinQuanId());
        HttpUtil.startHttp(this, HttpUtil.URL_DAIJINQUANJIAOYIYONGHULIEBIAO, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // A reply for an earlier selection is ignored; otherwise a slow response could
                // overwrite the list of the voucher now shown.
                if (selected != daiJinQuan) {
                    return;
                }
                JiaoYiYongHuBean bean = GsonUtils.json2Bean(obj.toString(), JiaoYiYongHuBean.class);
                if ("1".equals(bean.getCode())) {
                    jiaoYiYongHuAdapter.setList(bean.getList());
                } else {
                    showToast(bean.getMessage());
                }
            }

            @Override
            public void onFail() {
                if (selected != daiJinQuan) {
                    return;
                }
                // Clears the trading users so the previous voucher's list is not left next to this
                // voucher's counts.
                jiaoYiYongHuAdapter.setList(new ArrayList<>());
                showToast("请检查您的网络连接");
            }
        });
    }
}
