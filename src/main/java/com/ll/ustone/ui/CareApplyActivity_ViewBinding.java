/*
 * Binds CareApplyActivity's search layout and list view from a source view, and routes clicks on
 * the search layout to onViewClicked, which takes no view argument. The single-argument
 * constructor searches the activity's decor view. unbind clears both fields and the stored click
 * listener, and throws if it is called twice.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class CareApplyActivity_ViewBinding implements Unbinder {
  private CareApplyActivity target;

  /**
   * Holds the search layout so unbind can remove its click listener after target is cleared.
   */
  private View view2131230999;

  @UiThread
  public CareApplyActivity_ViewBinding(CareApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CareApplyActivity_ViewBinding(final CareApplyActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.llayout_search, "field 'llayoutSearch' and method 'onViewClicked'");
    target.llayoutSearch = Utils.castView(view, R.id.llayout_search, "field 'llayoutSearch'", LinearLayout.class);
    view2131230999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    // The list has no click binding; row actions go through the adapter's accept listener.
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareApplyActivity target = this.target;
    // target is nulled on the first unbind, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llayoutSearch = null;
    target.lvMain = null;

    view2131230999.setOnClickListener(null);
    view2131230999 = null;
  }
}
