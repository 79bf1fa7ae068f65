/*
 * Binds seven views of SafetyRecordDetailActivity by id into the activity's fields and clears them
 * again. bind hands the work to InnerUnbinder, whose constructor looks each view up through the
 * Finder and casts it to TextView or ListView. unbind nulls the same fields and then drops its own
 * reference to the activity, so a second unbind call throws.
 */
package com.dalvenor.activity;

import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;

public class SafetyRecordDetailActivity$$ViewBinder<T extends com.dalvenor.activity.SafetyRecordDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups run in the constructor, so a missing or wrongly typed view fails at bind time
    // rather than when the field is first used.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.dalvenor.activity.SafetyRecordDetailActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;
      // The quoted field name only labels the error raised when the id is absent from source or
      // the view is not of the given class.
      target.mSafetyRecordDetailStudentName = finder.findRequiredViewAsType(source, R.id.safety_record_detail_student_name, "field 'mSafetyRecordDetailStudentName'", TextView.class);
      target.mSafetyRecordDetailClassName = finder.findRequiredViewAsType(source, R.id.safety_record_detail_class_name, "field 'mSafetyRecordDetailClassName'", TextView.class);
      target.mSafetyRecordDetailTimeTxt = finder.findRequiredViewAsType(source, R.id.safety_record_detail_time_txt, "field 'mSafetyRecordDetailTimeTxt'", TextView.class);
      target.mSafetyRecordDetailKeciLv = finder.findRequiredViewAsType(source, R.id.safety_record_detail_keci_lv, "field 'mSafetyRecordDetailKeciLv'", ListView.class);
      target.mSafetyRecordDetailRecordLv = finder.findRequiredViewAsType(source, R.id.safety_record_detail_record_lv, "field 'mSafetyRecordDetailRecordLv'", ListView.class);
      target.mSafetyRecordDetailKeciNull = finder.findRequiredViewAsType(source, R.id.safety_record_detail_keci_null, "field 'mSafetyRecordDetailKeciNull'", TextView.class);
      target.mSafetyRecordDetailRecordNull = finder.findRequiredViewAsType(source, R.id.safety_record_detail_record_null, "field 'mSafetyRecordDetailRecordNull'", TextView.class);
    }

    @Override
    public void unbind() {
      // target doubles as the still-bound flag: after the first unbind it is null, so a repeated
      // call raises instead of passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.mSafetyRecordDetailStudentName = null;
      target.mSafetyRecordDetailClassName = null;
      target.mSafetyRecordDetailTimeTxt = null;
      target.mSafetyRecordDetailKeciLv = null;
      target.mSafetyRecordDetailRecordLv = null;
      target.mSafetyRecordDetailKeciNull = null;
      target.mSafetyRecordDetailRecordNull = null;
      // Dropping the reference means this unbinder no longer holds the activity after unbinding.
      target = null;
    }
  }
}
