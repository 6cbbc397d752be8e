package com.ll.ustone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.common.io.ByteStreams;
import com.ll.ustone.ui.ClauseActivity;
import com.ll.ustone.ui.JoinActivity1Activity;
import com.ll.ustone.ui.JoinActivity2Activity;
import com.ll.ustone.ui.selectpic.SelectImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

import stubserver.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplyTest extends AppTestBase {
    private static final String MOBILE = "13900000009";

    private <T extends Activity> T form(Class<T> type) throws Exception {
        // The login is saved so the form sends a token. The city extras come back in the stored
        // row.
        login("13800000001", "123456");
        Intent intent = new Intent(context(), type).putExtra("city_id", "822").putExtra("city_name", "苏州市");
        return start(type, intent);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps an image slot, picks content through SelectImageActivity; gives the result it returns. */
    private Intent pick(JoinActivity1Activity join, int slot, String content, int resultCode) throws Exception {
        return pick(join, slot, content.getBytes(StandardCharsets.UTF_8), resultCode);
    }

    /**
     * The chain runs: slot tap, SelectImageActivity for result, system content picker, then the
     * result handed back to the form. Returns the select screen's result, which is null when the
     * pick was cancelled.
     */
    private Intent pick(JoinActivity1Activity join, int slot, byte[] content, int resultCode) throws Exception {
        click(join, slot);
        ShadowActivity.IntentForResult toSelect = shadowOf(join).getNextStartedActivityForResult();
        // Built directly rather than through start(), so it is left out of the timer cleanup.
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class, toSelect.intent).setup().get();
        Intent picker = shadowOf(select).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The slot id is part of the URI, so each slot gets its own stream. That stream can be
        // read only once.
        Uri uri = Uri.parse("content://gallery.example/images/" + slot);
        shadowOf(context().getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(content));
        shadowOf(select).receiveResult(picker, resultCode, new Intent().setData(uri));
        // The select screen finishes only after its upload's answer has reached the main looper.
        waitFor(select::isFinishing);
        shadowOf(join).receiveResult(toSelect.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        return shadowOf(select).getResultIntent();
    }

    private String sendCode(Activity activity) throws Exception {
        type(activity, R.id.et_phone, MOBILE);
        click(activity, R.id.btn_get_code);
        waitForToast("验证码已发送");
        // The code exists on the server only once it has answered, which the toast shows.
        return server.smsCode(MOBILE);
    }

    private String fetch(String path) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + path).openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").next();
        }
    }

    /** The last row the server stored in the given list (applications or sign-ups). */
    @SuppressWarnings("unchecked")
    private Map<String, String> stored(String field) throws Exception {
        // Reads the server's private list by field name, holding the server's monitor while
        // reading. An empty list makes get throw.
        Field f = ApiServer.class.getDeclaredField(field);
        f.setAccessible(true);
        synchronized (server) {
            List<Map<String, String>> rows = (List<Map<String, String>>) f.get(server);
            return rows.get(rows.size() - 1);
        }
    }

    @Test
    public void appliesForThePassportWithIdPhotoAndCertificate() throws Exception {
        JoinActivity1Activity join = form(JoinActivity1Activity.class);
        // A real PNG, so Glide can decode it and show it below; the certificate is plain text,
        // used only to check the bytes that were stored.
        byte[] photo = ByteStreams.toByteArray(ApiServer.class.getResourceAsStream("avatar.png"));
        String idPhoto = pick(join, R.id.img_idcard, photo, Activity.RESULT_OK).getStringExtra("imgUrl");
        String certificate = pick(join, R.id.img_zhengshu_1, "certificate", Activity.RESULT_OK).getStringExtra("imgUrl");
        waitFor(() -> ((ImageView) join.findViewById(R.id.img_idcard)).getDrawable() instanceof GlideDrawable);
        // The returned image path is relative; the server serves it under /public.
        assertEquals("certificate", fetch("/public" + certificate));

        click(join, R.id.tv_tiaokuan);
        Intent terms = shadowOf(join).getNextStartedActivity();
        assertEquals(ClauseActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("服务条款", terms.getStringExtra("title"));

        String code = sendCode(join);
        type(join, R.id.et_name, "赵敏");
        type(join, R.id.et_code, code);
        type(join, R.id.et_peixun_desc, "红十字会急救员");
        click(join, R.id.rb_agree);
        click(join, R.id.btn_send);
        waitForToast("提交成功,请等待审核");
        assertTrue(join.isFinishing());
        Map<String, String> row = stored("passes");
        assertEquals("822", row.get("city_id"));
        assertEquals("苏州市", row.get("city_name"));
        assertEquals(idPhoto, row.get("id_photo"));
        // Certificates are stored as a bracketed list; one upload gives "[url]".
        assertEquals("[" + certificate + "]", row.get("prove"));
        assertEquals("红十字会急救员", row.get("prove_desc"));
    }

    @Test
    public void passportFormChecksItsFieldsAndTheCode() throws Exception {
        JoinActivity1Activity join = form(JoinActivity1Activity.class);
        // The code button checks the number before sending anything. Send checks agreement, name,
        // ID photo, number and code, in that order.
        click(join, R.id.btn_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(join, R.id.btn_send);
        assertEquals("请先同意条款", ShadowToast.getTextOfLatestToast());
        click(join, R.id.rb_agree);
        click(join, R.id.btn_send);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_name, "赵敏");
        // A cancelled pick returns no result and leaves the slot empty.
        assertNull(pick(join, R.id.img_idcard, "id-card", Activity.RESULT_CANCELED));
        assertEquals("未选择图片", ShadowToast.getTextOfLatestToast());
        click(join, R.id.btn_send);
        assertEquals("请上传身份证照片", ShadowToast.getTextOfLatestToast());
        pick(join, R.id.img_idcard, "id-card", Activity.RESULT_OK);
        click(join, R.id.btn_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String code = sendCode(join);
        click(join, R.id.btn_send);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code sure to differ from the real one, so the server refuses it.
        type(join, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(join, R.id.btn_send);
        waitForToast("验证码错误");
        assertFalse(join.isFinishing());
    }

    /**
     * Depth first, children in order; gives the first match, or null if there is none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Opens the date field's picker and sets 2030-05-01 09:30; OK or cancel. */
    private static void pickTime(Activity activity, int button) {
        click(activity, R.id.tv_date);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from zero, so 4 is May.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2030, 4, 1);
        TimePicker time = find(dialog.getWindow().getDecorView(), TimePicker.class);
        time.setHour(9);
        time.setMinute(30);
        // OK sets the field; cancel leaves it as it was.
        click(dialog.getButton(button));
    }

    @Test
    public void signsUpForTrainingAtThePickedTime() throws Exception {
        JoinActivity2Activity join = form(JoinActivity2Activity.class);
        pickTime(join, DialogInterface.BUTTON_POSITIVE);
        assertEquals("2030-05-01 09:30", text(join.getWindow().getDecorView(), R.id.tv_date));
        String code = sendCode(join);
        type(join, R.id.et_name, "赵敏");
        type(join, R.id.et_code, code);
        type(join, R.id.et_wx, "zhaomin_wx");
        click(join, R.id.btn_send);
        waitForToast("报名成功");
        assertTrue(join.isFinishing());
        Map<String, String> row = stored("signups");
        // jointime is in epoch seconds, taken in the JVM's default zone. Under UTC, 2030-05-01
        // 09:30 gives 1903858200.
        long seconds = LocalDateTime.of(2030, 5, 1, 9, 30).atZone(ZoneId.systemDefault()).toEpochSecond();
        assertEquals("" + seconds, row.get("jointime"));
        assertEquals("822", row.get("city_id"));
        assertEquals("zhaomin_wx", row.get("wechat"));
        assertEquals(MOBILE, row.get("mobile"));
    }

    @Test
    public void trainingFormChecksItsFieldsAndTheCode() throws Exception {
        JoinActivity2Activity join = form(JoinActivity2Activity.class);
        click(join, R.id.btn_get_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(join, R.id.btn_send);
        assertEquals("请输入姓名", ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_name, "赵敏");
        // A cancelled picker leaves no date, so the date check still fails.
        pickTime(join, DialogInterface.BUTTON_NEGATIVE);
        click(join, R.id.btn_send);
        assertEquals("请选择参训日期", ShadowToast.getTextOfLatestToast());
        pickTime(join, DialogInterface.BUTTON_POSITIVE);
        click(join, R.id.btn_send);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        String code = sendCode(join);
        click(join, R.id.btn_send);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(join, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        click(join, R.id.btn_send);
        waitForToast("验证码错误");
        assertFalse(join.isFinishing());
    }
}
