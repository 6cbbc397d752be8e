package com.ll.ustone;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ll.ustone.bean.BbsHotBean;
import com.ll.ustone.bean.ContactBean;
import com.ll.ustone.bean.RescueBean;
import com.ll.ustone.ui.AboutUsActivity;
import com.ll.ustone.ui.adapter.BbsHotStoryAdapter;
import com.ll.ustone.utils.DataUtil;
import com.ll.ustone.utils.FileUtil;
import com.ll.ustone.utils.GlideImageLoader;
import com.ll.ustone.utils.JSONUtil;
import com.ll.ustone.utils.L;
import com.ll.ustone.utils.PhoneUtil;
import com.ll.ustone.utils.PopManager;
import com.ll.ustone.utils.TextUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

public class PartsTest extends AppTestBase {

    @Test
    public void hotStoryRowsShowEachStoryAndReportTaps() throws Exception {
        AboutUsActivity activity = start(AboutUsActivity.class);
        String img = server.baseUrl() + "/api/avatar.png";
        // Gson parses a string leniently, so the unquoted keys and single quotes are accepted. The
        // second story has an empty avatar.
        BbsHotBean bean = new Gson().fromJson("{data:{hotArticle:{list:["
                + "{title:'止血',content:'按压伤口',images:['" + img + "'],user:{nickname:'张伟',avatar:'" + img + "'}},"
                + "{title:'心肺复苏',content:'三十比二',images:['" + img + "'],user:{nickname:'李秀英',avatar:''}}]}}}", BbsHotBean.class);
        BbsHotStoryAdapter adapter = new BbsHotStoryAdapter(activity, bean.getData().getHotArticle().getList());
        List<Integer> taps = new ArrayList<>();
        adapter.setmOnItemClickListen(taps::add);
        ListView parent = new ListView(activity);
        assertEquals(2, adapter.getCount());
        View row = adapter.getView(1, null, parent);
        assertEquals("李秀英", text(row, R.id.tv_name));
        assertEquals("心肺复苏", text(row, R.id.tv_title));
        assertEquals("三十比二", text(row, R.id.tv_content));
        // A tap reports the position the row was last bound to, here 1.
        click(row.findViewById(R.id.ll_content));
        assertEquals("张伟", text(adapter.getView(0, row, parent), R.id.tv_name)); // the row is reused
        // The same view, rebound to position 0, now reports 0. The taps therefore come out as [1,
        // 0].
        click(row.findViewById(R.id.ll_content));
        assertEquals(Arrays.asList(1, 0), taps);
    }

    @Test
    public void glideImageLoaderFillsTheImageFromItsUrl() throws Exception {
        AboutUsActivity activity = start(AboutUsActivity.class);
        ImageView image = new ImageView(activity);
        // A fixed size gives Glide a target size, so it need not wait for a layout pass that never
        // comes here.
        image.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
        new GlideImageLoader().displayImage(activity, server.baseUrl() + "/api/avatar.png", image);
        waitFor(() -> image.getDrawable() != null);
    }

    @Test
    public void reduceCountsWholeDaysBetweenTwoTimes() {
        // The span is 9 days 23 h 59 min, which gives 9 because partial days are dropped.
        assertEquals("9", DataUtil.reduce("2018-01-01 08:00", "2018-01-11 07:59"));
        assertEquals("0", DataUtil.reduce("2018-01-01 08:00", "2018-01-01 23:59"));
        // With the times reversed the count is negative.
        assertEquals("-1", DataUtil.reduce("2018-01-02 08:00", "2018-01-01 08:00"));
        // A time without hh:mm cannot be parsed and gives "".
        assertEquals("", DataUtil.reduce("2018-01-01", "2018-01-02 08:00"));
    }

    @Test
    public void filesAreWrittenUnderBookstoreImgAndReadBack() throws Exception {
        byte[] data = new byte[3000];
        // The (byte) cast wraps past 127, so the data covers every byte value.
        for (int i = 0; i < data.length; i++) data[i] = (byte) i;
        FileUtil.createFileWithByte(data, "a.png");
        String path = new File(Environment.getExternalStorageDirectory(), "bookstore/img/a.png").getPath();
        assertArrayEquals(data, FileUtil.readStream(path));
        // Writing fewer bytes leaves only the new ones: the file is replaced, not appended to or
        // partly overwritten.
        FileUtil.createFileWithByte(new byte[]{1, 2}, "a.png");
        assertArrayEquals(new byte[]{1, 2}, FileUtil.readStream(path));
        try {
            // A missing file throws FileNotFoundException instead of returning null or empty.
            FileUtil.readStream(path + ".missing");
            fail();
        } catch (FileNotFoundException expected) {
        }
    }

