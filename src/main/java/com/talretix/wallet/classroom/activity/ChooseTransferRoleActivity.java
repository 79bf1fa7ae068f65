/*
 * Lets the user pick which of a friend's accounts to transfer to. onCreate reads the yongHuId and
 * keYongJinE extras, binds three panels and their buttons, then requests the friend's details. The
 * response array fills the parent panel for role 0, the agent panel for role 1 and the teacher
 * panel for role 2, storing each role's huanXinID, toYongHuMing and image in fields. A button
 * click uses those fields to open TransferDetailsActivity and then calls AppManager's
 * finishActivity, but only once that role's huanXinID is set. Clicks before the reply arrives, or
 * for roles the reply lacks, do nothing.
 */
package com.talretix.wallet.classroom.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.loopj.android.http.RequestParams;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChooseTransferRoleActivity extends UIFragmentActivity implements
		View.OnClickListener {

	private TextView tv_title;//标题
	private CircleImageView cirtouXiangparent;//家长头像
	private TextView tvnameparent;//家长姓名
	private TextView tvaddressparent;
	private TextView tvphoneparent;// 家长电话
	private String UserID_friend;//用户id
	private LinearLayout linearlayoutparent;//家长账户
	/**
	 * image1, image0 and image2 hold the image values for roles 0, 1 and 2 respectively, and each
	 * is passed on as the avatar extra.
	 */
	private String image1,image0,image2;//头像
	private Context mContext = this;
	private TextView tvnameagent;//机构昵称
	private TextView tvphoneagent;//机构电话
	private TextView tvaddressagent;//机构的地址
	private Button sendmessageagent;//选择转账
	private CircleImageView cirtouXiangagent;//头像机构
	private Button sendmessageparent;
	private Button sendmessageteacher;
	private LinearLayout linearlayout_jingjiren,linearlayout_jigou;
	private CircleImageView cirtouXiangteacher;//头像经纪人
	private TextView tvnameteacher;
	private TextView tvteacher;//教师电话
	private TextView tvaddressteacher;
	
	private String huanXinID_agent;
	private String huanXinID_teacher;
	private String huanXinID_parent;
	private String toYongHuMing_agent;
	private String toYongHuMing_teacher;
	private String toYongHuMing_parent;
	/**
	 * Received from the launching intent and passed through unchanged to TransferDetailsActivity.
	 */
	private String keYongJinE;//可用金额
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_simple_data);
		tv_title = (TextView) findViewById(R.id.title_textView);
		tv_title.setText("选择转账角色");
		findViewById(R.id.left_button).setOnClickListener(this);
		// Null when the extra is absent; it is sent as the id request parameter.
		UserID_friend = getIntent().getStringExtra("yongHuId");
		keYongJinE = getIntent().getStringExtra("keYongJinE");
		linearlayoutparent = (LinearLayout) findViewById(R.id.linearlayout_parent);
		linearlayout_jingjiren = (LinearLayout) findViewById(R.id.linearlayout_jingjiren);
		linearlayout_jigou = (LinearLayout) findViewById(R.id.linearlayout_jigou);
		sendmessageparent = (Button) findViewById(R.id.send_message_parent);
		sendmessageparent.setText("转账到家长账户");
		sendmessageteacher = (Button) findViewById(R.id.send_message_teacher);
		sendmessageteacher.setText("转账到教师账户");
		sendmessageagent = (Button) findViewById(R.id.send_message_agent);
		sendmessageagent.setText("转账到机构账户");
		sendmessageagent.setOnClickListener(this);
		sendmessageparent.setOnClickListener(this);
		sendmessageteacher.setOnClickListener(this);
//		家长信息
		tvphoneparent = (TextView) findViewById(R.id.tv_phone_parent);
		tvaddressparent = (TextView) findViewById(R.id.tv_address_parent);
		tvnameparent = (TextView) findViewById(R.id.tv_name_parent);
		cirtouXiangparent = (CircleImageView) findViewById(R.id.cir_touXiang_parent);

//		经纪人相关信息
		tvteacher = (TextView) findViewById(R.id.tv_teacher);
		tvaddressteacher = (TextView) findViewById(R.id.tv_address_teacher);
		tvnameteacher = (TextView) findViewById(R.id.tv_name_teacher);
		cirtouXiangteacher = (CircleImageView) findViewById(R.id.cir_touXiang_teacher);
		
//		机构相关信息
		tvaddressagent = (TextView) findViewById(R.id.tv_address_agent);
		tvphoneagent = (TextView) findViewById(R.id.tv_phone_agent);
		tvnameagent = (TextView) findViewById(R.id.tv_name_agent);
		cirtouXiangagent = (CircleImageView) findViewById(R.id.cir_touXiang_agent);
	   // The request starts only after every view is bound, because the response handler writes
	   // straight into them.
	   getDataForNet();
		
	}

