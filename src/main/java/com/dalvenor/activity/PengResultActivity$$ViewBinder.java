/*
 * Binds the scan-result screen's widgets to fields of a PengResultActivity and wires its confirm
 * button to the activity's no-argument onClick. bind hands all the work to an InnerUnbinder, whose
 * constructor does every lookup at once. The returned Unbinder keeps the target and the button
 * view until unbind reverses the setup, which may happen only once.
 */
package com.dalvenor.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;

public class PengResultActivity$$ViewBinder<T extends PengResultActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the single view that received a listener, so unbind can undo exactly what
   * the constructor set up.
   */
  protected static class InnerUnbinder<T extends PengResultActivity> implements Unbinder {
    protected T target;

    private View pengResultBtnView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup throws if the id is missing from the layout or the view is not of the
      // given class; the quoted string only names the field in that error.
      target.mPengResultParentHead = finder.findRequiredViewAsType(source, R.id.peng_result_parent_head, "field 'mPengResultParentHead'", CircleImageView.class);
      target.mPengResultParentName = finder.findRequiredViewAsType(source, R.id.peng_result_parent_name, "field 'mPengResultParentName'", TextView.class);
      target.mPengResultParentPhone = finder.findRequiredViewAsType(source, R.id.peng_result_parent_phone, "field 'mPengResultParentPhone'", TextView.class);
      target.mPengResultChildList = finder.findRequiredViewAsType(source, R.id.peng_result_child_list, "field 'mPengResultChildList'", ListView.class);
      target.mPengResultNoList = finder.findRequiredViewAsType(source, R.id.peng_result_no_list, "field 'mPengResultNoList'", LinearLayout.class);
      target.mPengResultNoListTxt = finder.findRequiredViewAsType(source, R.id.peng_result_no_list_txt, "field 'mPengResultNoListTxt'", TextView.class);
      target.mPengResultBtnLy = finder.findRequiredViewAsType(source, R.id.peng_result_btn_ly, "field 'mPengResultBtnLy'", LinearLayout.class);
      target.guanxi_tv = finder.findRequiredViewAsType(source, R.id.guanxi_tv, "field 'guanxi_tv'", TextView.class);
      target.guanxi_ll = finder.findRequiredViewAsType(source, R.id.guanxi_ll, "field 'guanxi_ll'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.peng_result_btn, "method 'onClick'");
      pengResultBtnView = view;
      // The debouncing listener ignores taps that arrive before the main thread re-enables it, so
      // a quick burst of taps reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick();
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so a second call throws instead of silently
      // passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPengResultParentHead = null;
      target.mPengResultParentName = null;
      target.mPengResultParentPhone = null;
      target.mPengResultChildList = null;
      target.mPengResultNoList = null;
      target.mPengResultNoListTxt = null;
      target.mPengResultBtnLy = null;
      target.guanxi_tv = null;
      target.guanxi_ll = null;

      // Clearing the listener drops the anonymous class's hold on target, so the button no longer
      // keeps the activity reachable.
      pengResultBtnView.setOnClickListener(null);
      pengResultBtnView = null;

      this.target = null;
    }
  }
}
