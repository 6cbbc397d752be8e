/*
 * Connects MineFragment's layout to its fields. Ten views are looked up by id, cast to the field's
 * declared type, stored on the fragment and given a debounced listener that forwards to
 * onViewClicked; v_point is stored without a listener. Each clickable view is also kept in one of
 * this class's own view fields so unbind can detach its listener. unbind clears the fragment's
 * fields and those listeners and may run only once. MineFragment calls it from onDestroyView
 * through the Unbinder that ButterKnife.bind returns.
 */
package com.ll.ustone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. unbind uses a null value to detect a repeated call.
   */
  private MineFragment target;

  /**
   * This and the nine view fields below are kept only so unbind can remove the listener from each
   * clickable view.
   */
  private View view2131230922;

  private View view2131231198;

  private View view2131231190;

  private View view2131231085;

  private View view2131231092;

  private View view2131231087;

  private View view2131231090;

  private View view2131231088;

  private View view2131231084;

  private View view2131231086;

  @UiThread
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    // The avatar, name and ID views all forward to onViewClicked, which sends each of them to the
    // person info screen.
    view = Utils.findRequiredView(source, R.id.img_avatar, "field 'imgAvatar' and method 'onViewClicked'");
    target.imgAvatar = Utils.castView(view, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    view2131230922 = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // posted, so a double tap does not open the same screen twice. The view passed to doClick lets
    // onViewClicked switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    view2131231198 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_id, "field 'tvId' and method 'onViewClicked'");
    target.tvId = Utils.castView(view, R.id.tv_id, "field 'tvId'", TextView.class);
    view2131231190 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_care, "field 'rlayoutCare' and method 'onViewClicked'");
    target.rlayoutCare = Utils.castView(view, R.id.rlayout_care, "field 'rlayoutCare'", LinearLayout.class);
    view2131231085 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_setting, "field 'rlayoutSetting' and method 'onViewClicked'");
    target.rlayoutSetting = Utils.castView(view, R.id.rlayout_setting, "field 'rlayoutSetting'", LinearLayout.class);
    view2131231092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_device, "field 'rlayoutDevice' and method 'onViewClicked'");
    target.rlayoutDevice = Utils.castView(view, R.id.rlayout_device, "field 'rlayoutDevice'", LinearLayout.class);
    view2131231087 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_safe, "field 'rlayoutSafe' and method 'onViewClicked'");
    target.rlayoutSafe = Utils.castView(view, R.id.rlayout_safe, "field 'rlayoutSafe'", LinearLayout.class);
    view2131231090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_help, "field 'rlayoutHelp' and method 'onViewClicked'");
    target.rlayoutHelp = Utils.castView(view, R.id.rlayout_help, "field 'rlayoutHelp'", LinearLayout.class);
    view2131231088 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_about, "field 'rlayoutAbout' and method 'onViewClicked'");
    target.rlayoutAbout = Utils.castView(view, R.id.rlayout_about, "field 'rlayoutAbout'", LinearLayout.class);
    view2131231084 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rlayout_collection, "field 'rlayout_collection' and method 'onViewClicked'");
    target.rlayout_collection = Utils.castView(view, R.id.rlayout_collection, "field 'rlayout_collection'", LinearLayout.class);
    view2131231086 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // v_point is stored as a plain View, so no cast is needed, and it gets no listener because
    // onViewClicked does not list its id.
    target.v_point = Utils.findRequiredView(source, R.id.v_point, "field 'v_point'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // A second unbind throws here instead of releasing references a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvId = null;
    target.rlayoutCare = null;
    target.rlayoutSetting = null;
    target.rlayoutDevice = null;
    target.rlayoutSafe = null;
    target.rlayoutHelp = null;
    target.rlayoutAbout = null;
    target.rlayout_collection = null;
    target.v_point = null;

    // Each listener captures target, so removing them stops the views from keeping the fragment
    // reachable after the view is destroyed.
    view2131230922.setOnClickListener(null);
    view2131230922 = null;
    view2131231198.setOnClickListener(null);
    view2131231198 = null;
    view2131231190.setOnClickListener(null);
    view2131231190 = null;
    view2131231085.setOnClickListener(null);
    view2131231085 = null;
    view2131231092.setOnClickListener(null);
    view2131231092 = null;
    view2131231087.setOnClickListener(null);
    view2131231087 = null;
    view2131231090.setOnClickListener(null);
    view2131231090 = null;
    view2131231088.setOnClickListener(null);
    view2131231088 = null;
    view2131231084.setOnClickListener(null);
    view2131231084 = null;
    view2131231086.setOnClickListener(null);
    view2131231086 = null;
  }
}
