package com.ll.ustone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.mapapi.map.MapView;
import com.ll.ustone.ui.HelpAcceptActivity;
import com.ll.ustone.ui.HelpSendActivity;
import com.ll.ustone.ui.HelperInfoActivity;
import com.ll.ustone.ui.JoinActivity2Activity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.NewsDeatailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen, calling for help and answering a help call. */
public class HelpTest extends AppTestBase {
    /**
     * The call screen shows this text until a volunteer accepts.
     */
    private static final String WAITING = "\"CPR+\"求救信号已发出,正在等待志愿者前来施救";
    /**
     * Every media player the app creates is kept, so playing() can see a sound started by any
     * screen.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        // Each sound source reports 1000 ms with no preparation delay, so whatever source the app
        // sets can be played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Granted up front so the app's location requests are not refused.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION);
    }

    /**
     * Feeds one GPS fix through the shadow location manager, stamped with the current time.
     */
    private void locate(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) context().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(location);
    }

    /**
     * Built through a controller so tests can pause and resume it. A non-empty max heart rate
     * marks the home data as loaded.
     */
    private ActivityController<MainActivity> home(String mobile) throws Exception {
        login(mobile, "123456");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // A non-empty max heart rate shows the home data has arrived.
        waitFor(() -> !text(c.get(), R.id.tv_heart_rate_max).isEmpty());
        return c;
    }

    /** Reloads the home screen (onResume) as the saved login and waits for the help button's state. */
    private void expectGoto(ActivityController<MainActivity> c, String mobile, String text) throws Exception {
        login(mobile, "123456");
        c.pause().resume();
        View button = c.get().findViewById(R.id.btn_goto_help);
        // A null text means the button is expected to be hidden.
        waitFor(() -> text == null ? button.getVisibility() == View.GONE
                : button.getVisibility() == View.VISIBLE && text.equals(text(c.get(), R.id.btn_goto_help)));
    }

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    private boolean playing() {
        for (ShadowMediaPlayer p : players) {
            if (p.getState() == State.STARTED) return true;
        }
        return false;
    }

    private void touch(View v, int action) {
        // Only the action matters to the round button, so the times and coordinates are zero.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 0, 0, 0));
    }

    /**
     * Raises a help call as the given user at the given place, through the API, and returns its
     * cry id.
     */
    private String cryOf(String mobile, String lat, String lng) throws Exception {
        return api("/api/user/callHelp", "token", token(mobile), "lat", lat, "lng", lng)
                .getJSONObject("data").getString("cry_id");
    }

    @Test
    public void homeShowsTheFiguresAndOpensTheNewsAndTheSignUp() throws Exception {
        MainActivity main = home("13800000001").get();
        assertEquals("118", text(main, R.id.tv_heart_rate_max));
        assertEquals("56", text(main, R.id.tv_heart_rate_min));
        assertEquals("74", text(main, R.id.tv_heart_rate_avg));
        assertEquals("今日步数 6520", text(main, R.id.tv_step_count));
        assertTrue(text(main, R.id.tv_mileage).startsWith("运动里程 6.52"));
        assertEquals("消耗 260卡路里", text(main, R.id.tv_calorie));
        assertEquals("健心任务完成0/3", text(main, R.id.tv_task_time));
        assertEquals(View.GONE, main.findViewById(R.id.btn_goto_help).getVisibility());
        String newest = api("/api/index/videoList", "page", "1").getJSONObject("data").getJSONArray("list")
                .getJSONObject(0).getString("title");
        waitFor(() -> newest.equals(text(main, R.id.tv_news_title)));
        click(main, R.id.rlayout_news);
        Intent news = nextStarted(main);
        assertEquals(NewsDeatailActivity.class.getName(), news.getComponent().getClassName());
        assertEquals("12", news.getStringExtra("id"));
        click(main, R.id.llayout_baoming);
        Intent join = nextStarted(main);
        assertEquals(JoinActivity2Activity.class.getName(), join.getComponent().getClassName());
        assertEquals("821", join.getStringExtra("city_id"));
    }

    @Test
    public void helpButtonFollowsIsSignal() throws Exception {
        // User 2 calls for help. Until user 1 accepts, user 1 sees a pending call that opens the
        // accept screen.
        String cry = cryOf("13800000002", "32.04", "118.78");
        ActivityController<MainActivity> c = home("13800000001");
        expectGoto(c, "13800000001", "您有待接收的急救,点击进入");
        click(c.get(), R.id.btn_goto_help);
        Intent accept = nextStarted(c.get());
        assertEquals(HelpAcceptActivity.class.getName(), accept.getComponent().getClassName());
        assertEquals(cry, accept.getStringExtra("cry_id"));

        api("/api/user/acceptHelp", "token", token("13800000001"), "cry_id", cry, "lat", "32.05", "lng", "118.79");
        expectGoto(c, "13800000001", "您有正在进行中的急救,点击进入");
        click(c.get(), R.id.btn_goto_help);
        assertEquals(HelpAcceptActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());
        // User 4 has not accepted, so that user still sees the call as pending. The caller sees it
        // in progress, and the button opens the call screen.
        expectGoto(c, "13800000004", "您有待接收的急救,点击进入");
        expectGoto(c, "13800000002", "您有正在进行中的急救,点击进入");
        click(c.get(), R.id.btn_goto_help);
        assertEquals(HelpSendActivity.class.getName(), nextStarted(c.get()).getComponent().getClassName());

        api("/api/user/helpComplete", "token", token("13800000002"), "cry_id", cry);
        // Once the call is complete, the button is hidden for the caller too.
        expectGoto(c, "13800000002", null);
    }

    @Test
    public void callForHelpUntilAVolunteerComesThenFinish() throws Exception {
        ActivityController<MainActivity> c = home("13800000001");
        MainActivity main = c.get();
        View round = main.findViewById(R.id.btn_send_help);
        // Pressing the button starts the sound. Held past 3 s, it brings up the confirm dialog,
        // which opens the call screen for a result.
        touch(round, MotionEvent.ACTION_DOWN);
        assertTrue(playing());
        ShadowLooper.idleMainLooper(3100, TimeUnit.MILLISECONDS);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent call = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(HelpSendActivity.class.getName(), call.getComponent().getClassName());

        // Cleared so playing() only sees players made by the call screen.
        players.clear();
        locate(32.0603, 118.7969);
        HelpSendActivity send = start(HelpSendActivity.class, call);
        waitFor(() -> WAITING.equals(text(send, R.id.tv_desc)));
        assertTrue(playing());
        expectGoto(c, "13800000001", "您有正在进行中的急救,点击进入");

        String cry = api("/api/index/index", "token", token("13800000001"))
                .getJSONObject("data").getJSONObject("signal").getString("cry_id");
        api("/api/user/acceptHelp", "token", token("13800000003"), "cry_id", cry, "lat", "32.0615", "lng", "118.7969");
        // The volunteer is 0.0012° of latitude north of the caller. That is about 0.0012 × 111,000
        // ≈ 133 m, hence the 13x.x pattern below.
        locate(32.0603, 118.7969);
        waitFor(() -> text(send, R.id.tv_desc).startsWith("志愿者王磊"));
        assertTrue(text(send, R.id.tv_desc).matches("志愿者王磊正在赶来,距离还有13\\d\\.\\d米"));
        MapView map = send.findViewById(R.id.bmapView);
        // One marker, for the one volunteer.
        waitFor(() -> map.getMap().getMarkers().size() == 1);

        click(send, R.id.tv_desc);
        Intent helper = nextStarted(send);
        assertEquals(HelperInfoActivity.class.getName(), helper.getComponent().getClassName());
        HelperInfoActivity info = start(HelperInfoActivity.class, helper);
        waitFor(() -> "王磊".equals(text(info, R.id.tv_name)));
        assertEquals("男", text(info, R.id.tv_gender));
        // A fresh user with no name or gender set. The profile shows "用户" plus the last four
        // digits of the mobile, and "未知".
        api("/api/sms/send", "mobile", "13900000008", "event", "register");
        String unset = api("/api/user/register", "mobile", "13900000008", "password", "123456", "code", server.smsCode("13900000008"))
                .getJSONObject("data").getJSONObject("userinfo").getString("id");
        HelperInfoActivity other = start(HelperInfoActivity.class, new Intent(helper).putExtra("user_id", unset));
        waitFor(() -> "用户0008".equals(text(other, R.id.tv_name)));
        assertEquals("未知", text(other, R.id.tv_gender));

        // Finishing a live call returns RESULT_OK. Handing that result to the home screen hides
        // its help button.
        click(send, R.id.btn_finish);
        waitFor(send::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(send).getResultCode());
        shadowOf(main).receiveResult(call, Activity.RESULT_OK, null);
        waitFor(() -> main.findViewById(R.id.btn_goto_help).getVisibility() == View.GONE);
    }

    @Test
    public void lettingGoEarlyStopsTheSoundWithoutADialog() throws Exception {
        MainActivity main = home("13800000001").get();
        View round = main.findViewById(R.id.btn_send_help);
        touch(round, MotionEvent.ACTION_DOWN);
        // Let go after 500 ms, the sound stops at once, and no dialog follows in the next 3 s.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        touch(round, MotionEvent.ACTION_UP);
        assertFalse(playing());
        ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void finishWithoutACallClosesAndASecondCallGetsTheOpenOne() throws Exception {
        login("13800000001", "123456");
        // With no call open, finish just closes with RESULT_CANCELED.
        HelpSendActivity nowhere = start(HelpSendActivity.class);
        click(nowhere, R.id.btn_finish);
        assertTrue(nowhere.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(nowhere).getResultCode());

        // A call is already open, so the call screen takes it over: it toasts and plays no sound.
        cryOf("13800000001", "32.06", "118.79");
        locate(32.0603, 118.7969);
        HelpSendActivity send = start(HelpSendActivity.class);
        waitFor(() -> WAITING.equals(text(send, R.id.tv_desc)));
        assertEquals("您有正在进行中的呼救", ShadowToast.getTextOfLatestToast());
        assertFalse(playing());
    }

    @Test
    public void leavingTheCallScreenStopsTheSound() throws Exception {
        login("13800000001", "123456");
        locate(32.0603, 118.7969);
        ActivityController<HelpSendActivity> c = Robolectric.buildActivity(HelpSendActivity.class).setup();
        waitFor(() -> WAITING.equals(text(c.get(), R.id.tv_desc)));
        assertTrue(playing());
        // Tearing the screen down must stop its sound.
        c.pause().stop().destroy();
        assertFalse(playing());
    }

    @Test
    public void volunteerAcceptsACallAndTheCallerSeesThem() throws Exception {
        String cry = cryOf("13800000001", "32.0603", "118.7969");
        login("13800000003", "123456");
        locate(32.0615, 118.7969);
        Intent intent = new Intent(context(), HelpAcceptActivity.class).putExtra("cry_id", cry);
        HelpAcceptActivity accept = start(HelpAcceptActivity.class, intent);
        waitFor(() -> text(accept, R.id.tv_info).contains("已响应志愿者: 0人"));
        assertTrue(text(accept, R.id.tv_info).contains("求救人: 张伟"));
        click(accept, R.id.btn_accept);
        waitForToast("已接受呼救,请尽快赶往现场");
        assertFalse(accept.findViewById(R.id.btn_accept).isEnabled());

        // Reopened, the screen shows the volunteer has already accepted: one responder and the
        // button labelled "已接受".
        HelpAcceptActivity again = start(HelpAcceptActivity.class, intent);
        waitFor(() -> text(again, R.id.tv_info).contains("已响应志愿者: 1人"));
        assertEquals("已接受", text(again, R.id.btn_accept));
        api("/api/user/acceptHelp", "token", token("13800000004"), "cry_id", cry, "lat", "32.06", "lng", "118.79");

        login("13800000001", "123456");
        locate(32.0603, 118.7969);
        HelpSendActivity send = start(HelpSendActivity.class);
        waitFor(() -> text(send, R.id.tv_desc).matches("志愿者王磊正在赶来,距离还有13\\d\\.\\d米"));
        MapView map = send.findViewById(R.id.bmapView);
        waitFor(() -> map.getMap().getMarkers().size() == 1); // 陈静's avatar can't be loaded: no marker for her

        // The caller can open the accept screen but cannot accept their own call, and the button
        // stays enabled.
        HelpAcceptActivity own = start(HelpAcceptActivity.class, intent);
        waitFor(() -> text(own, R.id.tv_info).contains("2人"));
        click(own, R.id.btn_accept);
        waitForToast("不能接受自己的呼救");
        assertTrue(own.findViewById(R.id.btn_accept).isEnabled());
    }
}
