/*
 * Connects CareDetailActivity's annotated fields and its click handler to views in its layout. The
 * constructor finds each id under the source view, casts the view to the field's type and stores
 * it on the activity. The six views that onViewClicked is declared for also get a listener that
 * forwards to onViewClicked. Those six are kept in fields so unbind can later detach them. unbind
 * nulls every field and listener, and throws if it is called a second time.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.ll.ustone.R;

public class CareDetailActivity_ViewBinding implements Unbinder {
  private CareDetailActivity target;

  /**
   * Kept only so unbind can remove the listeners set in the constructor.
   */
  private View rlBackClickView;
  private View toRightClickView;
  private View callClickView;
  private View selectClickView;
  private View heartClickView;
  private View gotoDetailClickView;

  @UiThread
  public CareDetailActivity_ViewBinding(CareDetailActivity target) {
    // The single-argument form searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareDetailActivity_ViewBinding(final CareDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, and the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.rl_back, "field 'rlBack' and method 'onViewClicked'");
    target.rlBack = Utils.castView(view, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    rlBackClickView = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so one quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // findRequiredViewAsType finds and casts in one step; it is used for views that have no click
    // handler.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    // This view gets a forwarding listener too, though onViewClicked has no case for rl_toright,
    // so its clicks do nothing.
    view = Utils.findRequiredView(source, R.id.rl_toright, "field 'rl_toright' and method 'onViewClicked'");
    target.rl_toright = Utils.castView(view, R.id.rl_toright, "field 'rl_toright'", RelativeLayout.class);
    toRightClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHeartDescribe = Utils.findRequiredViewAsType(source, R.id.tv_heart_describe, "field 'tvHeartDescribe'", TextView.class);
    target.bmapView = Utils.findRequiredViewAsType(source, R.id.bmapView, "field 'bmapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.bt_call, "field 'btCall' and method 'onViewClicked'");
    target.btCall = Utils.castView(view, R.id.bt_call, "field 'btCall'", Button.class);
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHeartRate = Utils.findRequiredViewAsType(source, R.id.tv_heart_rate, "field 'tvHeartRate'", TextView.class);
    target.llHeartShow = Utils.findRequiredViewAsType(source, R.id.ll_heart_show, "field 'llHeartShow'", LinearLayout.class);
    target.tvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_select, "field 'rlSelect' and method 'onViewClicked'");
    target.rlSelect = Utils.castView(view, R.id.rl_select, "field 'rlSelect'", RelativeLayout.class);
    selectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.llAdress = Utils.findRequiredViewAsType(source, R.id.ll_adress, "field 'llAdress'", LinearLayout.class);
    target.gv_heart_rate = Utils.findRequiredViewAsType(source, R.id.gv_heart_rate, "field 'gv_heart_rate'", GridView.class);
    view = Utils.findRequiredView(source, R.id.rl_heart, "field 'rl_heart' and method 'onViewClicked'");
    target.rl_heart = Utils.castView(view, R.id.rl_heart, "field 'rl_heart'", RelativeLayout.class);
    heartClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.llayout_goto_detail, "field 'llayout_goto_detail' and method 'onViewClicked'");
    target.llayout_goto_detail = Utils.castView(view, R.id.llayout_goto_detail, "field 'llayout_goto_detail'", LinearLayout.class);
    gotoDetailClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CareDetailActivity target = this.target;
    // Clearing target right after this check makes any second call fail here instead of
    // dereferencing freed views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these are null, LocationListener's null check on bmapView is what stops late location
    // fixes from touching the map.
    target.rlBack = null;
    target.tvTitle = null;
    target.imgPhoto = null;
    target.tvName = null;
    target.tvId = null;
    target.rl_toright = null;
    target.tvHeartDescribe = null;
    target.bmapView = null;
    target.btCall = null;
    target.tvHeartRate = null;
    target.llHeartShow = null;
    target.tvLocation = null;
    target.rlSelect = null;
    target.llAdress = null;
    target.gv_heart_rate = null;
    target.rl_heart = null;
    target.llayout_goto_detail = null;

    // Removing each listener breaks the link from the view back to the activity held by the
    // anonymous listener classes.
    rlBackClickView.setOnClickListener(null);
    rlBackClickView = null;
    toRightClickView.setOnClickListener(null);
    toRightClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
    selectClickView.setOnClickListener(null);
    selectClickView = null;
    heartClickView.setOnClickListener(null);
    heartClickView = null;
    gotoDetailClickView.setOnClickListener(null);
    gotoDetailClickView = null;
  }
}
