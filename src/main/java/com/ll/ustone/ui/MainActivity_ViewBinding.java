/*
 * Binds MainActivity's content frame, bottom radio group and its four radio buttons to the views
 * of a layout, and clears them again. The constructor looks up each required id under the given
 * root view and assigns the typed view to the target's field. unbind nulls those same fields and
 * drops the target, so it can run only once per binding.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        // The window's decor view is the search root here, so the activity's content must already
        // be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has
        // another type, so a field is never left silently null.
        target.mainContent = Utils.findRequiredViewAsType(source, R.id.main_content, "field 'mainContent'", FrameLayout.class);
        target.rbHelp = Utils.findRequiredViewAsType(source, R.id.rb_help, "field 'rbHelp'", RadioButton.class);
        target.rbBbs = Utils.findRequiredViewAsType(source, R.id.rb_bbs, "field 'rbBbs'", RadioButton.class);
        target.rbSport = Utils.findRequiredViewAsType(source, R.id.rb_sport, "field 'rbSport'", RadioButton.class);
        target.rbMine = Utils.findRequiredViewAsType(source, R.id.rb_mine, "field 'rbMine'", RadioButton.class);
        target.rgBottom = Utils.findRequiredViewAsType(source, R.id.rg_bottom, "field 'rgBottom'", RadioGroup.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MainActivity target = this.target;
        // A second call finds target already null and throws, so each binding is released exactly
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainContent = null;
        target.rbHelp = null;
        target.rbBbs = null;
        target.rbSport = null;
        target.rbMine = null;
        target.rgBottom = null;
    }
}
