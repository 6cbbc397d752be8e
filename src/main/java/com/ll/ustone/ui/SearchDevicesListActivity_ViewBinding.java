/*
 * Wires SearchDevicesListActivity's list and search button to views under a root view, and sends
 * button clicks to the activity's onViewClicked. unbind undoes this and may run only once. Build
 * it after the content view is set, since each lookup requires its view to exist.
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

public class SearchDevicesListActivity_ViewBinding implements Unbinder {
  private SearchDevicesListActivity target;

  /**
   * Keeps the button view so unbind can still detach its click listener after the activity's field
   * has been nulled.
   */
  private View viewBtnSearchDevice;

  @UiThread
  public SearchDevicesListActivity_ViewBinding(SearchDevicesListActivity target) {
    // Uses the window's decor view as the root to search, so the activity's layout must already be
    // inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDevicesListActivity_ViewBinding(final SearchDevicesListActivity target,
      View source) {
    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_device, "field 'btnSearchDevice' and method 'onViewClicked'");
    target.btnSearchDevice = Utils.castView(view, R.id.btn_search_device, "field 'btnSearchDevice'", Button.class);
    viewBtnSearchDevice = view;
    // The debouncing listener drops a repeat tap that arrives before the first click has been
    // handled, so one tap runs onViewClicked once.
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
    SearchDevicesListActivity target = this.target;
    // A second unbind throws here instead of reaching views that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.btnSearchDevice = null;

    viewBtnSearchDevice.setOnClickListener(null);
    viewBtnSearchDevice = null;
  }
}
