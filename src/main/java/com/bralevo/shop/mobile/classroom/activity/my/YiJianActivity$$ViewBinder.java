/*
 * Wires the feedback screen's views into YiJianActivity's fields and later clears them. bind
 * creates an InnerUnbinder, and its constructor looks up each required view by id in source and
 * assigns it to the matching target field. It also attaches a debounced click listener to the
 * submit view that forwards to target.onClick. The unbinder keeps the target and the submit view
 * so that unbind can null every field, detach the listener and drop its own references.
 */
package com.bralevo.shop.mobile.classroom.activity.my;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;

public class YiJianActivity$$ViewBinder<T extends YiJianActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // bind does no lookups itself: all view lookups happen in the InnerUnbinder constructor, and
    // the returned object is the only handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends YiJianActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can still detach the click listener after target.submit has been set to null.
     */
    private View submitFeedbackView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mPhoneOrEmail = finder.findRequiredViewAsType(source, R.id.phone_or_email, "field 'mPhoneOrEmail'", EditText.class);
      target.mProblem1 = finder.findRequiredViewAsType(source, R.id.problem1, "field 'mProblem1'", TextView.class);
      target.mProblem2 = finder.findRequiredViewAsType(source, R.id.problem2, "field 'mProblem2'", TextView.class);
      target.mMore = finder.findRequiredViewAsType(source, R.id.more, "field 'mMore'", TextView.class);
      // The submit view is fetched once as a plain View so the same reference serves the cast into
      // the submit field, the stored copy and the listener registration. The description string
      // names both uses for the error raised when the id is missing.
      View view = finder.findRequiredView(source, R.id.submit_feedback, "field 'submit' and method 'onClick'");
      target.submit = (LinearLayout) finder.castView(view, R.id.submit_feedback, "field 'submit'");
      submitFeedbackView = view;
      // The debouncing listener drops rapid repeat clicks, so a double tap on submit reaches
      // onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mRadioButton1 = finder.findRequiredViewAsType(source, R.id.radioButton1, "field 'mRadioButton1'", RadioButton.class);
      target.mRadioButton2 = finder.findRequiredViewAsType(source, R.id.radioButton2, "field 'mRadioButton2'", RadioButton.class);
      target.mRadioButton3 = finder.findRequiredViewAsType(source, R.id.radioButton3, "field 'mRadioButton3'", RadioButton.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // After the first unbind, target is null, so a second call fails here with
      // IllegalStateException instead of reaching submitFeedbackView.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mPhoneOrEmail = null;
      target.mProblem1 = null;
      target.mProblem2 = null;
      target.mMore = null;
      target.submit = null;
      target.mRadioButton1 = null;
      target.mRadioButton2 = null;
      target.mRadioButton3 = null;

      submitFeedbackView.setOnClickListener(null);
      submitFeedbackView = null;

      this.target = null;
    }
  }
}
