/*
 * Binds DevicesActivity's list, search button, device header view and text to its layout, and
 * routes search button clicks to onViewClicked, which takes no argument. unbind clears those
 * fields and detaches the button listener, and it throws if called twice.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class DevicesActivity_ViewBinding implements Unbinder {
  private DevicesActivity target;

  /**
   * Kept so unbind can detach the click listener after the activity's button field has been
   * nulled.
   */
  private View btnSearchDeviceView;

  @UiThread
  public DevicesActivity_ViewBinding(DevicesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DevicesActivity_ViewBinding(final DevicesActivity target, View source) {
    this.target = target;

    View view;
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
    view = Utils.findRequiredView(source, R.id.btn_search_device, "field 'btnSearchDevice' and method 'onViewClicked'");
    target.btnSearchDevice = Utils.castView(view, R.id.btn_search_device, "field 'btnSearchDevice'", Button.class);
    btnSearchDeviceView = view;
    // Debounced, so a further tap is ignored until the previous click has been processed; the
    // clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // Bound as a plain View, so nothing is checked beyond the id being present in the layout.
    target.viewHasDevice = Utils.findRequiredView(source, R.id.view_has_device, "field 'viewHasDevice'");
    target.tvHasDevice = Utils.findRequiredViewAsType(source, R.id.tv_has_device, "field 'tvHasDevice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DevicesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvMain = null;
    target.btnSearchDevice = null;
    target.viewHasDevice = null;
    target.tvHasDevice = null;

    btnSearchDeviceView.setOnClickListener(null);
    btnSearchDeviceView = null;
  }
}
