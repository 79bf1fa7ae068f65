/*
 * Shows one contact's profile, fetched from the server by user name, and lets the user open a chat
 * with it or delete it. onCreate binds the views for three profile sections and then calls
 * getDataForNet. Its callback fills and reveals whichever sections the returned data array holds,
 * and stores each section's chat id and image url in fields. onClick(View) reads those fields to
 * open ChatActivity, or shows a confirm dialog whose onClick() callback posts the delete request
 * and, on success, clears local chat data for each stored id.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.communication_module.bean.EnableDelayUtil;
import com.bralevo.shop.mobile.classroom.communication_module.bean.OneButtonDialog;
import com.bralevo.shop.mobile.classroom.communication_module.bean.SimpleDialog;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.db.InviteMessgeDao;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *  好友详细信息
 */
public class FriendDetailActivity extends UIFragmentActivity implements View.OnClickListener, SimpleDialog.OnNOClickListener {
    private LinearLayout linearlayoutparent;
    private TextView tvphoneparent;
    private TextView tvaddressparent;
    private TextView tvnameparent;
    private CircleImageView cirtouXiangparent;
    private TextView tvaddressteacher;
    private TextView tvnameteacher;
    private CircleImageView cirtouXiangteacher;
    private TextView tvphoneagent;
    private TextView tvaddressagent;
    private TextView tvnameagent;
    private CircleImageView cirtouXiangagent;
    private Context mContext = this;
    private String url;
    private Button sendmessageparent;
    private Button sendmessageagent;
    private Button sendmessageteacher;
    /**
     * Chat ids for the three sections, copied from each entry's huanXinId in getDataForNet. A
     * section that is not returned leaves its id null, so its send button does nothing and the
     * post-delete cleanup skips it.
     */
    private String huanXinID_teacher;
    private String huanXinID_agent;
    private String huanXinID_parent;
    /**
     * Avatar urls passed to ChatActivity as the "avatar" extra: image1 belongs to the role 0
     * (parent) section, image0 to role 1 (agent) and image2 to role 5 (teacher).
     */
    private String image1;
    private String image2;
    private String image0;
    private String yongHuMing;
    private Button addnewfriend;
    private TextView tvteacher;
    private LinearLayout linearlayout_jigou;
    private LinearLayout linearlayout_jingjiren;
    private TextView tv_title;
    /**
     * Set only by a role 0 entry. It keeps its default false when no such entry arrives, which
     * makes the not-friend branch after the parse loop run.
     */
    private boolean isFriend;
    /**
     * Read by the delete request for the logged-in user's name.
     */
    private SharedPreferences mSp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_simple_data);
        mSp = getSharedPreferences("USER", MODE_PRIVATE);
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        tv_title.setText("详细信息");
        addnewfriend = (Button) findViewById(R.id.title_add_newfriends);
        addnewfriend.setVisibility(View.VISIBLE);
        addnewfriend.setText("删除好友");
        findViewById(R.id.left_button).setOnClickListener(this);
        // Key for both the profile lookup and the delete request. It is null when the extra is
        // absent, and the delete dialog is only offered when it is non-empty.
        yongHuMing = getIntent().getStringExtra("yongHuMing");
        addnewfriend.setOnClickListener(this);
        linearlayoutparent = (LinearLayout) findViewById(R.id.linearlayout_parent);
        linearlayout_jigou = (LinearLayout) findViewById(R.id.linearlayout_jigou);
        linearlayout_jingjiren = (LinearLayout) findViewById(R.id.linearlayout_jingjiren);
        sendmessageparent = (Button) findViewById(R.id.send_message_parent);
        sendmessageteacher = (Button) findViewById(R.id.send_message_teacher);
        sendmessageagent = (Button) findViewById(R.id.send_message_agent);
        // These listeners open chats. When the contact turns out not to be a friend, the parent
        // button's listener is later replaced in the load callback.
        sendmessageagent.setOnClickListener(this);
        sendmessageparent.setOnClickListener(this);
        sendmessageteacher.setOnClickListener(this);
        //家长布局
        tvphoneparent = (TextView) findViewById(R.id.tv_phone_parent);
        tvaddressparent = (TextView) findViewById(R.id.tv_address_parent);
        tvnameparent = (TextView) findViewById(R.id.tv_name_parent);
        cirtouXiangparent = (CircleImageView) findViewById(R.id.cir_touXiang_parent);
        //老师布局
        tvteacher = (TextView) findViewById(R.id.tv_teacher);
        tvaddressteacher = (TextView) findViewById(R.id.tv_address_teacher);
        tvnameteacher = (TextView) findViewById(R.id.tv_name_teacher);
        cirtouXiangteacher = (CircleImageView) findViewById(R.id.cir_touXiang_teacher);
        //机构布局
        tvaddressagent = (TextView) findViewById(R.id.tv_address_agent);
        tvphoneagent = (TextView) findViewById(R.id.tv_phone_agent);
        tvnameagent = (TextView) findViewById(R.id.tv_name_agent);
        cirtouXiangagent = (CircleImageView) findViewById(R.id.cir_touXiang_agent);
        // Called last because the response callback writes into every view bound above.
        getDataForNet();
    }

    /**
     * Posts yonghuMing and the logged-in user's name to the profile endpoint. It then walks the
     * returned data array and fills one section per entry, keyed by its integer role. The progress
     * dialog shown here is dismissed in both onOk and onFail, so it never outlives the request.
     */
    private void getDataForNet() {
        DialogUtil.showProgressDialog(mContext);
        RequestParams params = new RequestParams();
        params.put("yonghuMing", yongHuMing);
        params.put("myUserName", app.getLoginUser().getRuankoUserName());
        HttpUtil.startHttp(mContext, HttpUtil.URL + "public2_1_0/haoYouXiangQing", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                obj.optString("msg");
                // Only code "0" is parsed. Any other code just dismisses the dialog and leaves
                // every section hidden.
                if (code.equals("0")) {
                    try {
                        // getJSONArray throws JSONException when "data" is missing or not an
                        // array. The catch below swallows it, and the dialog is still dismissed
                        // because that call sits outside the try.
                        JSONArray array = obj.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject data_child = array.getJSONObject(i);
                            // A missing "role" makes getInt throw, which abandons the remaining
                            // entries. Roles other than 5, 0 and 1 are skipped. If two entries
                            // share a role, the later one overwrites the earlier one's fields and
                            // text.
                            switch (data_child.getInt("role")) {
                                case 5:
                                    //数据解析
                                    String sex2 = data_child.optString("sex");
                                    image2 = data_child.optString("image");
                                    String name2 = data_child.optString("name");
                                    final String phone2 = data_child.optString("phone");
                                    String huanXinId2 = data_child.optString("huanXinId");
                                    //赋值
                                    tvaddressteacher.setText(sex2);
                                    tvteacher.setText(phone2);
                                    tvnameteacher.setText(name2);
                                    huanXinID_teacher = huanXinId2;
                                    // An empty url shows the default head icon at once. Otherwise
                                    // Picasso shows the same icon as a placeholder until the image
                                    // loads.
                                    if (StringUtils.isEmpty(image2)) {
                                        cirtouXiangteacher.setImageResource(R.drawable.icon_head_no_sign_in);
                                    } else {
                                        Picasso.with(FriendDetailActivity.this)
                                                .load(image2)
                                                .placeholder(R.drawable.icon_head_no_sign_in)
                                                .into(cirtouXiangteacher);
                                    }
                                    // Role 5 data reveals the linearlayout_jingjiren container.
                                    // Sections stay hidden unless an entry of their role is
                                    // parsed.
                                    linearlayout_jingjiren.setVisibility(View.VISIBLE);
                                    tvteacher.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            // ACTION_DIAL only opens the dialer with the number
                                            // filled in. It does not place the call. phone2 is
                                            // final so the anonymous listener can capture it.
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone2));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            return false;
                                        }
                                    });
                                    break;
                                // Role 0 fills the parent section. It is the only case that reads
                                // isFriend, so it alone decides the friend state used after the
                                // loop.
                                case 0:
                                    //数据解析
                                    final String sex1 = data_child.optString("sex");
                                    image1 = data_child.optString("image");
                                    String name1 = data_child.optString("name");
                                    final String phone1 = data_child.optString("phone");
                                    String huanXinId1 = data_child.optString("huanXinId");
                                    isFriend = data_child.optBoolean("isFriend");  //isFriend=true表示是好友,  false  表示不是好友
                                    //赋值
                                    tvaddressparent.setText(sex1);
                                    tvphoneparent.setText(phone1);
                                    tvnameparent.setText(name1);
                                    huanXinID_parent = huanXinId1;
                                    if (StringUtils.isEmpty(image1)) {
                                        cirtouXiangparent.setImageResource(R.drawable.icon_head_no_sign_in);
                                    } else {
                                        Picasso.with(FriendDetailActivity.this)
                                                .load(image1)
                                                .placeholder(R.drawable.icon_head_no_sign_in)
                                                .into(cirtouXiangparent);
                                    }
                                    linearlayoutparent.setVisibility(View.VISIBLE);
                                    tvphoneparent.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone1));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            return false;
                                        }
                                    });
                                    break;
                                // Role 1 fills the agent section and reads "address" rather than
                                // "sex". Its data reveals linearlayout_jigou.
                                case 1:
                                    //数据解析
                                    String address0 = data_child.optString("address");
                                    image0 = data_child.optString("image");
                                    String name0 = data_child.optString("name");
                                    final String phone0 = data_child.optString("phone");
                                    String huanXinId0 = data_child.optString("huanXinId");
                                    //赋值
                                    tvaddressagent.setText(address0);
                                    tvphoneagent.setText(phone0);
                                    tvnameagent.setText(name0);
                                    huanXinID_agent = huanXinId0;
                                    if (StringUtils.isEmpty(image0)) {
                                        cirtouXiangagent.setImageResource(R.drawable.icon_head_no_sign_in);
                                    } else {
                                        Picasso.with(FriendDetailActivity.this)
                                                .load(image0)
                                                .placeholder(R.drawable.icon_head_no_sign_in)
                                                .into(cirtouXiangagent);
                                    }
                                    linearlayout_jigou.setVisibility(View.VISIBLE);
                                    tvphoneagent.setOnLongClickListener(new View.OnLongClickListener() {
                                        @Override
                                        public boolean onLongClick(View v) {
                                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone0));
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            startActivity(intent);
                                            return false;
                                        }
                                    });
                                    break;
                            }
                        }
                        //表示我跟这个人还不是好友
                        if (!isFriend) {
                            sendmessageparent.setText("添加好友");
                            addnewfriend.setVisibility(View.GONE);
                            sendmessageparent.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startActivity(new Intent(FriendDetailActivity.this, AddFriendActivity.class));
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Placed after the try so that a parse failure still closes the progress dialog.
                DialogUtil.dismissDialog();
            }

            @Override
            public void onFail() {
                DialogUtil.dismissDialog();
            }
        });
    }

    /**
     * Handles the back button, the title delete button and the three send buttons. Each send case
     * needs its section's chat id to be loaded first.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_button:
                finish();
                break;
            case R.id.title_add_newfriends:
                EnableDelayUtil.setDelayed(addnewfriend);
                if (!TextUtils.isEmpty(yongHuMing)) {
                    // The dialog's "no" button is wired to this activity's onClick(), which
                    // performs the deletion. The button texts set after show() put the confirming
                    // wording on the "no" side and the "think again" wording on the "yes" side.
                    SimpleDialog dialog = new SimpleDialog(this, R.style.auth_dialog, "确定要删除此好友吗？");
                    dialog.setOnNOClickListener(this);
                    dialog.show();
                    dialog.setNoText("我意已决");
                    dialog.setYesText("再考虑一下");
                }
                break;

            case R.id.send_message_agent:
                // The tap is ignored until the load has set this id.
                if (!TextUtils.isEmpty(huanXinID_agent)) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", huanXinID_agent);
                    // The chat title is taken from the name currently shown in the section,
                    // trimmed, rather than from the response.
                    intent.putExtra("TeacherName", tvnameagent.getText().toString().trim());
                    intent.putExtra("avatar", image0);
                    startActivity(intent);
                    // Finishing after starting the chat removes this screen from the back stack,
                    // so Back from the chat skips it.
                    finish();
                }
                break;
            case R.id.send_message_parent:
                if (!TextUtils.isEmpty(huanXinID_parent)) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", huanXinID_parent);
                    intent.putExtra("TeacherName", tvnameparent.getText().toString().trim());
                    intent.putExtra("avatar", image1);
                    startActivity(intent);
                    finish();
                }
                break;
            case R.id.send_message_teacher:
                if (!TextUtils.isEmpty(huanXinID_teacher)) {
                    Intent intent = new Intent(mContext, ChatActivity.class);
                    intent.putExtra("userId", huanXinID_teacher);
                    intent.putExtra("TeacherName", tvnameteacher.getText().toString().trim());
                    intent.putExtra("avatar", image2);
                    startActivity(intent);
                    finish();
                }
                break;
        }
    }

    /**
     * Callback from the confirm dialog's "no" button. It posts the friend's yongHuMing plus the
     * logged-in name stored in "USER" prefs (empty string if unset) and xiTongLaiYuan 0 to the
     * delete endpoint.
     */
    @Override
    public void onClick() {
        Log.d("FriendSimpleData", "-------------删除好友 --------------- ");
        DialogUtil.showProgressDialog(mContext);
        RequestParams params = new RequestParams();
        params.put("haoYouYongHuMing", yongHuMing);
        params.put("yongHuMing", mSp.getString("yongHuMing", ""));
        params.put("xiTongLaiYuan", 0);
        params.put("yongHuMing", mSp.getString("yongHuMing", ""));
        params.put("xiTongLaiYuan", 0);

        Log.d("FriendSimpleData", "-------------params  " + params);
        HttpUtil.startHttp(this, HttpUtil.URL + "centerDirectoryService/shanChuHaoYou", params, new HttpUtil.HttpCallBack() {
            @Override
            public void onOk(JSONObject obj) {
                String code = obj.optString("code");
                String msg = obj.optString("msg");
                // The progress dialog is dismissed before the code is checked, so it closes on
                // both success and server-side failure.
                DialogUtil.dismissDialog();
                if (code.equals("0")) {
                    // Confirming the success dialog returns RESULT_OK to the caller and closes
                    // this screen.
                    OneButtonDialog dialog = new OneButtonDialog(FriendDetailActivity.this, R.style.auth_dialog);
                    dialog.setOnOKClickListener(new OneButtonDialog.OnOKClickListener() {
                        @Override
                        public void onClick() {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    dialog.show();
                    dialog.setTitle("您已成功删除好友！");
                    dialog.setYes_bind("好的");

                    //删除与这个人的所有消息记录(数据库)
                    if (!TextUtils.isEmpty(huanXinID_parent)) {
                        Log.d("FriendSimpleData", "------------------删除会话消息记录  parent");
                        EMClient.getInstance().chatManager().deleteConversation(huanXinID_parent, true);

                        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(FriendDetailActivity.this);
                        inviteMessgeDao.deleteMessage(huanXinID_parent);
                    }
                    // Same cleanup for the agent section's id. Sections that were never loaded
                    // have a null id and are skipped.
                    if (!TextUtils.isEmpty(huanXinID_agent)) {
                        Log.d("FriendSimpleData", "------------------删除会话消息记录  agent");
                        EMClient.getInstance().chatManager().deleteConversation(huanXinID_agent, true);

                        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(FriendDetailActivity.this);
                        inviteMessgeDao.deleteMessage(huanXinID_agent);
                    }
                    // Same cleanup for the teacher section's id.
                    if (!TextUtils.isEmpty(huanXinID_teacher)) {
                        Log.d("FriendSimpleData", "------------------删除会话消息记录  teacher");
                        EMClient.getInstance().chatManager().deleteConversation(huanXinID_teacher, true);

                        InviteMessgeDao inviteMessgeDao = new InviteMessgeDao(FriendDetailActivity.this);
                        inviteMessgeDao.deleteMessage(huanXinID_teacher);

                    }

                } else {
                    // A non-zero code shows the server's msg text. The friend remains and no local
                    // data is touched.
                    showToast(msg);
                }
            }

            @Override
            public void onFail() {
                // A network failure only closes the progress dialog. The screen stays open with no
                // message.
                DialogUtil.dismissDialog();
            }
        });
    }

}
