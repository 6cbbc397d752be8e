// Stand-in for the pull-to-refresh container library (not served by any registry): a FrameLayout
// around one scrolling child; pull down at its top calls onRefresh, pull up at its end onLoadmore.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.liaoinstan.springview.container.DefaultFooter;
import com.liaoinstan.springview.container.DefaultHeader;

public class SpringView extends FrameLayout {

    public enum Type { FOLLOW }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final int IDLE = 0, PULLING = 1, BUSY = 2;

    private DefaultHeader header;
    private DefaultFooter footer;
    private OnFreshListener listener;
    private final int touchSlop;
    private final int threshold;
    private int state = IDLE;
    private int dir; // 1: pulling down (refresh), -1: pulling up (load more)
    private float downY;
    private float offset;

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    public void setHeader(DefaultHeader h) {
        header = h;
        h.setVisibility(GONE);
        addView(h, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.TOP));
    }

    public void setFooter(DefaultFooter f) {
        footer = f;
        f.setVisibility(GONE);
        addView(f, 0, new LayoutParams(LayoutParams.MATCH_PARENT, threshold, Gravity.BOTTOM));
    }

    /** Only FOLLOW exists: the header and footer move with the content. */
    public void setType(Type type) {
    }

    public void setListener(OnFreshListener l) {
        listener = l;
    }

    /** Ends a refresh or a load: hides the header and footer and puts the content back. */
    public void onFinishFreshAndLoad() {
        state = IDLE;
        offset = 0;
        content().setTranslationY(0);
        header.setVisibility(GONE);
        header.setTranslationY(0);
        footer.setVisibility(GONE);
        footer.setTranslationY(0);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) return child;
        }
        return null;
    }

    /** Starts a pull when the move is past the slop and the content can't scroll that way. */
    private boolean startPull(float dy) {
        View content = content();
        if (listener == null || state != IDLE || Math.abs(dy) <= touchSlop) {
            return false;
        }
        if (dy > 0 ? content.canScrollVertically(-1) : content.canScrollVertically(1)) {
            return false;
        }
        dir = dy > 0 ? 1 : -1;
        state = PULLING;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY() - downY);
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return listener != null && state == IDLE;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (state == PULLING || startPull(dy)) pull(dy);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING) release();
                return true;
            default:
                return true;
        }
    }

    private void pull(float dy) {
        offset = dir > 0 ? Math.max(0, dy / 2) : Math.min(0, dy / 2);
        boolean past = Math.abs(offset) >= threshold;
        content().setTranslationY(offset);
        TextView v = dir > 0 ? header : footer;
        v.setVisibility(VISIBLE);
        v.setTranslationY(offset - dir * threshold);
        if (dir > 0) v.setText(past ? "释放刷新" : "下拉刷新");
        else v.setText(past ? "释放加载" : "上拉加载");
    }

    private void release() {
        if (Math.abs(offset) < threshold) {
            onFinishFreshAndLoad();
            return;
        }
        state = BUSY;
        offset = dir * threshold;
        content().setTranslationY(offset);
        TextView v = dir > 0 ? header : footer;
        v.setTranslationY(0);
        v.setText(dir > 0 ? "正在刷新..." : "正在加载...");
        if (dir > 0) listener.onRefresh();
        else listener.onLoadmore();
    }
}
