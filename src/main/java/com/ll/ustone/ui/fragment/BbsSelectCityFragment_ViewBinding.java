/*
 * Looks up the three views that BbsSelectCityFragment uses by id in the inflated layout, assigns
 * them to the fragment's fields, and sets them back to null on unbind. ButterKnife's
 * findRequiredViewAsType throws when an id is missing or has the wrong type.
 */
package com.ll.ustone.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class BbsSelectCityFragment_ViewBinding implements Unbinder {
  private BbsSelectCityFragment target;

  @UiThread
  public BbsSelectCityFragment_ViewBinding(BbsSelectCityFragment target, View source) {
    this.target = target;

    target.lvPro = Utils.findRequiredViewAsType(source, R.id.lv_pro, "field 'lvPro'", ListView.class);
    target.lvCity = Utils.findRequiredViewAsType(source, R.id.lv_city, "field 'lvCity'", ListView.class);
    target.llayout_city = Utils.findRequiredViewAsType(source, R.id.llayout_city, "field 'llayout_city'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsSelectCityFragment target = this.target;
    // unbind works only once: it nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvPro = null;
    target.lvCity = null;
    target.llayout_city = null;
  }
}
