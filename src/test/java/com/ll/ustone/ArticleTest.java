package com.ll.ustone;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.ll.ustone.ui.ArticleDeatailActivity;
import com.ll.ustone.ui.NewsDeatailActivity;
import com.ll.ustone.ui.PlateDeteailActivity;
import com.ll.ustone.ui.WriteArticleAcitivity;
import com.ll.ustone.utils.PopManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTestBase {
    private static final String URL_12 = "http://203.0.113.10/h5/shouhuan/article.html?article_id=12";

    /**
     * Moves the main looper's clock 100 ms ahead, so scroll and spring animations can settle.
     */
    private static void frames() {
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    private static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A finger drag: down, ten moves, up. */
    private static void drag(View view, int dy) {
        // Twelve events, 10 ms apart: down at y 300, moves to 300 + dy·i/10, up at 300 + dy. With
        // dy = -600 the finger ends at y -300, a pull up that loads more; a positive dy pulls down
        // to refresh.
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, 50, 300 + dy * Math.min(i, 10) / 10, 0));
        }
        frames();
    }

    /** Scrolls the list to its end (1) or its top (-1), as a finger would. */
    private static void scroll(ListView list, int direction) {
        // Limited to 30 pages so a list that keeps growing cannot scroll forever.
        for (int i = 0; i < 30 && list.canScrollVertically(direction); i++) {
            list.scrollListBy(direction * list.getHeight());
            frames();
        }
    }

    private static View row(ListView list, int position) {
        // setSelection brings the row into view. Child views are counted from the first visible
        // position, not from 0.
        list.setSelection(position);
        frames();
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private JSONArray collected(String token) throws Exception {
        return api("/api/user/getMyCollection", "token", token).getJSONObject("data").getJSONArray("list");
    }

    @Test
    public void newsPageLoadsSharesAndCollects() throws Exception {
        String token = login("13800000001", "123456");
        Intent intent = new Intent(context(), NewsDeatailActivity.class).putExtra("shareUrl", URL_12).putExtra("id", "12");
        NewsDeatailActivity news = start(NewsDeatailActivity.class, intent);
        assertEquals(URL_12, shadowOf((WebView) news.findViewById(R.id.webview)).getLastLoadedUrl());
        click(news, R.id.btn_right_share);
        waitForToast("分享成功");
        click(news, R.id.btn_right_collect);
        waitForToast("收藏成功啦!");
        assertEquals("12", collected(token).getJSONObject(0).getString("id"));
    }

    @Test
    public void categoryPageFollowsBrowsesAndOpensAStory() throws Exception {
        String token = login("13800000001", "123456");
        Intent intent = new Intent(context(), PlateDeteailActivity.class)
                .putExtra("category_id", "1").putExtra("category_name", "急救知识");
        PlateDeteailActivity plate = start(PlateDeteailActivity.class, intent);
        ListView stories = plate.findViewById(R.id.lv_article);
        RecyclerView authors = plate.findViewById(R.id.rl_follow);
        // The list's count includes one header row, so 1 + 5 is five stories.
        waitFor(() -> stories.getCount() == 1 + 5);
        frames();
        assertEquals("急救知识", text(plate, R.id.tv_title));
        assertEquals("王磊", text(authors.getChildAt(0), R.id.tv_name));
        assertEquals("陈静", text(authors.getChildAt(1), R.id.tv_name));

        // Swaps in the next batch of recommended authors.
        click(plate.findViewById(R.id.ll_next));
        waitFor(() -> authors.getChildCount() == 2 && "李秀英".equals(text(authors.getChildAt(0), R.id.tv_name)));
        click(authors.getChildAt(0).findViewById(R.id.bt_follow));
        waitForToast("关注成功");
        // Page 2 of the recommendations must now show that author as followed.
        JSONObject batch = api("/api/index/getCategoryDetail", "token", token, "category_id", "1", "p", "2").getJSONObject("data");
        assertEquals("1", batch.getJSONArray("recommend").getJSONObject(0).getString("is_follow"));

        View springView = plate.findViewById(R.id.springview);
        // Loading more works only from the end of the list; it must add exactly one story.
        scroll(stories, 1);
        drag(springView, -600);
        waitFor(() -> stories.getCount() == 1 + 6);
        // Refreshing from the top replaces the stories instead of adding to them, so the count
        // drops back to five.
        scroll(stories, -1);
        drag(springView, 600);
        waitFor(() -> stories.getCount() == 1 + 5);
        // Row 0 is the header, so row 1 is the first story.
        click(row(stories, 1));
        Intent article = nextStarted(plate);
        assertEquals(ArticleDeatailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("106", article.getStringExtra("article_id"));
    }

    @Test
    public void categoryPageListsStayWholeWhenALoadFails() throws Exception {
        login("13800000001", "123456");
        Intent intent = new Intent(context(), PlateDeteailActivity.class).putExtra("category_id", "1");
        PlateDeteailActivity plate = start(PlateDeteailActivity.class, intent);
        ListView stories = plate.findViewById(R.id.lv_article);
        RecyclerView authors = plate.findViewById(R.id.rl_follow);
        View springView = plate.findViewById(R.id.springview);
        waitFor(() -> stories.getCount() == 1 + 5);
        frames();
        // With the network down, both the author batch and the refresh fail, each with its own
        // toast.
        network(false);
        click(plate.findViewById(R.id.ll_next));
        waitForToast("请求失败");
        drag(springView, 600);
        // The toast is counted rather than matched, because a second toast with the same text
        // would match the first one.
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        frames();
        // After the failed refresh only the header row is laid out, and no author rows.
        assertEquals(1, stories.getChildCount());
        assertEquals(0, authors.getChildCount());
        network(true);
        drag(springView, 600);
        waitFor(() -> stories.getCount() == 1 + 5 && authors.getAdapter().getItemCount() == 2);

        network(false);
        scroll(stories, 1);
        drag(springView, -600);
        // A failed load-more also shows a toast; the retry below must still add exactly one story.
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        network(true);
        drag(springView, -600);
        waitFor(() -> stories.getCount() == 1 + 6);
    }

    @Test
    public void articleTakesCommentsRepliesLikesCollectsFollowsAndShares() throws Exception {
        String token = login("13800000001", "123456");
        Intent intent = new Intent(context(), ArticleDeatailActivity.class).putExtra("article_id", "106");
        ArticleDeatailActivity article = start(ArticleDeatailActivity.class, intent);
        ListView comments = article.findViewById(R.id.lv_comment);
        // The author name is shown only once the detail has loaded.
        waitFor(() -> "王磊".equals(text(article, R.id.author_name)));
        assertEquals("急救包里放什么", text(article, R.id.tv_titles));
        assertEquals("纱布、绷带、碘伏、三角巾……", text(article, R.id.tv_content));
        assertEquals(1, ((GridView) article.findViewById(R.id.grid_img)).getCount());
        assertEquals("0人赞了", text(article, R.id.tv_praise_number));
        // The comment count is hidden while there are no comments.
        assertEquals(View.GONE, article.findViewById(R.id.tv_comment_number).getVisibility());

        click(article, R.id.bt_submit);
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        EditText input = article.findViewById(R.id.et_comment);
        input.setText("写得很实用");
        click(article, R.id.bt_submit);
        waitFor(() -> comments.getCount() == 1 + 1);
        assertEquals("1条评论", text(article, R.id.tv_comment_number));
        View row = row(comments, 1);
        assertEquals("写得很实用", text(row, R.id.tv_content));

        // Reply mode changes the hint; the keyboard's search action sends whatever is in the
        // field.
        click(row.findViewById(R.id.tv_reply));
        assertEquals("输入您的回复", input.getHint().toString());
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入您的回复", ShadowToast.getTextOfLatestToast());
        input.setText("谢谢");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitForToast("回复成功");
        waitFor(() -> comments.getCount() == 1 + 2);
        // After the reply, the submit button is shown again.
        assertEquals(View.VISIBLE, article.findViewById(R.id.bt_submit).getVisibility());
        input.setText("再补充一点");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Relies on a dialog having been shown earlier; the action outside reply mode must leave
        // it closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        click(article, R.id.ll_praises);
        waitFor(() -> "1人赞了".equals(text(article, R.id.tv_praise_number)));
        click(row(comments, 1).findViewById(R.id.tv_praise));
        // The server is polled, because the like on a comment shows nothing checked here.
        waitFor(() -> api("/api/index/getArticleDetail", "token", token, "article_id", "106").getJSONObject("data")
                .getJSONArray("comment").getJSONObject(0).getInt("likes") == 1);

        click(article, R.id.ll_collection);
        waitForToast("收藏成功啦!");
        assertEquals("106", collected(token).getJSONObject(0).getString("id"));
        click(article.findViewById(R.id.bt_follow));
        waitForToast("关注成功");
        assertEquals("1", api("/api/index/getArticleDetail", "token", token, "article_id", "106").getJSONObject("data").getString("is_follow"));
        click(article, R.id.ll_transmit);
        assertTrue(PopManager.mPopupWindow.isShowing());
        String[] picked = new String[1];
        // Called directly to capture the callback; this window is not the one the tap above
        // opened.
        PopupWindow pop = PopManager.selectCharactor(article, article.findViewById(R.id.ll_transmit), code -> picked[0] = code);
        click(pop.getContentView().findViewById(R.id.rb_qq));
        assertEquals("聊天", picked[0]);
    }

    @Test
    public void writeArticleScreenShowsItsLayout() {
        WriteArticleAcitivity write = start(WriteArticleAcitivity.class);
        ViewGroup content = write.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof LinearLayout);
        // ARGB value; the FF alpha means fully opaque.
        assertEquals(0xFF1AAD19, write.getWindow().getStatusBarColor());
    }
}
