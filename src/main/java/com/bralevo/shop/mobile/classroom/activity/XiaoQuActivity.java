/*
 * Shows a grid of campus-showcase photos loaded from the server, lets the user upload a new photo
 * and delete an existing one after confirming. getData fetches the photo array, rebuilds the
 * static list and hands it to AlbumAdapter. The title-bar upload button opens
 * ChangeImageHeadDialog, then a GetPictureFragment whose listener posts the chosen file through
 * PostImageView. Each delete tile goes through getSure and then delete(String). A successful
 * upload or delete clears the list and calls getData again, so the grid always reflects the
 * server's current set.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.fragment.GetPictureFragment;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.model.MyAlbum;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.ui.dialog.ChangeImageHeadDialog;
import com.bralevo.shop.mobile.classroom.ui.dialog.ConfirmDialog;
import com.bralevo.shop.mobile.classroom.utils.BitmapLinUtils;
import com.bralevo.shop.mobile.classroom.utils.CommonUtils;
import com.bralevo.shop.mobile.classroom.utils.DialogUtil;
import com.bralevo.shop.mobile.classroom.utils.HttpUtil;
import com.bralevo.shop.mobile.classroom.utils.ImageTools;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class XiaoQuActivity extends UIFragmentActivity implements View.OnClickListener {

	private Button			left_button, rightButton;
	private TextView		title_textView;
	private GridView		noScrollgridview;
	private AlbumAdapter	adapter;

	private GetPictureFragment	getPicture;

	/**
	 * Set to true inside the upload dialog callback before the fragment type is chosen, so that
	 * ternary always picks GetPictureFragment.TYPE_REGIST.
	 */
	private boolean	isUpdateIcon	= false;

	/**
	 * Static, so it outlives this activity; both exit paths (back button and left button) clear it
	 * before finishing.
	 */
	public static List<MyAlbum>	list	= new ArrayList<MyAlbum>();

	/**
	 * Overwritten for every photo in getData, so after a load it holds the last entry's URL.
	 */
	private String	imageUrl;

	private android.app.AlertDialog	dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppManager.getAppManager().addActivity(this);
		setContentView(R.layout.activity_my_album);
		initView();
		getData();
	}

	/**
	 * 初始化布局控件
	 */
	public void initView() {
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("校区风采");

		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);

		// The title bar's finish button is reused as the upload trigger; getData may hide it again
		// once the server count is known.
		rightButton = (Button) findViewById(R.id.title_bar_btn_finish);
		rightButton.setText("上传");
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);

		noScrollgridview = (GridView) findViewById(R.id.noScrollgridview);
		// A transparent selector stops the grid from drawing a highlight over tapped tiles.
		noScrollgridview.setSelector(new ColorDrawable(Color.TRANSPARENT));

		adapter = new AlbumAdapter(this);
		noScrollgridview.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.left_button:
				// Empties the shared static list before finishing so stale photos are not shown on
				// the next visit.
				list.clear();
				System.gc();
				AppManager.getAppManager().finishActivity();
				break;
			case R.id.title_bar_btn_finish:
				final ChangeImageHeadDialog.OnChangeImageHeadClickListener listener = new ChangeImageHeadDialog.OnChangeImageHeadClickListener() {
					@Override
					public void getText(int canclegao, int clear) {
						isUpdateIcon = true;
						// A value of 1 passes false as the fragment's second argument; any other
						// value passes true.
						if (canclegao == 1) {
							getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, false,
									mOnGetPictureListener);
							getPicture.show(getSupportFragmentManager(), "tag");
						} else {
							getPicture = GetPictureFragment.newInstance(!isUpdateIcon ? GetPictureFragment.TYPE_OTHER : GetPictureFragment.TYPE_REGIST, true,
									mOnGetPictureListener);
							getPicture.show(getSupportFragmentManager(), "tag");
						}
					}
				};
				// The dialog is shown first and its width is set afterwards, stretching it to the
				// full display width so it spans the bottom of the screen.
				ChangeImageHeadDialog changeHead = new ChangeImageHeadDialog(this, listener, R.style.auth_dialog);
				Window window = changeHead.getWindow();
				window.setGravity(Gravity.BOTTOM);
				window.setWindowAnimations(R.style.mystyle); // 添加动画
				changeHead.show();

				// 设置参数
				WindowManager windowManager = getWindowManager();
				Display display = windowManager.getDefaultDisplay();
				WindowManager.LayoutParams lp = changeHead.getWindow().getAttributes();
				lp.width = display.getWidth();
				changeHead.getWindow().setAttributes(lp);
				break;
			default:
				break;
		}
	}

	/**
	 * Each grid cell is one MyAlbum; the inner Holder caches the image view and delete area so
	 * recycled views skip findViewById.
	 */
	class AlbumAdapter extends ListItemAdapter<MyAlbum> {

		class Holder {
			ImageView		image;
			LinearLayout	xiaoqu_linear_delete;
		}

		public AlbumAdapter(Context context) {
			super(context);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder = null;
			if (convertView == null) {
				holder = new Holder();
				convertView = View.inflate(context, R.layout.item_published_grida, null);
				holder.xiaoqu_linear_delete = (LinearLayout) convertView.findViewById(R.id.xiaoqu_linear_delete);
				holder.image = (ImageView) convertView.findViewById(R.id.item_grida_image);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			final MyAlbum album = myList.get(position);
			// The image loader is only called for a non-empty URL; the stored value is a relative
			// path appended to the media host.
			if (!StringUtils.isEmpty(album.getUrl())) {
				ImageTools.getImageLoader().displayImage("http://media.example/" + album.getUrl(), holder.image, ImageTools.getFadeOptionsDefault());
			}
			// The listener is reattached on every bind so a recycled view deletes the album now at
			// this position, not the one it showed before.
			holder.xiaoqu_linear_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					getSure(album.getId());
				}
			});
			return convertView;
		}
	}

	/**
	 * Requires initView to have run first, because the callback touches rightButton and adapter.
	 */
	private void getData() {
		DialogUtil.showProgressDialog(XiaoQuActivity.this);
		RequestParams params = new RequestParams();
		HttpUtil.startHttpList(app, "http://api.example/app/organization/getSchoolStyle", params, new HttpUtil.HttpListCallBack() {
			@Override
			public void onOk(JSONArray array) {
				DialogUtil.dismissDialog();
				// Uploading is disabled at 12 or more photos: 12 entries hides the button, 11
				// shows it.
				if (array.length() > 11) {
					rightButton.setVisibility(View.GONE);
				} else {
					rightButton.setVisibility(View.VISIBLE);
				}

				// Cleared before rebuilding so a refresh after upload or delete does not duplicate
				// entries.
				list.clear();
				for (int i = 0; i < array.length(); i++) {
					MyAlbum album = new MyAlbum();
					// optString returns an empty string for a missing key, so an entry without a
					// photo URL gets an empty URL and shows no image.
					JSONObject json = array.optJSONObject(i);
					imageUrl = json.optString("photoURL");
					album.setId(json.optString("id"));
					album.setUrl(imageUrl);
					list.add(album);
				}
				// Passes the same static list instance the activity mutates, so the adapter and
				// activity share one collection.
				adapter.setList(list);
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

	/**
	 * getPicture must already hold the shown fragment when these callbacks fire, since both
	 * dismiss it.
	 */
	private GetPictureFragment.OnGetPictureListener	mOnGetPictureListener	= new GetPictureFragment.OnGetPictureListener() {

																@Override
																public void onComplete(File bitmap) {
																	getPicture.dismiss();
																	PostImageView(bitmap);
																}

																@Override
																public void onCancel() {
																	getPicture.dismiss();
																}
															};

	private void PostImageView(File imageUri) {
		DialogUtil.showProgressDialog(XiaoQuActivity.this);
		RequestParams params = new RequestParams();
		try {
			// If the file cannot be opened the exception is only printed and the request is still
			// sent without the image.
			params.put("image", imageUri);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		HttpUtil.startHttp(app, "http://api.example/app/organization/addSchoolStyle", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject t) {
				String code = t.optString("code");
				String msg = t.optString("msg");
				// Code "0" means success: the message is shown and the grid is reloaded. Code
				// "-999" opens LoginActivity. Anything else just shows the server's message.
				if (code.equals("0")) {
					showToast(msg);
					list.clear();
					getData();
				} else if (code.equals("-999")) {
					Intent intent = new Intent(XiaoQuActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					showToast(msg);
				}
				// The progress dialog is dismissed after the branch, so during a successful reload
				// getData's own progress dialog is already showing.
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});

	}

	/**
	 * 
	 * 根据传入的URI，获取转换后的FILE
	 */
	private File urlToFilePath(Uri uri) {
		File file = new File(BitmapLinUtils.getPathUri(this, uri));
		return file;
	}

	/**
	 * 删除相册照片接口
	 * 
	 * @param id
	 */
	private void delete(String id, final int position) {

		if (!CommonUtils.isNetWorkConnected(XiaoQuActivity.this)) {
			Toast.makeText(XiaoQuActivity.this, "网络不可用", Toast.LENGTH_SHORT).show();
			return;
		}

		DialogUtil.showProgressDialog(XiaoQuActivity.this);
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.startHttp(app, "http://api.example/app/teacher/deletePhoto", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject t) {
				String code = t.optString("code");
				String msg = t.optString("msg");
				if (code.equals("0")) {
					showToast(msg);
				} else if (code.equals("-999")) {
					Intent intent = new Intent(XiaoQuActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					showToast(msg);
				}
				DialogUtil.dismissDialog();
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the key-down of BACK is consumed; returning true stops the default finish so
		// AppManager closes the activity after the list is cleared.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			list.clear();
			System.gc();
			AppManager.getAppManager().finishActivity();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * The confirm dialog cannot be cancelled by touch or back, so the user must answer through its
	 * buttons.
	 */
	private void getSure(final String id) {
		ConfirmDialog.OnSureClickListener listener = new ConfirmDialog.OnSureClickListener() {
			@Override
			public void getText(String canclegao, int clear) {
				// Only the string "1" from ConfirmDialog triggers the delete request; any other
				// value leaves the photo in place.
				if (canclegao.equals("1")) {
					delete(id);
				}
			}
		};
		Dialog dialog = new ConfirmDialog(XiaoQuActivity.this, listener, R.style.auth_dialog);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * 删除相册照片接口
	 * 
	 * @param id
	 */
	private void delete(String id) {
		DialogUtil.showProgressDialog(XiaoQuActivity.this);
		RequestParams params = new RequestParams();
		// The single photo id is sent under the "idJSON" key expected by deleteSchoolStyle.
		params.put("idJSON", id);
		HttpUtil.startHttp(XiaoQuActivity.this, "http://api.example/app/organization/deleteSchoolStyle", params, new HttpUtil.HttpCallBack() {
			@Override
			public void onOk(JSONObject t) {
				String code = t.optString("code");
				String msg = t.optString("msg");
				// Dismissed before branching, unlike PostImageView, so the reload started on
				// success shows a fresh progress dialog without it being closed straight away.
				DialogUtil.dismissDialog();

				if (code.equals("0")) {
					showToast(msg);
					list.clear();
					getData();
				} else if (code.equals("-999")) {
					Intent intent = new Intent(XiaoQuActivity.this, LoginActivity.class);
					startActivity(intent);
				} else {
					showToast(msg);
				}
			}

			@Override
			public void onFail() {
				DialogUtil.dismissDialog();
			}
		});
	}

}
