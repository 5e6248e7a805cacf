/*
 * Butter Knife binder hook: bind builds a KeCiDetailActivity_ViewBinding for the target, and that
 * object, returned as the Unbinder, later releases the bindings.
 */
package com.talretix.onehourparents.map;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeCiDetailActivity$$ViewBinder implements ViewBinder<KeCiDetailActivity> {
  @Override public Unbinder bind(Finder finder, KeCiDetailActivity target, Object source) {
    return new KeCiDetailActivity_ViewBinding<>(target, finder, source);
  }
}
