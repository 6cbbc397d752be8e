/*
 * Butter Knife binding for BbsNewsFragment that assigns lv_news from the inflated view and clears
 * it on unbind; the fragment's callbacks test that cleared field to detect a destroyed view.
 */
package com.ll.ustone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.AutoListView;

public class BbsNewsFragment_ViewBinding implements Unbinder {
  private BbsNewsFragment target;

  @UiThread
  public BbsNewsFragment_ViewBinding(BbsNewsFragment target, View source) {
    this.target = target;

    target.lv_news = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lv_news'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsNewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw.
    this.target = null;

    target.lv_news = null;
  }
}
