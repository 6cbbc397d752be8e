/*
 * Connects the views of CarePersonInfoActivity's layout to its fields and its click handler, and
 * later undoes that link. The constructor looks up each required id in the source view, casts it
 * to the field's type and assigns it. The name view and the scan-picture row also get click
 * listeners that forward to onViewClicked. unbind nulls the same fields and detaches those two
 * listeners, and it works once per binding.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.CircleImageView;

public class CarePersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private CarePersonInfoActivity target;

  /**
   * Kept only so unbind can remove the click listener it set; likewise for the next field.
   */
  private View tvNameView;
  private View rlayoutScanPicView;

  @UiThread
  public CarePersonInfoActivity_ViewBinding(CarePersonInfoActivity target) {
    // Uses the activity's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CarePersonInfoActivity_ViewBinding(final CarePersonInfoActivity target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    // findRequiredView throws, with this description in the message, if the id is absent from the
    // layout, so every id bound here must exist.
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'tvName' and method 'onViewClicked'");
    target.tvName = Utils.castView(view, R.id.tv_name, "field 'tvName'", TextView.class);
    tvNameView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has moved on from the
    // one just handled, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // vEdit is a plain View field, so no cast is needed.
    target.vEdit = Utils.findRequiredView(source, R.id.v_edit, "field 'vEdit'");
    view = Utils.findRequiredView(source, R.id.rlayout_scan_pic, "field 'rlayoutScanPic' and method 'onViewClicked'");
    target.rlayoutScanPic = Utils.castView(view, R.id.rlayout_scan_pic, "field 'rlayoutScanPic'", LinearLayout.class);
    rlayoutScanPicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvGender = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'tvGender'", TextView.class);
    target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
    target.tvHeight = Utils.findRequiredViewAsType(source, R.id.tv_height, "field 'tvHeight'", TextView.class);
    target.tvWeight = Utils.findRequiredViewAsType(source, R.id.tv_weight, "field 'tvWeight'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvHelpTimes = Utils.findRequiredViewAsType(source, R.id.tv_help_times, "field 'tvHelpTimes'", TextView.class);
    target.switch_see = Utils.findRequiredViewAsType(source, R.id.switch_see, "field 'switch_see'", Switch.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CarePersonInfoActivity target = this.target;
    // Calling unbind twice throws here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.vEdit = null;
    target.rlayoutScanPic = null;
    target.tvGender = null;
    target.tvAge = null;
    target.tvHeight = null;
    target.tvWeight = null;
    target.tvPhone = null;
    target.tvHelpTimes = null;
    target.switch_see = null;

    // The two views keep their listeners until these lines remove them, and each listener refers
    // to the activity.
    tvNameView.setOnClickListener(null);
    tvNameView = null;
    rlayoutScanPicView.setOnClickListener(null);
    rlayoutScanPicView = null;
  }
}
