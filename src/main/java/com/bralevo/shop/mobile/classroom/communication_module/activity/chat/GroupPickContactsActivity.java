/*
 * Loads the logged-in user's friend list from the server, sorts it by user id and shows it as a
 * list of checkboxes. A second request then fetches names and avatars for those ids and hands them
 * to the adapter. Ids passed in through the "GroupMembers" extra are drawn with a gray checkbox
 * and forced to stay checked. The checked state lives in a boolean array inside the adapter,
 * indexed by list position. save returns the newly picked users as a "newmembers" string array
 * with RESULT_OK.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.bralevo.shop.mobile.classroom.MyApplication;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.communication_module.adapter.ContactAdapter;
import com.bralevo.shop.mobile.classroom.communication_module.bean.GoodFriendsListInfo;
import com.bralevo.shop.mobile.classroom.communication_module.bean.HuoQuYongHuXiangQingResult;
import com.bralevo.shop.mobile.classroom.communication_module.bean.User;
import com.bralevo.shop.mobile.classroom.communication_module.bean.UserInfo;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.widget.Sidebar;
import com.talretix.wallet.classroom.utils.GsonUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONObject;

/**
 * 从通讯录中选人
 */
public class GroupPickContactsActivity extends UIFragmentActivity {

	private ListView listView;
	private PickContactAdapter contactAdapter;
	private List<User> alluserList = new ArrayList<User>();
	/**
	 * Ids of users already in the group; onCreate replaces a missing extra with an empty list, so
	 * later code can call contains on it.
	 */
	private List<String> exitingMembers;
	/**
	 * When true, checking one row clears the stored flag of every other row.
	 */
	private boolean isSignleChecked;
	/**
	 * Read from the "loginstate" preferences (empty string if absent) and sent by
	 * getNameAndHeader, while getContactList takes the id from the login user held by
	 * MyApplication.
	 */
	private String userid;

