/*
 * Shows a full-width bottom pop-up that lists text options in a grid and reports which one was
 * tapped. Both constructors pass their options, title and title size into Popup, which does all
 * the setup. Popup inflates the layout, sets the title and picks the grid's column count from the
 * number of options. It then binds the options through the inner PopupAdapter and sets the
 * window's size, focus, animation and translucent background. Tapping an option calls
 * OnSelectItem.onIndex with its position and then dismisses; the cancel button or a release above
 * pop_layout only dismisses. No method here shows the window, so the caller must do that after
 * construction.
 */
package com.bralevo.shop.mobile.classroom.communication_module.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.adapter.ListItemAdapter;
import com.bralevo.shop.mobile.classroom.widget.GridViewLin;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择对话框
 */
public class PopupWindowLin extends PopupWindow {
	/**
	 * Both fields are assigned afresh by Popup during construction, and only Popup uses them.
	 */
	private GridViewLin mGridViewLin = null;
	private PopupAdapter mPopupAdapter=null;

	/**
	 * 调用图片来源选择框
	 * @param context 上下文
	 * @param onSelectItem 选择后的回调
	 */
	public PopupWindowLin(Context context, OnSelectItem onSelectItem) {
		// Fixed two-option list, so onIndex receives 0 for the first entry added and 1 for the
		// second.
		List<String> list=new ArrayList<String>();
		list.add("本地相册");
		list.add("拍照");
		Popup(context,list,onSelectItem, "请选择上传图片来源",14f);
	}
	
	/**
	 * 调用其他选择框
	 * @param context 上下文
	 * @param list 选择项list数据集
	 * @param onSelectItem 选择后的回调
	 */
	public PopupWindowLin(Context context, List<String> list, OnSelectItem onSelectItem) {
		// The title size is 20 here versus 14 in the other constructor; setTextSize(float) reads
		// the value in scaled pixels.
		Popup(context, list,onSelectItem, "请选择",20f);
	}

	/**
	 * PopupWindow 调用
	 * @param context 上下文
	 * @param list 数据集合
	 * @param onSelectItem 选择后的回调
	 * @param text 标题
	 * @param titleSize 标题文字大小
	 */
	private void Popup(Context context, List<String> list,final OnSelectItem onSelectItem,String text,float titleSize) {
		
		final View mView = View.inflate(context, R.layout.popupwindow_lin,
				null);

		mView.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dismiss();
					}
				});
		
		TextView tv_popupTitle=(TextView)mView.findViewById(R.id.tv_popupTitle);
		tv_popupTitle.setText(text);
		tv_popupTitle.setTextSize(titleSize);

		mGridViewLin = (GridViewLin) mView
				.findViewById(R.id.gridView1);
		
		//根据不同条目数调整GridView列数
		int listSize=list.size();
		// Column count follows the option count: fewer than 6 gives 1, 6 to 12 gives 2, 13 or more
		// gives 3, so 5 items give 1, 8 give 2 and 13 give 3. An empty list gets 1 column, and a
		// null list throws at size().
		if (listSize<6) {
			mGridViewLin.setNumColumns(1);
		}else if (listSize>=13) {
			if (listSize>=13) {
				mGridViewLin.setNumColumns(3);
			}
		}else {
			mGridViewLin.setNumColumns(2);
		}

		
		mPopupAdapter=new PopupAdapter(context);
		mPopupAdapter.setList(list);
		
		mGridViewLin.setAdapter(mPopupAdapter);

		mGridViewLin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// A null callback is allowed and the window then only closes; when a callback is
				// given it runs before dismiss.
				if (onSelectItem != null) {
					onSelectItem.onIndex(position);
				}
				dismiss();
			}
		});

		// 设置弹出窗体的View
		this.setContentView(mView);
		// 设置弹出窗体的宽
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.AnimBottomPopup);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// mView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mView.setOnTouchListener(new View.OnTouchListener() {

			public boolean onTouch(View v, MotionEvent event) {

				// Only ACTION_UP with a y smaller than pop_layout's top closes the window; every
				// touch on mView, including ones that close nothing, is consumed by returning
				// true.
				int height = mView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}

	/**
	 * 弹出列表的回调参数返回接口
	 */
	public interface OnSelectItem {
		public void onIndex(int selected);
	}
	
	class PopupAdapter extends ListItemAdapter<String>{

		public PopupAdapter(Context context) {
			super(context);
			
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView tv;
			if (convertView==null) {
				// The TextView is looked up once per inflated row and kept in the tag, so recycled
				// rows skip findViewById.
				convertView=View.inflate(context, R.layout.view_textview_item, null);
				tv=(TextView)convertView.findViewById(R.id.tv_msg);
				convertView.setTag(tv);
			}else {
				tv=(TextView)convertView.getTag();
			}
			
			tv.setText(myList.get(position));
			
			return convertView;
		}
		
	
	}
}
