/*
 * Binds KeCiDetailActivity's annotated fields and click handler to views found in a source through
 * a Finder, and later undoes that binding. The constructor writes each view into its target field.
 * For the six clickable ids it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick, and keeps each view in a field. unbind uses those kept views to remove the
 * listeners, nulls the target's fields and itself, and refuses a second call.
 */
package com.talretix.onehourparents.map;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.talretix.onehourparents.R;
import com.talretix.onehourparents.view.CircleImageView;

public class KeCiDetailActivity_ViewBinding<T extends KeCiDetailActivity> implements Unbinder {
  /**
   * Held so that unbind can clear the target's fields; setting it to null at the end marks the
   * bindings as cleared.
   */
  protected T target;

  /**
   * The six view fields exist only so that unbind can detach the listeners attached in the
   * constructor.
   */
  private View view2131558894;

  private View view2131558897;

  private View view2131558898;

  private View view2131558703;

  private View view2131558900;

  private View view2131558572;

  public KeCiDetailActivity_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the source, and the text names the field
    // and method for that error message.
    view = finder.findRequiredView(source, R.id.btn_pingjia, "field 'btnPingjia' and method 'onClick'");
    // castView casts the view to the field's declared type, here Button.
    target.btnPingjia = finder.castView(view, R.id.btn_pingjia, "field 'btnPingjia'");
    view2131558894 = view;
    // A debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap delivers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler are found and type-checked in a single findRequiredViewAsType
    // call.
    target.kechengState = finder.findRequiredViewAsType(source, R.id.kecheng_state, "field 'kechengState'", TextView.class);
    target.cirTeacherHead = finder.findRequiredViewAsType(source, R.id.cir_teacher_head, "field 'cirTeacherHead'", CircleImageView.class);
    target.tvTeacherName = finder.findRequiredViewAsType(source, R.id.tv_teacher_name, "field 'tvTeacherName'", TextView.class);
    view = finder.findRequiredView(source, R.id.img_call_teacher, "field 'imgCallTeacher' and method 'onClick'");
    target.imgCallTeacher = finder.castView(view, R.id.img_call_teacher, "field 'imgCallTeacher'");
    view2131558897 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_msg_teacher, "field 'imgMsgTeacher' and method 'onClick'");
    target.imgMsgTeacher = finder.castView(view, R.id.img_msg_teacher, "field 'imgMsgTeacher'");
    view2131558898 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum' and method 'onClick'");
    target.tvOrderNum = finder.castView(view, R.id.tv_order_num, "field 'tvOrderNum'");
    view2131558703 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvSubject = finder.findRequiredViewAsType(source, R.id.tv_subject, "field 'tvSubject'", TextView.class);
    target.tvTime = finder.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress' and method 'onClick'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view2131558900 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgLoc = finder.findRequiredViewAsType(source, R.id.img_loc, "field 'imgLoc'", ImageView.class);
    // img_fanhui has a click handler but no field in the activity, so it is only kept here for
    // unbind.
    view = finder.findRequiredView(source, R.id.img_fanhui, "method 'onClick'");
    view2131558572 = view;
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
    // Calling unbind a second time fails here instead of dereferencing the nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.btnPingjia = null;
    target.kechengState = null;
    target.cirTeacherHead = null;
    target.tvTeacherName = null;
    target.imgCallTeacher = null;
    target.imgMsgTeacher = null;
    target.tvOrderNum = null;
    target.tvSubject = null;
    target.tvTime = null;
    target.tvAddress = null;
    target.imgLoc = null;

    // Removing each listener drops the anonymous class's reference to target before the view field
    // is cleared.
    view2131558894.setOnClickListener(null);
    view2131558894 = null;
    view2131558897.setOnClickListener(null);
    view2131558897 = null;
    view2131558898.setOnClickListener(null);
    view2131558898 = null;
    view2131558703.setOnClickListener(null);
    view2131558703 = null;
    view2131558900.setOnClickListener(null);
    view2131558900 = null;
    view2131558572.setOnClickListener(null);
    view2131558572 = null;

    this.target = null;
  }
}