//	获取网络数据
	private void getDataForNet() {
		// Shown here and dismissed in both onOk and onFail, so each reply path closes it.
		DialogUtil.showProgressDialog(mContext);

		RequestParams params = new RequestParams();
		params.put("id", UserID_friend);
		HttpUtil.startHttp(mContext, HttpUtil.URL + "public/zhuangZhangHaoYouXiangQing", params, new HttpUtil.HttpCallBack() {

			@Override
			public void onOk(JSONObject obj) {
				String code = obj.optString("code");
				String msg = obj.optString("msg");
				// A code of "0" means success; any other code shows the returned msg in a toast.
				if (code.equals("0")) {
					Log.d("AddFriendActivity", "-------------obj  " + obj);
					try {
						// getJSONArray and getInt throw if data or a role is missing; the catch
						// below then ends the loop, keeping panels already filled from earlier
						// entries.
						JSONArray array = obj.getJSONArray("data");
						for (int j = 0; j < array.length(); j++) {
							JSONObject data_child = array.getJSONObject(j);
							int role = data_child.getInt("role");
							
							// Each entry fills one panel by role; a repeated role overwrites the
							// earlier entry's fields, and unknown roles are skipped.
							switch (role) {
							case 0:
								// The sex value is shown in the parent's address text view.
								String sex1 = data_child.optString("sex");
								 image1 = data_child.optString("image");
								String name1 = data_child.optString("name");
								String phone1 = data_child.optString("phone");
								String huanXinId1 = data_child.optString("ruanKuId");
								toYongHuMing_parent = data_child.optString("toYongHuMing");
								tvaddressparent.setText(sex1);
								tvphoneparent.setText(phone1);
								tvnameparent.setText(name1);
								huanXinID_parent = huanXinId1;
								Picasso.with(ChooseTransferRoleActivity.this).load("http://images.example/" + image1).placeholder(R.drawable.head).into(cirtouXiangparent);
								// A panel is made visible only when its role appears in the
								// response.
								linearlayoutparent.setVisibility(View.VISIBLE);
								break;
							// Role 1 fills the agent views, stored in the _agent fields and
							// image0.
							case 1 :
								String address0 = data_child.optString("address");
								 image0 = data_child.optString("image");
								String name0 = data_child.optString("name");
								String phone0 = data_child.optString("phone");
								String huanXinId0 = data_child.optString("ruanKuId");
								toYongHuMing_agent = data_child.optString("toYongHuMing");
								tvaddressagent.setText(address0);
								tvphoneagent.setText(phone0);
								tvnameagent.setText(name0);
								huanXinID_agent = huanXinId0;
								Picasso.with(ChooseTransferRoleActivity.this).load("http://images.example/" + image0).placeholder(R.drawable.head).into(cirtouXiangagent);
								linearlayout_jigou.setVisibility(View.VISIBLE);
								break;
							// Role 2 fills the teacher views, putting the sex value in the address
							// slot as role 0 does, with a different placeholder image.
							case 2 :
								String sex2 = data_child.optString("sex");
								 image2 = data_child.optString("image");
								String name2 = data_child.optString("name");
								String phone2 = data_child.optString("phone");
								String huanXinId2 = data_child.optString("ruanKuId");
								toYongHuMing_teacher = data_child.optString("toYongHuMing");
								tvaddressteacher.setText(sex2);
								tvteacher.setText(phone2);
								tvnameteacher.setText(name2);
								huanXinID_teacher = huanXinId2;
										Picasso.with(ChooseTransferRoleActivity.this).load("http://images.example/" + image2).placeholder(R.drawable.image_head).into(cirtouXiangteacher);
										linearlayout_jingjiren.setVisibility(View.VISIBLE);
										break;

							default:
								break;
							}
						}
					} catch (JSONException e) {

						e.printStackTrace();
					}

				}else{
					showToast(msg);
				}
				
				// Reached after a success code, a failure code or a caught JSON error, so the
				// progress dialog is closed on each of these paths.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				
				// No toast on network failure; only the progress dialog is closed.
				DialogUtil.dismissDialog();
			}
		});
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back button leaves through AppManager's finishActivity rather than finish.
		case R.id.left_button:
			AppManager.getAppManager().finishActivity();
			break;
			
		case R.id.send_message_agent:
//			转账到机构
			
			if (!TextUtils.isEmpty(huanXinID_agent)) {
				Intent intent = new Intent(mContext,TransferDetailsActivity.class);
				intent.putExtra("userId", huanXinID_agent);
				// The name is read back from the panel's text view, trimmed, rather than from a
				// stored field.
				intent.putExtra("userName", tvnameagent.getText().toString().trim());
				intent.putExtra("avatar", image0);
				intent.putExtra("toYongHuMing", toYongHuMing_agent);
				intent.putExtra("keYongJinE", keYongJinE);
				startActivity(intent);
				// Called right after startActivity; it is the same call the back button uses.
				AppManager.getAppManager().finishActivity();
			}
			
			
			
			break;
		case R.id.send_message_parent:
//			转账到家长
			if (!TextUtils.isEmpty(huanXinID_parent)) {
				Intent intent = new Intent(mContext,TransferDetailsActivity.class);
				intent.putExtra("userId", huanXinID_parent);
				intent.putExtra("userName", tvnameparent.getText().toString().trim());
				intent.putExtra("avatar", image1);
				intent.putExtra("toYongHuMing", toYongHuMing_parent);
				intent.putExtra("keYongJinE", keYongJinE);
				startActivity(intent);
				AppManager.getAppManager().finishActivity();
			}
			
			
			
			break;
		case R.id.send_message_teacher:
			// Same flow as the other two buttons, using the teacher fields and image2.
			if (!TextUtils.isEmpty(huanXinID_teacher)) {
				Intent intent = new Intent(mContext,TransferDetailsActivity.class);
				intent.putExtra("userId", huanXinID_teacher);
				intent.putExtra("userName", tvnameteacher.getText().toString().trim());
				intent.putExtra("avatar", image2);
				intent.putExtra("toYongHuMing", toYongHuMing_teacher);
				intent.putExtra("keYongJinE", keYongJinE);
				startActivity(intent);
				AppManager.getAppManager().finishActivity();
			}
			break;
			
		default:
			break;
		}
	}
}
