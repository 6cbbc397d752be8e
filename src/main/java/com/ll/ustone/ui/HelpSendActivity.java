/*
 * Runs the screen that sends a distress call and follows the volunteers who answer it. Each
 * location result (from the Baidu client or a "location_location" broadcast) updates the stored
 * position and the map's location dot. A help request is posted with that position, and the reply
 * sets cry_id and isReceipt. Depending on isReceipt, the screen either shows a waiting message and
 * plays an alert sound, or loads the volunteer list. Later location results poll that list with
 * cry_id; avatar markers are built on a worker thread and drawn through addMarkHandler on the main
 * thread. The finish button reports completion for cry_id before closing.
 */
package com.ll.ustone.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.ll.ustone.R;
import com.ll.ustone.bean.RescueBean;
import com.ll.ustone.utils.BitmapUtils;
import com.ll.ustone.utils.JSONUtil;
import com.ll.ustone.utils.L;
import com.ll.ustone.utils.TextUtil;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class HelpSendActivity extends IBaseActivity {

    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.btn_call_120)
    Button btnCall120;
    @BindView(R.id.btn_finish)
    Button btnFinish;
    @BindView(R.id.call_helper)
    Button callHelper;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    private LocationClient locationClient;
    /**
     * Unlike LocationListener, which sends the help request only on its first fix, this receiver
     * re-posts callHelp with the broadcast position on every matching broadcast; it does nothing
     * once the map view or its map is gone.
     */
    BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("location_location".equals(intent.getAction())) {
                if (bmapView == null || bmapView.getMap() == null) {
                    return;
                }
                // Missing extras fall back to 0, so a broadcast without coordinates reports a
                // position of 0,0.
                currentLat = intent.getDoubleExtra("currentLat",0);
                currentLon = intent.getDoubleExtra("currentLon", 0);
                MyLocationData locData = new MyLocationData.Builder().accuracy(intent.getFloatExtra("radius",0))
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(currentLat)
                        .longitude(currentLon).build();
                bmapView.getMap().setMyLocationData(locData);
                callHelp(getLoginInfo().getToken(), currentLat + "", currentLon + "");
            }
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_help_send;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
    }

    @Override
    public void initData() {
        // The receiver registered here is unregistered unconditionally in onDestroy, so this
        // registration must happen exactly once per activity instance.
        registerBroadCastReciver();
        openLocation();
    }

    private void registerBroadCastReciver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("location_location");
        registerReceiver(mBroadcastReceiver, filter);
    }

    /**
     * Puts the map into following mode with a flat view, turns on the location layer, starts
     * location updates into LocationListener, and shows a volunteer's details when one of the
     * markers from showHelperMark is tapped.
     */
    private void openLocation() {
        if (locationClient == null) {
            locationClient = new LocationClient(this);
        }
        bmapView.getMap().setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));
        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 keeps the map viewed straight down instead of tilted.
        builder.overlook(0);
        bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
