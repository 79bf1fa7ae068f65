/*
 * Connects a HuiYuanTongJiActivity to its layout. The constructor looks up each required view by
 * id in source through Finder and stores it in the matching activity field. For the day, month,
 * year and back views it also attaches a click listener that forwards to target.onClick.
 * InnerUnbinder keeps the target and those four clickable views, so unbind can null every field
 * and detach the listeners. Binding must finish before the activity reads its view fields, and
 * unbind works only once.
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
import com.bralevo.shop.mobile.classroom.widget.LineChartView;

/**
 * Only creates the unbinder, so every lookup, and any failure for an absent required id, happens
 * in its constructor during this call.
 */
public class HuiYuanTongJiActivity$$ViewBinder<T extends HuiYuanTongJiActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends HuiYuanTongJiActivity> implements Unbinder {
    protected T target;

    /**
     * The four View fields below exist only so that unbind can remove the click listeners set on
     * these views.
     */
    private View viewHytjDay;

    private View viewHytjMonth;

    private View viewHytjYear;

    private View viewLlBack;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Scratch variable reused for each clickable view, which has to be held as a plain View
      // before it is cast and given a listener.
      View view;
      target.mHytjJiaofei = finder.findRequiredViewAsType(source, R.id.hytj_jiaofei, "field 'mHytjJiaofei'", TextView.class);
      target.mHytjKehao = finder.findRequiredViewAsType(source, R.id.hytj_kehao, "field 'mHytjKehao'", TextView.class);
      target.mHytjFaquan = finder.findRequiredViewAsType(source, R.id.hytj_faquan, "field 'mHytjFaquan'", TextView.class);
      target.mHytjHaoquan = finder.findRequiredViewAsType(source, R.id.hytj_haoquan, "field 'mHytjHaoquan'", TextView.class);
      // Looked up as a plain View and then cast, rather than with findRequiredViewAsType, because
      // the uncast view is also remembered and given a listener; the quoted text names the field
      // and method in any lookup error.
      view = finder.findRequiredView(source, R.id.hytj_day, "field 'mHytjDay' and method 'onClick'");
      target.mHytjDay = finder.castView(view, R.id.hytj_day, "field 'mHytjDay'");
      viewHytjDay = view;
      // ButterKnife's debouncing listener filters rapid repeat clicks before calling doClick,
      // which passes the clicked view on to the activity's shared onClick switch.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.hytj_month, "field 'mHytjMonth' and method 'onClick'");
      target.mHytjMonth = finder.castView(view, R.id.hytj_month, "field 'mHytjMonth'");
      viewHytjMonth = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.hytj_year, "field 'mHytjYear' and method 'onClick'");
      target.mHytjYear = finder.castView(view, R.id.hytj_year, "field 'mHytjYear'");
      viewHytjYear = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mHytjChildJiaofei = finder.findRequiredViewAsType(source, R.id.hytj_child_jiaofei, "field 'mHytjChildJiaofei'", TextView.class);
      target.mHytjChildKehao = finder.findRequiredViewAsType(source, R.id.hytj_child_kehao, "field 'mHytjChildKehao'", TextView.class);
      target.mHytjChildFaquan = finder.findRequiredViewAsType(source, R.id.hytj_child_faquan, "field 'mHytjChildFaquan'", TextView.class);
      target.mHytjChildHaoquan = finder.findRequiredViewAsType(source, R.id.hytj_child_haoquan, "field 'mHytjChildHaoquan'", TextView.class);
      target.mHytjLinechartview = finder.findRequiredViewAsType(source, R.id.hytj_linechartview, "field 'mHytjLinechartview'", LineChartView.class);
      target.mHytjUpLayout = finder.findRequiredViewAsType(source, R.id.hytj_up_layout, "field 'mHytjUpLayout'", LinearLayout.class);
      target.mTv_title = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'mTv_title'", TextView.class);
      // The back view is bound the same way as the three date tabs, so onClick tells them apart
      // only by view id.
      view = finder.findRequiredView(source, R.id.ll_back, "field 'mLl_back' and method 'onClick'");
      target.mLl_back = finder.castView(view, R.id.ll_back, "field 'mLl_back'");
      viewLlBack = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // Reads the target into a local, because this.target is cleared only at the very end.
      T target = this.target;
      // A second unbind finds target already null and throws, so callers must unbind exactly once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mHytjJiaofei = null;
      target.mHytjKehao = null;
      target.mHytjFaquan = null;
      target.mHytjHaoquan = null;
      target.mHytjDay = null;
      target.mHytjMonth = null;
      target.mHytjYear = null;
      target.mHytjChildJiaofei = null;
      target.mHytjChildKehao = null;
      target.mHytjChildFaquan = null;
      target.mHytjChildHaoquan = null;
      target.mHytjLinechartview = null;
      target.mHytjUpLayout = null;
      target.mTv_title = null;
      target.mLl_back = null;

      // Clearing the listeners matters because each anonymous listener captures target, so the
      // views would otherwise keep the activity reachable.
      viewHytjDay.setOnClickListener(null);
      viewHytjDay = null;
      viewHytjMonth.setOnClickListener(null);
      viewHytjMonth = null;
      viewHytjYear.setOnClickListener(null);
      viewHytjYear = null;
      viewLlBack.setOnClickListener(null);
      viewLlBack = null;

      // Setting this to null is what makes any later unbind call fail the check above.
      this.target = null;
    }
  }
}
