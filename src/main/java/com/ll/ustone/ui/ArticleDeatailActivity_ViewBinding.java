/*
 * Connects ArticleDeatailActivity's @BindView fields to views found under a root view. It routes
 * clicks on the submit button and on the collection, share and like rows to the activity's
 * onViewClicked. The constructor does every lookup and listener setup in one pass. unbind reverses
 * it by nulling the target's fields and detaching the four listeners it kept, and each instance
 * can be unbound only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.liaoinstan.springview.widget.SpringView;
import com.ll.ustone.R;

public class ArticleDeatailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private ArticleDeatailActivity target;

  /**
   * The four clickable views are stored here only so that unbind can remove their listeners.
   */
  private View view2131230790;

  private View view2131230964;

  private View view2131230972;

  private View view2131230971;

  @UiThread
  public ArticleDeatailActivity_ViewBinding(ArticleDeatailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ArticleDeatailActivity_ViewBinding(final ArticleDeatailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException carrying the description string when
    // the id is not found under the root or the view has another type.
    target.rlBack = Utils.findRequiredViewAsType(source, R.id.rl_back, "field 'rlBack'", RelativeLayout.class);
    target.btnRight = Utils.findRequiredViewAsType(source, R.id.btn_right, "field 'btnRight'", TextView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    // Looked up as a plain View and cast separately, because the same reference also gets a click
    // listener and is kept for unbind. The description names both the field and the method for the
    // error message.
    view = Utils.findRequiredView(source, R.id.bt_submit, "field 'btSubmit' and method 'onViewClicked'");
    target.btSubmit = Utils.castView(view, R.id.bt_submit, "field 'btSubmit'", Button.class);
    view2131230790 = view;
    // DebouncingOnClickListener ignores a click that arrives while a previous click is still being
    // dispatched, so a rapid double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Bound without a cast because the field is declared as plain View.
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
    target.btCollection = Utils.findRequiredViewAsType(source, R.id.bt_collection, "field 'btCollection'", TextView.class);
    target.btTransmit = Utils.findRequiredViewAsType(source, R.id.bt_transmit, "field 'btTransmit'", TextView.class);
    target.btPraise = Utils.findRequiredViewAsType(source, R.id.bt_praise, "field 'btPraise'", TextView.class);
    target.lvComment = Utils.findRequiredViewAsType(source, R.id.lv_comment, "field 'lvComment'", ListView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_collection, "field 'llCollection' and method 'onViewClicked'");
    target.llCollection = Utils.castView(view, R.id.ll_collection, "field 'llCollection'", LinearLayout.class);
    view2131230964 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_transmit, "field 'llTransmit' and method 'onViewClicked'");
    target.llTransmit = Utils.castView(view, R.id.ll_transmit, "field 'llTransmit'", LinearLayout.class);
    view2131230972 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_praises, "field 'llPraises' and method 'onViewClicked'");
    target.llPraises = Utils.castView(view, R.id.ll_praises, "field 'llPraises'", LinearLayout.class);
    view2131230971 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ArticleDeatailActivity target = this.target;
    // A second call fails here instead of dereferencing the nulled fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlBack = null;
    target.btnRight = null;
    target.etComment = null;
    target.btSubmit = null;
    target.view = null;
    target.btCollection = null;
    target.btTransmit = null;
    target.btPraise = null;
    target.lvComment = null;
    target.springview = null;
    target.llBottom = null;
    target.llCollection = null;
    target.llTransmit = null;
    target.llPraises = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity.
    view2131230790.setOnClickListener(null);
    view2131230790 = null;
    view2131230964.setOnClickListener(null);
    view2131230964 = null;
    view2131230972.setOnClickListener(null);
    view2131230972 = null;
    view2131230971.setOnClickListener(null);
    view2131230971 = null;
  }
}
