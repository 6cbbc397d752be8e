/*
 * Connects RegisterActivity's fields to the views in its layout and routes clicks to its handler.
 * The two-argument constructor looks up each view by id under the source view, casts it to the
 * field's type and stores it. For the six clickable views it also installs a
 * DebouncingOnClickListener that forwards to onViewClicked, and keeps that view in a field of its
 * own. unbind reverses all of this, clearing the activity's fields and removing each listener, and
 * can succeed only once per binding.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Holds the get-code button so unbind can remove its listener. The five fields below do the same
   * for send, the agree row, the clause link, the privacy link and the close icon, in that order.
   */
  private View view2131230800;

  private View view2131230816;

  private View view2131231075;

  private View view2131231160;

  private View view2131231207;

  private View view2131230927;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's content can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // The quoted text names the field in the exception thrown when the id is missing from the
    // layout or the view has a different type.
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    target.etPassword2 = Utils.findRequiredViewAsType(source, R.id.et_password2, "field 'etPassword2'", EditText.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'etCode'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_get_code, "field 'btnGetCode' and method 'onViewClicked'");
    target.btnGetCode = Utils.castView(view, R.id.btn_get_code, "field 'btnGetCode'", Button.class);
    view2131230800 = view;
    // The debouncing listener drops a click that arrives too soon after a previous one, so a rapid
    // double tap does not fire two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_send, "field 'btnSend' and method 'onViewClicked'");
    target.btnSend = Utils.castView(view, R.id.btn_send, "field 'btnSend'", Button.class);
    view2131230816 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_close, "field 'imgClose' and method 'onViewClicked'");
    // The close icon's field is typed View, so no cast is needed.
    target.imgClose = view;
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rbAgree = Utils.findRequiredViewAsType(source, R.id.rb_agree, "field 'rbAgree'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.rl_agree, "field 'rlAgree' and method 'onViewClicked'");
    target.rlAgree = Utils.castView(view, R.id.rl_agree, "field 'rlAgree'", RelativeLayout.class);
    view2131231075 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clause, "field 'tvClause' and method 'onViewClicked'");
    target.tvClause = Utils.castView(view, R.id.tv_clause, "field 'tvClause'", TextView.class);
    view2131231160 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_priacy, "field 'tvPriacy' and method 'onViewClicked'");
    target.tvPriacy = Utils.castView(view, R.id.tv_priacy, "field 'tvPriacy'", TextView.class);
    view2131231207 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llBottomA = Utils.findRequiredViewAsType(source, R.id.ll_bottom_a, "field 'llBottomA'", LinearLayout.class);
    target.llBottomB = Utils.findRequiredViewAsType(source, R.id.ll_bottom_b, "field 'llBottomB'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // A second call finds target null and throws here, because the next line nulls it before
    // anything else is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.etPassword2 = null;
    target.etCode = null;
    target.btnGetCode = null;
    target.btnSend = null;
    target.imgClose = null;
    target.rbAgree = null;
    target.rlAgree = null;
    target.tvClause = null;
    target.tvPriacy = null;
    target.llBottomA = null;
    target.llBottomB = null;

    // Detaching each listener drops its reference to the activity, so views that outlive the
    // binding no longer reach it.
    view2131230800.setOnClickListener(null);
    view2131230800 = null;
    view2131230816.setOnClickListener(null);
    view2131230816 = null;
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231075.setOnClickListener(null);
    view2131231075 = null;
    view2131231160.setOnClickListener(null);
    view2131231160 = null;
    view2131231207.setOnClickListener(null);
    view2131231207 = null;
  }
}
