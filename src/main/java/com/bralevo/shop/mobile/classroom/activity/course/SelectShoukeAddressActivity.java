/*
 * Lets the user choose a teaching location from a list fetched from HttpUtil.getAddress, and hands
 * the choice back to the calling screen. The caller can pass its current choice in the
 * "selectAddress" extra. The fetched row with the same id is then marked with state 1, so it
 * starts out selected. The list is fetched again every time the screen resumes. On confirm, the
 * first row with state 1 is written back under the same "selectAddress" key, with RESULT_OK.
 */
package com.bralevo.shop.mobile.classroom.activity.course;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.AddressAdapter;
import com.bralevo.shop.mobile.classroom.domain.ShoukeAddress;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.APPUtil;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * 机构--选择授课地点
 *
 */
public class SelectShoukeAddressActivity extends UIFragmentActivity implements View.OnClickListener {
    private ListView address_lv;
    private AddressAdapter addressAdapter;
    /**
     * The selection passed in by the caller. It is used only to mark the matching fetched row, and
     * stays null when the extra is missing.
     */
    private ShoukeAddress.DataBean shoukeAddress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(R.layout.activity_select_shoukeaddress);

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("授课地点");
        Button left_button = (Button) findViewById(R.id.left_button);
        left_button.setOnClickListener(this);
        Button rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
        rightButton.setText("确定");
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        if (getIntent() != null) {
            if (getIntent().hasExtra("selectAddress"))
                shoukeAddress = (ShoukeAddress.DataBean) getIntent().getSerializableExtra("selectAddress");
        }

        List<ShoukeAddress.DataBean> list = new ArrayList<>();
        address_lv = (ListView) findViewById(R.id.address_lv);
        addressAdapter = new AddressAdapter(this, list);
        address_lv.setAdapter(addressAdapter);

        TextView add_tv = (TextView) findViewById(R.id.add_tv);
        add_tv.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching in onResume means the list loads on first display and is loaded again each time
        // the user returns to this screen.
        getData();
    }

    private void getData() {
        DialogUtil.showProgressDialog(this);
        RequestParams params = new RequestParams();
        // The request sends no parameters.
        HttpUtil.startHttp(this, HttpUtil.getAddress, params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                DialogUtil.dismissDialog();
                Gson gson = new Gson();
                ShoukeAddress shoukeAddress2 = gson.fromJson(obj.toString(), ShoukeAddress.class);
                // With a previous selection, rows are matched by id using equals. The loop stops
                // at the first match, so this step marks at most one row.
                if (shoukeAddress != null) {
                    for (ShoukeAddress.DataBean data: shoukeAddress2.getData()) {
                        if(data.getId().equals(shoukeAddress.getId())){
                            data.setState(1);
                            break;
                        }
                    }
                    addressAdapter.setList(shoukeAddress2.getData());
                    // The ListView height is recalculated after the rows change. Both branches do
                    // this.
                    APPUtil.setListViewHeightBasedOnChildren(address_lv);
                    return;
                }
                // Without a previous selection, the rows are shown just as the server returned
                // them.
                addressAdapter.setList(shoukeAddress2.getData());
                APPUtil.setListViewHeightBasedOnChildren(address_lv);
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
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
            case R.id.title_bar_btn_finish:
                // A row counts as selected when its state is 1, and the first such row is the one
                // returned.
                ShoukeAddress.DataBean data2 = null;
                for (ShoukeAddress.DataBean data : addressAdapter.getList()) {
                    if (data.getState() == 1) {
                        data2 = data;
                        break;
                    }
                }

                // The launching intent is reused, so the extras it arrived with go back too. If
                // nothing is selected, any "selectAddress" extra passed in is returned unchanged.
                Intent intent = getIntent();

                if (data2 != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("selectAddress", data2);
                    intent.putExtras(bundle);
                }
                // RESULT_OK is set even when no row is selected.
                setResult(RESULT_OK, intent);
                AppManager.getAppManager().finishActivity();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Runs the default back handling, then finishes through AppManager.
        super.onBackPressed();
        AppManager.getAppManager().finishActivity();
    }
}
