/*
 * Binds the views of a HelpFragment's inflated layout into the fragment's fields and connects
 * three clickable views to its onViewClicked method, then undoes all of it in unbind. The
 * constructor looks up each view in source by resource id, checks its type and stores it on
 * target. The three clickable views are also kept in this class's own view fields so unbind can
 * detach their listeners later. unbind clears target before anything else, so it may run only
 * once, and a second call throws.
 */
package com.ll.ustone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.CompletedView;

public class HelpFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment until unbind runs. A null value here marks the bindings as cleared, and
   * unbind checks for that.
   */
  private HelpFragment target;

  /**
   * Kept only so that unbind can remove the click listener set on this view.
   */
  private View view2131231089;

  private View view2131230801;

  private View view2131230976;

  @UiThread
  public HelpFragment_ViewBinding(final HelpFragment target, View source) {
    this.target = target;

    View view;
    target.btnSendHelp = Utils.findRequiredViewAsType(source, R.id.btn_send_help, "field 'btnSendHelp'", CompletedView.class);
    target.tvHeartRateTime = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_time, "field 'tvHeartRateTime'", TextView.class);
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.tvHeartRateMax = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_max, "field 'tvHeartRateMax'", TextView.class);
    target.tvHeartRateMin = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_min, "field 'tvHeartRateMin'", TextView.class);
    target.tvHeartRateAvg = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate_avg, "field 'tvHeartRateAvg'", TextView.class);
    target.tvStepCount = Utils.findRequiredViewAsType(source, R.id.tv_step_count, "field 'tvStepCount'", TextView.class);
    target.tv_mileage = Utils.findRequiredViewAsType(source, R.id.tv_mileage, "field 'tv_mileage'", TextView.class);
    target.tv_calorie = Utils.findRequiredViewAsType(source, R.id.tv_calorie, "field 'tv_calorie'", TextView.class);
    // Clickable views are fetched with findRequiredView and then castView, so the same View
    // instance is stored on the fragment, recorded here and given a listener. The description
    // string names both the field and the method so an error message shows both.
    view = Utils.findRequiredView(source, R.id.btn_goto_help, "field 'btnGotoHelp' and method 'onViewClicked'");
    target.btnGotoHelp = Utils.castView(view, R.id.btn_goto_help, "field 'btnGotoHelp'", Button.class);
    view2131230801 = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous click has been
    // posted, so a rapid double tap reaches onViewClicked once. The clicked view is passed on so
    // the handler can tell the three sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.imgNews = Utils.findRequiredViewAsType(source, R.id.img_news, "field 'imgNews'", ImageView.class);
    target.tvNewsTitle = Utils.findRequiredViewAsType(source, R.id.tv_news_title, "field 'tvNewsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_baoming, "field 'llayoutBaoming' and method 'onViewClicked'");
    target.llayoutBaoming = Utils.castView(view, R.id.llayout_baoming, "field 'llayoutBaoming'", LinearLayout.class);
    view2131230976 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTaskTime = Utils.findRequiredViewAsType(source, R.id.tv_task_time, "field 'tvTaskTime'", TextView.class);
    target.tv_max = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tv_max'", TextView.class);
    target.tv_min = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tv_min'", TextView.class);
    target.tv_avg = Utils.findRequiredViewAsType(source, R.id.tv_avg, "field 'tv_avg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rlayout_news, "field 'rlayoutNews' and method 'onViewClicked'");
    target.rlayoutNews = Utils.castView(view, R.id.rlayout_news, "field 'rlayoutNews'", RelativeLayout.class);
    view2131231089 = view;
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
    HelpFragment target = this.target;
    // Guards against a second unbind, which would otherwise act on a target that has already been
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnSendHelp = null;
    target.tvHeartRateTime = null;
    target.tvHeartRate = null;
    target.tvHeartRateMax = null;
    target.tvHeartRateMin = null;
    target.tvHeartRateAvg = null;
    target.tvStepCount = null;
    target.tv_mileage = null;
    target.tv_calorie = null;
    target.btnGotoHelp = null;
    target.imgNews = null;
    target.tvNewsTitle = null;
    target.llayoutBaoming = null;
    target.tvTaskTime = null;
    target.tv_max = null;
    target.tv_min = null;
    target.tv_avg = null;
    target.rlayoutNews = null;

    // Removing the listeners stops the views from keeping a reference to the fragment, because
    // each anonymous listener captures target.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230976.setOnClickListener(null);
    view2131230976 = null;
    view2131231089.setOnClickListener(null);
    view2131231089 = null;
  }
}
