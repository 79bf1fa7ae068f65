/*
 * Fills a photo grid from a list of image items. Each cell is decoded from the file at the item's
 * path and marked selected when the separate selected list contains that item. The adapter never
 * changes the selection itself. A tap on a cell's toggle only reports the toggle, the position,
 * its checked state and the check-mark button to the listener, and any change to selectedDataList
 * is left to that listener.
 */
package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.activity.my.AlbumActivity;
import com.bralevo.shop.mobile.classroom.model.ImageItem;

import java.util.ArrayList;

/**
 * 相册网格：每格一张图片和一个选中开关，已选中的（在 selectedDataList 里）显示勾选标记。
 * 点开关时把开关、位置、是否选中和勾选标记交给 OnItemClickListener。
 */
public class AlbumGridViewAdapter extends BaseAdapter {

	private Context mContext;
	private ArrayList<ImageItem> dataList;
	/**
	 * Held by reference; getView only queries it with contains, which compares items with
	 * ImageItem's equals.
	 */
	private ArrayList<ImageItem> selectedDataList;
	private OnItemClickListener mOnItemClickListener;

	public AlbumGridViewAdapter(Context c, ArrayList<ImageItem> dataList, ArrayList<ImageItem> selectedDataList) {
		mContext = c;
		this.dataList = dataList;
		this.selectedDataList = selectedDataList;
	}

	public int getCount() {
		return dataList.size();
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	private class ViewHolder {
		ImageView imageView;
		ToggleButton toggleButton;
		Button choosetoggle;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder viewHolder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.plugin_camera_select_imageview, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image_view);
			viewHolder.toggleButton = (ToggleButton) convertView.findViewById(R.id.toggle_button);
			viewHolder.choosetoggle = (Button) convertView.findViewById(R.id.choosedbt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		ImageItem item = dataList.get(position);
		// If the file can't be decoded, the shared AlbumActivity.bitmap is shown in its place.
		Bitmap bitmap = BitmapFactory.decodeFile(item.imagePath);
		viewHolder.imageView.setImageBitmap(bitmap != null ? bitmap : AlbumActivity.bitmap);
		boolean selected = selectedDataList.contains(item);
		// The toggle and the check mark are both reset on every bind, so a recycled cell doesn't
		// keep another image's selection.
		viewHolder.toggleButton.setChecked(selected);
		viewHolder.choosetoggle.setVisibility(selected ? View.VISIBLE : View.GONE);
		viewHolder.toggleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mOnItemClickListener != null) {
					// isChecked is read inside the click handler, after the toggle has flipped, so
					// it already holds the new value.
					mOnItemClickListener.onItemClick(viewHolder.toggleButton, position,
							viewHolder.toggleButton.isChecked(), viewHolder.choosetoggle);
				}
			}
		});
		return convertView;
	}

	/**
	 * With no listener set, taps still flip the toggle but nothing else happens.
	 */
	public void setOnItemClickListener(OnItemClickListener l) {
		mOnItemClickListener = l;
	}

	public interface OnItemClickListener {
		void onItemClick(ToggleButton view, int position, boolean isChecked, Button chooseBt);
	}
}
