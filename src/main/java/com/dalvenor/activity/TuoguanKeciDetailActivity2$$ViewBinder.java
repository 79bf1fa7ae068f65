/*
 * Wires the views of a TuoguanKeciDetailActivity2 to its annotated fields and later clears them
 * again. bind returns an InnerUnbinder whose constructor looks up all sixteen views at once
 * through the Finder, so the fields are set as soon as bind returns. unbind then nulls the same
 * sixteen fields and drops the target, and it may be called only once per binding.
 */
package com.dalvenor.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;

/**
 * T lets a subclass of the activity reuse these bindings, since every field is reached only
 * through the target reference.
 */
public class TuoguanKeciDetailActivity2$$ViewBinder<T extends com.dalvenor.activity.TuoguanKeciDetailActivity2> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the lookup work happens in the InnerUnbinder constructor, and the returned object is the
    // only handle that can later release the views.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvenor.activity.TuoguanKeciDetailActivity2> implements Unbinder {
    /**
     * Non-null from construction until unbind; its null state is what unbind checks to refuse a
     * second call.
     */
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires a view with the given id in source, of the given class; the quoted
      // text names the field in the exception the library raises otherwise, so a missing id in the
      // layout fails here rather than later as a null field.
      target.mTuoguanKeciDetailTxt1 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_txt1, "field 'mTuoguanKeciDetailTxt1'", TextView.class);
      target.mTuoguanKeciDetailRl1 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_rl1, "field 'mTuoguanKeciDetailRl1'", RelativeLayout.class);
      target.mTuoguangKeciDetailNianyueri = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_nianyueri, "field 'mTuoguangKeciDetailNianyueri'", TextView.class);
      target.mTuoguangKeciDetailXingqiji = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_xingqiji, "field 'mTuoguangKeciDetailXingqiji'", TextView.class);
      target.mTuoguangKeciDetailShijiang = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_shijiang, "field 'mTuoguangKeciDetailShijiang'", TextView.class);
      target.mTuoguangKeciDetailShichang = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_shichang, "field 'mTuoguangKeciDetailShichang'", TextView.class);
      target.mTuoguanKeciDetailRl2 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_rl2, "field 'mTuoguanKeciDetailRl2'", RelativeLayout.class);
      target.mTuoguanKeciDetailTxtGong = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_txt_gong, "field 'mTuoguanKeciDetailTxtGong'", TextView.class);
      target.mTuoguanKeciDetailTxtNum = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_txt_num, "field 'mTuoguanKeciDetailTxtNum'", TextView.class);
      target.mTuoguanKeciDetailTxtWei = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_txt_wei, "field 'mTuoguanKeciDetailTxtWei'", TextView.class);
      target.mTuoguanKeciDetailRl3 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_rl3, "field 'mTuoguanKeciDetailRl3'", RelativeLayout.class);
      // The layout must declare the app's ListViewForScrollView class at this id, because the
      // lookup checks the view against that type.
      target.mTuoguanKeciDetailList = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_list, "field 'mTuoguanKeciDetailList'", ListViewForScrollView.class);
      target.tuoguang_keci_detail_danjia = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_danjia, "field 'tuoguang_keci_detail_danjia'", TextView.class);
      target.tuoguan_jiaoshi_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_jiaoshi_tv, "field 'tuoguan_jiaoshi_tv'", TextView.class);
      target.tuoguan_shouke_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_shouke_tv, "field 'tuoguan_shouke_tv'", TextView.class);
      target.tuoguan_kemu_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_kemu_tv, "field 'tuoguan_kemu_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind fails fast instead of silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // After these assignments the activity holds no view references, and any code that reads
      // these fields afterwards sees null.
      target.mTuoguanKeciDetailTxt1 = null;
      target.mTuoguanKeciDetailRl1 = null;
      target.mTuoguangKeciDetailNianyueri = null;
      target.mTuoguangKeciDetailXingqiji = null;
      target.mTuoguangKeciDetailShijiang = null;
      target.mTuoguangKeciDetailShichang = null;
      target.mTuoguanKeciDetailRl2 = null;
      target.mTuoguanKeciDetailTxtGong = null;
      target.mTuoguanKeciDetailTxtNum = null;
      target.mTuoguanKeciDetailTxtWei = null;
      target.mTuoguanKeciDetailRl3 = null;
      target.mTuoguanKeciDetailList = null;
      target.tuoguang_keci_detail_danjia = null;
      target.tuoguan_jiaoshi_tv = null;
      target.tuoguan_shouke_tv = null;
      target.tuoguan_kemu_tv = null;

      // Cleared last, so the check above catches any later call.
      this.target = null;
    }
  }
}
