/*
 * Binds CollectionActivity's paged list field to its layout view and clears it again in unbind,
 * which may be called only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.AutoListView;

public class CollectionActivity_ViewBinding implements Unbinder {
  private CollectionActivity target;

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CollectionActivity_ViewBinding(CollectionActivity target, View source) {
    this.target = target;

    // The lookup throws if the layout lacks the id or the view found is not an AutoListView.
    target.lv_news = Utils.findRequiredViewAsType(source, R.id.lv_news, "field 'lv_news'", AutoListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CollectionActivity target = this.target;
    // A second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lv_news = null;
  }
}
