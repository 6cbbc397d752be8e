/*
 * Binds NewsDeatailActivity's share and collect buttons, WebView and progress bar from a root
 * view. Taps on both buttons go to the activity's onViewClicked, which switches on the view id.
 * The clickable views are also held here so unbind can remove their listeners after it has nulled
 * the target's fields. unbind can run only once per binding.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class NewsDeatailActivity_ViewBinding implements Unbinder {
    private NewsDeatailActivity target;

    private View btnRightShareView;
    private View btnRightCollectView;

    @UiThread
    public NewsDeatailActivity_ViewBinding(NewsDeatailActivity target) {
        // The decor view is the search root, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewsDeatailActivity_ViewBinding(final NewsDeatailActivity target, View source) {
        this.target = target;

        View view;
        // The button is found untyped for the listener and then cast to Button for the field. A
        // missing id or a wrong type raises an exception naming the field.
        view = Utils.findRequiredView(source, R.id.btn_right_share, "field 'btnRightShare' and method 'onViewClicked'");
        target.btnRightShare = Utils.castView(view, R.id.btn_right_share, "field 'btnRightShare'", Button.class);
        btnRightShareView = view;
        // Both listeners pass the clicked view to the same handler, which is how the activity
        // tells share from collect.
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
    }

    @Override
    @CallSuper
    public void unbind() {
        NewsDeatailActivity target = this.target;
        // A repeated unbind throws here because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnRightShare = null;
        target.webview = null;
        target.pg1 = null;
        target.btnRightCollect = null;

        btnRightShareView.setOnClickListener(null);
        btnRightShareView = null;
        btnRightCollectView.setOnClickListener(null);
        btnRightCollectView = null;
    }
}
