package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class PhoneContactActivity_ViewBinding implements Unbinder {
  private PhoneContactActivity target;

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneContactActivity_ViewBinding(PhoneContactActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.btnRightAddCare = Utils.findRequiredViewAsType(source, R.id.btn_right_add_care, "field 'btnRightAddCare'", Button.class);
    target.btnRightShare = Utils.findRequiredViewAsType(source, R.id.btn_right_share, "field 'btnRightShare'", Button.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhoneContactActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.btnRightAddCare = null;
    target.btnRightShare = null;
    target.lv = null;
  }
}