// 开启定位图层
        bmapView.getMap().setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(new LocationListener());
        locationClient.start();
        bmapView.getMap().setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The marker's extra info holds the RescueBean stored under "bean" in
                // showHelperMark.
                L.S("onMarkerClick========================bean:" + marker.getExtraInfo().getSerializable("bean").toString());
                showRescueInfo((RescueBean) marker.getExtraInfo().getSerializable("bean"));
                return false;
            }
        });
    }

    /**
     * Ignores a bean whose id is the logged-in user's own id. Otherwise it makes the bean the
     * current volunteer, shows the volunteer's nickname and distance, and points the call button
     * at that volunteer's mobile number.
     */
    private void showRescueInfo(final RescueBean bean) {
        if (getLoginInfo().getId().equals(bean.getId())) {
            return;
        }
        currRescueBean = bean;
        tvDesc.setVisibility(View.VISIBLE);
        callHelper.setVisibility(View.VISIBLE);
        // DistanceUtil returns meters between the volunteer and the last stored position;
        // getDistanceStr turns that into text.
        double distance = DistanceUtil.getDistance(new LatLng(bean.getLat(), bean.getLng()),
                new LatLng(currentLat, currentLon));
        tvDesc.setText("志愿者" + TextUtil.getStrWithOutNull(bean.getNickname()) + "正在赶来,距离还有" + getDistanceStr(distance));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_right_arrow_disable);
        // setCompoundDrawables draws with the drawable's own bounds, so the arrow is given an
        // explicit 60x60 pixel size first.
        drawable.setBounds(0, 0, 60, 60);
        tvDesc.setCompoundDrawables(null, null, drawable, null);
        // This replaces any click listener already on call_helper, so after the first volunteer is
        // shown, the button dials that person.
        callHelper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callPhone(bean.getMobile());
            }
        });
    }


    /**
     * Below 1000 the value is formatted in meters, otherwise in kilometers, with one decimal digit
     * either way; for example 850.26 gives "850.3米" and 1500 gives "1.5公里". The "#.0" pattern
     * drops a leading zero, so 0.5 gives ".5米".
     */
    private String getDistanceStr(double distance) {
        DecimalFormat df = new DecimalFormat("#.0");
        if (distance < 1000) {
            return df.format(distance) + "米";
        } else {
            return df.format(distance/1000) + "公里";
        }

    }

    /**
     * The first usable fix sends the help request. Every later fix refreshes the volunteer list
     * with loadData instead.
     */
    private class LocationListener extends BDAbstractLocationListener{

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bmapView == null || bmapView.getMap() == null) {
                return;
            }
            // map view 销毁后不在处理新接收的位置
            currentLat = location.getLatitude();
            currentLon = location.getLongitude();
            MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                    // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(0).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();

            bmapView.getMap().setMyLocationData(locData);
            // hasCalled is set before the request returns, so later fixes go to loadData even
            // while cry_id is still the empty initial value.
            if (!hasCalled) {
                hasCalled = true;
                callHelp(getLoginInfo().getToken(), currentLat + "", currentLon + "");
                return;
            }
            loadData();
        }
    }

    /**
     * Places the call directly with ACTION_CALL. If CALL_PHONE has not been granted, it only shows
     * a toast and does not ask for the permission.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showToast("缺少拨打电话权限");
            return;
        }
        startActivity(intent);
    }

    boolean hasCalled = false;


    /**
     * Id of the current help request, taken from callHelp replies. While it is empty, doFinish
     * closes the screen without contacting the server.
     */
    String cry_id = "";

    /**
     * Taken from each callHelp reply: true leads to loading volunteers, false to the waiting
     * message.
     */
    boolean isReceipt = false;
    /**
     * The volunteer shown in tv_desc. While it is null, the next non-empty loadData result shows
     * its first volunteer, and tapping tv_desc does nothing.
     */
    RescueBean currRescueBean;
    double currentLat;
    double currentLon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }



    /**
     * tv_desc opens HelperInfoActivity with the shown volunteer's id, and only when one is shown.
     */
    @OnClick({R.id.btn_call_120, R.id.btn_finish, R.id.tv_desc})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_call_120:
                doCall120();
                break;
            case R.id.btn_finish:
                doFinish();
                break;
            case R.id.tv_desc:
                if (currRescueBean != null) {
                    Intent intent = new Intent(this, HelperInfoActivity.class);
                    intent.putExtra("user_id", currRescueBean.getId());
                    startActivity(intent);
                }
                break;
        }
    }

    private void doCall120() {
    }

    /**
     * With a recorded cry_id, posts token and cry_id to the completion endpoint. Code "1" stops
     * the alert sound, returns RESULT_OK and closes. Any other code shows the server's msg and
     * keeps the screen open.
     */
    private void doFinish() {
        if (TextUtils.isEmpty(cry_id)) {
            finish();
            return;
        }
        HttpInfo info = HttpInfo.Builder().setUrl("https://rescue.example/api/user/helpComplete")
                .addParam("token", getLoginInfo().getToken())
                .addParam("cry_id", cry_id)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        jsonObject.optJSONObject("data");
                        if (mMediaPlayer != null) {
                            killMediaPlayer();
                        }
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        showToast(jsonObject.optString("msg"));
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

    /**
     * Posts token and cry_id, then turns data.rescue into RescueBeans through JSONUtil. Parse
     * errors, such as a reply without data, are only printed.
     */
    private void loadData() {
        HttpInfo info = HttpInfo.Builder().setUrl("https://rescue.example/api/user/getHelpInfo")
                .addParam("token", getLoginInfo().getToken())
                .addParam("cry_id", cry_id)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        List<RescueBean> mListData = new ArrayList<RescueBean>();
                        JSONArray rescue = data.optJSONArray("rescue");
                        for (int i = 0; i < rescue.length(); i++) {
                            mListData.add((RescueBean) JSONUtil.fromJsonToJava(rescue.optJSONObject(i), RescueBean.class));
                        }
                        // For example, three volunteers with none shown displays the first of
                        // them; zero volunteers clears currRescueBean. In both cases
                        // showHelperMark then redraws the markers, and an empty list leaves the
                        // map without markers.
                        if (rescue.length() == 0) {
                            currRescueBean = null;
                        } else if (currRescueBean == null) {
                            showRescueInfo(mListData.get(0));
                        }
                        showHelperMark(mListData);
                    } else {
                        showToast(jsonObject.optString("msg"));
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

    /**
     * Posts the position as strings. Code "1" and code "0" both record cry_id and isReceipt. When
     * isReceipt is true they load volunteers; otherwise they show the waiting text and hide the
     * call button. Only code "1" (re)starts the alert sound, only code "0" also shows the server's
     * msg, and any other code just shows msg.
     */
    private void callHelp(String token, String lat, String lng) {
        HttpInfo info = HttpInfo.Builder().setUrl("https://rescue.example/api/user/callHelp")
                .addParam("token", token)
                .addParam("lat", lat)
                .addParam("lng", lng)
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    String code = jsonObject.optString("code");
                    if ("1".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        cry_id = data.optString("cry_id");
                        isReceipt = data.optBoolean("isReceipt");
                        if (isReceipt) {
                            if (mMediaPlayer != null) {
                                killMediaPlayer();
                            }
                            loadData();
                        } else {
                            // Removes the arrow icon that showRescueInfo may have attached.
                            tvDesc.setCompoundDrawables(null, null, null, null);
                            tvDesc.setText(Html.fromHtml("\"<font color='#FF0000'>CPR+</font>\"求救信号已发出,正在等待志愿者前来施救"));
                            tvDesc.setVisibility(View.VISIBLE);
                            callHelper.setVisibility(View.GONE);
                            // Releasing the old player first keeps a repeated reply from
                            // overwriting mMediaPlayer while the previous player is still
                            // unreleased.
                            if (mMediaPlayer != null) {
                                killMediaPlayer();
                            }
                            initMedia();
                            // initMedia leaves mMediaPlayer null when the sound resource could not
                            // be prepared.
                            if (mMediaPlayer != null) {
                                mMediaPlayer.start();
                            }
                        }
                    } else if ("0".equals(code)) {
                        JSONObject data = jsonObject.optJSONObject("data");
                        cry_id = data.optString("cry_id");
                        isReceipt = data.optBoolean("isReceipt");
                        if (isReceipt) {
                            loadData();
                        } else {
                            tvDesc.setText(Html.fromHtml("\"<font color='#FF0000'>CPR+</font>\"求救信号已发出,正在等待志愿者前来施救"));
                            tvDesc.setVisibility(View.VISIBLE);
                            tvDesc.setCompoundDrawables(null, null, null, null);
                            callHelper.setVisibility(View.GONE);
                        }
                        showToast(jsonObject.optString("msg"));
                    } else {
                        showToast(jsonObject.optString("msg"));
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

    private MediaPlayer mMediaPlayer;

    /**
     * Creates a player on the music stream and hands it to setMediaSource, which may return null.
     * Whatever comes back replaces mMediaPlayer.
     */
    public void initMedia() {
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mMediaPlayer) {

            }

        });
        mMediaPlayer = setMediaSource(mMediaPlayer);
    }

    /**
     * Reads the raw ask_help sound through its file descriptor, offset and length, sets half
     * volume on both channels and prepares synchronously. On IOException it logs the error and
     * returns null instead of the player.
     */
    private MediaPlayer setMediaSource(MediaPlayer mediaPlayer) {

        AssetFileDescriptor afd = getResources().openRawResourceFd(
                R.raw.ask_help);

        try {
            mediaPlayer.setDataSource(afd.getFileDescriptor(),
                    afd.getStartOffset(), afd.getLength());
            // The descriptor can be closed once setDataSource has been called with it.
            afd.close();
            mediaPlayer.setVolume(0.5f, 0.5f);
            mediaPlayer.prepare();
        } catch (IOException e) {
            Log.w("setMediaSource", e);
            mediaPlayer = null;
        }

        return mediaPlayer;
    }

    /**
     * Sets the field to null after release, so repeated calls, as in doFinish and onDestroy, do
     * nothing the second time.
     */
    private void killMediaPlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /**
     * Tears down everything started in initData and callHelp: the receiver, the map view, location
     * updates and the sound.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
        bmapView.onDestroy();
        Log.i("onde", "onDestroy: =====unbindService(conn);");
        if (locationClient != null) {
            locationClient.stop();
        }
        killMediaPlayer();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view is given the activity's resume and pause calls, as the map library expects.
        bmapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        bmapView.onPause();
    }


    /**
     * Holds the marker options most recently drawn; each message to addMarkHandler replaces it.
     */
    List<OverlayOptions> options = new ArrayList<OverlayOptions>();
    /**
     * Created on the main thread with the field initializers, so map changes from showHelperMark's
     * worker thread run on the main thread. Each message clears the map and adds the new markers,
     * so only the latest volunteer list is shown.
     */
    Handler addMarkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            options = (List<OverlayOptions>) msg.obj;
            bmapView.getMap().clear();
            L.S("onMarkerClick========================size:" + options.size());
            bmapView.getMap().addOverlays(options);
        }
    };

    /**
     * Builds one marker per volunteer on a worker thread; a volunteer whose avatar bitmap is null
     * gets no marker. Each marker carries its bean under "bean" in its extra info for the marker
     * click listener.
     */
    private void showHelperMark(final List<RescueBean> mListData) {
        new Thread() {
            @Override
            public void run() {
                super.run();
                List<OverlayOptions> options = new ArrayList<OverlayOptions>();
                for (int i = 0; i < mListData.size(); i++) {
                    Bitmap bitmap = BitmapUtils.getBitmap(mListData.get(i).getAvatar());
                    if (bitmap == null) {
                        continue;
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("bean", mListData.get(i));
                    //构建市民图标
                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);

                    LatLng latLng = new LatLng(mListData.get(i).getLat(), mListData.get(i).getLng());
                    //构建MarkerOption，用于在地图上添加标注
                    OverlayOptions option = new MarkerOptions()
                            .position(latLng)
                            .icon(bitmapDescriptor).extraInfo(bundle);
                    options.add(option);
                }
                // The list travels as the message object; the what value 0 is not read by the
                // handler.
                addMarkHandler.obtainMessage(0, options).sendToTarget();
            }
        }.start();
    }


    @OnClick(R.id.call_helper)
    public void onViewClicked() {

    }
}
