/*
 * Fills the six view fields of BbsHotStoryAdapter.ViewHolder from a row's view tree by id, each
 * looked up as required and cast to its field type. unbind sets every field back to null and can
 * run only once.
 */
package com.ll.ustone.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.CircleImageView;

public class BbsHotStoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BbsHotStoryAdapter.ViewHolder target;

  @UiThread
  public BbsHotStoryAdapter$ViewHolder_ViewBinding(BbsHotStoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the requested type,
    // naming the field in the message.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.imge = Utils.findRequiredViewAsType(source, R.id.imge, "field 'imge'", ImageView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.imgHead = Utils.findRequiredViewAsType(source, R.id.img_head, "field 'imgHead'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BbsHotStoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, so a repeated unbind hits the check above and throws.
    this.target = null;

    target.tvName = null;
    target.tvTitle = null;
    target.tvContent = null;
    target.imge = null;
    target.ll_content = null;
    target.imgHead = null;
  }
}
