/*
 * Wires SearchCareDetailActivity's fields to views under a root view and routes clicks on the
 * remark row and the add button to onViewClicked through debouncing listeners. Those two views are
 * also held in fields of this class so unbind can clear their listeners after nulling every bound
 * field. unbind may be called only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class SearchCareDetailActivity_ViewBinding implements Unbinder {
  private SearchCareDetailActivity target;

  private View view2131230794;

  private View view2131230998;

  @UiThread
  public SearchCareDetailActivity_ViewBinding(SearchCareDetailActivity target) {
    // The decor view serves as the root, so binding must follow setting the content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCareDetailActivity_ViewBinding(final SearchCareDetailActivity target, View source) {
    this.target = target;

    View view;
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    // The gender view is bound without a cast because its field is declared as a plain View.
    target.vGender = Utils.findRequiredView(source, R.id.v_gender, "field 'vGender'");
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_remark, "field 'llayoutRemark' and method 'onViewClicked'");
    // The remark row is found once and reused both for the cast and for attaching the listener.
    target.llayoutRemark = Utils.castView(view, R.id.llayout_remark, "field 'llayoutRemark'", LinearLayout.class);
    // Kept so unbind can detach the remark row's listener.
    view2131230998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvArea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'tvArea'", TextView.class);
    target.tvFrom = Utils.findRequiredViewAsType(source, R.id.tv_from, "field 'tvFrom'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_care, "field 'btnAddCare' and method 'onViewClicked'");
    target.btnAddCare = Utils.castView(view, R.id.btn_add_care, "field 'btnAddCare'", Button.class);
    // Kept so unbind can detach the add button's listener.
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCareDetailActivity target = this.target;
    // Calling unbind twice throws rather than clearing already-cleared bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.vGender = null;
    target.tvRemark = null;
    target.llayoutRemark = null;
    target.tvArea = null;
    target.tvFrom = null;
    target.btnAddCare = null;

    // With the listeners removed, these views no longer call onViewClicked on the released
    // activity.
    view2131230998.setOnClickListener(null);
    view2131230998 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
  }
}
