/*
 * Shows the contact book fetched from the server as a list sorted by each name's first pinyin
 * letter, and opens a chat screen when a row is tapped. onCreate builds the views, registers the
 * row-tap listener and then starts one request. The success callback turns each returned entry
 * into a SortContactsBean, passes the list through filledData to assign its letter and order it,
 * and only then creates the adapter. The tap listener reads from that adapter field, so rows can
 * only be tapped once a non-empty response has been handled.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.SortContactsAdapter2;
import com.bralevo.shop.mobile.classroom.communication_module.activity.ChatActivity;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ContactsBookBean;
import com.bralevo.shop.mobile.classroom.communication_module.bean.PinyinComparator;
import com.bralevo.shop.mobile.classroom.communication_module.bean.SortContactsBean;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.talretix.wallet.classroom.widget.CharacterParser;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactListActivity2 extends UIFragmentActivity implements View.OnClickListener{

    private FrameLayout fl_layout2;
    private ContactListActivity2 mContext;
    private ListView listView2;
    private SortContactsAdapter2 adapter;
    private CharacterParser characterParser;
    private PinyinComparator pinyinComparator;
    private ContactsBookBean contactsBookBean;
    /**
     * Replaced by a new list on every successful response; after filledData it holds the same bean
     * objects, reordered.
     */
    private List<SortContactsBean> sourceList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //如果savedInstanceState不为null且里面包含isConflict为true时，不进行操作
        if(savedInstanceState != null && savedInstanceState.getBoolean("isConflict", false)) {
            // Returning here skips setContentView, the stack push and the request, so every view
            // field stays null and the screen shows nothing.
            return;
        }
        setContentView(R.layout.activity_contact_list2);
        // 返回键用 AppManager.finishActivity() 关闭栈顶的界面，所以这里入栈
        AppManager.getAppManager().addActivity(this);
        mContext = this;
        initView();
        initData();
        // Must run after initView and initData, because the callback writes into listView2 and
        // fl_layout2 and the tap listener must already be in place.
        getDataForNet();
    }


    /**
     * 初始化控件
     */
    public void initView() {
        fl_layout2 = (FrameLayout) findViewById(R.id.fl_layout2);

        TextView title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("通讯录");

        findViewById(R.id.left_button).setOnClickListener(this);
        listView2 = (ListView) findViewById(R.id.listView2);

    }

    private void initData() {
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();



        listView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContactListActivity2.this, ChatActivity.class);
                // adapter.getItem(position) is the sorted bean for the tapped row; its friend user
                // id is passed as "userId" and its display name as "TeacherName".
                intent.putExtra("userId", adapter.getItem(position).getHaoYouYongHuId());
                intent.putExtra("TeacherName", adapter.getItem(position).getXianShiMing());
                startActivity(intent);
            }
        });




    }




    private void getDataForNet() {


        Log.d("ConstactListActivity","----------------------getDataForNet   MyApplication.getInstance().getLoginUser().getRuankoId()  " + MyApplication.getInstance().getLoginUser().getHuanxinID());

        DialogUtil.showProgressDialog(this);

        // Cleared before each request so the field only ever holds the bean from the latest
        // response.
        contactsBookBean = null;
        RequestParams params = new RequestParams();
        // Only the first page of at most 300 entries is requested; contacts beyond that are not
        // loaded.
        params.put("pageNo", 1);
        params.put("pageSize", 300);
        HttpUtil.startHttp(this, HttpUtil.URL + "public/tongXunLuLieBiao", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {

                Log.d("ContactListActivity","-------------obj  " + obj);
                try {
                    // A response without a "data" object throws JSONException, which is caught
                    // below; the dialog is still dismissed because the dismissal sits after the
                    // try/catch.
                    JSONObject data = obj.getJSONObject("data");
                    contactsBookBean = GsonUtils.json2Bean(data.toString(),ContactsBookBean.class);
                    Log.d("ContactListActivity","-------------contactsBookBean.code   " + contactsBookBean.getCode());
                    // A code of "0" inside the data object means success; any other code shows the
                    // server's message and hides the list.
                    if (contactsBookBean.getCode().equals("0")){

                        sourceList = new ArrayList<SortContactsBean>();
                        if(contactsBookBean.getList()!= null && contactsBookBean.getList().size()>0){
                            Log.d("ContactListActivity","-------------contactsBookBean.list.size()>0  ");
                            int size = contactsBookBean.getList().size();

                            for (int x = 0;x<size;x++){
                                ContactsBookBean.ListBean haoYouBean = contactsBookBean.getList().get(x);
                                // Each contact is created with an empty first value; its sort
                                // letter is set afterwards in filledData.
                                SortContactsBean sortContactsBean = new SortContactsBean("",haoYouBean.getId(), haoYouBean.getImage(), haoYouBean.getName(),haoYouBean.getPhone());

                                sourceList.add(sortContactsBean);
                            }

                            sourceList = filledData(sourceList);
                            Log.d("ContactListActivity","-------------sourceList ==    " + String.valueOf(sourceList));
                            adapter = new SortContactsAdapter2(mContext, sourceList);
                            listView2.setAdapter(adapter);
                        }else{
                            // With an empty or missing list the whole frame is hidden and no
                            // adapter is created, so adapter stays null.
                            fl_layout2.setVisibility(View.GONE);
                        }
                    }else {
                        showToast(contactsBookBean.getMessage());
                        listView2.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }



    /**
     * 为ListView填充数据
     */
    private List<SortContactsBean> filledData(List<SortContactsBean> mList) {
        // Collects every bean into a new list and sorts that list; the beans themselves are
        // changed in place, so mList's entries get their letters too.
        List<SortContactsBean> list = new ArrayList<SortContactsBean>();
        for (int i = 0; i < mList.size(); i++) {
            // 汉字转换成拼音

            // 正则表达式，判断首字母是否是英文字母
            String selling = characterParser.getSelling(mList.get(i).getXianShiMing());
            // Example: a name whose pinyin is "zhang" gives "Z"; an empty pinyin string gives "#"
            // directly.
            String sortString = selling.isEmpty() ? "#" : selling.substring(0, 1).toUpperCase();
            // A first character that is not A–Z, such as "1" from a name starting with a digit,
            // falls into the "#" group.
            if (sortString.matches("[A-Z]")) {
                mList.get(i).setSortLetters(sortString.toUpperCase());
            } else {
                mList.get(i).setSortLetters("#");
            }
            list.add(mList.get(i));
        }
        // The final order is decided entirely by PinyinComparator, which compares the letters
        // assigned above.
        Collections.sort(list, pinyinComparator);

        return list;
    }




    @Override
    public void showToast(String text) {
        // Relies on mContext, which onCreate sets before any request can complete.
        Toast.makeText(mContext,text,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.left_button:
                AppManager.getAppManager().finishActivity();
                break;
        }
    }
}
