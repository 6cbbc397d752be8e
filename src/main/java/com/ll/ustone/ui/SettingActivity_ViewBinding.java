/*
 * Binds SettingActivity's switch, two rows and logout button from a root view, and points three of
 * them at the single onViewClicked(View), which tells them apart by id. unbind nulls the five
 * fields, detaches the three click listeners and may run only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * These view fields keep the clickable views so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View viewLlayoutHeart;

  private View viewLlayoutLightTime;

  private View viewBtnLoginOut;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // The window's decor view is the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws when the id is missing from the layout, and this text names the field and
    // method in the message.
    view = Utils.findRequiredView(source, R.id.llayout_heart, "field 'llayoutHeart' and method 'onViewClicked'");
    target.llayoutHeart = Utils.castView(view, R.id.llayout_heart, "field 'llayoutHeart'", LinearLayout.class);
    viewLlayoutHeart = view;
    // The debouncing listener drops a repeat tap that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed through; this is how onViewClicked tells its three sources
        // apart.
        target.onViewClicked(v);
      }
    });
    // The switch and the light row get no click listener here; the activity attaches the switch's
    // listener itself.
    target.cbLight = Utils.findRequiredViewAsType(source, R.id.cb_light, "field 'cbLight'", Switch.class);
    target.llayoutLight = Utils.findRequiredViewAsType(source, R.id.llayout_light, "field 'llayoutLight'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.llayout_light_time, "field 'llayoutLightTime' and method 'onViewClicked'");
    target.llayoutLightTime = Utils.castView(view, R.id.llayout_light_time, "field 'llayoutLightTime'", LinearLayout.class);
    viewLlayoutLightTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login_out, "field 'btnLoginOut' and method 'onViewClicked'");
    target.btnLoginOut = Utils.castView(view, R.id.btn_login_out, "field 'btnLoginOut'", Button.class);
    viewBtnLoginOut = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // Guards against a second unbind, which would otherwise reach the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutHeart = null;
    target.cbLight = null;
    target.llayoutLight = null;
    target.llayoutLightTime = null;
    target.btnLoginOut = null;

    // Listeners are removed through the kept references, because the target's fields were nulled
    // above.
    viewLlayoutHeart.setOnClickListener(null);
    viewLlayoutHeart = null;
    viewLlayoutLightTime.setOnClickListener(null);
    viewLlayoutLightTime = null;
    viewBtnLoginOut.setOnClickListener(null);
    viewBtnLoginOut = null;
  }
}
