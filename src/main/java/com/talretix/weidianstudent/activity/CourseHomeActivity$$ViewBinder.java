/*
 * Connects the views of a CourseHomeActivity to its fields and click handling through ButterKnife,
 * then disconnects them on request. bind hands the work to an InnerUnbinder, whose constructor
 * looks up twenty-four views by id and stores them in the target's fields. It also attaches click
 * listeners to six more views, and all six forward to target.onClick. The InnerUnbinder keeps the
 * target and those six views as shared state so that unbind can reverse every step, and unbind can
 * run only once per bind.
 */
package com.talretix.weidianstudent.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.talretix.onehourparents.R;
import com.talretix.weidianstudent.utils.XCFlowLayout;

public class CourseHomeActivity$$ViewBinder<T extends CourseHomeActivity> implements ViewBinder<T> {
  /**
   * Does no lookup itself: every field and listener is already bound when this returns, because
   * all the work happens in the InnerUnbinder constructor.
   */
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Owns the link between one target and its views from bind until unbind; a non-null target means
   * the bindings are live.
   */
  protected static class InnerUnbinder<T extends CourseHomeActivity> implements Unbinder {
    protected T target;

    /**
     * Held only here because the target has no fields for the six clickable views, yet unbind must
     * reach them again to remove their listeners.
     */
    private View viewMoreDetailRy;

    private View viewZixunLayout;

    private View viewYubaomingLayout;

    private View viewMoreTeacherRy;

    private View viewPhoneImg;

    private View viewWhatExcellentTxt;

