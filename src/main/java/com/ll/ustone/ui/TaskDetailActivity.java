/*
 * Plays one task's video and posts a check-in for the task when playback finishes. The task
 * arrives as a serialized TaskBean in the "bean" extra. The player's listener feeds progress and
 * button text into the TaskPlayView and the time label, and taps on that view go back to the
 * player to play or stop. Lifecycle hooks release players on pause, let the player handle Back
 * first and drop the stored progress for the URL on destroy.
 */
package com.ll.ustone.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ll.ustone.R;
import com.ll.ustone.bean.TaskBean;
import com.ll.ustone.utils.L;
import com.ll.ustone.view.TaskPlayView;
import com.ll.ustone.view.VideoPlayerView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import fm.jiecao.jcvideoplayer_lib.JCUtils;
import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import org.json.JSONObject;

public class TaskDetailActivity extends IBaseVideoActivity {
    @BindView(R.id.videoplayer)
    VideoPlayerView videoplayer;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.btn_play_stop)
    TaskPlayView btn_play_stop;
    /**
     * Set in initData from the intent and read again by the finish callback and onDestroy, so the
     * "bean" extra must be present.
     */
    TaskBean bean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "详情");
    }

    @Override
    public void initData() {
        bean = (TaskBean) getIntent().getSerializableExtra("bean");
        videoplayer.setUp(bean.getUrl(), 0
                , bean.getTitle());
        videoplayer.setmOnPlayListener(new VideoPlayerView.OnPlayListener() {
            @Override
            public void onFinish() {
                L.S("==========================onFinish");
                // Each finish reported by the player posts one check-in with this task's id.
                doDakaEvent(bean.getId());
            }

            @Override
            public void onProgress(int progress,String txt) {
                btn_play_stop.setProgress(progress);
                tvTime.setText("计时    "+txt);
            }

            @Override
            public void onBtnState(String txt) {
                btn_play_stop.setText(txt);
            }
        });
        videoplayer.startVideo();

        tv_name.setText(bean.getTitle());
        tvDesc.setText(bean.getIntroduce());

        videoplayer.resetProgressAndTime();
    }

    @Override
    public void onBackPressed() {
        // backPress returns true when the player has consumed the key, in which case the activity
        // stays open.
        if (JCVideoPlayer.backPress()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing on pause stops playback when the screen goes to the background.
        JCVideoPlayer.releaseAllVideos();
    }

    @OnClick(R.id.btn_play_stop)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_play_stop:
                videoplayer.doPlayStopEvent();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the playback position the player library saves for this URL, so the next opening
        // starts from the beginning.
        JCUtils.clearSavedProgress(mContext, bean.getUrl());
    }

    /**
     * Posts a check-in for the task id; a failure or a refused check-in is shown in a toast.
     */
    private void doDakaEvent(String id){
       OkHttpUtil.getDefault(this).doPostAsync(
               HttpInfo.Builder().setUrl("https://server.example/api/motion/punchTheClock")
               .addParam("token",access_token())
               .addParam("task_id",id)
               .build(),
               new Callback() {
                   @Override
                   public void onSuccess(HttpInfo info) {
                       try {
                           JSONObject jsonObject=new JSONObject(info.getRetDetail());
                           // Only a code other than "1" shows the server's msg; a successful
                           // check-in is silent.
                           if (!"1".equals(jsonObject.optString("code"))) {
                               showToast(jsonObject.optString("msg"));
                           }
                       }catch (Exception e){
                           e.printStackTrace();
                           showToast("请求失败");
                       }
                   }

                   @Override
                   public void onFailure(HttpInfo info) {
                       showToast("请求失败");
                   }
               }
       );
    }
}
