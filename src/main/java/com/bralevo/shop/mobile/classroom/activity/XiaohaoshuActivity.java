/*
 * Shows one month's xiaohao details for the voucher id passed in the intent. The month can be
 * switched from a popup offering the current month and the five before it. onCreate builds those
 * six labels and reads the daiJinQuanId, nowDate and biaoti extras; biaoti is shown in the title
 * view. It then wires the popup and fetches once. Picking a label rewrites nowDate into a
 * year-dash-month form and calls getData again. getData sends a GET with type=3 and nowDate. On
 * code "1" it shows the first list entry's month, its zongYingShou amount and its XiaoHaoList
 * through XiaohaoAdapter.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.DataAdapter;
import com.bralevo.shop.mobile.classroom.adapter.XiaohaoAdapter;
import com.bralevo.shop.mobile.classroom.domain.XiaohaoBean;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class XiaohaoshuActivity extends UIFragmentActivity {
    private String daiJinQuanId;
    private String nowDate;
    private String biaoti;
    private TextView xiaohao_yuefen_tv;
    private TextView xiaohao_zongyingshou_tv;
    private XiaohaoAdapter xiaohaoAdapter;
    /**
     * Backs XiaohaoAdapter; new results reach the adapter through setList.
     */
    private List<XiaohaoBean.ListBean.XiaoHaoListBean> xiaoHaoListBeen = new ArrayList<>();
    /**
     * The six month labels, built once in onCreate and reused each time the popup opens.
     */
    private List<String> list = new ArrayList<>();
    private int mYear;
    private int mMonth;

    private DataAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xiaohaoshu);
        Calendar c = Calendar.getInstance();
        mYear = c.get(Calendar.YEAR);
        // Calendar.MONTH counts from 0, so 1 is added to get the usual 1 to 12.
        mMonth = c.get(Calendar.MONTH) + 1;
        // 当前月及之前五个月，跨年时年份减一
        for (int i = 0; i < 6; i++) {
            // Months that fall to zero or below wrap into the previous year. For example, in month
            // 2, i = 3 gives -1, which becomes 11 with the year reduced by one.
            int month = mMonth - i;
            int year = mYear;
            if (month <= 0) {
                month += 12;
                year--;
            }
            list.add(year + "年" + month + "月");
        }
        daiJinQuanId = getIntent().getStringExtra("daiJinQuanId");//代金券id
        // This is the month sent on the first fetch; a popup pick replaces it.
        nowDate = getIntent().getStringExtra("nowDate");
        biaoti = getIntent().getStringExtra("biaoti");
        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText(biaoti);
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final ImageButton title_data = (ImageButton) findViewById(R.id.title_data);
        title_data.setVisibility(View.VISIBLE);
        title_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh popup, layout and DataAdapter are built on each tap of the date button.
                final PopupWindow popupWindow = new PopupWindow(XiaohaoshuActivity.this);
                LayoutInflater mLayoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                final View mMenuView = mLayoutInflater.inflate(R.layout.jingxuan_pop_subject, null);
                popupWindow.setContentView(mMenuView);
                // The popup is one third of app.getWidth() wide and as tall as its list.
                popupWindow.setWidth(app.getWidth() / 3);
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setFocusable(true);
                // Focusable and outside-touchable together let a tap outside the popup close it; a
                // background drawable is set alongside them.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.pop_backgroud)));
                mMenuView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {

                        // Every touch on the popup's root view is consumed. Only a finger lifted
                        // below the list's bottom edge closes the popup.
                        final int height = mMenuView.findViewById(R.id.jx_pop_subject_listview).getBottom();
                        int y = (int) event.getY();
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            if (y > height) {
                                popupWindow.dismiss();
                                return true;
                            }
                        }
                        return true;
                    }
                });
                ListView listView = (ListView) popupWindow.getContentView().findViewById(R.id.jx_pop_subject_listview);
                adapter = new DataAdapter(XiaohaoshuActivity.this);
                listView.setAdapter(adapter);
                adapter.setList(list);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        popupWindow.dismiss();
                        // A label of the form year年month月 becomes year-month, with no zero
                        // padding; for example, month 3 gives "-3" after the year.
                        nowDate = list.get(position).replace("年", "-").replace("月", "");

                        getData();
                    }
                });
                popupWindow.showAsDropDown(title_data, 0, 20);
            }
        });
        xiaohao_yuefen_tv = (TextView) findViewById(R.id.xiaohao_yuefen_tv);
        xiaohao_zongyingshou_tv = (TextView) findViewById(R.id.xiaohao_zongyingshou_tv);
        ListView xiaohao_lv = (ListView) findViewById(R.id.xiaohao_lv);
        xiaohaoAdapter = new XiaohaoAdapter(this, xiaoHaoListBeen);
        xiaohao_lv.setAdapter(xiaohaoAdapter);

        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        // The query is built by concatenating strings: the voucher id, the fixed type=3 and
        // nowDate.
        HttpUtil.get(HttpUtil.daiJinQuanTongJiDetails + "?daiJinQuanId=" + daiJinQuanId + "&type=3&date=" + nowDate, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                XiaohaoBean xiaohaoBean = GsonUtils.json2Bean(obj.toString(), XiaohaoBean.class);
                // Success on this endpoint is the string code "1"; any other code shows the server
                // message as a toast and leaves the screen as it was.
                if (xiaohaoBean.getCode().equals("1")) {
                    // Only the first list entry is used. Its year-month date is turned back into
                    // label form by swapping the dash for 年 and appending 月.
                    xiaohao_yuefen_tv.setText(xiaohaoBean.getList().get(0).getDate().replace("-", "年") + "月");
                    xiaohao_zongyingshou_tv.setText("¥" + xiaohaoBean.getList().get(0).getZongYingShou());
                    xiaohaoAdapter.setList(xiaohaoBean.getList().get(0).getXiaoHaoList());
                } else {
                    showToast(xiaohaoBean.getMessage());
                }

            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }
}