    /** Field types JSONUtil knows, and one it does not. */
    public static class Sample {
        long time;
        Integer count;
        int age;
        Date day;
        boolean flag;
    }

    @Test
    public void fromJsonToJavaFillsDeclaredFieldsByType() throws Exception {
        RescueBean rescue = (RescueBean) JSONUtil.fromJsonToJava(
                new JSONObject("{id:5,nickname:null,mobile:'',lat:'32.05',lng:118.78,extra:1}"), RescueBean.class);
        // The numeric id becomes the string "5". JSON null becomes the text "null", an empty
        // string becomes null, and the extra key is ignored.
        assertEquals("5", rescue.getId());
        assertEquals("null", rescue.getNickname());
        // getStrWithOutNull also maps the text "null" to "".
        assertEquals("", TextUtil.getStrWithOutNull(rescue.getNickname()));
        assertNull(rescue.getMobile());
        assertNull(rescue.getAvatar());
        // lat is converted from a string, lng from a number.
        assertEquals(32.05, rescue.getLat(), 0);
        assertEquals(118.78, rescue.getLng(), 0);

        Sample s = (Sample) JSONUtil.fromJsonToJava(
                new JSONObject("{time:'1500000000000',count:7,age:'30',day:'Jan 2, 2018',flag:true}"), Sample.class);
        // A numeric string fills a long.
        assertEquals(1500000000000L, s.time);
        assertEquals(Integer.valueOf(7), s.count);
        assertEquals(30, s.age);
        // The Date constructor counts years from 1900 and months from 0, giving 2 January 2018.
        assertEquals(new Date(2018 - 1900, 0, 2), s.day);
        // true in the JSON still leaves false.
        assertFalse(s.flag);
        try {
            // A non-numeric string for an int field throws rather than being skipped.
            JSONUtil.fromJsonToJava(new JSONObject("{age:'thirty'}"), Sample.class);
            fail();
        } catch (NumberFormatException expected) {
        }
    }

    @Test
    public void textRules() {
        assertEquals("\\u7d27\\u6025 SOS", L.conver("紧急 SOS"));
        assertTrue(TextUtil.getCurrTime().matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        assertTrue(TextUtil.getCurrTime1().matches("\\d{4}_\\d\\d_\\d\\d_\\d\\d_\\d\\d_\\d\\d"));
        assertTrue(TextUtil.getCurrTime2().matches("\\d\\d:\\d\\d"));
        assertEquals("", TextUtil.getStrWithOutNull(null));
        assertEquals("王磊", TextUtil.getStrWithOutNull("王磊"));
        TextView view = new TextView(context());
        view.setText("old");
        // null clears the view to "" rather than leaving the old text.
        TextUtil.setStringToTextView(null, view);
        assertEquals("", view.getText().toString());
        TextUtil.setStringToTextView("新", view);
        assertEquals("新", view.getText().toString());
    }

    /** The phone's contacts. */
    public static class Contacts extends ContentProvider {
        @Override
        public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{PhoneUtil.NUM, PhoneUtil.NAME});
            // The country code and spaces are what getPhone must strip.
            cursor.addRow(new Object[]{"+86 138 0000 0002", "李秀英"});
            cursor.addRow(new Object[]{"139 0000 0009", "邻居"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void getPhoneReadsContactsWithoutCountryCodeOrSpaces() {
        // Registered under the contacts authority, so PhoneUtil's resolver queries reach Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        List<ContactBean> contacts = new PhoneUtil(context()).getPhone();
        assertEquals(2, contacts.size());
        assertEquals("李秀英", contacts.get(0).getName());
        assertEquals("13800000002", contacts.get(0).getTel());
        assertEquals("13900000009", contacts.get(1).getTel());
    }

    @Test
    public void selectCharactorShowsTheShareChoicesAtTheAnchor() {
        AboutUsActivity activity = start(AboutUsActivity.class);
        PopupWindow pop = PopManager.selectCharactor(activity, activity.findViewById(R.id.tv_version), code -> { });
        // The window returned is the same one held in the static PopManager.mPopupWindow.
        assertTrue(pop == PopManager.mPopupWindow && pop.isShowing() && pop.isFocusable() && pop.isOutsideTouchable());
        assertEquals("好友", text(pop.getContentView(), R.id.rb_weixin));
        assertEquals("复制", text(pop.getContentView(), R.id.rb_fuzhi));
    }
}
