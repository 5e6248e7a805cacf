/*
 * Binds the confirm-order activity's views and click handlers to its fields. bind creates an
 * InnerUnbinder, whose constructor looks up each required view in the source, casts it to the
 * field's type and stores it on the target. It also attaches debounced listeners to the two
 * LinearLayouts that forward to target.onClick. Those two views are also kept in the unbinder's
 * own fields so that unbind can detach their listeners. unbind nulls every bound field and can run
 * only once; a second call throws.
 */
package com.talretix.onehourparents.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;

public class YkConfirmOrderActivity$$ViewBinder<T extends com.talretix.onehourparents.activity.YkConfirmOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the only handle that can later clear these bindings and listeners.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talretix.onehourparents.activity.YkConfirmOrderActivity> implements Unbinder {
    protected T target;

    /**
     * Keeps the yk_order_haizi_ll view so unbind can remove its click listener.
     */
    private View view2131559930;

    /**
     * Keeps the ykbm_ll_op view so unbind can remove its click listener.
     */
    private View view2131559940;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.ykOrderHaiziTv = finder.findRequiredViewAsType(source, R.id.yk_order_haizi_tv, "field 'ykOrderHaiziTv'", TextView.class);
      // findRequiredView throws instead of returning null when the id is missing from the layout,
      // so a layout without this view fails at bind time.
      View view = finder.findRequiredView(source, R.id.yk_order_haizi_ll, "field 'ykOrderHaiziLl' and method 'onClick'");
      target.ykOrderHaiziLl = (LinearLayout) finder.castView(view, R.id.yk_order_haizi_ll, "field 'ykOrderHaiziLl'");
      view2131559930 = view;
      // The debouncing listener ignores rapid repeated clicks, so a quick double tap reaches
      // target.onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ykOrderCoursenameTv = finder.findRequiredViewAsType(source, R.id.yk_order_coursename_tv, "field 'ykOrderCoursenameTv'", TextView.class);
      target.ykOrderKetangTv = finder.findRequiredViewAsType(source, R.id.yk_order_ketang_tv, "field 'ykOrderKetangTv'", TextView.class);
      target.ykOrderKeciTv = finder.findRequiredViewAsType(source, R.id.yk_order_keci_tv, "field 'ykOrderKeciTv'", TextView.class);
      target.ykOrderRv = finder.findRequiredViewAsType(source, R.id.yk_order_rv, "field 'ykOrderRv'", RecyclerView.class);
      target.ykOrderZongjiaTv = finder.findRequiredViewAsType(source, R.id.yk_order_zongjia_tv, "field 'ykOrderZongjiaTv'", TextView.class);
      view = finder.findRequiredView(source, R.id.ykbm_ll_op, "field 'ykbmLlOp' and method 'onClick'");
      target.ykbmLlOp = (LinearLayout) finder.castView(view, R.id.ykbm_ll_op, "field 'ykbmLlOp'");
      view2131559940 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ykbmFooter = finder.findRequiredViewAsType(source, R.id.ykbm_footer, "field 'ykbmFooter'", LinearLayout.class);
      target.ykbmZhifuKeci = finder.findRequiredViewAsType(source, R.id.ykbm_zhifu_keci, "field 'ykbmZhifuKeci'", TextView.class);
      target.ykbmZhifuPrice = finder.findRequiredViewAsType(source, R.id.ykbm_zhifu_price, "field 'ykbmZhifuPrice'", TextView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind has already run.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.ykOrderHaiziTv = null;
      target.ykOrderHaiziLl = null;
      target.ykOrderCoursenameTv = null;
      target.ykOrderKetangTv = null;
      target.ykOrderKeciTv = null;
      target.ykOrderRv = null;
      target.ykOrderZongjiaTv = null;
      target.ykbmLlOp = null;
      target.ykbmFooter = null;
      target.ykbmZhifuKeci = null;
      target.ykbmZhifuPrice = null;

      // Clearing the listeners drops the anonymous classes' reference to target, so the views no
      // longer hold the activity.
      view2131559930.setOnClickListener(null);
      view2131559930 = null;
      view2131559940.setOnClickListener(null);
      view2131559940 = null;

      // Marks the bindings as cleared, so any later unbind call hits the exception above.
      this.target = null;
    }
  }
}
