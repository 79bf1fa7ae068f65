/*
 * Shows a search history kept in MyApplication.shichangHistoryList and returns a search term to
 * the rest of the app. The user either taps a past entry or types a new term and presses search.
 * Either way, the term is posted as an Event on the default EventBus and the screen finishes. No
 * activity result is set, so only subscribers on that bus receive the term. The history list lives
 * on the application object, so entries added here are still there the next time this screen
 * opens. A typed term is stored only if it is not already in the list.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.HisAdapter;
import com.bralevo.shop.mobile.classroom.domain.Event;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;

import de.greenrobot.event.EventBus;

/**
 * 搜索历史
 *
 */
public class SearchShichangActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Adapter for the history list. It is given the application-wide history when the screen is
     * created and again after each new search.
     */
    private HisAdapter hisAdapter;
    private ListViewForScrollView course_search_history_lv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_course);


        hisAdapter = new HisAdapter((this));

        TextView search_cancel_tv = (TextView) findViewById(R.id.search_cancel_tv);
        search_cancel_tv.setOnClickListener(this);

        course_search_history_lv = (ListViewForScrollView) findViewById(R.id.course_search_history_lv);

        course_search_history_lv.setAdapter(hisAdapter);
        // Because the list comes from the application object, terms searched on earlier visits
        // show up here.
        hisAdapter.setList(MyApplication.getInstance().shichangHistoryList);


        course_search_history_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                APPUtil.hideSoftInput(SearchShichangActivity.this);
                // The item is cast straight to String, which relies on the history holding only
                // the strings added below.
                String name = (String) hisAdapter.getItem(position);
                Event event = new Event();
                event.setName(name);
                // Subscribers to the default bus get the tapped name, and then the screen closes.
                EventBus.getDefault().post(event);
                finish();

            }
        });
        final TextView course_search_qingchu_tv = (TextView) findViewById(R.id.course_search_qingchu_tv);
        course_search_qingchu_tv.setOnClickListener(this);
        // The clear link is shown only when the history already has entries as the screen opens. A
        // new search makes it visible further down.
        if (MyApplication.getInstance().shichangHistoryList.isEmpty()) {
            course_search_qingchu_tv.setVisibility(View.GONE);
        } else {
            course_search_qingchu_tv.setVisibility(View.VISIBLE);

        }
        //键盘上的确定按钮
        final EditText search_course_edt = (EditText) findViewById(R.id.search_course_edt);
        search_course_edt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Handles both the keyboard's search action and an Enter key press. The event is
                // null-checked because it can be null when the action comes from the input method,
                // and only ACTION_DOWN counts, so one Enter press fires once.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                                && event.getAction() == KeyEvent.ACTION_DOWN)) {
                    String content = search_course_edt.getText().toString().trim();
                    // Blank or whitespace-only input is consumed here without searching or closing
                    // the screen.
                    if (content.isEmpty()) {
                        return true;
                    }
                    // The contains check keeps the history free of repeats. For example, searching
                    // "java" twice leaves a single "java" entry.
                    if(!MyApplication.getInstance().shichangHistoryList.contains(content)){
                        MyApplication.getInstance().shichangHistoryList.add(content);
                    }
                    hisAdapter.setList(MyApplication.getInstance().shichangHistoryList);
                    course_search_qingchu_tv.setVisibility(View.VISIBLE);
                    Event event1 = new Event();
                    event1.setName(content);
                    EventBus.getDefault().post(event1);
                    finish();
                    return true;
                }
                // Any other editor action is left to the default handling.
                return false;
            }
        });


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_cancel_tv:
                finish();
                break;
            case R.id.course_search_qingchu_tv:

                // Clears the adapter only when it and its list exist.
                if (hisAdapter != null && hisAdapter.getList() != null) {

                    hisAdapter.clearList();
                }
                break;
        }
    }


    @Override
    public void onBackPressed() {
        // Runs the default back handling and then calls finish() as well.
        super.onBackPressed();
        finish();
    }

}
