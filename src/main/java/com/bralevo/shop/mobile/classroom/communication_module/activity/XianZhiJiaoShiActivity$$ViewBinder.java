/*
 * Binds the activity's views to its fields, sends clicks on six row views to the activity's
 * onClick, and later undoes both. bind only creates an InnerUnbinder, and that constructor does
 * every lookup against the given source. The constructor keeps each clicked view in a field of its
 * own, so unbind can still detach the listener after it has nulled the target's fields. unbind may
 * run once per binding; a second call throws.
 */
package com.bralevo.shop.mobile.classroom.communication_module.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;

/**
 * Each bind call makes a new InnerUnbinder, so each binding is cleared on its own.
 */
public class XianZhiJiaoShiActivity$$ViewBinder<T extends com.bralevo.shop.mobile.classroom.communication_module.activity.XianZhiJiaoShiActivity> implements ViewBinder<T> {
	@Override
	public Unbinder bind(Finder finder, final T target, Object source) {
		return new InnerUnbinder<>(target, finder, source);
	}

	/**
	 * Holds the bound target and the views that got click listeners. The target reference is the
	 * only record of whether the binding is still live.
	 */
	protected static class InnerUnbinder<T extends com.bralevo.shop.mobile.classroom.communication_module.activity.XianZhiJiaoShiActivity> implements Unbinder {
		protected T target;

		/**
		 * These keep the six clickable views apart from the target's fields, because unbind nulls
		 * those fields before it clears the listeners.
		 */
		private View view2131691006;
		private View view2131691008;
		private View view2131691004;
		private View view2131691010;
		private View view2131691012;
		private View view2131690226;

		protected InnerUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.mXzjsRoomNumber = finder.findRequiredViewAsType(source, R.id.xzjs_room_number, "field 'mXzjsRoomNumber'", TextView.class);
			target.mXzjsChangdiFuwufei = finder.findRequiredViewAsType(source, R.id.xzjs_changdi_fuwufei, "field 'mXzjsChangdiFuwufei'", TextView.class);
			target.mXzjsXianzhiShijian = finder.findRequiredViewAsType(source, R.id.xzjs_xianzhi_shijian, "field 'mXzjsXianzhiShijian'", TextView.class);
			target.mXzjsXianzhiShijianZhoumo = finder.findRequiredViewAsType(source, R.id.xzjs_xianzhi_shijian_zhoumo, "field 'mXzjsXianzhiShijianZhoumo'", TextView.class);
			// A view that is both a field and a click source is found once and reused for the cast
			// and the listener. The description names both, so a missing view reports what needed
			// it.
			View view = finder.findRequiredView(source, R.id.xzjs_ll_room_number, "field 'mXzjsLlRoomNumber' and method 'onClick'");
			target.mXzjsLlRoomNumber = (LinearLayout) finder.castView(view, R.id.xzjs_ll_room_number, "field 'mXzjsLlRoomNumber'");
			view2131691006 = view;
			// Each listener calls back into target, so the view keeps the target reachable until
			// unbind removes the listener. The debouncing base class drops rapid repeat clicks.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			target.mXzjsRoomRongliang = finder.findRequiredViewAsType(source, R.id.xzjs_room_rongliang, "field 'mXzjsRoomRongliang'", TextView.class);
			view = finder.findRequiredView(source, R.id.xzjs_ll_room_rongliang, "field 'mXzjsLlRoomRongliang' and method 'onClick'");
			target.mXzjsLlRoomRongliang = (LinearLayout) finder.castView(view, R.id.xzjs_ll_room_rongliang, "field 'mXzjsLlRoomRongliang'");
			view2131691008 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.xzjs_ll_changdi_fuwufei, "field 'mXzjsLlChangdiFuwufei' and method 'onClick'");
			target.mXzjsLlChangdiFuwufei = (LinearLayout) finder.castView(view, R.id.xzjs_ll_changdi_fuwufei, "field 'mXzjsLlChangdiFuwufei'");
			view2131691004 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.xzjs_ll_xianzhi_shijian, "field 'mXzjsLlXianzhiShijian' and method 'onClick'");
			target.mXzjsLlXianzhiShijian = (LinearLayout) finder.castView(view, R.id.xzjs_ll_xianzhi_shijian, "field 'mXzjsLlXianzhiShijian'");
			view2131691010 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.xzjs_ll_xianzhi_shijian_zhoumo, "field 'mXzjsLlXianzhiShijianZhoumo' and method 'onClick'");
			target.mXzjsLlXianzhiShijianZhoumo = (LinearLayout) finder.castView(view, R.id.xzjs_ll_xianzhi_shijian_zhoumo, "field 'mXzjsLlXianzhiShijianZhoumo'");
			view2131691012 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.ll_back, "field 'mLl_back' and method 'onClick'");
			target.mLl_back = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'mLl_back'");
			view2131690226 = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// Every lookup here is a required one, so a single missing view stops the whole bind
			// rather than leaving a field null.
			target.mTv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
		}

		@Override
		public void unbind() {
			T target = this.target;
			// Guards against a second unbind, since target is nulled at the end of the first.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");

			target.mXzjsRoomNumber = null;
			target.mXzjsChangdiFuwufei = null;
			target.mXzjsXianzhiShijian = null;
			target.mXzjsXianzhiShijianZhoumo = null;
			target.mXzjsLlRoomNumber = null;
			target.mXzjsRoomRongliang = null;
			target.mXzjsLlRoomRongliang = null;
			target.mXzjsLlChangdiFuwufei = null;
			target.mXzjsLlXianzhiShijian = null;
			target.mXzjsLlXianzhiShijianZhoumo = null;
			target.mLl_back = null;
			target.mTv_title = null;

			// Clearing the listeners drops the anonymous callbacks, which are what still refer to
			// the target.
			view2131691006.setOnClickListener(null);
			view2131691006 = null;
			view2131691008.setOnClickListener(null);
			view2131691008 = null;
			view2131691004.setOnClickListener(null);
			view2131691004 = null;
			view2131691010.setOnClickListener(null);
			view2131691010 = null;
			view2131691012.setOnClickListener(null);
			view2131691012 = null;
			view2131690226.setOnClickListener(null);
			view2131690226 = null;

			// Marks this binding as cleared for the guard above.
			this.target = null;
		}
	}
}
