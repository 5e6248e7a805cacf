/*
 * Connects the price-choosing activity's fields to views in its layout, wires two click handlers,
 * and undoes that work on request. bind hands the work to InnerUnbinder. Its constructor looks up
 * every required view by id and stores it in the activity, and its unbind clears those fields and
 * listeners. unbind must follow a completed bind on the same target and can run only once; a
 * second call throws.
 */
package com.talretix.onehourparents.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;

public class Activity_ChoosePriceTag_New$$ViewBinder<T extends Activity_ChoosePriceTag_New> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // A new unbinder is made for each bind call, so each one holds its own target and listener
    // views; the caller keeps it to release the bindings later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends Activity_ChoosePriceTag_New> implements Unbinder {
    /**
     * Set for as long as the bindings live; unbind nulls it, which is also how a repeated unbind
     * is detected.
     */
    protected T target;

    /**
     * Holds the back row so unbind can remove its click listener after the target's field has been
     * cleared.
     */
    private View view2131558963;

    /**
     * Holds the confirm button for the same reason.
     */
    private View view2131558656;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Each lookup fails with an error naming the field in the description string if the id is
      // missing or the view is not of the given class, so the layout must contain all seventeen
      // ids.
      target.tv_shiyuan = finder.findRequiredViewAsType(source, R.id.tv_shiyuan, "field 'tv_shiyuan'", TextView.class);
      target.im_seb1 = finder.findRequiredViewAsType(source, R.id.im_seb1, "field 'im_seb1'", ImageView.class);
      target.rl_shiyuan = finder.findRequiredViewAsType(source, R.id.rl_shiyuan, "field 'rl_shiyuan'", RelativeLayout.class);
      target.tv_ershi = finder.findRequiredViewAsType(source, R.id.tv_ershi, "field 'tv_ershi'", TextView.class);
      target.im_seb2 = finder.findRequiredViewAsType(source, R.id.im_seb2, "field 'im_seb2'", ImageView.class);
      target.rl_ershiyuan = finder.findRequiredViewAsType(source, R.id.rl_ershiyuan, "field 'rl_ershiyuan'", RelativeLayout.class);
      target.tv_wushi = finder.findRequiredViewAsType(source, R.id.tv_wushi, "field 'tv_wushi'", TextView.class);
      target.im_seb3 = finder.findRequiredViewAsType(source, R.id.im_seb3, "field 'im_seb3'", ImageView.class);
      target.rl_wushiyuan = finder.findRequiredViewAsType(source, R.id.rl_wushiyuan, "field 'rl_wushiyuan'", RelativeLayout.class);
      target.tv_yibai = finder.findRequiredViewAsType(source, R.id.tv_yibai, "field 'tv_yibai'", TextView.class);
      target.im_seb4 = finder.findRequiredViewAsType(source, R.id.im_seb4, "field 'im_seb4'", ImageView.class);
      target.rl_yibaiyuan = finder.findRequiredViewAsType(source, R.id.rl_yibaiyuan, "field 'rl_yibaiyuan'", RelativeLayout.class);
      target.tv_subname = finder.findRequiredViewAsType(source, R.id.tv_subname, "field 'tv_subname'", TextView.class);
      target.et_money = finder.findRequiredViewAsType(source, R.id.et_money, "field 'et_money'", EditText.class);
      // The back row is looked up once and used for both the field and the listener; the
      // description names the method too, so a failure message points at both.
      view = finder.findRequiredView(source, R.id.rl_back, "field 'rl_back' and method 'finishd'");
      target.rl_back = finder.castView(view, R.id.rl_back, "field 'rl_back'");
      view2131558963 = view;
      // Debouncing drops a second click that arrives before the first has been handled, so a
      // double tap calls finishd once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.finishd();
        }
      });
      target.btn_center = finder.findRequiredViewAsType(source, R.id.btn_center, "field 'btn_center'", TextView.class);
      // The confirm button calls sure, which returns the typed amount; the four preset rows get no
      // listener in this binder.
      view = finder.findRequiredView(source, R.id.btn_right, "field 'btn_right' and method 'sure'");
      target.btn_right = finder.castView(view, R.id.btn_right, "field 'btn_right'");
      view2131558656 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.sure();
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws rather than touching cleared fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv_shiyuan = null;
      target.im_seb1 = null;
      target.rl_shiyuan = null;
      target.tv_ershi = null;
      target.im_seb2 = null;
      target.rl_ershiyuan = null;
      target.tv_wushi = null;
      target.im_seb3 = null;
      target.rl_wushiyuan = null;
      target.tv_yibai = null;
      target.im_seb4 = null;
      target.rl_yibaiyuan = null;
      target.tv_subname = null;
      target.et_money = null;
      target.rl_back = null;
      target.btn_center = null;
      target.btn_right = null;

      // Listeners are removed through the stored views because the target fields were just nulled;
      // this drops the anonymous listeners' hold on the activity.
      view2131558963.setOnClickListener(null);
      view2131558963 = null;
      view2131558656.setOnClickListener(null);
      view2131558656 = null;

      // Clearing target last makes this object spent, so any further unbind throws above.
      this.target = null;
    }
  }
}
