/*
 * Shows one cared-for person's profile, heart-rate and step figures, and where they are on a map.
 * initData sends one asynchronous POST for the person given by the intent's int "id" extra. Its
 * callback fills the header views and rewrites the shared value array that the grid adapter reads.
 * When the response allows it, the callback passes the avatar and coordinates to showMark, which
 * builds the marker on a worker thread and hands it to the main thread through addMarkHandler. The
 * lat and lng it stores also feed the navigation intents chosen in doNavi, and isShowHeartGrid
 * decides whether back first swaps the stats grid out for the map or finishes the activity.
 */
package com.ll.ustone.ui;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.ll.ustone.R;
import com.ll.ustone.ui.adapter.CareDetailAdapter;
import com.ll.ustone.utils.BitmapUtils;
import com.ll.ustone.utils.L;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CareDetailActivity extends IBaseActivity {
    /**
     * True while the stats grid replaces the map; both the rl_back click and onBackPressed read it
     * to choose between restoring the map layout and finishing.
     */
    private boolean isShowHeartGrid = false;
    @BindView(R.id.rl_back)
    RelativeLayout rlBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.img_photo)
    ImageView imgPhoto;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_id)
    TextView tvId;
    @BindView(R.id.rl_toright)
    RelativeLayout rl_toright;
    @BindView(R.id.tv_heart_describe)
    TextView tvHeartDescribe;
    @BindView(R.id.bmapView)
    MapView bmapView;
    @BindView(R.id.bt_call)
    Button btCall;
    @BindView(R.id.tv_heart_rate)
    TextView tvHeartRate;
    @BindView(R.id.ll_heart_show)
    LinearLayout llHeartShow;
    /**
     * Labels and values are parallel by index: the adapter takes name once at construction and
     * value through setValue. loadData overwrites value in place, with index 3 holding steps and
     * index 4 mileage derived from it.
     */
    String[] name = {"最高心率", "最低心率", "平均心率","今日步数", "里程", "卡路里",};
    String[] value = {"0", "0", "0","0", "0", "0",};
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.ll_adress)
    LinearLayout llAdress;
    CareDetailAdapter mCareDetailAdapter;
    @BindView(R.id.gv_heart_rate)
    GridView gv_heart_rate;
    @BindView(R.id.rl_heart)
    RelativeLayout rl_heart;
    @BindView(R.id.llayout_goto_detail)
    LinearLayout llayout_goto_detail;

    /**
     * Filled from the response's "mobile" field; until the request succeeds, bt_call dials "tel:"
     * with nothing after it.
     */
    String phone = "";

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        tvTitle.setText("牵挂的人详情");
        // The grid starts hidden so the map shows first, and the adapter starts with the all-"0"
        // values.
        gv_heart_rate.setVisibility(View.GONE);
        mCareDetailAdapter = new CareDetailAdapter(this, name);
        mCareDetailAdapter.setValue(value);
        gv_heart_rate.setAdapter(mCareDetailAdapter);
    }


    @Override
    public void initData() {
        // The request and the location client run independently, so the response and the first
        // location fix may arrive in either order.
        loadData();
        openLocation();
    }

    /**
     * Stays "0" until a response arrives, so before then the back handlers keep the address bar
     * hidden when they restore the map.
     */
    String is_see = "0";
    private void loadData() {
        // The person's id is sent as a string form of the intent's int extra "id"; a missing extra
        // sends "0".
        HttpInfo info = HttpInfo.Builder()
                .setUrl("https://service.example/api/user/getCareDetail")
                .addParam("token", getLoginInfo().getToken())
                .addParam("user_id",""+getIntent().getIntExtra("id",0))
                .build();
        OkHttpUtil.getDefault(this).doPostAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                // Any parse error, or a getString/getInt on a missing key, lands in the catch and
                // is only printed, so views set before the failing line keep their new text and
                // later ones keep the old.
                try {
                    JSONObject ret = new JSONObject(info.getRetDetail());
                    Log.i("getRetDetail", "onSuccess: ===" + info.getRetDetail());
                    int code = ret.optInt("code");
                    // A code of 1 marks success; any other code shows the server's "msg" text as a
                    // toast.
                    if (1 == code) {
                        JSONObject data = ret.optJSONObject("data");
                        JSONObject user = data.optJSONObject("user");
                        JSONObject heart = data.optJSONObject("heart");
                        JSONObject address = data.optJSONObject("address");
                        String nic = user.optString("nickname");

                            // The nickname is preferred, and an empty or missing nickname falls
                            // back to the username.
                            if(!TextUtils.isEmpty(nic)){
                                tvName.setText(nic);
                            }else {
                                tvName.setText(user.getString("username"));
                            }
                            phone = user.getString("mobile");
                            tvId.setText(phone);
                            Glide.with(mContext).load(user.getString("avatar")).
                                    placeholder(R.drawable.default_touxiang).
                                    crossFade().
                                    centerCrop().
                                    diskCacheStrategy(DiskCacheStrategy.SOURCE).
                                    into(imgPhoto);
                            // getInt throws if a key is missing, which ends the update before the
                            // adapter refresh below.
                            value[0] = "" + heart.getInt("max");
                            value[1] = "" + heart.getInt("min");
                            value[2] = "" + heart.getInt("avg");
                            // A null or absent stepNumber keeps the previous value[3], which
                            // starts as "0".
                            if(!data.isNull("stepNumber")){
                                value[3] = "" + data.optString("stepNumber");
                            }
                            // Mileage is steps times 0.001, e.g. stepNumber "5000" gives value[4]
                            // = "5.0". A non-numeric step string throws NumberFormatException,
                            // which the catch below absorbs.
                            value[4] = "" + Double.valueOf(value[3]) * 0.001;
                            value[5] = "" + heart.optString("calorie");
                            // The array is changed in place, so notifyDataSetChanged is what makes
                            // the grid redraw the new numbers.
                            mCareDetailAdapter.setValue(value);
                            mCareDetailAdapter.notifyDataSetChanged();
                            tvHeartDescribe.setText("在" + heart.getString("time") +
                                    ",心率为" + heart.getInt("rate"));
                            tvHeartRate.setText("" + heart.getInt("rate"));

                       is_see= data.optString("is_see");
                        // "0" means the person has not allowed their position to be seen: the
                        // address bar is hidden and no marker is drawn.
                        if(TextUtils.equals("0",is_see)){
                            showToast("对方未允许你查看他的位置!");
                            llAdress.setVisibility(View.GONE);
                        } else {
                            // Drawable alpha runs 0 to 255, so 180 leaves the address bar's
                            // background partly see-through.
                            llAdress.getBackground().setAlpha(180);
                            tvLocation.setText("");
                            showMark(user.optString("avatar"),address.optDouble("lat"),address.optDouble("lng"));
                        }

                    } else {
                        showToast(ret.optString("msg"));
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




    //在地图上用该用户的头像标记其位置
    private void showMark(final String avatar, final double lat, final double lng) {
        // Coordinates are stored before the worker thread starts, so doNavi uses them even while
        // the marker is still being built.
        this.lat = lat;
        this.lng = lng;
        // The bitmap is loaded on a worker thread; the map itself is only changed later, from
        // addMarkHandler on the main thread.
        new Thread(){
            @Override
            public void run() {
                super.run();
                // Clearing first keeps the shared list at one marker even if showMark runs more
                // than once.
                options.clear();
                Bitmap bitmap = BitmapUtils.getBitmap(avatar);
                Bundle bundle = new Bundle();
                BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
                LatLng latLng = new LatLng(lat, lng);
                OverlayOptions option = new MarkerOptions().position(latLng).icon(descriptor).extraInfo(bundle);
                options.add(option);
                // The empty message only signals the handler; the marker itself travels through
                // the options field.
                addMarkHandler.sendEmptyMessage(0);

            }
        }.start();
    }
    /**
     * Shared between the worker thread in showMark, which writes it, and addMarkHandler, which
     * reads it.
     */
    List<OverlayOptions> options = new ArrayList<>();
    /**
     * Built with the no-argument constructor while the activity is being created, so it runs on
     * the main thread. It wipes every overlay on the map, then adds the markers in options.
     */
    Handler addMarkHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            bmapView.getMap().clear();
            L.S("onMarkerClick========================size:"+options.size());
            bmapView.getMap().addOverlays(options);
        }
    };


    private LocationClient locationClient;

    /**
     * Puts the map in follow mode with a flat view and starts a client that reports the device
     * position every 10 seconds to LocationListener, which draws it as the map's my-location
     * point.
     */
    private void openLocation() {
        if (null == locationClient) {
            locationClient = new LocationClient(this);
        }
        // FOLLOWING keeps the map centred on the device's own position, separate from the cared
        // person's marker drawn by showMark.
        bmapView.getMap().setMyLocationConfiguration(new MyLocationConfiguration(MyLocationConfiguration.LocationMode.FOLLOWING, true, null));

        MapStatus.Builder builder = new MapStatus.Builder();
        // An overlook of 0 gives a straight-down view with no tilt.
        builder.overlook(0);
        bmapView.getMap().animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        //定位数据
        bmapView.getMap().setMyLocationEnabled(true);
        // 定位初始化
        locationClient = new LocationClient(this);
        // 设置定位监听
        locationClient.registerLocationListener(new LocationListener());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);// 打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        // Scan span is in milliseconds, so 10000 asks for a fix every 10 seconds.
        option.setScanSpan(10000);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    @OnClick({R.id.rl_toright, R.id.bt_call, R.id.rl_heart, R.id.rl_back, R.id.rl_select, R.id.llayout_goto_detail})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Same as onBackPressed: if the grid is showing, it restores the map, call button and
            // (when allowed) the address bar; otherwise it finishes.
            case R.id.rl_back:
                if (isShowHeartGrid) {
                    isShowHeartGrid = false;
                    gv_heart_rate.setVisibility(View.GONE);
                    bmapView.setVisibility(View.VISIBLE);
                    btCall.setVisibility(View.VISIBLE);
                    if(TextUtils.equals("0",is_see)){
                        llAdress.setVisibility(View.GONE);
                    } else {
                        llAdress.setVisibility(View.VISIBLE);
                    }
                } else {
                    finish();
                }
                break;
            // Uses whatever phone holds at click time, so a tap before the response arrives dials
            // an empty number.
            case R.id.bt_call:
                callPhone(phone);
                break;
            // Entering grid mode hides the map, address bar and call button together; both back
            // paths undo all three.
            case R.id.rl_heart:
                isShowHeartGrid = true;
                gv_heart_rate.setVisibility(View.VISIBLE);
                bmapView.setVisibility(View.GONE);
                llAdress.setVisibility(View.GONE);
                btCall.setVisibility(View.GONE);
                break;
            case R.id.rl_select://点击跳转到地图app
               doNavi();
                break;
            case R.id.llayout_goto_detail:
                gotoCareDetail();
                break;
        }
    }

    private void gotoCareDetail() {
        Intent intent = new Intent(mContext, CarePersonInfoActivity.class);
        // Passes the id on as a String extra "user_id", while this activity received it as an int
        // "id".
        intent.putExtra("user_id", "" + getIntent().getIntExtra("id", 0));
        startActivity(intent);
    }


    /**
     * Receives the device's own position from the location client and writes it to the map's
     * my-location layer, with accuracy taken from the fix radius.
     */
    private class LocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // The map can be gone when a fix arrives, since unbinding nulls bmapView, so the
            // update is skipped then.
            if (null != location && bmapView != null && bmapView.getMap() != null) {
                MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                bmapView.getMap().setMyLocationData(locData);
            }
        }



    }
    private void doNavi(){
        // The position of each item is the which value in the click handler: 0 opens the Baidu map
        // app and 1 opens the second map app.
        final String[] items= new String[] {"百度地图", "高德地图"};
        AlertDialog.Builder listDialog =
                new AlertDialog.Builder(mContext);
        listDialog.setTitle("请选择地图");
        listDialog.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which){
                    case 0:
                        jumpToBaidu(mContext);
                        break;
                    case 1:
                        jumpToGaode(mContext);
                        break;
                    default:
                        break;
                }
            }
        });
        listDialog.show();
    }

    /**
     * 判断app是否安装
     */
    public static boolean isAvilible(Context context, String packageName) {
        //获取packagemanager
        final PackageManager packageManager = context.getPackageManager();
        //获取所有已安装程序的包信息
        List<PackageInfo> packageInfos = packageManager.getInstalledPackages(0);
        //用于存储所有已安装程序的包名
        List<String> packageNames = new ArrayList<>();
        //将包名逐一取出，加入packageNames中
        if(packageInfos != null){
            // A null package list leaves packageNames empty, so the method returns false.
            for(int i = 0; i < packageInfos.size(); i++){
                String packName = packageInfos.get(i).packageName;
                packageNames.add(packName);
            }
        }
        //判断packageNames中是否有目标程序的包名，有True，没有False
        return packageNames.contains(packageName);
    }

    /**
     * 调用百度地图app
     */
    private void jumpToBaidu(Context context){
        //判断百度地图app是否已经安装
        boolean baidu = isAvilible(context, "com.baidu.BaiduMap");
        // If the app is installed, a navigation intent is parsed from an intent: URI and started;
        // otherwise a toast shows and the store page for the package opens.
        if (baidu) {
            try {
                // The destination comes from the lat and lng fields, which stay 0,0 if showMark
                // never ran.
                Intent intent = Intent.getIntent("intent://map/direction?" +
                        "destination=latlng:" + lat + "," + lng + "|name:我的目的地" +        //终点
                        "&mode=driving&" +          //导航路线方式
                        "region=南京" +
                        "&src=南京#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end");
                context.startActivity(intent); //启动调用
            } catch (URISyntaxException e) {
                // A URI that fails to parse is only logged, and nothing opens.
                Log.e("intent", e.getMessage());
            }
        } else {//未安装
            Toast.makeText(context, "您尚未安装百度地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.baidu.BaiduMap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }
    /**
     * 调用高德地图app
     */
    private void jumpToGaode(Context context){
        boolean gaode = isAvilible(context, "com.autonavi.minimap");
        // Same install check as jumpToBaidu, then the app's own URI scheme carries lat as "lat"
        // and lng as "lon".
        if(gaode){
            try {
                Intent intent = Intent.getIntent("androidamap://navi?sourceApplication="
                        +"慧医"+"&poiname=我的目的地"+"&lat="
                        + lat+"&lon="+lng+"&dev=0");
                context.startActivity(intent);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        } else {//未安装
            Toast.makeText(context, "您尚未安装高德地图", Toast.LENGTH_LONG).show();
            Uri uri = Uri.parse("market://details?id=com.autonavi.minimap");
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        }
    }




    /**
     * Written only by showMark and read by both navigation intents.
     */
    double lat = 0,lng = 0;





    @Override
    public void onBackPressed() {
        // Mirrors the rl_back branch of onViewClicked, restoring the same views.
        if (isShowHeartGrid) {
            isShowHeartGrid = false;
            gv_heart_rate.setVisibility(View.GONE);
            bmapView.setVisibility(View.VISIBLE);
            if(TextUtils.equals("0",is_see)){
                llAdress.setVisibility(View.GONE);
            } else {
                llAdress.setVisibility(View.VISIBLE);
            }
            btCall.setVisibility(View.VISIBLE);
        } else {
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and links the @OnClick handler through
        // CareDetailActivity_ViewBinding, using the window's decor view as the search root.
        ButterKnife.bind(this);
    }

    /**
     * 拨打电话（直接拨打电话）
     *
     * @param phoneNum 电话号码
     */
    public void callPhone(String phoneNum) {
        // ACTION_CALL starts the call at once with no dialer step, so it needs CALL_PHONE. Without
        // that permission it shows a toast and returns without asking for it.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            showToast("缺少拨打电话权限");
            return;
        }


        startActivity(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the 10-second location updates started in openLocation.
        locationClient.stop();
    }

    @Override
    public int getLayoutId() {
        return R.layout.acitivity_care_deteail;
    }

}
