package com.ll.ustone.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (a header row, so adapter rows start at position 1) and
 * load-more (a footer row; it loads when the footer comes into view and the last page was full).
 * Callers end either with onComplete().
 */
public class AutoListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface OnLoadListener {
        void onLoad();
    }

    private TextView header;
    private TextView footer;
    private int headerHeight;
    private int padding;
    private OnRefreshListener onRefreshListener;
    private OnLoadListener onLoadListener;
    private int pageSize = 10;
    /**
     * True once a page came back full, so another page may exist.
     */
    private boolean hasMore;
    private boolean refreshing;
    private boolean loading;
    private boolean pulling;
    private float startY;
    private int pullDistance;
    /**
     * The row count when the last load began; no second load starts at the same count until the
     * user touches the list again, so a failed load is not repeated on every layout.
     */
    private int lastLoadCount = -1;

    public AutoListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This is 15 dp in pixels, e.g. 45 px at density 3.
        padding = (int) (15 * context.getResources().getDisplayMetrics().density);

        header = new TextView(context);
        header.setGravity(Gravity.CENTER);
        header.setText("下拉刷新");
        header.setPadding(0, padding, 0, padding);
        // The header is measured once, before any layout, so its full height is known. Later text
        // or size changes do not update headerHeight.
        header.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headerHeight = header.getMeasuredHeight();
        // This leaves the header 0 px tall. E.g. padding 45 and text 50 give headerHeight 140 and
        // a top padding of -95.
        setHeaderTop(-headerHeight);
        // The header cannot be selected, so taps on it fire no item click, but it still shifts
        // adapter rows to position 1.
        addHeaderView(header, null, false);

        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setPadding(0, padding, 0, padding);
        footer.setText("加载更多");
        addFooterView(footer, null, false);

        // The list listens to its own scrolling. A caller's setOnScrollListener would replace this
        // and stop load-more.
        super.setOnScrollListener(this);
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setOnLoadListener(OnLoadListener onLoadListener) {
        this.onLoadListener = onLoadListener;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * The number of rows the last page brought; fewer than the page size means no more pages.
     */
    public void setResultSize(int resultSize) {
        // With page size 10, a page of 10 rows keeps loading possible and a page of 7 ends it.
        // Call this before onComplete, which sets the footer text from hasMore.
        hasMore = resultSize >= pageSize;
        footer.setText(hasMore ? "加载更多" : "没有更多了");
    }

    /**
     * Ends a refresh or a load; calling it again does nothing more.
     */
    public void onComplete() {
        refreshing = false;
        loading = false;
        header.setText("下拉刷新");
        footer.setText(hasMore ? "加载更多" : "没有更多了");
        setHeaderTop(-headerHeight);
    }

    /**
     * top 0 shows the whole header, -headerHeight hides it.
     */
    private void setHeaderTop(int top) {
        header.setPadding(0, top + padding, 0, padding);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch allows a load at the same row count to be tried again.
                lastLoadCount = -1;
                // A pull starts only at the top of the list and never during a refresh.
                pulling = !refreshing && getFirstVisiblePosition() == 0;
                startY = ev.getY();
                pullDistance = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                // A drag that scrolls back to the top starts the pull from that point.
                if (!pulling && !refreshing && getFirstVisiblePosition() == 0) {
                    pulling = true;
                    startY = ev.getY();
                }
                if (pulling) {
                    // The header moves at half the finger's speed and at most headerHeight past
                    // fully shown. E.g. a 300 px drag with headerHeight 140 gives 150, so top is
                    // 10.
                    pullDistance = (int) ((ev.getY() - startY) / 2);
                    if (pullDistance > 0) {
                        setHeaderTop(Math.min(pullDistance, headerHeight * 2) - headerHeight);
                    } else {
                        setHeaderTop(-headerHeight);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    // A refresh needs a pull of at least headerHeight, which is twice that in
                    // finger travel. It does not start while a load runs, and onRefreshListener
                    // must be set.
                    if (pullDistance >= headerHeight && !loading) {
                        refreshing = true;
                        // Resetting the guard lets the refreshed first page load its next page.
                        lastLoadCount = -1;
                        header.setText("正在刷新...");
                        setHeaderTop(0);
                        onRefreshListener.onRefresh();
                    } else {
                        setHeaderTop(-headerHeight);
                    }
                }
                break;
        }
        // The list itself still handles the touch, so it scrolls as usual.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // totalItemCount includes the header and footer, so more than 2 means at least one adapter
        // row. A load starts when the last visible row reaches the footer, and onLoadListener must
        // be set.
        if (hasMore && !loading && !refreshing
                && totalItemCount > 2 && totalItemCount != lastLoadCount
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            lastLoadCount = totalItemCount;
            footer.setText("正在加载...");
            onLoadListener.onLoad();
        }
    }
}
