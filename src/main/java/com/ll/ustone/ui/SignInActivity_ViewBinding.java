/*
 * Connects SignInActivity's two title buttons, month label and list to views under a root view.
 * Both button clicks go to onViewClicked(View), which picks the month step by id. unbind clears
 * the four fields and both listeners, and throws if it runs twice.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class SignInActivity_ViewBinding implements Unbinder {
  private SignInActivity target;

  /**
   * Kept so unbind can remove the listener after the target's button field has been nulled.
   */
  private View viewBtnTitleLeft;

  private View viewBtnTitleRight;

  @UiThread
  public SignInActivity_ViewBinding(SignInActivity target) {
    // The window's decor view is the root searched, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignInActivity_ViewBinding(final SignInActivity target, View source) {
    this.target = target;

    View view;
    // Throws an IllegalStateException naming this field and method if the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.btn_title_left, "field 'btn_title_left' and method 'onViewClicked'");
    target.btn_title_left = Utils.castView(view, R.id.btn_title_left, "field 'btn_title_left'", Button.class);
    viewBtnTitleLeft = view;
    // The debouncing listener ignores a second tap that lands before the first click is processed,
    // so one tap moves the month only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvMonth = Utils.findRequiredViewAsType(source, R.id.tv_month, "field 'tvMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_title_right, "field 'btn_title_right' and method 'onViewClicked'");
    target.btn_title_right = Utils.castView(view, R.id.btn_title_right, "field 'btn_title_right'", Button.class);
    viewBtnTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignInActivity target = this.target;
    // A second call throws here rather than touching the already-nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btn_title_left = null;
    target.tvMonth = null;
    target.btn_title_right = null;
    target.lvMain = null;

    viewBtnTitleLeft.setOnClickListener(null);
    viewBtnTitleLeft = null;
    viewBtnTitleRight.setOnClickListener(null);
    viewBtnTitleRight = null;
  }
}
