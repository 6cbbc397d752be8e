/*
 * Connects MyCareActivity's view fields and click handlers to a layout. The constructor finds each
 * required view and assigns it to the target. For the three clickable ids it also keeps the view
 * here and installs a listener that forwards to one of the activity's onViewClicked overloads.
 * unbind nulls the target's fields first and then removes the listeners through these kept views.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;

public class MyCareActivity_ViewBinding implements Unbinder {
    private MyCareActivity target;

    /**
     * Held here so unbind can still detach listeners after it has set the activity's own fields to
     * null.
     */
    private View btnRightAddCareView;
    private View llayoutNewcareView;
    private View vDeleteView;

    @UiThread
    public MyCareActivity_ViewBinding(MyCareActivity target) {
        // The decor view is the search root, so the activity's content must be set before this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MyCareActivity_ViewBinding(final MyCareActivity target, View source) {
        this.target = target;

        target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
        target.lvMain = Utils.findRequiredViewAsType(source, R.id.lv_main, "field 'lvMain'", ListView.class);
        View view;
        // The view is found untyped for the listener and then cast separately for the typed field.
        // Each step fails with a message naming the field.
        view = Utils.findRequiredView(source, R.id.btn_right_add_care, "field 'btnRightAddCare' and method 'onViewClicked'");
        target.btnRightAddCare = Utils.castView(view, R.id.btn_right_add_care, "field 'btnRightAddCare'", Button.class);
        btnRightAddCareView = view;
        // The debouncing listener drops clicks that repeat in quick succession, so one tap opens
        // one screen.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.llayout_newcare, "field 'llayoutNewcare' and method 'onViewClicked'");
        target.llayoutNewcare = Utils.castView(view, R.id.llayout_newcare, "field 'llayoutNewcare'", LinearLayout.class);
        llayoutNewcareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // vDelete is bound as a plain View and routed to the no-argument onViewClicked overload,
        // unlike the two views above.
        view = Utils.findRequiredView(source, R.id.v_delete, "field 'vDelete' and method 'onViewClicked'");
        target.vDelete = view;
        vDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        // v_point gets no listener; the activity only shows or hides it.
        target.v_point = Utils.findRequiredView(source, R.id.v_point, "field 'v_point'");
    }

    @Override
    @CallSuper
    public void unbind() {
        MyCareActivity target = this.target;
        // Calling unbind a second time throws here, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etSearch = null;
        target.lvMain = null;
        target.btnRightAddCare = null;
        target.llayoutNewcare = null;
        target.vDelete = null;
        target.v_point = null;

        btnRightAddCareView.setOnClickListener(null);
        btnRightAddCareView = null;
        llayoutNewcareView.setOnClickListener(null);
        llayoutNewcareView = null;
        vDeleteView.setOnClickListener(null);
        vDeleteView = null;
    }
}
