/*
 * Connects each view field of a JingXuanKeTangZhuYeActivity to its view in the layout and sends
 * clicks on eleven of those views to the activity's onClick. bind creates an InnerUnbinder, and
 * its constructor does all the lookups right away in a fixed order. That InnerUnbinder keeps the
 * target and the eleven clickable views so that unbind can later null the activity's fields and
 * detach the listeners. unbind may run only once per binding, because a second call finds target
 * null and throws.
 */
package com.talretix.onehourparents.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.MyHorizontalScrollView;
import com.talretix.onehourparents.view.ObservableScrollView;

/**
 * The type bound T extends JingXuanKeTangZhuYeActivity, which lets the binder write the activity's
 * package-private view fields and call its onClick directly, with no reflection.
 */
public class JingXuanKeTangZhuYeActivity$$ViewBinder<T extends JingXuanKeTangZhuYeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // Every lookup happens inside the InnerUnbinder constructor, so once bind returns, all bound
    // fields of target are set. The returned Unbinder is the only handle that can clear them.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the state one binding needs for its later teardown. The constructor fills the activity's
   * fields, and unbind undoes exactly what the constructor did.
   */
  protected static class InnerUnbinder<T extends JingXuanKeTangZhuYeActivity> implements Unbinder {
    /**
     * Stays non-null from construction until unbind finishes. unbind uses its null value to detect
     * a second call.
     */
    protected T target;

    /**
     * Each of the eleven xxxView fields keeps the raw clickable view. unbind can then remove its
     * listener even though the matching activity field has already been set to null.
     */
    private View llDianpingView;

    private View ivFanhuiView;

    private View ivShoucangView;

    private View ivFenxiangView;

    private View rlXiangceView;

    private View llKetangQuanchengView;

    private View llKetangPinglunView;

    private View llDianhuaView;

    private View llDizhiView;

    private View tvMoreMingshiView;

    private View tvMoreMskView;

    /**
     * Each required lookup throws if source has no view with that id, so a layout missing any of
     * these ids fails here, before the activity uses the field. The quoted description strings
     * only go into that error message.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Clickable views are fetched once as a plain View. The same reference is then cast into the
      // typed field, stored for unbind and given a listener.
      view = finder.findRequiredView(source, R.id.ll_dianping, "field 'llDianping' and method 'onClick'");
      // castView converts the view to the declared type of the target field and fails with the
      // description text if the view in the layout has a different class.
      target.llDianping = finder.castView(view, R.id.ll_dianping, "field 'llDianping'");
      llDianpingView = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not, for
      // example, launch the same screen twice. doClick passes the clicked view, so target.onClick
      // can branch on its id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // Views with no click handling use findRequiredViewAsType, which does the lookup and the
      // typed cast in one call and keeps no extra reference, because unbind has no listener to
      // remove from them.
      target.ivBeijing = finder.findRequiredViewAsType(source, R.id.iv_beijing, "field 'ivBeijing'", ImageView.class);
      view = finder.findRequiredView(source, R.id.iv_fanhui, "field 'ivFanhui' and method 'onClick'");
      target.ivFanhui = finder.castView(view, R.id.iv_fanhui, "field 'ivFanhui'");
      ivFanhuiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_shoucang, "field 'ivShoucang' and method 'onClick'");
      target.ivShoucang = finder.castView(view, R.id.iv_shoucang, "field 'ivShoucang'");
      ivShoucangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_fenxiang, "field 'ivFenxiang' and method 'onClick'");
      target.ivFenxiang = finder.castView(view, R.id.iv_fenxiang, "field 'ivFenxiang'");
      ivFenxiangView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      // llFanhuiFenxiang is the row whose top padding and background alpha the activity changes as
      // the content scrolls.
      target.llFanhuiFenxiang = finder.findRequiredViewAsType(source, R.id.ll_fanhui_fenxiang, "field 'llFanhuiFenxiang'", LinearLayout.class);
      target.tvXiangceShuliang = finder.findRequiredViewAsType(source, R.id.tv_xiangce_shuliang, "field 'tvXiangceShuliang'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_xiangce, "field 'rlXiangce' and method 'onClick'");
      target.rlXiangce = finder.castView(view, R.id.rl_xiangce, "field 'rlXiangce'");
      rlXiangceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.rlBeijing = finder.findRequiredViewAsType(source, R.id.rl_beijing, "field 'rlBeijing'", RelativeLayout.class);
      target.tvKetangQuancheng = finder.findRequiredViewAsType(source, R.id.tv_ketang_quancheng, "field 'tvKetangQuancheng'", TextView.class);
      target.llRenzhengState = finder.findRequiredViewAsType(source, R.id.ll_renzheng_state, "field 'llRenzhengState'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.ll_ketang_quancheng, "field 'llKetangQuancheng' and method 'onClick'");
      target.llKetangQuancheng = finder.castView(view, R.id.ll_ketang_quancheng, "field 'llKetangQuancheng'");
      llKetangQuanchengView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.ratKetang = finder.findRequiredViewAsType(source, R.id.rat_ketang, "field 'ratKetang'", RatingBar.class);
      target.tvKetangPingfen = finder.findRequiredViewAsType(source, R.id.tv_ketang_pingfen, "field 'tvKetangPingfen'", TextView.class);
      target.tvPinglunShuliang = finder.findRequiredViewAsType(source, R.id.tv_pinglun_shuliang, "field 'tvPinglunShuliang'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_ketang_pinglun, "field 'llKetangPinglun' and method 'onClick'");
      target.llKetangPinglun = finder.castView(view, R.id.ll_ketang_pinglun, "field 'llKetangPinglun'");
      llKetangPinglunView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_dianhua, "field 'llDianhua' and method 'onClick'");
      target.llDianhua = finder.castView(view, R.id.ll_dianhua, "field 'llDianhua'");
      llDianhuaView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.tvKetangDizhi = finder.findRequiredViewAsType(source, R.id.tv_ketang_dizhi, "field 'tvKetangDizhi'", TextView.class);
      target.tvKetangJuli = finder.findRequiredViewAsType(source, R.id.tv_ketang_juli, "field 'tvKetangJuli'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_dizhi, "field 'llDizhi' and method 'onClick'");
      target.llDizhi = finder.castView(view, R.id.ll_dizhi, "field 'llDizhi'");
      llDizhiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llYouhuijuan = finder.findRequiredViewAsType(source, R.id.ll_youhuijuan, "field 'llYouhuijuan'", LinearLayout.class);
      target.tvJingxuanMoreQuanNumber = finder.findRequiredViewAsType(source, R.id.tv_jingxuan_more_quan_number, "field 'tvJingxuanMoreQuanNumber'", TextView.class);
      target.llJingxuanMoreQuanBtn = finder.findRequiredViewAsType(source, R.id.ll_jingxuan_more_quan_btn, "field 'llJingxuanMoreQuanBtn'", LinearLayout.class);
      target.llYouhuijuanLiebiao = finder.findRequiredViewAsType(source, R.id.ll_youhuijuan_liebiao, "field 'llYouhuijuanLiebiao'", LinearLayout.class);
      target.llHeader = finder.findRequiredViewAsType(source, R.id.ll_header, "field 'llHeader'", LinearLayout.class);
      target.mingshiHorizontalScrollView = finder.findRequiredViewAsType(source, R.id.mingshi_horizontalScrollView, "field 'mingshiHorizontalScrollView'", MyHorizontalScrollView.class);
      view = finder.findRequiredView(source, R.id.tv_more_mingshi, "field 'tvMoreMingshi' and method 'onClick'");
      target.tvMoreMingshi = finder.castView(view, R.id.tv_more_mingshi, "field 'tvMoreMingshi'");
      tvMoreMingshiView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llMingshi = finder.findRequiredViewAsType(source, R.id.ll_mingshi, "field 'llMingshi'", LinearLayout.class);
      target.mskHorizontalScrollView = finder.findRequiredViewAsType(source, R.id.msk_horizontalScrollView, "field 'mskHorizontalScrollView'", MyHorizontalScrollView.class);
      view = finder.findRequiredView(source, R.id.tv_more_msk, "field 'tvMoreMsk' and method 'onClick'");
      target.tvMoreMsk = finder.castView(view, R.id.tv_more_msk, "field 'tvMoreMsk'");
      tvMoreMskView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      target.llMianshouke = finder.findRequiredViewAsType(source, R.id.ll_mianshouke, "field 'llMianshouke'", LinearLayout.class);
      target.tvJianjieContent = finder.findRequiredViewAsType(source, R.id.tv_jianjie_content, "field 'tvJianjieContent'", TextView.class);
      target.llJianjie = finder.findRequiredViewAsType(source, R.id.ll_jianjie, "field 'llJianjie'", LinearLayout.class);
      // scrollView is bound last. The activity attaches its scroll listener only later, after the
      // first layout pass, so the order here does not matter for that listener.
      target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    }

    /**
     * Reverses the constructor: it clears all 34 view fields on the activity, then detaches and
     * drops the eleven click listeners, and finally drops target.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // Calling unbind twice is an error rather than a silent no-op.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Once these are null, any code in the activity that touches a bound field after unbinding
      // fails with a NullPointerException instead of working on detached views.
      target.llDianping = null;
      target.ivBeijing = null;
      target.ivFanhui = null;
      target.ivShoucang = null;
      target.ivFenxiang = null;
      target.llFanhuiFenxiang = null;
      target.tvXiangceShuliang = null;
      target.rlXiangce = null;
      target.rlBeijing = null;
      target.tvKetangQuancheng = null;
      target.llRenzhengState = null;
      target.llKetangQuancheng = null;
      target.ratKetang = null;
      target.tvKetangPingfen = null;
      target.tvPinglunShuliang = null;
      target.llKetangPinglun = null;
      target.llDianhua = null;
      target.tvKetangDizhi = null;
      target.tvKetangJuli = null;
      target.llDizhi = null;
      target.llYouhuijuan = null;
      target.tvJingxuanMoreQuanNumber = null;
      target.llJingxuanMoreQuanBtn = null;
      target.llYouhuijuanLiebiao = null;
      target.llHeader = null;
      target.mingshiHorizontalScrollView = null;
      target.tvMoreMingshi = null;
      target.llMingshi = null;
      target.mskHorizontalScrollView = null;
      target.tvMoreMsk = null;
      target.llMianshouke = null;
      target.tvJianjieContent = null;
      target.llJianjie = null;
      target.scrollView = null;

      // Setting the listener to null breaks the link from each view back to target through the
      // anonymous listener, which held target as a captured final parameter.
      llDianpingView.setOnClickListener(null);
      llDianpingView = null;
      ivFanhuiView.setOnClickListener(null);
      ivFanhuiView = null;
      ivShoucangView.setOnClickListener(null);
      ivShoucangView = null;
      ivFenxiangView.setOnClickListener(null);
      ivFenxiangView = null;
      rlXiangceView.setOnClickListener(null);
      rlXiangceView = null;
      llKetangQuanchengView.setOnClickListener(null);
      llKetangQuanchengView = null;
      llKetangPinglunView.setOnClickListener(null);
      llKetangPinglunView = null;
      llDianhuaView.setOnClickListener(null);
      llDianhuaView = null;
      llDizhiView.setOnClickListener(null);
      llDizhiView = null;
      tvMoreMingshiView.setOnClickListener(null);
      tvMoreMingshiView = null;
      tvMoreMskView.setOnClickListener(null);
      tvMoreMskView = null;

      // Cleared last, so the already-cleared check in the next call sees null only after the full
      // teardown has finished.
      this.target = null;
    }
  }
}
