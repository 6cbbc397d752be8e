// Stand-in for the video player library's base player (not served by any registry): a FrameLayout
// with a SurfaceView that plays one URL on android.media.MediaPlayer and remembers where it stopped.
package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import java.io.IOException;

public abstract class JCVideoPlayer extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 3;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 4;
    public static final int CURRENT_STATE_ERROR = 5;

    private static final int TICK_MS = 500;

    /** The player that last started; releaseAllVideos releases it. */
    static JCVideoPlayer currentPlayer;

    private String url;
    private int currentState = CURRENT_STATE_NORMAL;
    private MediaPlayer mediaPlayer;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private SurfaceHolder surfaceHolder; // set while the surface exists

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            onProgress(duration > 0 ? (int) (position * 100L / duration) : 0, position, duration);
            handler.postDelayed(this, TICK_MS);
        }
    };

    public JCVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        SurfaceView surfaceView = new SurfaceView(context);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                surfaceHolder = holder;
                if (mediaPlayer != null) mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                surfaceHolder = null;
                if (mediaPlayer != null) mediaPlayer.setDisplay(null);
            }
        });
    }

    /** Stores the URL to play; screen and objects (the title) are for subclasses. */
    public void setUp(String url, int screen, Object... objects) {
        this.url = url;
    }

    /** Releases any other player, prepares the URL and starts it at the saved position. */
    public void startVideo() {
        if (currentPlayer != null) currentPlayer.release();
        currentPlayer = this;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                int saved = JCUtils.getSavedProgress(getContext(), url);
                if (saved > 0 && saved < mp.getDuration()) mp.seekTo(saved);
                mp.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                JCUtils.clearSavedProgress(getContext(), url);
                releasePlayer();
                setState(CURRENT_STATE_AUTO_COMPLETE);
                onAutoCompletion();
            }
        });
        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                releasePlayer();
                setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        if (surfaceHolder != null) mediaPlayer.setDisplay(surfaceHolder);
        try {
            mediaPlayer.setDataSource(url);
        } catch (IOException e) {
            releasePlayer();
            setState(CURRENT_STATE_ERROR);
            return;
        }
        setState(CURRENT_STATE_PREPARING);
        mediaPlayer.prepareAsync();
    }

    public boolean isPlaying() {
        return currentState == CURRENT_STATE_PLAYING;
    }

    /** Pauses a playing video and saves its position. */
    public void pauseVideo() {
        if (currentState != CURRENT_STATE_PLAYING) return;
        mediaPlayer.pause();
        JCUtils.saveProgress(getContext(), url, mediaPlayer.getCurrentPosition());
        setState(CURRENT_STATE_PAUSE);
    }

    /** Resumes a paused video; unless it is preparing, starts it again (from the saved position). */
    public void resumeVideo() {
        if (currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            setState(CURRENT_STATE_PLAYING);
        } else if (currentState != CURRENT_STATE_PREPARING) {
            startVideo();
        }
    }

    /** Saves the position of a playing or paused video, then frees the MediaPlayer. */
    private void release() {
        if (mediaPlayer == null) return;
        if (currentState == CURRENT_STATE_PLAYING || currentState == CURRENT_STATE_PAUSE) {
            JCUtils.saveProgress(getContext(), url, mediaPlayer.getCurrentPosition());
        }
        releasePlayer();
        setState(CURRENT_STATE_NORMAL);
    }

    private void releasePlayer() {
        handler.removeCallbacks(tick);
        mediaPlayer.release();
        mediaPlayer = null;
        if (currentPlayer == this) currentPlayer = null;
    }

    private void setState(int state) {
        currentState = state;
        handler.removeCallbacks(tick);
        if (state == CURRENT_STATE_PLAYING) handler.post(tick);
        onStateChanged(state);
    }

    /** Called on the main thread every half second while playing. */
    protected void onProgress(int percent, int positionMs, int durationMs) {
    }

    /** Called once when the video has played to its end (the MediaPlayer is already released). */
    protected void onAutoCompletion() {
    }

    /** Called after every change of currentState. */
    protected void onStateChanged(int state) {
    }

    /** There is no fullscreen mode to leave, so back is never consumed. */
    public static boolean backPress() {
        return false;
    }

    public static void releaseAllVideos() {
        if (currentPlayer != null) currentPlayer.release();
    }
}
