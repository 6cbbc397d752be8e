/*
 * Drives the help home screen. Holding the CompletedView plays a bundled sound, cancelling the
 * hold releases the player, and finishing it posts to mHandler, which shows a confirmation dialog;
 * confirming opens HelpSendActivity with request code 100. Each onResume fetches the index data
 * (heart rate, steps, mileage, calories and an isSignal state) and the first news item. The
 * isSignal state sets cry_id, role and the visibility of btnGotoHelp. cry_id and role are later
 * read by doGotoHelp to pick which screen to open. A RESULT_OK for request 100 triggers another
 * index fetch.
 */
package com.ll.ustone.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Paint;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.ll.ustone.R;
import com.ll.ustone.bean.NewsBean;
import com.ll.ustone.ui.HelpAcceptActivity;
import com.ll.ustone.ui.HelpSendActivity;
import com.ll.ustone.ui.JoinActivity2Activity;
import com.ll.ustone.ui.NewsDeatailActivity;
import com.ll.ustone.view.CompletedView;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpFragment extends BaseFragemnt {


    /**
     * Holds the ButterKnife binding from onCreateView until onDestroyView unbinds it.
     */
    Unbinder unbinder;
    @BindView(R.id.btn_send_help)
    CompletedView btnSendHelp;
    @BindView(R.id.img_news)
    ImageView imgNews;
    @BindView(R.id.tv_news_title)
    TextView tvNewsTitle;
    @BindView(R.id.tv_heart_rate_max)
    TextView tvHeartRateMax;

    @BindView(R.id.tv_max)
    TextView tv_max;

    @BindView(R.id.tv_min)
    TextView tv_min;

    @BindView(R.id.tv_avg)
    TextView tv_avg;
    @BindView(R.id.tv_heart_rate_min)
    TextView tvHeartRateMin;
    @BindView(R.id.tv_heart_rate_avg)
    TextView tvHeartRateAvg;
    @BindView(R.id.tv_step_count)
    TextView tvStepCount;
    @BindView(R.id.tv_mileage)
    TextView tv_mileage;
    @BindView(R.id.tv_calorie)
    TextView tv_calorie;
    @BindView(R.id.tv_task_time)
    TextView tvTaskTime;
    @BindView(R.id.tv_heart_rate_time)
    TextView tvHeartRateTime;
    @BindView(R.id.tv_heart_rate)
    TextView tvHeartRate;
    @BindView(R.id.btn_goto_help)
    Button btnGotoHelp;
    /**
     * Stays null until loadNewsData parses a first item; while it is null, taps on the news block
     * are ignored.
     */
    NewsBean newsBean;
    /**
     * cry_id and role start null. loadData fills them from the "signal" object when isSignal is
     * "2" or "3", empties them for "1", and leaves them untouched for any other value.
     */
    String cry_id;
    String role;
    @BindView(R.id.rlayout_news)
    RelativeLayout rlayoutNews;
    @BindView(R.id.llayout_baoming)
    LinearLayout llayoutBaoming;

    public HelpFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that constructs the fragment. Any
     * message shows the dialog, because what and the payload are never read.
     */
    Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            showDialog();
        }
    };
    /**
     * The positive button starts HelpSendActivity with code 100, the same code that
     * onActivityResult checks before reloading.
     */
    private void showDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle("提示");
        dialog.setMessage("是否需要确认呼救?");
        dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(getActivity(), HelpSendActivity.class);
                startActivityForResult(intent, 100);
                dialogInterface.dismiss();
            }
        });
        dialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        dialog.show();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_help, container, false);
        unbinder = ButterKnife.bind(this, view);
        // setFlags replaces the paint's whole flag set with underline only, and does not add
        // underline to the existing flags.
        tv_max.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_min.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_avg.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        btnSendHelp.setmOnFinishListener(new CompletedView.OnFinishListener() {
            @Override
            public void onFinish() {
                mHandler.sendEmptyMessage(0);
            }

            @Override
            public void onStart() {
                // Any earlier player is released first, so repeated holds do not stack players
                // that play at the same time.
                if (mMediaPlayer != null) {
                    killMediaPlayer();
                }
                initMedia();
                // initMedia can leave mMediaPlayer null when loading the sound fails, so this
                // check is needed before start.
                if (mMediaPlayer != null) {
                    mMediaPlayer.start();
                }
            }

            @Override
            public void onCancle() {
                // Cancelling stops playback by releasing the player; the next onStart builds a new
                // one.
                if (mMediaPlayer != null) {
                    killMediaPlayer();
                }
            }
        });
        return view;
    }
    private MediaPlayer mMediaPlayer;
    private boolean shouldPlayBeep = true;

    public void initMedia() {
        MediaPlayer player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AudioManager audioService = (AudioManager) getActivity().getSystemService(Activity.AUDIO_SERVICE);
        // Any mode other than RINGER_MODE_NORMAL (silent or vibrate) clears shouldPlayBeep; no
        // code here sets it back to true.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            shouldPlayBeep = false;
        }
        player
                .setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer mp) {
                        killMediaPlayer();
                    }
                });
        mMediaPlayer = setMediaSource(player);
    }

    /**
     * Opens the raw ask_help resource as an AssetFileDescriptor, points the player at it, sets
     * half volume on both channels and prepares synchronously. On an IOException it returns null,
     * so the caller ends up holding no player.
     */
    private MediaPlayer setMediaSource(MediaPlayer player) {

        MediaPlayer mediaPlayer = player;

        /**根据实际情况初始化多媒体对象*/
        AssetFileDescriptor file = getActivity().getResources().openRawResourceFd(R.raw.ask_help);
        try {
            // Offset and length are needed because the descriptor covers the whole package file,
            // not only this sound.
            mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(),
                    file.getLength());
            // The descriptor can be closed once setDataSource has taken it.
            file.close();
            mediaPlayer.setVolume(0.5f, 0.5f);
            // prepare() blocks until the player is ready, so start() can follow at once in
            // onStart.
            mediaPlayer.prepare();
        } catch (IOException ioe) {
            Log.w("setMediaSource", ioe);
            mediaPlayer = null;
        }
        return mediaPlayer;
    }

    /**
     * Nulls the field after release so the null checks elsewhere treat the player as gone; a
     * second call does nothing.
     */
    private void killMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network fields refresh each time the fragment resumes. The heart-rate lines below
        // fill from stored values at once, before any reply arrives.
        loadData(access_token());
        // Reads the stored time and rate, with "0:00" and "" as the defaults when nothing is
        // stored.
        tvHeartRateTime.setText("在" + shared.getString("heart_rate_time", "0:00") + "心率为");
        tvHeartRate.setText(shared.getString("heart_rate", ""));
        loadNewsData(1);
    }

    public void loadData(String token) {
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/index/index")
                        .addParam("token", token)
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {

                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            // Only code "1" updates the screen. Failures, and any exception thrown
                            // while filling the fields, are swallowed silently.
                            if ("1".equals(jsonObject.optString("code"))) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                tvHeartRateMax.setText(jsonData.optString("max"));
                                tvHeartRateMin.setText(jsonData.optString("min"));
                                tvHeartRateAvg.setText(jsonData.optString("avg"));
                                tvHeartRateTime.setText("在" + shared.getString("heart_rate_time", "0:00") + "心率为");
                                tvHeartRate.setText(shared.getString("heart_rate", ""));
                                tvTaskTime.setText("健心任务完成" + jsonData.optString("longTask"));
                                // optString gives "" for a missing key, and getStepNumber turns
                                // that into "0", so a reply without stepNumber shows a step count
                                // of 0.
                                if (TextUtils.isEmpty(getStepNumber(jsonData.optString("stepNumber")))) {
                                    tvStepCount.setText("今日步数 0");
                                } else {
                                    tvStepCount.setText("今日步数 " + getStepNumber(jsonData.optString("stepNumber")));
                                }
                                if (TextUtils.isEmpty(getStepNumber(jsonData.optString("stepNumber")))) {
                                    tv_mileage.setText("运动里程 0KM");
                                } else {
                                    // Mileage is steps × 0.001 km: "2500" gives 2.5, shown as
                                    // 2.5KM. A non-numeric value makes Double.valueOf throw, and
                                    // the catch then skips the calorie and isSignal updates.
                                    tv_mileage.setText("运动里程 " + (Double.valueOf(getStepNumber(jsonData.optString("stepNumber"))) * 0.001) + "KM");
                                }
                                if (TextUtils.isEmpty(getStepNumber(jsonData.optString("calorie")))) {
                                    tv_calorie.setText("消耗 0卡路里");
                                } else {
                                    // Calories pass through the same null/empty/"null"
                                    // normalisation as steps.
                                    tv_calorie.setText("消耗 " + getStepNumber(jsonData.optString("calorie")) + "卡路里");
                                }


                                // "2" and "3" both store cry_id and role from "signal" and show
                                // the button, each with its own text. "1" hides the button and
                                // clears both fields. A missing "signal" object throws and is
                                // caught, leaving the button as it was.
                                if (jsonData.optString("isSignal").equals("2")) {
                                    cry_id = jsonData.optJSONObject("signal").optString("cry_id");
                                    role = jsonData.optJSONObject("signal").optString("role");
                                    btnGotoHelp.setVisibility(View.VISIBLE);
                                    btnGotoHelp.setText("您有正在进行中的急救,点击进入");
                                } else if (jsonData.optString("isSignal").equals("1")) {
                                    btnGotoHelp.setVisibility(View.GONE);
                                    cry_id = "";
                                    role = "";
                                } else if (jsonData.optString("isSignal").equals("3")) {
                                    cry_id = jsonData.optJSONObject("signal").optString("cry_id");
                                    role = jsonData.optJSONObject("signal").optString("role");
                                    btnGotoHelp.setVisibility(View.VISIBLE);
                                    btnGotoHelp.setText("您有待接收的急救,点击进入");
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                    }
                });
    }

    /**
     * Maps null, "" or the literal text "null" to "0"; any other string, numeric or not, is
     * returned unchanged. For example, "null" gives "0" and "1200" gives "1200".
     */
    private String getStepNumber(String step) {
        if (step == null || TextUtils.isEmpty(step) || "null".equals(step)) {
            step = "0";
        }
        return step;
    }

    @OnClick({R.id.btn_goto_help, R.id.llayout_baoming, R.id.rlayout_news})
    public void onViewClicked(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.llayout_baoming:
                intent = new Intent(getActivity(), JoinActivity2Activity.class);
                // Always passes the same fixed city id and name to the sign-up screen.
                intent.putExtra("city_id", "821");
                intent.putExtra("city_name", "南京市");
                startActivity(intent);
                break;
            case R.id.btn_send_help:
                intent = new Intent(getActivity(), HelpSendActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.btn_goto_help:
                doGotoHelp();
                break;
            case R.id.rlayout_news:
                if (newsBean != null) {
                    intent = new Intent(getActivity(), NewsDeatailActivity.class);
                    // The share URL and the id extra both come from the first news item loaded by
                    // loadNewsData.
                    intent.putExtra("shareUrl", "http://203.0.113.10/h5/shouhuan/article.html?article_id=" + newsBean.getId());
                    intent.putExtra("id", newsBean.getId());
                    startActivity(intent);
                }
                break;

        }
    }

    /**
     * Uses cry_id and role from the last loadData. "rescue".equals(role) does not fail on null, so
     * a null or empty role takes the HelpSendActivity branch with request code 100. Only the
     * rescue branch passes cry_id.
     */
    private void doGotoHelp() {
        Intent intent;
        if ("rescue".equals(role)) {
            intent = new Intent(getActivity(), HelpAcceptActivity.class);
            intent.putExtra("cry_id", cry_id);
            startActivity(intent);
        } else {
            intent = new Intent(getActivity(), HelpSendActivity.class);
            startActivityForResult(intent, 100);
        }
    }

    /**
     * Only the first element of data.list is used. An empty list keeps the previous newsBean, and
     * a missing list fails at length() and is caught.
     */
    private void loadNewsData(int page) {
        OkHttpUtil.getDefault(this).doPostAsync(
                HttpInfo.Builder().setUrl("https://app-server.example/api/index/videoList")
                        .addParam("token", access_token())
                        .addParam("page", page + "")
                        .build(),
                new Callback() {
                    @Override
                    public void onSuccess(HttpInfo info) {
                        try {
                            JSONObject jsonObject = new JSONObject(info.getRetDetail());
                            if ("1".equals(jsonObject.optString("code"))) {
                                JSONObject jsonData = jsonObject.optJSONObject("data");
                                JSONArray jsonArray = jsonData.optJSONArray("list");
                                if (jsonArray.length() > 0) {
                                    newsBean = new Gson().fromJson(jsonArray.optJSONObject(0).toString(), NewsBean.class);
                                    tvNewsTitle.setText(newsBean.getTitle());
                                    // Glide loads only the first image, and only when the images
                                    // list exists and is non-empty.
                                    if (newsBean.getImages() != null && newsBean.getImages().size() != 0) {
                                        Glide.with(getActivity()).load(newsBean.getImages().get(0)).into(imgNews);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                    @Override
                    public void onFailure(HttpInfo info) {
                        showToast("请求失败");
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 with RESULT_OK reloads, and it reloads the index data only, not
        // the news item.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadData(access_token());
        }
    }
}
