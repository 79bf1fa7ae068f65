/*
 * Shows the courses of the selected organisation as a paged list loaded from HttpUtil.courseList.
 * The XListView supports pull-to-refresh and load-more. A refresh resets to page 1 and replaces
 * the adapter's rows, while load-more asks for the next page and appends it. The listener and the
 * response callback share two fields: pageNo and isLoadMore. When a load-more request fails or is
 * rejected, pageNo is stepped back so the next attempt asks for the same page again.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.SelCourseAdapter;
import com.bralevo.shop.mobile.classroom.domain.Course;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.mylistview.XListView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 机构课程
 *
 */
public class SelectCourseActivity extends UIFragmentActivity implements View.OnClickListener{
    /**
     * Starting list handed to the adapter. Later pages go through the adapter's setList and
     * addList.
     */
    private List<Course.DataBean> list;
    private SelCourseAdapter adapter;
    private XListView sel_course_lv;
    /**
     * Records which kind of request is in flight. The callback reads it to choose between
     * appending and replacing, and to decide which indicator to stop.
     */
    private boolean isLoadMore = false;
    /**
     * The page to request, counting from 1.
     */
    private int pageNo = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.ac_select_course);

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("机构课程");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);

        list = new ArrayList<>();
        adapter = new SelCourseAdapter(this,list);
        sel_course_lv = (XListView) findViewById(R.id.sel_course_lv);
        sel_course_lv.setAdapter(adapter);
        sel_course_lv.setPullLoadEnable(true);
        sel_course_lv.setPullRefreshEnable(true);

        sel_course_lv.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                isLoadMore = false;
                pageNo = 1;
                getData();

            }

            @Override
            public void onLoadMore() {
                isLoadMore = true;
                // The page is advanced before the request is sent. If it fails, the callback
                // undoes this: for example, pageNo goes from 1 to 2, the request fails, and it
                // drops back to 1, so the next pull asks for page 2 again.
                pageNo++;
                getData();
            }
        });
        // The first load behaves like a refresh, because isLoadMore starts false and pageNo starts
        // at 1.
        getData();
    }

    private void getData(){
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        params.put("pageNo", pageNo);
        params.put("pageSize", pageSize);
        // loginState is always sent as "2".
        params.put("loginState", "2");
        // Uses the logged-in user's selected organisation id, or an empty string when nobody is
        // logged in.
        if(app.getLoginUser() != null)
            params.put("orgId", app.getLoginUser().getSelectOrgId());
        else
            params.put("orgId", "");
        HttpUtil.startHttp(app, HttpUtil.courseList, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                Course courseBean = gson.fromJson(obj.toString(),Course.class);
                int code  = courseBean.getCode();
                if(code==0){
                    List<Course.DataBean> dataBeanList = courseBean.getData();
                    // Load-more is switched off when a page has fewer than 10 items. The limit is
                    // the literal 10, not pageSize. For example, a page of 7 courses disables
                    // further loading, and a later full page of 10 turns it back on.
                    if(dataBeanList.size()<10){
                        sel_course_lv.setPullLoadEnable(false);
                    }else {
                        sel_course_lv.setPullLoadEnable(true);
                    }
                    // Load-more pages are appended, while a refresh or the first load replaces the
                    // whole list.
                    if(isLoadMore){
                        adapter.addList(dataBeanList);
                    }else {
                        adapter.setList(dataBeanList);
                    }
                    stopListRefresh();

                } else {
                    // The server sent a non-zero code, so the page counter is rolled back just as
                    // it is on failure.
                    if (isLoadMore) {
                        pageNo--;
                    }
                    stopListRefresh();
                }

            }
            // Stops whichever indicator the current request started: the footer for load more, the
            // header for refresh. It is reached on success, on a non-zero code and on failure.
            void stopListRefresh() {
                if (isLoadMore) {
                    sel_course_lv.stopLoadMore();
                } else {
                    sel_course_lv.stopRefresh();
                    sel_course_lv.setRefreshTime("刚刚");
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
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                // Closes this screen through AppManager, where it registered itself in onCreate.
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
