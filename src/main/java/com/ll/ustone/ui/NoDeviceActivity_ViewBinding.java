package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

/**
 * Binds btn_search_device to btnSearchDevice and its click to onViewClicked. findRequiredView
 * throws if the layout lacks the view.
 */
public class NoDeviceActivity_ViewBinding implements Unbinder {
  private NoDeviceActivity target;

  private View viewBtnSearchDevice;

  @UiThread
  public NoDeviceActivity_ViewBinding(NoDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NoDeviceActivity_ViewBinding(final NoDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.btn_search_device, "field 'btnSearchDevice' and method 'onViewClicked'");
    target.btnSearchDevice = Utils.castView(view, R.id.btn_search_device, "field 'btnSearchDevice'", Button.class);
    viewBtnSearchDevice = view;
    // Drops a repeated click until the pending one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NoDeviceActivity target = this.target;
    // Unbinding may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSearchDevice = null;

    // Removing the listener drops its hold on the activity.
    viewBtnSearchDevice.setOnClickListener(null);
    viewBtnSearchDevice = null;
  }
}
