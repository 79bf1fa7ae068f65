/*
 * Connects every view field of TuoguanKeciDetailActivity to the view with the matching layout id,
 * and later releases those references through ButterKnife's Finder and Unbinder types. bind does
 * no lookups itself. It builds an InnerUnbinder, whose constructor does every lookup at once and
 * keeps the target. The activity must have its content view set before binding, because every
 * lookup is required. unbind may run only once, and afterwards the activity's view fields are null
 * again.
 */
package com.dalvenor.activity;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.bralevo.shop.mobile.classroom.widget.ListViewForScrollView;

/**
 * The binder is generic over any subclass of the activity, so subclasses with the same fields
 * reuse it unchanged.
 */
public class TuoguanKeciDetailActivity$$ViewBinder<T extends TuoguanKeciDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later clear the fields.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target between binding and unbinding.
   */
  protected static class InnerUnbinder<T extends TuoguanKeciDetailActivity> implements Unbinder {
    /**
     * A null target marks the bindings as already cleared, and unbind checks for it.
     */
    protected T target;

    /**
     * The source is the object searched for views. Each required lookup throws if the id is absent
     * or the view is of another type. The quoted field name is only used in that error message.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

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
      target.mTuoguanKeciDetailQuanxuanImg = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_quanxuan_img, "field 'mTuoguanKeciDetailQuanxuanImg'", ImageView.class);
      target.mTuoguanKeciDetailCheckedNum = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_checked_num, "field 'mTuoguanKeciDetailCheckedNum'", TextView.class);
      target.mTuoguanKeciDetailQuanxuanRl1 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_quanxuan_rl1, "field 'mTuoguanKeciDetailQuanxuanRl1'", RelativeLayout.class);
      target.mTuoguanKeciDetailAllCome = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_all_come, "field 'mTuoguanKeciDetailAllCome'", TextView.class);
      target.mTuoguanKeciDetailQueqingNum = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_queqing_num, "field 'mTuoguanKeciDetailQueqingNum'", TextView.class);
      target.mTuoguanKeciDetailQuanxuanRl2 = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_quanxuan_rl2, "field 'mTuoguanKeciDetailQuanxuanRl2'", RelativeLayout.class);
      target.mTuoguanKeciDetailQueqingSure = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_queqing_sure, "field 'mTuoguanKeciDetailQueqingSure'", TextView.class);
      target.mTuoguanKeciDetailQuanxuanRl = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_quanxuan_rl, "field 'mTuoguanKeciDetailQuanxuanRl'", RelativeLayout.class);
      // This field is declared as a plain View, so the lookup has no type to check against.
      target.mTuoguanKeciDetailView3 = finder.findRequiredView(source, R.id.tuoguan_keci_detail_view3, "field 'mTuoguanKeciDetailView3'");
      target.mTuoguanKeciDetailList = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_list, "field 'mTuoguanKeciDetailList'", ListViewForScrollView.class);
      target.mTuoguanKeciDetailView5 = finder.findRequiredView(source, R.id.tuoguan_keci_detail_view5, "field 'mTuoguanKeciDetailView5'");
      target.mTuoguanKeciDetailSure = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_sure, "field 'mTuoguanKeciDetailSure'", TextView.class);
      target.mTuoguanKeciDetailBuqiandao = finder.findRequiredViewAsType(source, R.id.tuoguan_keci_detail_buqiandao, "field 'mTuoguanKeciDetailBuqiandao'", TextView.class);
      target.tuoguang_keci_detail_danjia = finder.findRequiredViewAsType(source, R.id.tuoguang_keci_detail_danjia, "field 'tuoguang_keci_detail_danjia'", TextView.class);
      target.tuoguan_jiaoshi_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_jiaoshi_tv, "field 'tuoguan_jiaoshi_tv'", TextView.class);
      target.tuoguan_shouke_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_shouke_tv, "field 'tuoguan_shouke_tv'", TextView.class);
      target.tuoguan_kemu_tv = finder.findRequiredViewAsType(source, R.id.tuoguan_kemu_tv, "field 'tuoguan_kemu_tv'", TextView.class);
    }

    @Override
    public void unbind() {
      // Reading the field into a local first lets the null check and all the clearing act on one
      // reference.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the activity's hold on the view hierarchy. Any later use
      // of these fields in the activity then gets a null.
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
      target.mTuoguanKeciDetailQuanxuanImg = null;
      target.mTuoguanKeciDetailCheckedNum = null;
      target.mTuoguanKeciDetailQuanxuanRl1 = null;
      target.mTuoguanKeciDetailAllCome = null;
      target.mTuoguanKeciDetailQueqingNum = null;
      target.mTuoguanKeciDetailQuanxuanRl2 = null;
      target.mTuoguanKeciDetailQueqingSure = null;
      target.mTuoguanKeciDetailQuanxuanRl = null;
      target.mTuoguanKeciDetailView3 = null;
      target.mTuoguanKeciDetailList = null;
      target.mTuoguanKeciDetailView5 = null;
      target.mTuoguanKeciDetailSure = null;
      target.mTuoguanKeciDetailBuqiandao = null;
      target.tuoguang_keci_detail_danjia = null;
      target.tuoguan_jiaoshi_tv = null;
      target.tuoguan_shouke_tv = null;
      target.tuoguan_kemu_tv = null;

      // Clearing the target makes a second unbind throw instead of quietly doing nothing.
      this.target = null;
    }
  }
}
