/*
 * Binds SearchCareActivity's annotated fields to views found under a given root view. Clicks on
 * the delete control, the cancel button and the search row go to onViewClicked through debouncing
 * listeners. Those three clickable views are also kept in fields of this class so unbind can
 * detach their listeners. unbind clears the target's fields and may be called only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class SearchCareActivity_ViewBinding implements Unbinder {
  private SearchCareActivity target;

  private View view2131231244;

  private View view2131231000;

  private View view2131230797;

  @UiThread
  public SearchCareActivity_ViewBinding(SearchCareActivity target) {
    // Uses the window's decor view as the root, so it only works after the activity's content view
    // has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchCareActivity_ViewBinding(final SearchCareActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the view is missing or has the wrong type; the quoted text
    // names the field in that error.
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.v_delete, "field 'vDelete' and method 'onViewClicked'");
    target.vDelete = view;
    // Kept so unbind can remove this view's click listener later.
    view2131231244 = view;
    // The debouncing listener suppresses rapid repeat clicks before calling the activity's
    // handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'onViewClicked'");
    // The cancel view is looked up once as a plain View and then cast, because the same instance
    // also gets the click listener.
    target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", TextView.class);
    view2131230797 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvSearchContent = Utils.findRequiredViewAsType(source, R.id.tv_search_content, "field 'tvSearchContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llayout_search_content, "field 'llayoutSearchContent' and method 'onViewClicked'");
    target.llayoutSearchContent = Utils.castView(view, R.id.llayout_search_content, "field 'llayoutSearchContent'", LinearLayout.class);
    view2131231000 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvUserNo = Utils.findRequiredViewAsType(source, R.id.tv_user_no, "field 'tvUserNo'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchCareActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etSearch = null;
    target.vDelete = null;
    target.btnCancel = null;
    target.tvSearchContent = null;
    target.llayoutSearchContent = null;
    target.tvUserNo = null;

    // Detaching the listeners stops these views from calling back into an activity whose fields
    // are now null.
    view2131231244.setOnClickListener(null);
    view2131231244 = null;
    view2131230797.setOnClickListener(null);
    view2131230797 = null;
    view2131231000.setOnClickListener(null);
    view2131231000 = null;
  }
}
