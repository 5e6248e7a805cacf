/*
 * Binds the voucher detail activity's views. The inner unbinder's constructor looks up each
 * required view from the source through the Finder and stores it in a field of the target. It
 * gives four of those views a debounced click listener that forwards to the target's single
 * onClick(View), and keeps those four views in private fields. unbind() then nulls every target
 * field, detaches the four listeners and clears target, so binding must come before unbinding and
 * unbinding can run only once.
 */
package com.talretix.onehourparents.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;

public class JingXuanDaiJinQuanActivity$$ViewBinder<T extends JingXuanDaiJinQuanActivity> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the four clickable views between the constructor and unbind().
   */
  protected static class InnerUnbinder<T extends JingXuanDaiJinQuanActivity> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind() can remove the listener from the ll_back view; the three fields below
     * do the same for their views.
     */
    private View view2131561932;

    private View view2131559081;

    private View view2131559088;

    private View view2131559084;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType fails with the quoted description when the id is missing or has
      // another type, so the layout must contain every id used here.
      target.imgBack = finder.findRequiredViewAsType(source, R.id.img_back, "field 'imgBack'", ImageView.class);
      target.tvBackTitle = finder.findRequiredViewAsType(source, R.id.tv_back_title, "field 'tvBackTitle'", TextView.class);
      // For clickable views the lookup and the cast are split so that the plain View can be stored
      // for unbind() and given a listener, while the field still receives the cast type.
      View view = finder.findRequiredView(source, R.id.ll_back, "field 'llBack' and method 'onClick'");
      target.llBack = (LinearLayout) finder.castView(view, R.id.ll_back, "field 'llBack'");
      view2131561932 = view;
      // Butter Knife's DebouncingOnClickListener ignores further clicks until the current one has
      // been handled, so a fast double tap reaches onClick once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // All four listeners call the same method, which tells the views apart by id.
          target.onClick(p0);
        }
      });
      target.tvAction = finder.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
      target.rlMoreSetting = finder.findRequiredViewAsType(source, R.id.rl_more_setting, "field 'rlMoreSetting'", RelativeLayout.class);
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      target.ivDaijinquanTupian = finder.findRequiredViewAsType(source, R.id.iv_daijinquan_tupian, "field 'ivDaijinquanTupian'", ImageView.class);
      view = finder.findRequiredView(source, R.id.tv_shiyong_ketang, "field 'tvShiyongKetang' and method 'onClick'");
      target.tvShiyongKetang = (TextView) finder.castView(view, R.id.tv_shiyong_ketang, "field 'tvShiyongKetang'");
      view2131559081 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvDaijinquanJine = finder.findRequiredViewAsType(source, R.id.tv_daijinquan_jine, "field 'tvDaijinquanJine'", TextView.class);
      target.tvDaijinquanLingquRenshu = finder.findRequiredViewAsType(source, R.id.tv_daijinquan_lingqu_renshu, "field 'tvDaijinquanLingquRenshu'", TextView.class);
      target.tvDaijinquanLingquYouxiaoqi = finder.findRequiredViewAsType(source, R.id.tv_daijinquan_lingqu_youxiaoqi, "field 'tvDaijinquanLingquYouxiaoqi'", TextView.class);
      target.btnLingqu = finder.findRequiredViewAsType(source, R.id.btn_lingqu, "field 'btnLingqu'", Button.class);
      target.llDaijinquanNeirong = finder.findRequiredViewAsType(source, R.id.ll_daijinquan_neirong, "field 'llDaijinquanNeirong'", LinearLayout.class);
      target.llDaijinquan = finder.findRequiredViewAsType(source, R.id.ll_daijinquan, "field 'llDaijinquan'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_shiyong_guize, "field 'll_shiyong_guize' and method 'onClick'");
      target.ll_shiyong_guize = (LinearLayout) finder.castView(view, R.id.ll_shiyong_guize, "field 'll_shiyong_guize'");
      view2131559088 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rl_tupian_beijing = finder.findRequiredViewAsType(source, R.id.rl_tupian_beijing, "field 'rl_tupian_beijing'", RelativeLayout.class);
      target.mLlTitlebarTransparent = finder.findRequiredViewAsType(source, R.id.ll_titlebar_transparent, "field 'mLlTitlebarTransparent'", LinearLayout.class);
      target.mTvDaijinquanDuihuanma = finder.findRequiredViewAsType(source, R.id.tv_daijinquan_duihuanma, "field 'mTvDaijinquanDuihuanma'", TextView.class);
      view = finder.findRequiredView(source, R.id.iv_erweima, "field 'mIvErweima' and method 'onClick'");
      target.mIvErweima = (ImageView) finder.castView(view, R.id.iv_erweima, "field 'mIvErweima'");
      view2131559084 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override public void unbind() {
      T target = this.target;
      // The last step of this method nulls target, so a second call lands here and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling each field drops the activity's references to its views once unbound.
      target.imgBack = null;
      target.tvBackTitle = null;
      target.llBack = null;
      target.tvAction = null;
      target.rlMoreSetting = null;
      target.tvTitle = null;
      target.ivDaijinquanTupian = null;
      target.tvShiyongKetang = null;
      target.tvDaijinquanJine = null;
      target.tvDaijinquanLingquRenshu = null;
      target.tvDaijinquanLingquYouxiaoqi = null;
      target.btnLingqu = null;
      target.llDaijinquanNeirong = null;
      target.llDaijinquan = null;
      target.ll_shiyong_guize = null;
      target.rl_tupian_beijing = null;
      target.mLlTitlebarTransparent = null;
      target.mTvDaijinquanDuihuanma = null;
      target.mIvErweima = null;

      // Listeners are removed before the stored views are dropped; these fields are all set in the
      // constructor, so this relies on binding having completed.
      view2131561932.setOnClickListener(null);
      view2131561932 = null;
      view2131559081.setOnClickListener(null);
      view2131559081 = null;
      view2131559088.setOnClickListener(null);
      view2131559088 = null;
      view2131559084.setOnClickListener(null);
      view2131559084 = null;

      // Cleared last, so the check at the top turns any later call into an exception.
      this.target = null;
    }
  }
}
