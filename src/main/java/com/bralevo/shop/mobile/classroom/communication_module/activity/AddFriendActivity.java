/*
 * Looks up a user by phone number and offers to send that user a friend request. Typing in the
 * phone box mirrors the text into a clickable search row. Clicking that row checks the number, and
 * getDataForNet then posts it with the yongHuMing stored in the "USER" preferences. A success
 * response with data becomes the entry in userInfos shown by MyAdapter, whose add button opens
 * AskVerifyActivity with the found user's yongHuMing and closes this screen. A progress dialog
 * covers the request and is dismissed on both success and failure.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.EnableDelayUtil;
import com.bralevo.shop.mobile.classroom.communication_module.bean.ListViewAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.SearchFriendEntity;
import com.bralevo.shop.mobile.classroom.communication_module.bean.UserInfo_searched;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONObject;

public class AddFriendActivity extends UIFragmentActivity implements View.OnClickListener {

    /**
     * Holds one row's avatar, phone label and add button so they are looked up once per inflated
     * row.
     */
    class ViewHolder {
        ImageView avatar;
        TextView phone;
        Button btn_add;
    }

    /**
     * Binds each found user's phone number and avatar and wires the row's add button; its data
     * comes in through setList.
     */
    class MyAdapter extends ListViewAdapter<UserInfo_searched> {
        public MyAdapter(Context context) {
            super(context);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup arg2) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                // Inflated with a null parent, so the row root's own layout parameters are not
                // applied.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_phone_item, null);

                holder.phone = (TextView) convertView.findViewById(R.id.name);
                holder.btn_add = (Button) convertView.findViewById(R.id.add);
                holder.avatar = (ImageView) convertView.findViewById(R.id.image);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // A new click listener is set on every bind and captures this bean, so a recycled
            // row's button always targets the user it currently shows.
            UserInfo_searched bean = myList.get(position);
            holder.phone.setText(bean.phone);

            // The avatar path from the server is appended to a fixed image host; the no-sign-in
            // icon shows until the image loads.
            Picasso.with(context).load("http://images.example/" + bean.touXiangUrl).placeholder(R.drawable.icon_head_no_sign_in)
                    .into(holder.avatar);


            holder.btn_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, AskVerifyActivity.class);
                    // Only yongHuMing is passed, and a non-empty yongHuMing is what makes
                    // AskVerifyActivity send a friend request rather than a contact invitation.
                    intent.putExtra("yongHuMing", bean.yongHuMing);

                    startActivity(intent);
                    // This screen closes once the verification screen starts, so going back from
                    // there skips past it.
                    AddFriendActivity.this.finish();

                }
            });

            return convertView;
        }

    }

    private MyAdapter adapter;
    private ListView listView;
    private LinearLayout search_new_friend;
    /**
     * The same object as this, kept as a field for use as a Context inside callbacks.
     */
    private AddFriendActivity mContext;
    private RelativeLayout rl_delete_phone;
    private TextView search_content;
    private TextView tv_no_result;
    /**
     * The "USER" preferences, read for the current user's yongHuMing.
     */
    private SharedPreferences mSp;
    private TextView title_textView;

    /**
     * Cleared at the start of each request and filled with the single returned user on success.
     */
    private ArrayList<UserInfo_searched> userInfos = new ArrayList<UserInfo_searched>();
    private EditText et_phone_search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_friend);
        mSp = getSharedPreferences("USER", Context.MODE_PRIVATE);

        mContext = this;
        search_new_friend = (LinearLayout) findViewById(R.id.search_new_friend);
        // The search row stays hidden until the phone box has text.
        search_new_friend.setVisibility(View.GONE);
        search_new_friend.setOnClickListener(this);

        title_textView = (TextView) findViewById(R.id.title_textView);
        title_textView.setText("添加好友");
        findViewById(R.id.left_button).setOnClickListener(this);



        et_phone_search = (EditText) findViewById(R.id.et_phone_search);
        rl_delete_phone = (RelativeLayout) findViewById(R.id.rl_delete_phone);
        rl_delete_phone.setOnClickListener(this);
        search_content = (TextView) findViewById(R.id.search_content);

        listView = (ListView) findViewById(R.id.listView);
        tv_no_result = (TextView) findViewById(R.id.tv_no_result);
        // The result list stays hidden until a search returns a user.
        listView.setVisibility(View.GONE);

        adapter = new MyAdapter(mContext);
        listView.setAdapter(adapter);

        et_phone_search.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Any text shows the search row with that text and the clear button; emptying the
                // box hides both and blanks the row's label.
                if (s.length() > 0) {
                    search_content.setText(s.toString() + "");
                    search_new_friend.setVisibility(View.VISIBLE);
                    rl_delete_phone.setVisibility(View.VISIBLE);
                } else {

                    search_new_friend.setVisibility(View.GONE);
                    search_content.setText("");
                    rl_delete_phone.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {


            }
        });


    }

    /**
     * Posts the searched phone with the current user's yongHuMing, which is an empty string if
     * none is stored.
     */
    private void getDataForNet(String searchcontent) {
        // Clearing first drops the previous result, so the new answer replaces it.
        userInfos.clear();
        Log.d("AddFriendActivity", "----------------------getDataForNet   ");
        DialogUtil.showProgressDialog(mContext);
        RequestParams params = new RequestParams();
        params.put("yongHuMing", mSp.getString("yongHuMing", ""));
        params.put("phone", searchcontent);
        HttpUtil.startHttp(mContext, HttpUtil.URL + "centerDirectoryService/searchFriend", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                Log.d("AddFriendActivity", "-------------obj  " + obj);
                SearchFriendEntity entity = GsonUtils.json2Bean(obj.toString(), SearchFriendEntity.class);
                // Code 0 is success, but when data is null only the toast follows; any other code
                // hides the result list.
                if (entity.getCode() == 0) {
                    if (entity.getData() != null) {
                        listView.setVisibility(View.VISIBLE);
                        // The returned user is copied field by field into the row model the
                        // adapter shows.
                        UserInfo_searched info = new UserInfo_searched();
                        info.phone = entity.getData().getPhone();
                        info.haoYouBiaoZhi = entity.getData().getHaoYouBiaoZhi();
                        info.touXiangUrl = entity.getData().getTouXiangUrl();
                        info.xianShiMing = entity.getData().getXianShiMing();
                        info.yongHuMing = entity.getData().getYongHuMing();

                        userInfos.add(info);
                        // Hiding the search row leaves only the result on screen until the text is
                        // edited again, which shows the row once more.
                        search_new_friend.setVisibility(View.GONE);
                        adapter.setList(userInfos);
                    }
                } else {
                    listView.setVisibility(View.GONE);

                }
                // The server message is shown on every response, success or not, and the dialog is
                // closed afterwards.
                showToast(entity.getMsg());
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                // Dismissing here keeps the progress dialog from staying up after a failed
                // request.
                DialogUtil.dismissDialog();
            }
        });
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rl_delete_phone:
                // Clearing the box fires the text watcher, which hides the search row and this
                // clear button.
                et_phone_search.setText("");
                break;
            case R.id.search_new_friend:// 搜索添加好友
                EnableDelayUtil.setDelayed(search_new_friend);
                // The number is read from the search row's label, which mirrors the edit box, and
                // then trimmed.
                String phone = search_content.getText().toString().trim();

                // An empty input, or one that fails the isPhone check, shows a prompt and stops
                // before any request is made.
                if (StringUtils.isEmpty(phone)) {
                    showToast("请先输入对方手机号");
                    break;
                } else if (!StringUtils.isPhone(phone)) {
                    showToast("请输入正确的手机号");
                    break;
                }

                hideSoftInput();
                getDataForNet(phone);


                break;

            case R.id.left_button://返回
                finish();
                break;
            default:
                break;
        }

    }

    /**
     * Shows a short toast against this activity for every message routed through showToast here.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }
}
