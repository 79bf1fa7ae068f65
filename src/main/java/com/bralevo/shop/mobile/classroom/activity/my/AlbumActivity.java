/*
 * Lets the user pick photos from every bucket AlbumHelper returns into the shared
 * Bimp.tempSelectBitmap list, shown in a grid with a live count. init flattens all buckets into
 * one list whose indexes match grid positions and keeps the launching intent, which the click
 * handlers later retarget and start again, carrying its extras along. The send button's action
 * depends on the "classname" extra: "courseComment" returns RESULT_OK, "ketangshijing" forwards
 * eight stored extras to AddKeTangShijingActivity, and anything else opens MyInfoMyAlbumActivity.
 * A receiver registered on create refreshes the grid once on "data.broadcast.action".
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.dalvenor.activity.AddKeTangShijingActivity;
import com.bralevo.shop.mobile.classroom.Constant;
import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.GalleryActivity;
import com.bralevo.shop.mobile.classroom.adapter.AlbumGridViewAdapter;
import com.bralevo.shop.mobile.classroom.model.ImageBucket;
import com.bralevo.shop.mobile.classroom.model.ImageItem;
import com.bralevo.shop.mobile.classroom.framework.AppManager;
import com.bralevo.shop.mobile.classroom.ui.UIFragmentActivity;
import com.bralevo.shop.mobile.classroom.utils.AlbumHelper;
import com.bralevo.shop.mobile.classroom.utils.Bimp;
import com.bralevo.shop.mobile.classroom.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends UIFragmentActivity implements View.OnClickListener {
	private TextView tv;
	private TextView preview;
	private Button back;
	private Button cancel;
	private Context mContext;
	private String position;
	private TextView title_textView;
	private Button left_button;
	private TextView ok_num_txt;

	private AlbumHelper helper;
	/**
	 * Buckets loaded in init, held in a public static field next to the placeholder bitmap that
	 * onCreate decodes anew each time.
	 */
	public static List<ImageBucket> contentList;
	public static Bitmap bitmap;

	private String from;
	private ArrayList<ImageItem> dataList;
	private AlbumGridViewAdapter gridImageAdapter;
	private GridView gridView;
    /**
     * The intent that launched this screen. Handlers change its target class and extras and start
     * it again, so an extra added in one handler, such as "position" in preview, stays for later
     * ones.
     */
    private Intent intent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_album);
		AppManager.getAppManager().addActivity(this);
		mContext = this;
		IntentFilter filter = new IntentFilter("data.broadcast.action");
		registerReceiver(broadcastReceiver, filter);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.plugin_camera_no_pictures);

		init();
		initListener();
	}

	private void init() {
		title_textView = (TextView) findViewById(R.id.title_textView);
		title_textView.setText("所有照片");
		left_button = (Button) findViewById(R.id.left_button);
		left_button.setOnClickListener(this);

		helper = AlbumHelper.getHelper();
		helper.init(this, getApplicationContext());
		contentList = helper.getImagesBucketList(false);
		dataList = new ArrayList<>();
		// Each bucket's images are appended in bucket order, so grid position i is dataList index
		// i across all buckets.
		for (int i = 0; i < contentList.size(); i++) {
			dataList.addAll(contentList.get(i).imageList);
		}
		preview = (TextView) findViewById(R.id.preview);
		preview.setOnClickListener(new PreviewListener());
		intent = getIntent();
		if(intent.hasExtra("classname")) {
			from = intent.getStringExtra("classname");
			// Only the ketangshijing flow keeps these eight values; they are passed on unchanged
			// when sending.
			if(from.equals("ketangshijing")) {
				oid = intent.getStringExtra("oid");
				classesId = intent.getStringExtra("classesId");
				keCiId = intent.getStringExtra("keCiId");
				erpDaKeBiaoKeCiUuid = intent.getStringExtra("erpDaKeBiaoKeCiUuid");
				type = intent.getIntExtra("type",0);
				section = intent.getStringExtra("section");
				subject = intent.getStringExtra("subject");
				grade = intent.getStringExtra("grade");
			}
		}
		if (intent.hasExtra("position"))
            position = intent.getStringExtra("position");
        gridView = (GridView) findViewById(R.id.myGrid);
		// The adapter is given the shared selection list, and the count label starts from its
		// current size, so choices made before this screen opened carry over.
		gridImageAdapter = new AlbumGridViewAdapter(this, dataList,
				Bimp.tempSelectBitmap);
		gridView.setAdapter(gridImageAdapter);
		tv = (TextView) findViewById(R.id.myText);
		gridView.setEmptyView(tv);
		ok_num_txt = (TextView) findViewById(R.id.ok_num_txt);
		ok_num_txt.setText(Bimp.tempSelectBitmap.size() + "");
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if(requestCode == 1){
			if(grantResults.length>0&&grantResults[0]==PackageManager.PERMISSION_GRANTED){
				helper.get();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	private void initListener() {
		gridImageAdapter.setOnItemClickListener(new AlbumGridViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final ToggleButton toggleButton, int position,
									boolean isChecked, Button chooseBt) {
					// The limit check runs before isChecked: once Constant.NUM images are chosen,
					// any tap unchecks the toggle; tapping an already chosen image removes it and
					// the count drops to NUM - 1, while tapping a new one is refused with a toast.
					if (Bimp.tempSelectBitmap.size() >= Constant.NUM) {
						toggleButton.setChecked(false);
						chooseBt.setVisibility(View.GONE);
						if (!removeOneData(dataList.get(position))) {
							Toast.makeText(AlbumActivity.this, R.string.only_choose_num, Toast.LENGTH_SHORT).show();
						}
						return;
					}
					if (isChecked) {
						chooseBt.setVisibility(View.VISIBLE);
						Bimp.tempSelectBitmap.add(dataList.get(position));
						ok_num_txt.setText(Bimp.tempSelectBitmap.size() + "");
					} else {
						Bimp.tempSelectBitmap.remove(dataList.get(position));
						chooseBt.setVisibility(View.GONE);
						ok_num_txt.setText(Bimp.tempSelectBitmap.size() + "");
					}

			}
		});
		findViewById(R.id.ok_ly).setOnClickListener(new AlbumSendListener());
	}

	private class AlbumSendListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// courseComment only returns RESULT_OK; the chosen images stay in
			// Bimp.tempSelectBitmap for the caller to read.
			if (!StringUtils.isEmpty(from)&& "courseComment".equals(from)){
				setResult(Activity.RESULT_OK);
				finish();
			}else if(!StringUtils.isEmpty(from)&& "ketangshijing".equals(from)) {
				// These extras already sit on the launching intent; they are put again with the
				// stored values under the same keys.
				intent.setClass(mContext,AddKeTangShijingActivity.class);
				intent.putExtra("classname","ketangshijing");
				intent.putExtra("oid",oid);
				intent.putExtra("classesId",classesId);
				intent.putExtra("keCiId",keCiId);
				intent.putExtra("erpDaKeBiaoKeCiUuid",erpDaKeBiaoKeCiUuid);
				intent.putExtra("type",type);
				intent.putExtra("section",section);
				intent.putExtra("subject",subject);
				intent.putExtra("grade",grade);
				startActivity(intent);
				finish();
			}else{
				// The default path opens MyInfoMyAlbumActivity with the launching intent and all
				// of its extras.
				overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
				intent.setClass(mContext, MyInfoMyAlbumActivity.class);
				startActivity(intent);
				finish();
			}
		}
	};
	/**
	 * Removes the item only if it is selected and updates the count; false tells the caller the
	 * item was not chosen, which at the limit means the tap is refused.
	 */
	private boolean removeOneData(ImageItem imageItem) {
		if (Bimp.tempSelectBitmap.contains(imageItem)) {
			Bimp.tempSelectBitmap.remove(imageItem);
			ok_num_txt.setText(Bimp.tempSelectBitmap.size() + "");
			return true;
		}
		return false;
	}
	/**
	 * Preview opens GalleryActivity only when at least one image is chosen; outside courseComment
	 * it first sets "position" to "1" on the shared intent.
	 */
	private class PreviewListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// 预览
			if (Bimp.tempSelectBitmap.size() > 0) {
					if (!StringUtils.isEmpty(from) && "courseComment".equals(from)) {
						intent.setClass(AlbumActivity.this, GalleryActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					} else {
						intent.putExtra("position", "1");
						intent.setClass(AlbumActivity.this, GalleryActivity.class);
						startActivity(intent);
						overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
					}
			}
		}
	}

	/**
	 * Extras of the ketangshijing flow, filled in init and forwarded on send; type defaults to 0
	 * when the extra is absent.
	 */
	private String erpDaKeBiaoKeCiUuid;
    private String classesId;
    private int type;
    private String keCiId;
    private String oid;
    private String section;
    private String subject;
    private String grade;
	/**
	 * One-shot receiver: the first broadcast refreshes the grid and unregisters it through the
	 * context it runs in.
	 */
	BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			gridImageAdapter.notifyDataSetChanged();
			context.unregisterReceiver(this);
			// already unregistered, so onDestroy must not unregister it again
			broadcastReceiver = null;
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 按下键盘上返回按钮
		// Only the back key is handled here; like the title-bar back in onClick, leaving the
		// ketangshijing flow clears the shared selection first, while other flows keep it.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}
		if (!StringUtils.isEmpty(from) && "ketangshijing".equals(from)) {
			Bimp.tempSelectBitmap.clear();
		}
		AppManager.getAppManager().finishActivity();
		return false;
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.left_button:
				if (!StringUtils.isEmpty(from) && "ketangshijing".equals(from)) {
					Bimp.tempSelectBitmap.clear();
				}
				AppManager.getAppManager().finishActivity();
				break;

			default:
				break;

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (broadcastReceiver != null) {
			unregisterReceiver(broadcastReceiver);
		}
	}
}