    /**
     * Each findRequiredViewAsType call throws if the id is absent from source or the view is not
     * of the given class, and the error names the quoted field. So a layout change that drops or
     * retypes a view stops binding here rather than leaving a null field.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Reused for each of the six clickable views in turn; each one is copied into its own field
      // before the local is overwritten.
      View view;
      target.mCourseHomeFailTxt = finder.findRequiredViewAsType(source, R.id.course_home_fail_txt, "field 'mCourseHomeFailTxt'", TextView.class);
      target.mCourseHomeBottomLy = finder.findRequiredViewAsType(source, R.id.course_home_bottom_ly, "field 'mCourseHomeBottomLy'", LinearLayout.class);
      target.mCourseHomeSv = finder.findRequiredViewAsType(source, R.id.course_home_sv, "field 'mCourseHomeSv'", ScrollView.class);
      target.mCourseHomeHeadImg = finder.findRequiredViewAsType(source, R.id.course_home_head_img, "field 'mCourseHomeHeadImg'", ImageView.class);
      target.mExcellentCourseImg = finder.findRequiredViewAsType(source, R.id.excellent_course_img, "field 'mExcellentCourseImg'", ImageView.class);
      target.mCourseHomeName = finder.findRequiredViewAsType(source, R.id.course_home_name, "field 'mCourseHomeName'", TextView.class);
      target.mCourseHomePrice = finder.findRequiredViewAsType(source, R.id.course_home_price, "field 'mCourseHomePrice'", TextView.class);
      target.mExcellentCourseRy = finder.findRequiredViewAsType(source, R.id.excellent_course_ry, "field 'mExcellentCourseRy'", RelativeLayout.class);
      target.mCourseHomeDiscountTxt = finder.findRequiredViewAsType(source, R.id.course_home_discount_txt, "field 'mCourseHomeDiscountTxt'", TextView.class);
      target.mCourseHomeDiscountLy = finder.findRequiredViewAsType(source, R.id.course_home_discount_ly, "field 'mCourseHomeDiscountLy'", LinearLayout.class);
      target.mCourseHomeClassName = finder.findRequiredViewAsType(source, R.id.course_home_class_name, "field 'mCourseHomeClassName'", TextView.class);
      target.mCourseHomeRatingBar = finder.findRequiredViewAsType(source, R.id.course_home_ratingBar, "field 'mCourseHomeRatingBar'", RatingBar.class);
      target.mCourseHomeCommentNum = finder.findRequiredViewAsType(source, R.id.course_home_comment_num, "field 'mCourseHomeCommentNum'", TextView.class);
      target.mCourseHomeDistance = finder.findRequiredViewAsType(source, R.id.course_home_distance, "field 'mCourseHomeDistance'", TextView.class);
      target.mCourseHomeAddressTxt = finder.findRequiredViewAsType(source, R.id.course_home_address_txt, "field 'mCourseHomeAddressTxt'", TextView.class);
      target.mCourseHomeFlowLayout = finder.findRequiredViewAsType(source, R.id.course_home_flowLayout, "field 'mCourseHomeFlowLayout'", XCFlowLayout.class);
      target.mCourseHomeTeacherImg = finder.findRequiredViewAsType(source, R.id.course_home_teacher_img, "field 'mCourseHomeTeacherImg'", ImageView.class);
      target.mCourseHomeTeacherName = finder.findRequiredViewAsType(source, R.id.course_home_teacher_name, "field 'mCourseHomeTeacherName'", TextView.class);
      target.mCourseHomeTeachingYear = finder.findRequiredViewAsType(source, R.id.course_home_teaching_year, "field 'mCourseHomeTeachingYear'", TextView.class);
      target.mCourseHomeEducation = finder.findRequiredViewAsType(source, R.id.course_home_education, "field 'mCourseHomeEducation'", TextView.class);
      target.mCourseHomeTeachingCharacteristic = finder.findRequiredViewAsType(source, R.id.course_home_teaching_characteristic, "field 'mCourseHomeTeachingCharacteristic'", TextView.class);
      target.mCourseHomeParentHeadRv = finder.findRequiredViewAsType(source, R.id.course_home_parent_head_rv, "field 'mCourseHomeParentHeadRv'", RecyclerView.class);
      target.mCourseHomeParentNum = finder.findRequiredViewAsType(source, R.id.course_home_parent_num, "field 'mCourseHomeParentNum'", TextView.class);
      target.mCourseHomeTeacherRy = finder.findRequiredViewAsType(source, R.id.course_home_teacher_ry, "field 'mCourseHomeTeacherRy'", RelativeLayout.class);
      // The quoted text names the handler in the error message if this id is missing. The
      // debouncing listener lets ButterKnife drop a second tap that arrives before the first has
      // been handled, then passes the view on so onClick can switch on its id.
      view = finder.findRequiredView(source, R.id.course_home_more_detail_ry, "method 'onClick'");
      viewMoreDetailRy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.course_home_zixun_layout, "method 'onClick'");
      viewZixunLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.course_home_yubaoming_layout, "method 'onClick'");
      viewYubaomingLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.course_home_more_teacher_ry, "method 'onClick'");
      viewMoreTeacherRy = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.course_home_phone_img, "method 'onClick'");
      viewPhoneImg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.what_excellent_txt, "method 'onClick'");
      viewWhatExcellentTxt = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

    /**
     * Reverses the constructor: it clears the target's view fields, detaches the six listeners and
     * finally drops the target.
     */
    @Override public void unbind() {
      T target = this.target;
      // target is set to null at the end of unbind, so a second call on the same Unbinder fails
      // here instead of touching the views twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling the fields lets the activity stop holding the view hierarchy once unbound; code
      // that reads these fields afterwards sees null.
      target.mCourseHomeFailTxt = null;
      target.mCourseHomeBottomLy = null;
      target.mCourseHomeSv = null;
      target.mCourseHomeHeadImg = null;
      target.mExcellentCourseImg = null;
      target.mCourseHomeName = null;
      target.mCourseHomePrice = null;
      target.mExcellentCourseRy = null;
      target.mCourseHomeDiscountTxt = null;
      target.mCourseHomeDiscountLy = null;
      target.mCourseHomeClassName = null;
      target.mCourseHomeRatingBar = null;
      target.mCourseHomeCommentNum = null;
      target.mCourseHomeDistance = null;
      target.mCourseHomeAddressTxt = null;
      target.mCourseHomeFlowLayout = null;
      target.mCourseHomeTeacherImg = null;
      target.mCourseHomeTeacherName = null;
      target.mCourseHomeTeachingYear = null;
      target.mCourseHomeEducation = null;
      target.mCourseHomeTeachingCharacteristic = null;
      target.mCourseHomeParentHeadRv = null;
      target.mCourseHomeParentNum = null;
      target.mCourseHomeTeacherRy = null;

      // Each listener is removed before its reference is dropped, because the anonymous listeners
      // capture target and would otherwise keep calling into it from a view that outlives the
      // binding.
      viewMoreDetailRy.setOnClickListener(null);
      viewMoreDetailRy = null;
      viewZixunLayout.setOnClickListener(null);
      viewZixunLayout = null;
      viewYubaomingLayout.setOnClickListener(null);
      viewYubaomingLayout = null;
      viewMoreTeacherRy.setOnClickListener(null);
      viewMoreTeacherRy = null;
      viewPhoneImg.setOnClickListener(null);
      viewPhoneImg = null;
      viewWhatExcellentTxt.setOnClickListener(null);
      viewWhatExcellentTxt = null;

      // Marks this Unbinder as used; see the guard at the top.
      this.target = null;
    }
  }
}
