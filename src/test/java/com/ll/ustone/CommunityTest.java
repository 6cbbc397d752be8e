package com.ll.ustone;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ll.ustone.bean.ActivityBean;
import com.ll.ustone.bean.NewsBean;
import com.ll.ustone.ui.ActivityDetailActivity;
import com.ll.ustone.ui.ClauseActivity;
import com.ll.ustone.ui.CollectionActivity;
import com.ll.ustone.ui.JoinActivity1Activity;
import com.ll.ustone.ui.JoinActivity2Activity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.NewsDeatailActivity;
import com.ll.ustone.ui.VideoDeteailActivity;
import com.ll.ustone.view.AutoListView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.shadows.ShadowLooper;

import java.net.ServerSocket;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Flows of the community tab: the activity list with its city picker, the video list and its
 * paging, the web pages, and the collection list.
 */
public class CommunityTest extends AppTestBase {
    private String token;

    /**
     * Logs in, opens the main screen and moves to the community tab. The token is kept for the
     * direct API calls some tests make.
     */
    private MainActivity bbsTab() throws Exception {
        token = login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_bbs);
        frames();
        return main;
    }

    /** Lets layout passes (and the list's scroll callbacks) run. */
    private static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    /**
     * Only rows on screen have child views, so the list is first scrolled to the row. Children are
     * indexed from the first visible row: position 12 with row 9 first visible is child 3.
     */
    private static View row(ListView list, int position) {
        list.setSelection(position);
        frames();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void tapRow(ListView list, int position) {
        // The list's item click listener gets the row's view and its adapter id, just as a real
        // tap would.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        frames();
    }

    /** A finger drag: down, ten moves, up. */
    private static void drag(View view, int dy) {
        long t = SystemClock.uptimeMillis();
        // Twelve events, 10 ms apart. The finger reaches y = 100 + dy at the tenth move, and the
        // UP repeats that point; for dy = 600 the fifth move is at y = 400.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, 100 + dy * Math.min(i, 10) / 10, 0));
        }
        frames();
    }

    /** Scrolls the list to its end (1) or its top (-1), as a finger would. */
    private static void scroll(ListView list, int direction) {
        // At most 30 screen heights, so a list that keeps growing cannot hold the test here
        // forever.
        for (int i = 0; i < 30 && list.canScrollVertically(direction); i++) {
            list.scrollListBy(direction * list.getHeight());
            frames();
        }
    }

    /** Scrolls to the end of the list and gives the text of its footer row. */
    private static String scrollToEnd(ListView list) {
        scroll(list, 1);
        // The footer is taken to be the last child and a TextView; any other last child fails the
        // cast.
        return ((TextView) list.getChildAt(list.getChildCount() - 1)).getText().toString();
    }

    private static String target(Intent intent) {
        // Every intent checked here names its class, so its component is never null.
        return intent.getComponent().getClassName();
    }

    @Test
    public void picksACityAndOpensItsActivitiesAndForms() throws Exception {
        MainActivity main = bbsTab();
        ListView activities = main.findViewById(R.id.lv_main), news = main.findViewById(R.id.lv_news);
        // The activity list is its head row plus 3 activities. The video list is a head, one page
        // of 10 and the footer.
        waitFor(() -> activities.getCount() == 1 + 3 && news.getCount() == 1 + 10 + 1);
        click(main, R.id.rb_area);
        ListView provinces = main.findViewById(R.id.lv_pro), cities = main.findViewById(R.id.lv_city);
        waitFor(() -> provinces.getCount() == 2);
        // The first province has 3 cities. Picking the second one puts its name on the city button
        // and refilters the list to that city's single activity.
        tapRow(provinces, 0);
        assertEquals(3, cities.getCount());
        tapRow(cities, 1);
        RadioButton city = main.findViewById(R.id.rb_city);
        assertTrue(city.isChecked());
        assertEquals("苏州市", city.getText().toString());
        waitFor(() -> activities.getCount() == 1 + 1);

        tapRow(activities, 1);
        Intent detail = nextStarted(main);
        assertEquals("金鸡湖志愿者招募", ((ActivityBean) detail.getSerializableExtra("bean")).getTitle());
        assertEquals("苏州市工业园区金鸡湖", text(start(ActivityDetailActivity.class, detail).getWindow().getDecorView(), R.id.tv_address));
        // Row 0 is the head row, so tapping it starts nothing. Its buttons open the join forms
        // with the picked city.
        tapRow(activities, 0);
        assertNull(nextStarted(main));
        View head = row(activities, 0);
        click(head.findViewById(R.id.bt_pass));
        Intent join = nextStarted(main);
        assertEquals(JoinActivity1Activity.class.getName(), target(join));
        assertEquals("822", join.getStringExtra("city_id"));
        assertEquals("苏州市", join.getStringExtra("city_name"));
        click(head.findViewById(R.id.bt_jineng));
        join = nextStarted(main);
        assertEquals(JoinActivity2Activity.class.getName(), target(join));
        assertEquals("822", join.getStringExtra("city_id"));
        click(head.findViewById(R.id.bt_pass_0));
        Intent clause = nextStarted(main);
        assertEquals(ClauseActivity.class.getName(), target(clause));
        assertEquals("重要提醒", clause.getStringExtra("title"));

        click(main, R.id.rb_video);
        // The video button selects page 2 of the pager.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
    }

    @Test
    public void videoListPagesRefreshesCollectsAndOpens() throws Exception {
        MainActivity main = bbsTab();
        click(main, R.id.rb_video);
        AutoListView list = main.findViewById(R.id.lv_news);
        waitFor(() -> list.getCount() == 1 + 10 + 1);
        assertEquals("如何拨打急救电话", ((NewsBean) list.getItemAtPosition(1)).getTitle());
        // Reaching the end loads page 2: 12 items in all, so the last one is at position 12.
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 1 + 12 + 1);
        assertEquals("心肺复苏的正确步骤", ((NewsBean) list.getItemAtPosition(12)).getTitle());
        assertEquals("没有更多了", scrollToEnd(list));

        scroll(list, -1);
        // Pulling down from the top refreshes, which leaves only the first page of 10.
        drag(list, 600);
        waitFor(() -> list.getCount() == 1 + 10 + 1);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 1 + 12 + 1);

        // Starring a row toasts and then reloads the list, which drops it back to the first page.
        click(row(list, 1).findViewById(R.id.bt_star));
        waitForToast("收藏成功");
        waitFor(() -> list.getCount() == 1 + 10 + 1);
        JSONArray collected = api("/api/user/getMyCollection", "token", token).getJSONObject("data").getJSONArray("list");
        // The starred row 1 is article 12, and the detail intent's share URL is built from that
        // id.
        assertEquals("12", collected.getJSONObject(0).getString("id"));
        click(row(list, 1));
        Intent news = nextStarted(main);
        assertEquals(NewsDeatailActivity.class.getName(), target(news));
        assertEquals("12", news.getStringExtra("id"));
        assertEquals("http://203.0.113.10/h5/shouhuan/article.html?article_id=12", news.getStringExtra("shareUrl"));
    }

    @Test
    public void videoListLeftWhileLoadingOrRebuiltShowsItsRowsOnce() throws Exception {
        token = login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        // The socket never accepts, so the requests sent while it is open hang. Closing it fails
        // them, and the screens are left mid-load.
        try (ServerSocket slow = new ServerSocket(0)) {
            System.setProperty("ustone.baseUrl", "http://127.0.0.1:" + slow.getLocalPort());
            click(main, R.id.rb_bbs);
            click(main, R.id.rb_area);
        }
        waitForToast("请求失败");
        network(true);
        click(main, R.id.rb_video);
        AutoListView list = main.findViewById(R.id.lv_news);
        waitFor(() -> list.getCount() == 1 + 10 + 1);
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 1 + 12 + 1);
        // Leaving the tab and coming back rebuilds the list. Paging it again must end at 12 items,
        // not repeat the rows already loaded.
        click(main, R.id.rb_city);
        click(main, R.id.rb_area);
        click(main, R.id.rb_video);
        AutoListView rebuilt = main.findViewById(R.id.lv_news);
        waitFor(() -> rebuilt.getCount() == 1 + 10 + 1);
        scrollToEnd(rebuilt);
        waitFor(() -> rebuilt.getCount() == 1 + 12 + 1);
        assertEquals("心肺复苏的正确步骤", ((NewsBean) rebuilt.getItemAtPosition(12)).getTitle());
    }

    @Test
    public void webPagesLoadTheirUrl() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(context(), ClauseActivity.class)
                .putExtra("shareUrl", "http://203.0.113.10/h5/xy/passport.html").putExtra("title", "服务条款");
        ClauseActivity clause = start(ClauseActivity.class, intent);
        assertEquals("服务条款", text(clause.getWindow().getDecorView(), R.id.tv_title));
        WebView web = clause.findViewById(R.id.webview);
        assertEquals("http://203.0.113.10/h5/xy/passport.html", shadowOf(web).getLastLoadedUrl());
        // The collect button is hidden on a terms page.
        assertEquals(View.GONE, clause.findViewById(R.id.btn_right_collect).getVisibility());

        intent = new Intent(context(), VideoDeteailActivity.class).putExtra("url", "http://video.example/cpr/3.mp4");
        web = start(VideoDeteailActivity.class, intent).findViewById(R.id.webview);
        assertEquals("http://video.example/cpr/3.mp4", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void collectionsPageAndOpenTheNewsPage() throws Exception {
        token = login("13800000001", "123456");
        // Eleven collections need two pages: 10, then 1.
        for (int id = 1; id <= 11; id++) {
            api("/api/user/collection", "token", token, "article_id", "" + id);
        }
        CollectionActivity activity = start(CollectionActivity.class);
        AutoListView list = activity.findViewById(R.id.lv_news);
        waitFor(() -> list.getCount() == 1 + 10 + 1);
        // With the network off, the second page fails with a toast and adds nothing.
        network(false);
        scrollToEnd(list);
        waitForToast("请求失败");
        network(true);
        scroll(list, -1);
        drag(list, -600);
        // Once the network is back, reaching the end again fetches the failed page, and the 11th
        // item appears.
        scrollToEnd(list);
        waitFor(() -> list.getCount() == 1 + 11 + 1);
        assertEquals("心肺复苏的正确步骤", ((NewsBean) list.getItemAtPosition(11)).getTitle());
        assertEquals("没有更多了", scrollToEnd(list));

        tapRow(list, 1);
        Intent news = nextStarted(activity);
        assertEquals(NewsDeatailActivity.class.getName(), target(news));
        // Row 1 is article 11, the last one collected.
        assertEquals("11", news.getStringExtra("id"));
        assertEquals("http://203.0.113.10/h5/shouhuan/article.html?article_id=11", news.getStringExtra("shareUrl"));
    }
}
