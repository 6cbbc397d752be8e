/*
 * Splash screen that fades in its content and then leaves. Each onResume starts the alpha
 * animation, and its end posts a jump delayed by TIME milliseconds. The jump opens MainActivity
 * when login info exists and LoginActivity otherwise, then finishes. onPause detaches the
 * animation listener and removes pending posts, so leaving the screen cancels a jump in progress.
 */
package com.ll.ustone.ui;

import android.content.Intent;
import android.os.Handler;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import com.ll.ustone.R;

public class SplashActivity extends IBaseActivity {
    private Animation animation;
    private Handler handler = new Handler();
    /**
     * Delay in milliseconds between the end of the fade and the jump; 1000 makes the screen leave
     * one second after the fade ends.
     */
    private static int TIME = 1000;
    RelativeLayout llayoutContent;

    boolean isFirst = true;

    @Override
    public int getLayoutId() {
        // Sets the window to full screen as a side effect of supplying the layout id.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return R.layout.activity_splash;
    }

    @Override
    public void initView() {
        llayoutContent = findViewById(R.id.llayout_content);
    }

    @Override
    protected void onResume() {
        // The animation restarts on every resume; onPause drops the jump of the one before.
        into();
        super.onResume();
    }

    @Override
    public void initData() {

    }

    @Override
    public void onPause() {
        super.onPause();
        animation.setAnimationListener(null);
        handler.removeCallbacksAndMessages(null);
    }

    private void into() {
        // Re-read on each run; a missing key counts as false.
        isFirst = shared.getBoolean("isfirst", false);
        animation = AnimationUtils.loadAnimation(this, R.anim.alpha);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                doJump();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        llayoutContent.startAnimation(animation);
    }


    private void doJump() {
        handler.postDelayed(new Runnable() {
            public void run() {
                Intent intent;
                if (getLoginInfo()==null){
                    // Both branches open LoginActivity; the first also stores "isfirst" as false.
                    if (isFirst) {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                        shared.edit().putBoolean("isfirst", false).commit();
                    } else {
                        intent = new Intent(SplashActivity.this, LoginActivity.class);
                    }
                }else {
                    intent = new Intent(SplashActivity.this, MainActivity.class);
                }
                // finish removes the splash screen so that Back does not return to it.
                startActivity(intent);
                finish();
            }
        }, TIME);
    }


}
