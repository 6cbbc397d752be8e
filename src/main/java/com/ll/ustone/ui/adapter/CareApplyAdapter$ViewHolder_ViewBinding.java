/*
 * Fills the five view fields of CareApplyAdapter.ViewHolder from a row's view tree by id, each
 * looked up as required and cast to its type. unbind nulls them all and throws if called again.
 */
package com.ll.ustone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class CareApplyAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CareApplyAdapter.ViewHolder target;

  @UiThread
  public CareApplyAdapter$ViewHolder_ViewBinding(CareApplyAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id or a view of another type makes the lookup throw with the field name in its
    // message.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.btnAccept = Utils.findRequiredViewAsType(source, R.id.btn_accept, "field 'btnAccept'", Button.class);
    target.tv_state = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tv_state'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CareApplyAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail at the check above.
    this.target = null;

    target.imgAvatar = null;
    target.tvName = null;
    target.tvDesc = null;
    target.btnAccept = null;
    target.tv_state = null;
  }
}
