/*
 * Sets MonthFragment.monthRiliView from the given source when constructed, and sets it back to
 * null in unbind.
 */
package com.talretix.onehourparents.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.MonthRiLiView;

public class MonthFragment_ViewBinding<T extends MonthFragment> implements Unbinder {
  protected T target;

  public MonthFragment_ViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    // This fails when month_rili_view is missing or is not a MonthRiLiView; the quoted field name
    // is used in that failure message.
    target.monthRiliView = finder.findRequiredViewAsType(source, R.id.month_rili_view, "field 'monthRiliView'", MonthRiLiView.class);
  }

  @Override public void unbind() {
    T target = this.target;
    // The first unbind cleared target, so a second call is rejected here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.monthRiliView = null;

    this.target = null;
  }
}
