/*
 * Connects HelpSendActivity's layout to its fields and click handlers. The constructor finds each
 * required view by id, casts it, and stores it in the activity. It also attaches listeners that
 * filter out rapid repeat clicks: three views call onViewClicked(View), and call_helper calls the
 * no-argument onViewClicked(). The clickable views are kept so that unbind can detach their
 * listeners and clear the activity's fields.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ll.ustone.R;

public class HelpSendActivity_ViewBinding implements Unbinder {
  private HelpSendActivity target;

  private View viewBtnCall120;

  private View viewBtnFinish;

  private View viewTvDesc;

  private View viewCallHelper;

  @UiThread
  public HelpSendActivity_ViewBinding(HelpSendActivity target) {
    // Uses the window's decor view as the root to search for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpSendActivity_ViewBinding(final HelpSendActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws with the quoted field description when the id is missing or has a
    // different view type.
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.btn_call_120, "field 'btnCall120' and method 'onViewClicked'");
    target.btnCall120 = Utils.castView(view, R.id.btn_call_120, "field 'btnCall120'", Button.class);
    viewBtnCall120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", Button.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_desc, "field 'tvDesc' and method 'onViewClicked'");
    target.tvDesc = Utils.castView(view, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    viewTvDesc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.call_helper, "field 'callHelper' and method 'onViewClicked'");
    target.callHelper = Utils.castView(view, R.id.call_helper, "field 'callHelper'", Button.class);
    viewCallHelper = view;
    // call_helper alone goes to the no-argument method. showRescueInfo later replaces this
    // listener with one that dials the volunteer.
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
    HelpSendActivity target = this.target;
    // A second unbind throws, because target is set to null on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bmapView = null;
    target.btnCall120 = null;
    target.btnFinish = null;
    target.tvDesc = null;
    target.callHelper = null;

    viewBtnCall120.setOnClickListener(null);
    viewBtnCall120 = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
    viewTvDesc.setOnClickListener(null);
    viewTvDesc = null;
    viewCallHelper.setOnClickListener(null);
    viewCallHelper = null;
  }
}
