/*
 * Connects the view fields of ShijingAdapter.Holder to one row's views. bind returns an
 * InnerUnbinder, and its constructor looks up each view by id in source through the Finder and
 * assigns it to the matching Holder field. unbind later nulls every one of those fields and then
 * its own target, so the binding can be undone exactly once.
 */
package com.dalvenor.adapter;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.widget.GridViewForScrollView;

public final class ShijingAdapter$Holder$$ViewBinder implements ViewBinder<ShijingAdapter.Holder> {
  @Override
  public Unbinder bind(Finder finder, ShijingAdapter.Holder target, Object source) {
    return new InnerUnbinder(target, finder, source);
  }

  private static final class InnerUnbinder implements Unbinder {
    private ShijingAdapter.Holder target;

    InnerUnbinder(ShijingAdapter.Holder target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType also checks the view's class, here CircleImageView, TextView or
      // GridViewForScrollView. A missing id or a wrong type fails the bind instead of leaving a
      // null field.
      target.mItemShijingHead = finder.findRequiredViewAsType(source, R.id.item_shijing_head, "field 'mItemShijingHead'", CircleImageView.class);
      target.mItemShijingName = finder.findRequiredViewAsType(source, R.id.item_shijing_name, "field 'mItemShijingName'", TextView.class);
      target.mItemShijingTime = finder.findRequiredViewAsType(source, R.id.item_shijing_time, "field 'mItemShijingTime'", TextView.class);
      target.mItemShijingCancel = finder.findRequiredViewAsType(source, R.id.item_shijing_cancel, "field 'mItemShijingCancel'", TextView.class);
      target.mItemShijingContent = finder.findRequiredViewAsType(source, R.id.item_shijing_content, "field 'mItemShijingContent'", TextView.class);
      target.mItemShijingGv = finder.findRequiredViewAsType(source, R.id.item_shijing_gv, "field 'mItemShijingGv'", GridViewForScrollView.class);
      target.xuekexueduan_tv = finder.findRequiredViewAsType(source, R.id.xuekexueduan_tv, "field 'xuekexueduan_tv'", TextView.class);
      // The two divider views are stored as plain View, so only their presence is required, not a
      // particular type.
      target.mItemShijingView1 = finder.findRequiredView(source, R.id.item_shijing_view1, "field 'mItemShijingView1'");
      target.mItemShijingView2 = finder.findRequiredView(source, R.id.item_shijing_view2, "field 'mItemShijingView2'");
    }

    @Override
    public void unbind() {
      ShijingAdapter.Holder target = this.target;
      // After the first unbind, target is null, so a second call throws here instead of silently
      // doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mItemShijingHead = null;
      target.mItemShijingName = null;
      target.mItemShijingTime = null;
      target.mItemShijingCancel = null;
      target.mItemShijingContent = null;
      target.mItemShijingGv = null;
      target.xuekexueduan_tv = null;
      target.mItemShijingView1 = null;
      target.mItemShijingView2 = null;

      // Clearing target last marks this unbinder as spent.
      this.target = null;
    }
  }
}
