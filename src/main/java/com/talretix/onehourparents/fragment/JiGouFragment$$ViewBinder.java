/*
 * Connects a JiGouFragment's annotated fields to the views in its layout and sends clicks on the
 * two filter headers to its onClick method, using Butter Knife's Finder. bind creates an
 * InnerUnbinder whose constructor does every lookup at once. unbind later clears those same fields
 * and both listeners, and it can succeed only once per binding.
 */
package com.talretix.onehourparents.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.xrecyclerview.XRecyclerView;

public class JiGouFragment$$ViewBinder<T extends com.talretix.onehourparents.fragment.JiGouFragment>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All binding happens inside the InnerUnbinder constructor, so the returned object holds the
    // lookups' results and is also the handle for undoing them.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.talretix.onehourparents.fragment.JiGouFragment>
      implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the left header's listener. The next field holds the right header
     * for the same reason.
     */
    private View view2131561304;

    private View view2131561308;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each required lookup fails with the quoted field name when the id is absent or the view
      // has another type, so a layout change shows up at bind time rather than as a later null.
      target.shouyeRecyclerView = finder.findRequiredViewAsType(source, R.id.shouye_recyclerview, "field 'shouyeRecyclerView'", XRecyclerView.class);
      target.jxMidLeftText = finder.findRequiredViewAsType(source, R.id.jx_mid_left_text, "field 'jxMidLeftText'", TextView.class);
      target.jxMidLeftArrow = finder.findRequiredViewAsType(source, R.id.jx_mid_left_arrow, "field 'jxMidLeftArrow'", ImageView.class);
      target.jxMidLeftBottomImg = finder.findRequiredViewAsType(source, R.id.jx_mid_left_bottom_img, "field 'jxMidLeftBottomImg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.jx_mid_left_layout, "field 'jxMidLeftLayout' and method 'onClick'");
      target.jxMidLeftLayout = (LinearLayout) finder.castView(view, R.id.jx_mid_left_layout, "field 'jxMidLeftLayout'");
      view2131561304 = view;
      // The debouncing listener drops clicks that arrive before it re-enables itself, so a quick
      // double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.jxMidRightText = finder.findRequiredViewAsType(source, R.id.jx_mid_right_text, "field 'jxMidRightText'", TextView.class);
      target.jxMidRightArrow = finder.findRequiredViewAsType(source, R.id.jx_mid_right_arrow, "field 'jxMidRightArrow'", ImageView.class);
      target.jxMidRightBottomImg = finder.findRequiredViewAsType(source, R.id.jx_mid_right_bottom_img, "field 'jxMidRightBottomImg'", ImageView.class);
      view = finder.findRequiredView(source, R.id.jx_mid_right_layout, "field 'jxMidRightLayout' and method 'onClick'");
      target.jxMidRightLayout = (LinearLayout) finder.castView(view, R.id.jx_mid_right_layout, "field 'jxMidRightLayout'");
      view2131561308 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.jxMidLayout = finder.findRequiredViewAsType(source, R.id.jx_mid_layout, "field 'jxMidLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks a binding that is already undone, so a second unbind throws instead of
      // passing silently.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.shouyeRecyclerView = null;
      target.jxMidLeftText = null;
      target.jxMidLeftArrow = null;
      target.jxMidLeftBottomImg = null;
      target.jxMidLeftLayout = null;
      target.jxMidRightText = null;
      target.jxMidRightArrow = null;
      target.jxMidRightBottomImg = null;
      target.jxMidRightLayout = null;
      target.jxMidLayout = null;

      // Listeners are removed before the references are dropped, so the header views stop pointing
      // at the target.
      view2131561304.setOnClickListener(null);
      view2131561304 = null;
      view2131561308.setOnClickListener(null);
      view2131561308 = null;

      this.target = null;
    }
  }
}
