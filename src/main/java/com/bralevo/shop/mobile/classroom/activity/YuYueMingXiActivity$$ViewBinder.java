/*
 * Looks up seven views by id in the source and stores them into the matching fields of a
 * YuYueMingXiActivity, then clears those fields again on request. bind hands the work to an
 * InnerUnbinder, whose constructor does every lookup with findRequiredViewAsType; that call fails
 * and names the quoted field when a view is missing or has the wrong type. unbind sets the same
 * seven fields and the stored target to null.
 */
package com.bralevo.shop.mobile.classroom.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.ui.CircleImageView;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;

public class YuYueMingXiActivity$$ViewBinder<T extends com.bralevo.shop.mobile.classroom.activity.YuYueMingXiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding, so it owns the only reference the binder keeps
   * to the activity.
   */
  protected static class InnerUnbinder<T extends com.bralevo.shop.mobile.classroom.activity.YuYueMingXiActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mYymxJiazhangName = finder.findRequiredViewAsType(source, R.id.yymx_jiazhang_name, "field 'mYymxJiazhangName'", TextView.class);
      target.mYymxHaiziXueduan = finder.findRequiredViewAsType(source, R.id.yymx_haizi_xueduan, "field 'mYymxHaiziXueduan'", TextView.class);
      target.mYymxYixiangXueke = finder.findRequiredViewAsType(source, R.id.yymx_yixiang_xueke, "field 'mYymxYixiangXueke'", TextView.class);
      target.mYymxLianxiDianhua = finder.findRequiredViewAsType(source, R.id.yymx_lianxi_dianhua, "field 'mYymxLianxiDianhua'", TextView.class);
      target.djj_lv = finder.findRequiredViewAsType(source, R.id.djj_lv, "field 'djj_lv'", ListViewForScrollView.class);
      target.fuwu_laoshi_rl = finder.findRequiredViewAsType(source, R.id.fuwu_laoshi_rl, "field 'fuwu_laoshi_rl'", RelativeLayout.class);
      target.laoshi_iv = finder.findRequiredViewAsType(source, R.id.laoshi_iv, "field 'laoshi_iv'", CircleImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once per binding: a second call finds target already null and throws instead
      // of clearing again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mYymxJiazhangName = null;
      target.mYymxHaiziXueduan = null;
      target.mYymxYixiangXueke = null;
      target.mYymxLianxiDianhua = null;
      target.djj_lv = null;
      target.fuwu_laoshi_rl = null;
      target.laoshi_iv = null;

      // Nulling the stored target is what lets a repeated unbind be detected by the check above.
      this.target = null;
    }
  }
}
