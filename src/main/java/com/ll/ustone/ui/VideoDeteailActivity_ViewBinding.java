package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

/**
 * Binds webview to webView and progressBar1 to pg1. Binding throws if a view is missing or is of
 * another type.
 */
public class VideoDeteailActivity_ViewBinding implements Unbinder {
  private VideoDeteailActivity target;

  @UiThread
  public VideoDeteailActivity_ViewBinding(VideoDeteailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDeteailActivity_ViewBinding(VideoDeteailActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webView'", WebView.class);
    target.pg1 = Utils.findRequiredViewAsType(source, R.id.progressBar1, "field 'pg1'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDeteailActivity target = this.target;
    // Unbinding may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
    target.pg1 = null;
  }
}
