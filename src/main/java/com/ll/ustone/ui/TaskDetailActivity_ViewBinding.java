/*
 * Attaches TaskDetailActivity's player, three labels and play/stop view from a root view, and
 * sends taps on the play/stop view to onViewClicked(View). unbind nulls all five fields, removes
 * that one listener and throws on a second call.
 */
package com.ll.ustone.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ll.ustone.R;
import com.ll.ustone.view.TaskPlayView;
import com.ll.ustone.view.VideoPlayerView;

public class TaskDetailActivity_ViewBinding implements Unbinder {
  private TaskDetailActivity target;

  /**
   * Kept so unbind can detach the listener after target.btn_play_stop has been nulled.
   */
  private View viewBtnPlayStop;

  @UiThread
  public TaskDetailActivity_ViewBinding(TaskDetailActivity target) {
    // The window's decor view is the root, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskDetailActivity_ViewBinding(final TaskDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is missing or the view is of
    // another type.
    target.videoplayer = Utils.findRequiredViewAsType(source, R.id.videoplayer, "field 'videoplayer'", VideoPlayerView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_play_stop, "field 'btn_play_stop' and method 'onViewClicked'");
    target.btn_play_stop = Utils.castView(view, R.id.btn_play_stop, "field 'btn_play_stop'", TaskPlayView.class);
    viewBtnPlayStop = view;
    // The debouncing listener drops a repeat tap that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TaskDetailActivity target = this.target;
    // A second unbind throws here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoplayer = null;
    target.tv_name = null;
    target.tvDesc = null;
    target.tvTime = null;
    target.btn_play_stop = null;

    viewBtnPlayStop.setOnClickListener(null);
    viewBtnPlayStop = null;
  }
}
