/*
 * Wires AuthLoginActivity's annotated fields and click handler to views found under a source view,
 * and undoes that wiring in unbind. The one-argument constructor uses the activity's window decor
 * view as the source. A missing view makes the findRequired calls throw, with the quoted field
 * description in the error. The login button is kept in view2131230804 so unbind can detach its
 * listener.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class AuthLoginActivity_ViewBinding implements Unbinder {
  private AuthLoginActivity target;

  private View view2131230804;

  @UiThread
  public AuthLoginActivity_ViewBinding(AuthLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthLoginActivity_ViewBinding(final AuthLoginActivity target, View source) {
    this.target = target;

    View view;
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'onViewClicked'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    view2131230804 = view;
    // DebouncingOnClickListener drops a rapid second click, so one tap sends one login request.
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
    AuthLoginActivity target = this.target;
    // A second unbind call fails here, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etAccount = null;
    target.etPassword = null;
    target.btnLogin = null;

    // The listener is removed so the button no longer holds a reference back to the activity.
    view2131230804.setOnClickListener(null);
    view2131230804 = null;
  }
}
