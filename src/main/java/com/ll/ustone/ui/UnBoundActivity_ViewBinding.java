/*
 * Binds UnBoundActivity's list view and search button from a view tree, and sends clicks on the
 * button to onViewClicked through a DebouncingOnClickListener. unbind clears both fields and the
 * listener, and can run only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class UnBoundActivity_ViewBinding implements Unbinder {
  private UnBoundActivity target;

  private View btnSearchDeviceView;

  @UiThread
  public UnBoundActivity_ViewBinding(UnBoundActivity target) {
    // Uses the window's decor view as the root to search for the ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBoundActivity_ViewBinding(final UnBoundActivity target, View source) {
    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_device, "field 'btnSearchDevice' and method 'onViewClicked'");
    target.btnSearchDevice = Utils.castView(view, R.id.btn_search_device, "field 'btnSearchDevice'", Button.class);
    // The button view is kept so unbind can remove its click listener.
    btnSearchDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBoundActivity target = this.target;
    // target is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.btnSearchDevice = null;

    btnSearchDeviceView.setOnClickListener(null);
    btnSearchDeviceView = null;
  }
}
