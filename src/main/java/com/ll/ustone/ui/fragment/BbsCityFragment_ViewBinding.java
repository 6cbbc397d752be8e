/*
 * Butter Knife binding for BbsCityFragment: the constructor looks up lv_main in the inflated view
 * and assigns it, and unbind clears it once, throwing if called again.
 */
package com.ll.ustone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class BbsCityFragment_ViewBinding implements Unbinder {
  private BbsCityFragment target;

  @UiThread
  public BbsCityFragment_ViewBinding(BbsCityFragment target, View source) {
    this.target = target;

    target.lv_main = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lv_main'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsCityFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropping target first makes the next unbind fail fast.
    this.target = null;

    target.lv_main = null;
  }
}
