package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ll.ustone.R;

public class PlateDeteailActivity_ViewBinding implements Unbinder {
  private PlateDeteailActivity target;

  @UiThread
  public PlateDeteailActivity_ViewBinding(PlateDeteailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlateDeteailActivity_ViewBinding(PlateDeteailActivity target, View source) {
    this.target = target;

    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.btnRightAddCare = Utils.findRequiredViewAsType(source, R.id.btn_right_add_care, "field 'btnRightAddCare'", Button.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.lvArticle = Utils.findRequiredViewAsType(source, R.id.lv_article, "field 'lvArticle'", ListView.class);
    target.img_add = Utils.findRequiredViewAsType(source, R.id.img_add, "field 'img_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlateDeteailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.tvTitle = null;
    target.btnRight = null;
    target.btnRightAddCare = null;
    target.springview = null;
    target.lvArticle = null;
    target.img_add = null;
  }
}
