/*
 * Connects TuiJianFragment's view fields and its onClick handler to the inflated layout, and
 * releases them again. bind creates an InnerUnbinder. Its constructor looks up each view by
 * resource id through the Finder, casts it into the matching fragment field, and attaches a
 * debounced click listener to five views, all of which forward to target.onClick. The unbinder
 * keeps the target and those five clickable views, so unbind can null every field, detach the
 * listeners and refuse a second call.
 */
package com.talretix.onehourparents.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.SupportScrollView;
import com.talretix.onehourparents.view.UPMarqueeView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Generic over T so that a subclass of TuiJianFragment can use the same bindings; it holds no
 * state of its own, and each bind call returns a new unbinder.
 */
public class TuiJianFragment$$ViewBinder<T extends TuiJianFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All the binding work happens inside the InnerUnbinder constructor, so the returned object is
    // both the result of the lookups and the handle that undoes them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Static, so it keeps no reference to the outer binder; its only links to the fragment are
   * target and the five clickable views held below.
   */
  protected static class InnerUnbinder<T extends TuiJianFragment> implements Unbinder {
    /**
     * Set to null at the end of unbind; that null is how a repeated unbind is detected.
     */
    protected T target;

    /**
     * Kept only so unbind can remove this view's click listener; the fragment's own field for the
     * same view is cleared separately.
     */
    private View tvMoreJigouView;

    /**
     * Holds the view with id tv_more_msk, which is also stored in target.tvMoreMsk.
     */
    private View tvMoreMsgView;

    private View tvMoreYkView;

    private View tvMoreTgView;

    /**
     * The fragment has no field for this view, so this reference is the only one kept, and unbind
     * uses it to detach the listener.
     */
    private View tuijianKeciBanjiDongtaiFlView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      // Stored so unbind can reach the fragment later; the listeners below capture the constructor
      // argument directly, not this field.
      this.target = target;

      // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
      // missing from the layout or the view has another type. A layout change that drops one of
      // these ids therefore stops binding here, instead of leaving a null to be found later.
      target.convenientBanner = finder.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
      target.rlClick = finder.findRequiredViewAsType(source, R.id.rl_click, "field 'rlClick'", RelativeLayout.class);
      target.jgXRecyclerView = finder.findRequiredViewAsType(source, R.id.jg_xRecyclerView, "field 'jgXRecyclerView'", RecyclerView.class);
      // Clickable views are looked up untyped first, so the same View object can be cast into the
      // field and also receive the listener; the description string names both uses for the error
      // message.
      View view = finder.findRequiredView(source, R.id.tv_more_jigou, "field 'tvMoreJigou' and method 'onClick'");
      target.tvMoreJigou = finder.castView(view, R.id.tv_more_jigou, "field 'tvMoreJigou'");
      tvMoreJigouView = view;
      // ButterKnife's DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap
      // runs the fragment's onClick only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mskXRecyclerView = finder.findRequiredViewAsType(source, R.id.msk_xRecyclerView, "field 'mskXRecyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_more_msk, "field 'tvMoreMsk' and method 'onClick'");
      target.tvMoreMsk = finder.castView(view, R.id.tv_more_msk, "field 'tvMoreMsk'");
      tvMoreMsgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llJigouTuijian = finder.findRequiredViewAsType(source, R.id.ll_jigou_tuijian, "field 'llJigouTuijian'", LinearLayout.class);
      target.llMskTuijian = finder.findRequiredViewAsType(source, R.id.ll_msk_tuijian, "field 'llMskTuijian'", LinearLayout.class);
      target.upMarqueeView = finder.findRequiredViewAsType(source, R.id.upMarquee_view, "field 'upMarqueeView'", UPMarqueeView.class);
      target.mIvLeft = finder.findRequiredViewAsType(source, R.id.iv_left, "field 'mIvLeft'", ImageView.class);
      // view_01 is bound as a plain View, so findRequiredView is enough and no cast is done.
      target.mView01 = finder.findRequiredView(source, R.id.view_01, "field 'mView01'");
      target.mIvYkBig = finder.findRequiredViewAsType(source, R.id.iv_yk_big, "field 'mIvYkBig'", ImageView.class);
      target.mTvYkBigTitle = finder.findRequiredViewAsType(source, R.id.tv_yk_big_title, "field 'mTvYkBigTitle'", TextView.class);
      target.mTvYkBigPrice = finder.findRequiredViewAsType(source, R.id.tv_yk_big_price, "field 'mTvYkBigPrice'", TextView.class);
      view = finder.findRequiredView(source, R.id.tv_more_yk, "field 'mTvMoreYk' and method 'onClick'");
      target.mTvMoreYk = finder.castView(view, R.id.tv_more_yk, "field 'mTvMoreYk'");
      tvMoreYkView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mLlYkTuijian = finder.findRequiredViewAsType(source, R.id.ll_yk_tuijian, "field 'mLlYkTuijian'", LinearLayout.class);
      target.mTgXRecyclerView = finder.findRequiredViewAsType(source, R.id.tg_xRecyclerView, "field 'mTgXRecyclerView'", RecyclerView.class);
      view = finder.findRequiredView(source, R.id.tv_more_tg, "field 'mTvMoreTg' and method 'onClick'");
      target.mTvMoreTg = finder.castView(view, R.id.tv_more_tg, "field 'mTvMoreTg'");
      tvMoreTgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.mLlTgTuijian = finder.findRequiredViewAsType(source, R.id.ll_tg_tuijian, "field 'mLlTgTuijian'", LinearLayout.class);
      target.mYkXRecyclerView = finder.findRequiredViewAsType(source, R.id.yk_xRecyclerView, "field 'mYkXRecyclerView'", RecyclerView.class);
      target.mTvBmRenshuBig = finder.findRequiredViewAsType(source, R.id.tv_bm_renshu_big, "field 'mTvBmRenshuBig'", TextView.class);
      target.mRlImg = finder.findRequiredViewAsType(source, R.id.rl_img, "field 'mRlImg'", RelativeLayout.class);
      target.mLlYkBigItem = finder.findRequiredViewAsType(source, R.id.ll_yk_big_item, "field 'mLlYkBigItem'", LinearLayout.class);
      target.mTuijianPtr = finder.findRequiredViewAsType(source, R.id.tuijian_ptr, "field 'mTuijianPtr'", PtrFrameLayout.class);
      target.mTjScroll = finder.findRequiredViewAsType(source, R.id.tj_scroll, "field 'mTjScroll'", SupportScrollView.class);
      target.mTuijianKeciFl = finder.findRequiredViewAsType(source, R.id.tuijian_keci_fl, "field 'mTuijianKeciFl'", FrameLayout.class);
      target.mTuijianKeciNianYue = finder.findRequiredViewAsType(source, R.id.tuijian_keci_nian_yue, "field 'mTuijianKeciNianYue'", TextView.class);
      target.mTuijianKeciRiqi = finder.findRequiredViewAsType(source, R.id.tuijian_keci_riqi, "field 'mTuijianKeciRiqi'", TextView.class);
      target.mTuijianKeciXingqi = finder.findRequiredViewAsType(source, R.id.tuijian_keci_xingqi, "field 'mTuijianKeciXingqi'", TextView.class);
      target.mTuijianKeciKaishiTime = finder.findRequiredViewAsType(source, R.id.tuijian_keci_kaishi_time, "field 'mTuijianKeciKaishiTime'", TextView.class);
      target.mTuijianKeciJiezhiTime = finder.findRequiredViewAsType(source, R.id.tuijian_keci_jiezhi_time, "field 'mTuijianKeciJiezhiTime'", TextView.class);
      target.mTuijianKeciTeacher = finder.findRequiredViewAsType(source, R.id.tuijian_keci_teacher, "field 'mTuijianKeciTeacher'", TextView.class);
      target.mTuijianKeciKindergarten = finder.findRequiredViewAsType(source, R.id.tuijian_keci_kindergarten, "field 'mTuijianKeciKindergarten'", TextView.class);
      target.mTuijianKeciBanjiDongtaiImg = finder.findRequiredViewAsType(source, R.id.tuijian_keci_banji_dongtai_img, "field 'mTuijianKeciBanjiDongtaiImg'", ImageView.class);
      target.mTuijianKeciCourseDetailLy = finder.findRequiredViewAsType(source, R.id.tuijian_keci_course_detail_ly, "field 'mTuijianKeciCourseDetailLy'", LinearLayout.class);
      target.mTuijianKeciNoCourse = finder.findRequiredViewAsType(source, R.id.tuijian_keci_no_course, "field 'mTuijianKeciNoCourse'", TextView.class);
      target.mTuijianKeciOutTypeImg = finder.findRequiredViewAsType(source, R.id.tuijian_keci_out_type_img, "field 'mTuijianKeciOutTypeImg'", ImageView.class);
      target.mTuijianKeciNoLand = finder.findRequiredViewAsType(source, R.id.tuijian_keci_no_land, "field 'mTuijianKeciNoLand'", LinearLayout.class);
      target.mTuijianKeciCourseType = finder.findRequiredViewAsType(source, R.id.tuijian_keci_course_type, "field 'mTuijianKeciCourseType'", TextView.class);
      // Only a listener is attached here; onClick tells this view apart from the four "more"
      // labels by its id.
      view = finder.findRequiredView(source, R.id.tuijian_keci_banji_dongtai_fl, "method 'onClick'");
      tuijianKeciBanjiDongtaiFlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // unbind works once. The first call sets this.target to null at the end, so any later call
      // stops here instead of touching views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Clearing every fragment field lets the old view hierarchy be garbage collected even while
      // the fragment instance lives on; code that reads these fields after unbind gets null.
      target.convenientBanner = null;
      target.rlClick = null;
      target.jgXRecyclerView = null;
      target.tvMoreJigou = null;
      target.mskXRecyclerView = null;
      target.tvMoreMsk = null;
      target.llJigouTuijian = null;
      target.llMskTuijian = null;
      target.upMarqueeView = null;
      target.mIvLeft = null;
      target.mView01 = null;
      target.mIvYkBig = null;
      target.mTvYkBigTitle = null;
      target.mTvYkBigPrice = null;
      target.mTvMoreYk = null;
      target.mLlYkTuijian = null;
      target.mTgXRecyclerView = null;
      target.mTvMoreTg = null;
      target.mLlTgTuijian = null;
      target.mYkXRecyclerView = null;
      target.mTvBmRenshuBig = null;
      target.mRlImg = null;
      target.mLlYkBigItem = null;
      target.mTuijianPtr = null;
      target.mTjScroll = null;
      target.mTuijianKeciFl = null;
      target.mTuijianKeciNianYue = null;
      target.mTuijianKeciRiqi = null;
      target.mTuijianKeciXingqi = null;
      target.mTuijianKeciKaishiTime = null;
      target.mTuijianKeciJiezhiTime = null;
      target.mTuijianKeciTeacher = null;
      target.mTuijianKeciKindergarten = null;
      target.mTuijianKeciBanjiDongtaiImg = null;
      target.mTuijianKeciCourseDetailLy = null;
      target.mTuijianKeciNoCourse = null;
      target.mTuijianKeciOutTypeImg = null;
      target.mTuijianKeciNoLand = null;
      target.mTuijianKeciCourseType = null;

      // Removing each listener drops the view's reference to the anonymous class, and through it
      // to the fragment.
      tvMoreJigouView.setOnClickListener(null);
      tvMoreJigouView = null;
      tvMoreMsgView.setOnClickListener(null);
      tvMoreMsgView = null;
      tvMoreYkView.setOnClickListener(null);
      tvMoreYkView = null;
      tvMoreTgView.setOnClickListener(null);
      tvMoreTgView = null;
      tuijianKeciBanjiDongtaiFlView.setOnClickListener(null);
      tuijianKeciBanjiDongtaiFlView = null;

      // This null is what the check at the top of unbind looks for.
      this.target = null;
    }
  }
}
