/*
 * Binds JoinActivity1Activity's views to its fields and routes clicks on nine of them to
 * onViewClicked. The constructor finds each view by id under a root view and casts it to the
 * field's type. For each clickable view it also keeps the view and attaches a listener. unbind
 * reverses this by clearing the target's fields and detaching each stored listener. The layout has
 * to be in place before the binding is built, because a missing id throws, and unbind can run only
 * once per binding.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class JoinActivity1Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated unbind.
   */
  private JoinActivity1Activity target;

  /**
   * Clickable views are held here, apart from the target's fields, so unbind can still detach
   * their listeners after those fields are nulled.
   */
  private View btnJumpToTrainClick;
  private View btnGetCodeClick;
  private View imgIdcardClick;
  private View imgZhengshu1Click;
  private View imgZhengshu2Click;
  private View imgZhengshu3Click;
  private View imgZhengshu4Click;
  private View tvTiaokuanClick;
  private View btnSendClick;

  @UiThread
  public JoinActivity1Activity_ViewBinding(JoinActivity1Activity target) {
    // Uses the window's decor view as the lookup root, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity1Activity_ViewBinding(final JoinActivity1Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and the description string names
    // the field and method for that error. castView then checks that the view really is a Button.
    view = Utils.findRequiredView(source, R.id.btn_jump_to_train, "field 'btnJumpToTrain' and method 'onViewClicked'");
    target.btnJumpToTrain = Utils.castView(view, R.id.btn_jump_to_train, "field 'btnJumpToTrain'", Button.class);
    btnJumpToTrainClick = view;
    // DebouncingOnClickListener drops any click, on this or another debounced view, that arrives
    // before its posted re-enable runs on the main thread. A rapid double tap therefore calls
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without a click handler are found and type-checked in one step, and no reference is
    // kept for unbind.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    btnGetCodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_idcard, "field 'imgIdcard' and method 'onViewClicked'");
    target.imgIdcard = Utils.castView(view, R.id.img_idcard, "field 'imgIdcard'", ImageView.class);
    imgIdcardClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zhengshu_1, "field 'imgZhengshu1' and method 'onViewClicked'");
    target.imgZhengshu1 = Utils.castView(view, R.id.img_zhengshu_1, "field 'imgZhengshu1'", ImageView.class);
    imgZhengshu1Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zhengshu_2, "field 'imgZhengshu2' and method 'onViewClicked'");
    target.imgZhengshu2 = Utils.castView(view, R.id.img_zhengshu_2, "field 'imgZhengshu2'", ImageView.class);
    imgZhengshu2Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zhengshu_3, "field 'imgZhengshu3' and method 'onViewClicked'");
    target.imgZhengshu3 = Utils.castView(view, R.id.img_zhengshu_3, "field 'imgZhengshu3'", ImageView.class);
    imgZhengshu3Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_zhengshu_4, "field 'imgZhengshu4' and method 'onViewClicked'");
    target.imgZhengshu4 = Utils.castView(view, R.id.img_zhengshu_4, "field 'imgZhengshu4'", ImageView.class);
    imgZhengshu4Click = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPeixunDesc = Utils.findRequiredViewAsType(source, R.id.et_peixun_desc, "field 'etPeixunDesc'", EditText.class);
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.tv_tiaokuan, "field 'tvTiaokuan' and method 'onViewClicked'");
    target.tvTiaokuan = Utils.castView(view, R.id.tv_tiaokuan, "field 'tvTiaokuan'", TextView.class);
    tvTiaokuanClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    btnSendClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity1Activity target = this.target;
    // A second unbind finds target already null and throws rather than passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the target's view fields drops the activity's references to its views.
    target.btnJumpToTrain = null;
    target.etName = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.imgIdcard = null;
    target.imgZhengshu1 = null;
    target.imgZhengshu2 = null;
    target.imgZhengshu3 = null;
    target.imgZhengshu4 = null;
    target.etPeixunDesc = null;
    target.rbAgree = null;
    target.tvTiaokuan = null;
    target.btnSend = null;

    // Each listener captures the target, so detaching it stops the views from holding on to the
    // activity through their click handlers.
    btnJumpToTrainClick.setOnClickListener(null);
    btnJumpToTrainClick = null;
    btnGetCodeClick.setOnClickListener(null);
    btnGetCodeClick = null;
    imgIdcardClick.setOnClickListener(null);
    imgIdcardClick = null;
    imgZhengshu1Click.setOnClickListener(null);
    imgZhengshu1Click = null;
    imgZhengshu2Click.setOnClickListener(null);
    imgZhengshu2Click = null;
    imgZhengshu3Click.setOnClickListener(null);
    imgZhengshu3Click = null;
    imgZhengshu4Click.setOnClickListener(null);
    imgZhengshu4Click = null;
    tvTiaokuanClick.setOnClickListener(null);
    tvTiaokuanClick = null;
    btnSendClick.setOnClickListener(null);
    btnSendClick = null;
  }
}
