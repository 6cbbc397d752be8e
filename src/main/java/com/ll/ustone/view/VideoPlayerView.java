package com.ll.ustone.view;

import android.content.Context;
import android.util.AttributeSet;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayerStandard;

import java.util.Locale;

/**
 * The task video player: reports its progress, its time text ("00:12/01:30") and its play/pause
 * caption to an OnPlayListener, and onFinish when the video has played to its end.
 */
public class VideoPlayerView extends JCVideoPlayerStandard {

    public interface OnPlayListener {
        void onFinish();

        void onProgress(int progress, String txt);

        void onBtnState(String txt);
    }

    private OnPlayListener mOnPlayListener;
    /**
     * This is the duration from the last onProgress. It stays 0 until the first report, so the
     * total then shows as 00:00.
     */
    private int durationMs;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmOnPlayListener(OnPlayListener listener) {
        this.mOnPlayListener = listener;
    }

    /**
     * Shows zero progress and elapsed time; playback itself is not touched.
     */
    public void resetProgressAndTime() {
        // mOnPlayListener must be set before this and before playback reports anything.
        mOnPlayListener.onProgress(0, formatTime(0) + "/" + formatTime(durationMs));
    }

    /**
     * Pauses a playing video, otherwise plays it.
     */
    public void doPlayStopEvent() {
        if (isPlaying()) {
            pauseVideo();
        } else {
            resumeVideo();
        }
    }

    @Override
    protected void onProgress(int percent, int positionMs, int durationMs) {
        this.durationMs = durationMs;
        mOnPlayListener.onProgress(percent, formatTime(positionMs) + "/" + formatTime(durationMs));
    }

    @Override
    protected void onAutoCompletion() {
        // Completion is always shown as 100 and the full time, then onFinish follows.
        mOnPlayListener.onProgress(100, formatTime(durationMs) + "/" + formatTime(durationMs));
        mOnPlayListener.onFinish();
    }

    @Override
    protected void onStateChanged(int state) {
        // Preparing counts as playing, so the caption offers pause while the video loads.
        boolean playing = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PREPARING;
        mOnPlayListener.onBtnState(playing ? "暂停" : "播放");
    }

    private static String formatTime(int ms) {
        // Seconds are truncated and minutes are not capped, so 90500 ms gives 01:30 and 3700000 ms
        // gives 61:40.
        int seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