	// 是否为创建新群组
	protected boolean isCreatingNewGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_group_pick_contacts);

		initParams();

		String groupId = getIntent().getStringExtra("groupId");
		exitingMembers = getIntent().getStringArrayListExtra("GroupMembers");

		// A missing "groupId" extra means the picker is serving the creation of a new group.
		isCreatingNewGroup = groupId == null;

		if (exitingMembers == null)
			exitingMembers = new ArrayList<String>();

		// 获取好友列表
		getContactList();
	}

	private void initParams() {
		SharedPreferences sp = getSharedPreferences("loginstate",
				Context.MODE_PRIVATE);
		userid = sp.getString("userId", "");
	}

	/**
	 * The progress dialog is dismissed in both callbacks. The list, adapter, sidebar and click
	 * listener are built only inside onOk, so contactAdapter stays null until the request succeeds
	 * and save does nothing before then.
	 */
	private void getContactList() {

		DialogUtil.showProgressDialog(GroupPickContactsActivity.this);

		RequestParams params = new RequestParams();
		params.put("yongHuId", MyApplication.getInstance().getLoginUser()
				.getYongHuId());

		Log.d("huoQuHaoYouLieBiaoBeiKe", HttpUtil.huoQuHaoYouLieBiaoBeiKe + "?"
				+ params.toString());

		HttpUtil.startHttp(GroupPickContactsActivity.this,
				HttpUtil.huoQuHaoYouLieBiaoBeiKe, params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {

						DialogUtil.dismissDialog();
						GoodFriendsListInfo goodFriendsListInfo = GsonUtils
								.json2Bean(obj.toString(),
										GoodFriendsListInfo.class);
						// Collects the real user ids joined by commas, skipping the
						// "item_new_friends" and "item_groups" entries. For example, users a and b
						// give "a,b,", and the last comma is cut off before the second request.
						String ids = "";
						if (goodFriendsListInfo != null) {
							alluserList = goodFriendsListInfo.getList();

							for (User user : alluserList) {
								if (!user.getYongHuId().equals(
										"item_new_friends")
										& !user.getYongHuId().equals(
												"item_groups"))
									ids += (user.getYongHuId() + ",");
							}
							// 排序
							Collections.sort(alluserList,
									new Comparator<User>() {

										// Plain String comparison of ids, so "10" sorts before
										// "9". The sort runs before the adapter is built, so the
										// positions in the checked array follow the sorted order.
										@Override
										public int compare(User lhs, User rhs) {
											return lhs.getYongHuId().compareTo(
													rhs.getYongHuId());
										}
									});
						}
						// If the response could not be parsed, the adapter is built from the list
						// held before, which starts out empty.
						listView = (ListView) findViewById(R.id.list);

						contactAdapter = new PickContactAdapter(
								GroupPickContactsActivity.this,
								R.layout.row_contact_with_checkbox, alluserList);
						listView.setAdapter(contactAdapter);

						((Sidebar) findViewById(R.id.sidebar))
								.setListView(listView);

						// Tapping anywhere on a row toggles its checkbox, which fires the listener
						// set in getView, and that listener records the new state.
						listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

							@Override
							public void onItemClick(AdapterView<?> parent,
									View view, int position, long id) {
								CheckBox checkBox = ((CheckBox) view
										.findViewById(R.id.checkbox));
								checkBox.toggle();
							}
						});
						// The details request is sent only when at least one real user id was
						// collected.
						if (!TextUtils.isEmpty(ids)) {
							ids = ids.substring(0, ids.length() - 1);
							getNameAndHeader(ids);
						}
					}

					@Override
					public void onFail() {
						DialogUtil.dismissDialog();
					}
				});
	}

	/**
	 * A ContactAdapter with a checked flag per position. The array is sized once in the
	 * constructor, so its length equals the list size at that moment.
	 */
	private class PickContactAdapter extends ContactAdapter {

		private boolean[] isCheckedArray;

		private List<UserInfo> usersInfo;

		public List<UserInfo> getUsersInfo() {
			return usersInfo;
		}

		/**
		 * Stores the name and avatar data from getNameAndHeader and redraws the rows.
		 */
		public void setUsersInfo(List<UserInfo> usersInfo) {
			this.usersInfo = usersInfo;
			this.notifyDataSetChanged();
		}

		public PickContactAdapter(Context context, int resource,
				List<User> objects) {
			super(context, resource, objects);
			isCheckedArray = new boolean[objects.size()];
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			View view = super.getView(position, convertView, parent);
			final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
			// 选择框checkbox
			final String username = getItem(position).getYongHuId();
			// Rows for users already in the group get the gray checkbox drawable.
			if (exitingMembers != null && exitingMembers.contains(username))
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_gray_selector);
			else
				checkBox.setButtonDrawable(R.drawable.checkbox_bg_selector);

			if (checkBox != null) {
				// The listener is attached before the setChecked calls below, so those calls also
				// go through it. An existing member is forced back to checked, which means such a
				// row cannot be unchecked.
				checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (exitingMembers.contains(username)) {
							//群组中存在的成员返回true
							isChecked = true;
							checkBox.setChecked(true);
						}
						isCheckedArray[position] = isChecked;
						// 设置是否为单选
						if (isSignleChecked && isChecked) {
							for (int i = 0; i < isCheckedArray.length; i++) {
								if (i != position)
									isCheckedArray[i] = false;
							}
							contactAdapter.notifyDataSetChanged();
						}
					}
				});
				// 群组中原来的成员一直设为选中状态
				if (exitingMembers.contains(username)) {
					checkBox.setChecked(true);
					isCheckedArray[position] = true;
				} else {
					// A recycled row view takes its state from the array, not from whatever the
					// view showed before.
					checkBox.setChecked(isCheckedArray[position]);
				}
			}

			return view;
		}
	}

	/**
	 * With RESULT_OK, the picked members go back to the caller as a String array under
	 * "newmembers", and the screen closes. If the list has not loaded yet, nothing happens.
	 */
	public void save(View v) {
		List<String> members = getToBeAddMembers();
		if (members != null) {
			setResult(RESULT_OK,
					new Intent().putExtra(
							"newmembers",
							members.toArray(new String[0])));
			finish();
		}
	}

	/**
	 * Returns null while there is no adapter. Otherwise it returns the checked rows that are not
	 * in exitingMembers. Membership is tested by id, but the value added is getYongHuMing. For
	 * example, checked rows u1 (existing) and u2 give only u2's name.
	 */
	private List<String> getToBeAddMembers() {
		List<String> members = new ArrayList<String>();
		if (contactAdapter == null) {
			members = null;
		} else {

			int length = contactAdapter.isCheckedArray.length;
			for (int i = 0; i < length; i++) {
				String username = contactAdapter.getItem(i).getYongHuId();
				if (contactAdapter.isCheckedArray[i]) {
					if (!exitingMembers.contains(username)) {
						members.add(contactAdapter.getItem(i).getYongHuMing());
					}
				}
			}
		}
		return members;
	}

	/**
	 * Sends the comma-joined ids as "yongHuMings" together with the stored userid, and passes the
	 * returned list to the adapter.
	 */
	public void getNameAndHeader(String userids) {

		RequestParams params = new RequestParams();
		params.add("yongHuId", userid);
		params.add("yongHuMings", userids);
		HttpUtil.startHttp(GroupPickContactsActivity.this,
				HttpUtil.huoQuYiZuYongHuXinXi, params,
				new HttpUtil.HttpCallBack() {

					@Override
					public void onOk(JSONObject obj) {
						HuoQuYongHuXiangQingResult result = GsonUtils
								.json2Bean(obj.toString(),
										HuoQuYongHuXiangQingResult.class);
						List<UserInfo> usersinfo = result.getList();
						contactAdapter.setUsersInfo(usersinfo);
					}

					@Override
					public void onFail() {

					}
				});
	}

	public void back(View view) {
		finish();
	}
}
