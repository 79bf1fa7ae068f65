package com.bralevo.shop.mobile.classroom.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

/**
 * ViewHolder of CommonAdapter: one per row view, kept in the view's tag. It caches the views
 * found by id and knows the position it was last bound to (getIndex).
 */
public class CommonViewHolder {

	private final SparseArray<View> mViews = new SparseArray<View>();
	private final View mConvertView;
	private final Context mContext;
	private int mPosition;

	private CommonViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
		this.mContext = context;
		this.mPosition = position;
		this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		mConvertView.setTag(this);
	}

	/**
	 * 拿到一个ViewHolder: a new one with a freshly inflated row when convertView is null, the
	 * recycled row's one otherwise.
	 */
	public static CommonViewHolder get(Context context, View convertView, ViewGroup parent,
			int layoutId, int position) {
		if (convertView == null) {
			return new CommonViewHolder(context, parent, layoutId, position);
		}
		CommonViewHolder holder = (CommonViewHolder) convertView.getTag();
		holder.mPosition = position;
		return holder;
	}

	public View getConvertView() {
		return mConvertView;
	}

	/**
	 * 当前行的位置
	 */
	public int getIndex() {
		return mPosition;
	}

	/**
	 * 通过控件的Id获取控件
	 */
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = mConvertView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		return (T) view;
	}

	public CommonViewHolder setText(int viewId, String text) {
		TextView tv = getView(viewId);
		tv.setText(text);
		return this;
	}

	/**
	 * @param colorResId a colour resource (R.color.*), not a colour value
	 */
	public CommonViewHolder setTextColor(int viewId, int colorResId) {
		TextView tv = getView(viewId);
		tv.setTextColor(mContext.getResources().getColor(colorResId));
		return this;
	}

	public CommonViewHolder setImageResource(int viewId, int resId) {
		ImageView view = getView(viewId);
		view.setImageResource(resId);
		return this;
	}

	/**
	 * VISIBLE when visible, GONE otherwise.
	 */
	public CommonViewHolder setVisible(int viewId, boolean visible) {
		View view = getView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
		return this;
	}

	/**
	 * VISIBLE when visible, INVISIBLE otherwise, so the view keeps its place in the row.
	 */
	public CommonViewHolder setVisible2(int viewId, boolean visible) {
		View view = getView(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		return this;
	}

	public CommonViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
		View view = getView(viewId);
		view.setOnClickListener(listener);
		return this;
	}

	/**
	 * Loads the image at url into the (round) ImageView viewId.
	 */
	public CommonViewHolder loadCirImageView(int viewId, String url) {
		ImageView view = getView(viewId);
		Picasso.with(mContext).load(url).into(view);
		return this;
	}
}
