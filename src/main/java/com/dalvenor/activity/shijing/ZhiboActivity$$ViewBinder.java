/*
 * Butter Knife binding for ZhiboActivity. bind creates an InnerUnbinder whose constructor finds
 * the web view, container, back button and title view in the source by id and stores them in the
 * activity's fields. unbind clears those fields again. A view that is missing or of another type
 * makes findRequiredViewAsType fail during bind.
 */
package com.dalvenor.activity.shijing;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bralevo.shop.mobile.classroom.R;
import com.tencent.smtt.sdk.WebView;

public class ZhiboActivity$$ViewBinder<T extends ZhiboActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends ZhiboActivity> implements Unbinder {
    protected T target;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mWebLive = finder.findRequiredViewAsType(source, R.id.web_live, "field 'mWebLive'", WebView.class);
      target.mLlContainer = finder.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
      target.left_button = finder.findRequiredViewAsType(source, R.id.left_button, "field 'left_button'", Button.class);
      target.title_textView = finder.findRequiredViewAsType(source, R.id.title_textView, "field 'title_textView'", TextView.class);
    }

    @Override public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mWebLive = null;
      target.mLlContainer = null;
      target.left_button = null;
      target.title_textView = null;

      this.target = null;
    }
  }
}
