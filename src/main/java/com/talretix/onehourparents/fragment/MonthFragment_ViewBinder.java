/*
 * Entry point that binds MonthFragment: bind creates a MonthFragment_ViewBinding, which looks up
 * the fragment's view and returns the Unbinder that clears it.
 */
package com.talretix.onehourparents.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class MonthFragment_ViewBinder implements ViewBinder<MonthFragment> {
  @Override public Unbinder bind(Finder finder, MonthFragment target, Object source) {
    return new MonthFragment_ViewBinding<>(target, finder, source);
  }
}
