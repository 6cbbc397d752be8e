/*
 * ButterKnife binding for JoinActivity2Activity. The constructor looks up each required view in
 * the given root and assigns it to the activity's field. It also wires the date text and both
 * buttons to onViewClicked through debouncing listeners. unbind reverses this by clearing the
 * fields and listeners, and it may run only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class JoinActivity2Activity_ViewBinding implements Unbinder {
  private JoinActivity2Activity target;

  /**
   * Kept so unbind can detach the listener after the activity's field is cleared.
   */
  private View viewTvDate;

  private View viewBtnGetCode;

  private View viewBtnSend;

  @UiThread
  public JoinActivity2Activity_ViewBinding(JoinActivity2Activity target) {
    // Without an explicit root, views are searched from the window's decor view, so the layout
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JoinActivity2Activity_ViewBinding(final JoinActivity2Activity target, View source) {
    this.target = target;

    View view;
    // Fails with an error naming the field if the layout lacks this id or the view is not an
    // EditText.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'tvDate' and method 'onViewClicked'");
    target.tvDate = Utils.castView(view, R.id.tv_date, "field 'tvDate'", TextView.class);
    viewTvDate = view;
    // The debouncing listener filters repeat clicks arriving together, then forwards the view to
    // onViewClicked, which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    viewBtnGetCode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etWx = Utils.findRequiredViewAsType(source, R.id.et_wx, "field 'etWx'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    viewBtnSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JoinActivity2Activity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etName = null;
    target.tvDate = null;
    target.etPhone = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.etWx = null;
    target.btnSend = null;

    // Listeners are removed so the views stop holding references back to the activity.
    viewTvDate.setOnClickListener(null);
    viewTvDate = null;
    viewBtnGetCode.setOnClickListener(null);
    viewBtnGetCode = null;
    viewBtnSend.setOnClickListener(null);
    viewBtnSend = null;
  }
}
