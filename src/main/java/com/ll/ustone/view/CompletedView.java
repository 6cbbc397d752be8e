package com.ll.ustone.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round "hold to call for help" button: while it is pressed a ring fills over DURATION ms.
 * A full ring reports onFinish; letting go earlier reports onCancle and empties the ring.
 */
public class CompletedView extends View {
    /**
     * Three seconds at TICK_MS 30 is about 100 redraws.
     */
    private static final long DURATION = 3000;
    private static final long TICK_MS = 30;

    public interface OnFinishListener {
        void onFinish();

        void onStart();

        void onCancle();
    }

    private OnFinishListener mOnFinishListener;
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    /**
     * 0 to 1, the filled part of the ring.
     */
    private float progress;
    private boolean pressed;
    private long pressTime;

    public CompletedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(0xFFE53935);
        trackPaint.setColor(0xFFFFCDD2);
        trackPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(0xFFFFB300);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        setClickable(true);
    }

    public void setmOnFinishListener(OnFinishListener listener) {
        this.mOnFinishListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        if (radius <= 0) {
            return;
        }
        // With radius 100, the stroke is 10 and the ring sits at 95. The red circle has radius 85,
        // 5 px inside the ring's inner edge.
        float stroke = radius * 0.1f;
        trackPaint.setStrokeWidth(stroke);
        ringPaint.setStrokeWidth(stroke);
        float ringRadius = radius - stroke / 2;
        oval.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);

        canvas.drawCircle(cx, cy, radius - stroke * 1.5f, circlePaint);
        canvas.drawCircle(cx, cy, ringRadius, trackPaint);
        if (progress > 0) {
            // The arc starts at 12 o'clock (-90 degrees) and grows clockwise.
            canvas.drawArc(oval, -90, 360 * progress, false, ringPaint);
        }
        textPaint.setTextSize(radius * 0.4f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifting by half of ascent plus descent centres the glyphs vertically on cy.
        canvas.drawText("呼救", cx, cy - (fm.ascent + fm.descent) / 2, textPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This keeps a scrolling parent from taking the gesture, which would send CANCEL
                // and end the hold.
                getParent().requestDisallowInterceptTouchEvent(true);
                start();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        // Consuming every event keeps the UP coming to this view.
        return true;
    }

    private void start() {
        // This drops a tick left from an earlier press, so only one runs at a time.
        removeCallbacks(tick);
        pressed = true;
        pressTime = SystemClock.uptimeMillis();
        progress = 0;
        invalidate();
        // The listener must be set before the first press. onStart comes before the first tick.
        mOnFinishListener.onStart();
        postDelayed(tick, TICK_MS);
    }

    /**
     * Fills the ring by the time held; not an animator, so a device with animations turned off
     * still needs the full hold.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Progress follows the time held, not the tick count, so a late tick does not slow it.
            // E.g. 1500 ms held gives 0.5.
            progress = Math.min(1f, (SystemClock.uptimeMillis() - pressTime) / (float) DURATION);
            invalidate();
            if (progress >= 1f) {
                // pressed is cleared before onFinish, so the following UP empties the ring without
                // an onCancle.
                pressed = false;
                mOnFinishListener.onFinish();
            } else {
                postDelayed(this, TICK_MS);
            }
        }
    };

    private void release() {
        boolean early = pressed;
        pressed = false;
        removeCallbacks(tick);
        progress = 0;
        invalidate();
        if (early) {
            mOnFinishListener.onCancle();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // A hold cut off by detaching ends silently, with no onCancle and no later onFinish.
        pressed = false;
        removeCallbacks(tick);
        progress = 0;
        super.onDetachedFromWindow();
    }
}
