package com.ll.ustone;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.ll.ustone.bean.TaskBean;
import com.ll.ustone.ui.SignInActivity;
import com.ll.ustone.ui.TaskDetailActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.InputStreamReader;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Check-in records and the task video. */
public class MotionTest extends AppTestBase {
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH counts from 0, so +1 gives the 1 to 12 month that the title shows and
     * getRecord takes.
     */
    private final int month = now.get(Calendar.MONTH) + 1;

    private static String text(Activity activity, int id) {
        return text(activity.findViewById(android.R.id.content), id);
    }

    /** The first seed task, started as its caller starts it; its video lasts 10 s. */
    private TaskDetailActivity startTask() throws Exception {
        JsonObject seed = new Gson().fromJson(new InputStreamReader(
                getClass().getResourceAsStream("/stubserver/seed.json"), "UTF-8"), JsonObject.class);
        TaskBean bean = new Gson().fromJson(seed.getAsJsonArray("tasks").get(0), TaskBean.class);
        // Registers the task URL with Robolectric's shadow player as 10000 ms long with no
        // preparation delay, so the video really ends at 10 s of looper time.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(bean.getUrl()), new ShadowMediaPlayer.MediaInfo(10000, 0));
        return start(TaskDetailActivity.class, new Intent(context(), TaskDetailActivity.class).putExtra("bean", bean));
    }

    private JSONArray records(String token) throws Exception {
        return api("/api/motion/getRecord", "token", token, "year", "" + now.get(Calendar.YEAR), "month", "" + month)
                .getJSONArray("data");
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @Test
    public void signInShowsAMonthsCheckInsAndStepsBetweenMonths() throws Exception {
        String token = login("13800000001", "123456");
        api("/api/motion/punchTheClock", "token", token, "task_id", "1");
        api("/api/motion/punchTheClock", "token", token, "task_id", "2");
        SignInActivity a = start(SignInActivity.class);
        ListView list = a.findViewById(R.id.lv_main);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(month + "月", text(a, R.id.tv_month));
        assertEquals("晨间拉伸", text(list.getAdapter().getView(0, null, list), R.id.tv_title));
        // On the current month the forward button is disabled, so the list never steps into a
        // month that has not come.
        assertFalse(a.findViewById(R.id.btn_title_right).isEnabled());

        click(a, R.id.btn_title_left);
        // This is the previous month in 1 to 12 form. Month 1 gives (1 + 10) % 12 + 1 = 12, and
        // month 5 gives 4.
        assertEquals((month + 10) % 12 + 1 + "月", text(a, R.id.tv_month));
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertTrue(a.findViewById(R.id.btn_title_right).isEnabled());

        click(a, R.id.btn_title_right);
        assertEquals(month + "月", text(a, R.id.tv_month));
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertFalse(a.findViewById(R.id.btn_title_right).isEnabled());
    }

    @Test
    public void signInToastsWhenTheServerCannotBeReached() throws Exception {
        login("13800000001", "123456");
        network(false);
        start(SignInActivity.class);
        waitForToast("请求失败");
    }

    @Test
    public void taskVideoPlaysToTheEndThenChecksIn() throws Exception {
        String token = login("13800000001", "123456");
        TaskDetailActivity a = startTask();
        assertEquals("晨间拉伸", text(a, R.id.tv_name));
        assertEquals("跟随视频完成5分钟全身拉伸。", text(a, R.id.tv_desc));
        // 4.2 s in, the timer shows whole seconds (00:04), and nothing is checked in before the
        // end.
        idle(4200);
        assertEquals("计时    00:04/00:10", text(a, R.id.tv_time));
        assertEquals(0, records(token).length());

        // This brings the looper to 10.2 s, past the 10 s end, and the end triggers the single
        // check-in.
        idle(6000);
        waitFor(() -> records(token).length() == 1);
        assertEquals("晨间拉伸", records(token).getJSONObject(0).getString("title"));
        assertEquals("1/3", api("/api/index/index", "token", token).getJSONObject("data").getString("longTask"));
    }

    @Test
    public void aCheckInThatCannotBeSentToasts() throws Exception {
        login("13800000001", "123456");
        startTask();
        network(false);
        // 10.2 s passes the video's end, so the check-in is sent after the network has gone.
        idle(10200);
        waitForToast("请求失败");
    }

    @Test
    public void playStopPausesAndResumesTheVideo() throws Exception {
        String token = login("13800000001", "123456");
        TaskDetailActivity a = startTask();
        idle(3200);
        click(a, R.id.btn_play_stop);
        // While paused, 20 s of looper time neither moves the timer off 00:03 nor reaches the end.
        idle(20000);
        assertEquals("计时    00:03/00:10", text(a, R.id.tv_time));
        assertEquals(0, records(token).length());

        click(a, R.id.btn_play_stop);
        // Resumed from 3 s, 4 s more shows 00:07, and the next 4 s pass the 10 s end.
        idle(4000);
        assertEquals("计时    00:07/00:10", text(a, R.id.tv_time));
        idle(4000);
        waitFor(() -> records(token).length() == 1);
    }
}
