/*
 * Looks up SafeActivity's five layout views by id and assigns them to its fields. It sets no
 * listeners, because SafeActivity attaches its own in initData. unbind clears those fields and can
 * succeed only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class SafeActivity_ViewBinding implements Unbinder {
  private SafeActivity target;

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target) {
    // Searches from the window's decor view, which covers the whole content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafeActivity_ViewBinding(SafeActivity target, View source) {
    this.target = target;

    target.llayout_change_password = Utils.findRequiredViewAsType(source, R.id.llayout_change_password, "field 'llayout_change_password'", LinearLayout.class);
    target.llayout_change_phone = Utils.findRequiredViewAsType(source, R.id.llayout_change_phone, "field 'llayout_change_phone'", LinearLayout.class);
    target.llayout_name = Utils.findRequiredViewAsType(source, R.id.llayout_name, "field 'llayout_name'", LinearLayout.class);
    target.tv_change_phone = Utils.findRequiredViewAsType(source, R.id.tv_change_phone, "field 'tv_change_phone'", TextView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SafeActivity target = this.target;
    // The target is nulled before the fields are cleared, so a repeated call fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayout_change_password = null;
    target.llayout_change_phone = null;
    target.llayout_name = null;
    target.tv_change_phone = null;
    target.tv_name = null;
  }
}
