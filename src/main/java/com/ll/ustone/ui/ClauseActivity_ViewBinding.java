/*
 * Connects ClauseActivity's annotated fields to views found in its layout and routes clicks on
 * both header buttons to its onViewClicked. The one-argument constructor searches the window's
 * decor view. unbind reverses the work and may run only once.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class ClauseActivity_ViewBinding implements Unbinder {
  /**
   * Held so unbind can clear the activity's fields; set to null by the first unbind, which is how
   * a second call is detected.
   */
  private ClauseActivity target;

  /**
   * The button views are kept here so unbind can detach their listeners even after the activity's
   * own fields are nulled.
   */
  private View btnRightShareView;
  private View btnRightCollectView;

  @UiThread
  public ClauseActivity_ViewBinding(ClauseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClauseActivity_ViewBinding(final ClauseActivity target, View source) {
    this.target = target;

    View view;
    // The lookup throws an exception naming the field and method if the id is missing from the
    // layout, so each bound view must exist there.
    view = Utils.findRequiredView(source, R.id.btn_right_share, "field 'btnRightShare' and method 'onViewClicked'");
    target.btnRightShare = Utils.castView(view, R.id.btn_right_share, "field 'btnRightShare'", Button.class);
    btnRightShareView = view;
    // The debouncing listener ignores a further click until the main thread has processed the
    // previous one. It then passes the clicked view on, so onViewClicked can branch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", WebView.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btn_right_collect, "field 'btnRightCollect' and method 'onViewClicked'");
    target.btnRightCollect = Utils.castView(view, R.id.btn_right_collect, "field 'btnRightCollect'", Button.class);
    btnRightCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClauseActivity target = this.target;
    // A second call throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnRightShare = null;
    target.webview = null;
    target.pg1 = null;
    target.btnRightCollect = null;
    target.tv_title = null;

    btnRightShareView.setOnClickListener(null);
    btnRightShareView = null;
    btnRightCollectView.setOnClickListener(null);
    btnRightCollectView = null;
  }
}
