/*
 * Shows today's visitor list for the selected org as a paged pull-to-refresh list, plus a line
 * counting visitors who were not logged in. Refresh and load-more set the shared isLoadMore and
 * pageNo fields, then call getData. getData asks for 10 rows of that page. On success it replaces
 * or appends the rows and turns load-more on or off based on the page size. It then chains
 * visitorNums, which closes the progress dialog and sets weidenglu_tv. The failure paths close the
 * dialog themselves and roll pageNo back.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.VisitorAdapter;
import com.bralevo.shop.mobile.classroom.domain.Visitor;
import com.bralevo.shop.mobile.classroom.domain.VisitorNums;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class TodayHistoryActivity extends UIFragmentActivity implements View.OnClickListener {

    private Button left_button;
    private TextView title_textView;
    private TextView weidenglu_tv;
    private XListView visitor_lv;

    /**
     * Set by the listener before each getData call; the callback reads it to choose between append
     * and replace, and which list animation to stop.
     */
    private boolean isLoadMore = false;
    /**
     * The 1-based page sent to the server. Load-more raises it before the request, and a failed
     * load-more lowers it again so the next pull-up asks for the same page.
     */
    private int pageNo = 1;
    private List<Visitor.DataBean> list;
    private VisitorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_today_history);
        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("今日访问记录");
        left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        weidenglu_tv = (TextView) findViewById(R.id.weidenglu_tv);
        visitor_lv = (XListView) findViewById(R.id.visitor_lv);
        //初始化
        visitor_lv.setPullLoadEnable(false);//不能上拉加载
        // Load-more was switched off just above and is only switched on by getData once a full
        // page arrives; pull-to-refresh stays available from the start.
        visitor_lv.setPullRefreshEnable(true);
        //监听
        visitor_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                // A refresh always goes back to page 1 and replaces the whole list.
                isLoadMore = false;
                pageNo = 1;
                getData();

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                pageNo++;
                getData();
            }
        });
        //适配器
        list = new ArrayList<>();
        adapter = new VisitorAdapter(this, list);
        visitor_lv.setAdapter(adapter);

        getData();
    }

    private void getData() {
        // On the success path this dialog is closed by visitorNums' callbacks, not here, so it
        // stays up across both requests.
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", 10);
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.organization_visitorList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Visitor visitor = new Gson().fromJson(obj.toString(), Visitor.class);
                if (visitor.getCode() == 0) {

                    // A page shorter than 10 is taken as the last one. For example, 7 rows turn
                    // load-more off; exactly 10 leave it on, and if the next page then comes back
                    // empty, load-more goes off.
                    if (visitor.getData().size() < 10) {
                        visitor_lv.setPullLoadEnable(false);//不能上拉加载
                    } else {
                        visitor_lv.setPullLoadEnable(true);//可以上拉加载
                    }

                    if (isLoadMore) {
                        // 加载更多,添加集合中
                        adapter.addList(visitor.getData());
                    } else {
                        //刷新,覆盖集合中
                        adapter.setList(visitor.getData());
                    }
                    stopListRefresh();

                    // Runs only after a successful page, so the unlogged-visitor count is
                    // refreshed on every refresh and on every load-more.
                    visitorNums();
                } else {
                    DialogUtil.dismissDialog();
                    // Example: if loading page 3 fails, pageNo returns to 2, and the next pull-up
                    // requests page 3 again.
                    if (isLoadMore) {
                        pageNo--;
                    }
                    stopListRefresh();
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
                if (isLoadMore) {
                    pageNo--;
                }
                stopListRefresh();
            }

            // Stops whichever animation matches the current mode; only a refresh also updates the
            // refresh-time label.
            void stopListRefresh() {
                if (isLoadMore) {
                    visitor_lv.stopLoadMore();
                } else {
                    visitor_lv.stopRefresh();
                    visitor_lv.setRefreshTime("刚刚");
                }
            }
        });
    }

    //今日未登录用户数
    private void visitorNums() {
        RequestParams params = new RequestParams();
        params.put("orgId", app.getLoginUser().getSelectOrgId());
        HttpUtil.startHttp(app, HttpUtil.visitorNums, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                // The dialog closes before the code is checked, so it closes for any response; on
                // a non-zero code, weidenglu_tv keeps its previous visibility and text.
                DialogUtil.dismissDialog();
                VisitorNums nums = new Gson().fromJson(obj.toString(), VisitorNums.class);
                if (nums.getCode() == 0) {
                    // A count of zero hides the line. Any other count shows it with its text.
                    if (nums.getData().getVisitorNums() == 0) {
                        weidenglu_tv.setVisibility(View.GONE);
                    } else {
                        weidenglu_tv.setVisibility(View.VISIBLE);
                        weidenglu_tv.setText("今日还有" + nums.getData().getVisitorNums() + "位未登录用户浏览过您的主页");
                    }
                }
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button simply finishes the activity.
            case R.id.left_button:// 返回
                finish();
                break;
            default:
                break;
        }
    }
}
