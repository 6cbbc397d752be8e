/*
 * Binds SearchDevicesActivity's list view and search button under a root view and sends button
 * clicks to the no-argument onViewClicked through a debouncing listener. The button is kept in a
 * field so unbind can remove that listener after clearing the target's fields.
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

public class SearchDevicesActivity_ViewBinding implements Unbinder {
  private SearchDevicesActivity target;

  private View view2131230815;

  @UiThread
  public SearchDevicesActivity_ViewBinding(SearchDevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchDevicesActivity_ViewBinding(final SearchDevicesActivity target, View source) {
    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_device, "field 'btnSearchDevice' and method 'onViewClicked'");
    target.btnSearchDevice = Utils.castView(view, R.id.btn_search_device, "field 'btnSearchDevice'", Button.class);
    view2131230815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The handler takes no argument, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDevicesActivity target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.btnSearchDevice = null;

    // Removes the listener so the button no longer calls into the activity.
    view2131230815.setOnClickListener(null);
    view2131230815 = null;
  }
}
