/*
 * Assigns ChangePhoneActivity's two EditText fields and two Button fields from the layout by id,
 * and sets them back to null on unbind. Each view must exist and have the stated type. No click
 * handling is wired here; the activity registers its own listeners in initData.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target, View source) {
    this.target = target;

    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", EditText.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    target.btn_save = Utils.findRequiredViewAsType(source, R.id.btn_save, "field 'btn_save'", Button.class);
    target.btn_send_code = Utils.findRequiredViewAsType(source, R.id.btn_send_code, "field 'btn_send_code'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw instead of nulling the fields again.
    this.target = null;

    target.et_phone = null;
    target.et_code = null;
    target.btn_save = null;
    target.btn_send_code = null;
  }
}
