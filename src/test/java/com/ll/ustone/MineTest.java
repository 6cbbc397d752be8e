package com.ll.ustone;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.ll.ustone.ui.AboutUsActivity;
import com.ll.ustone.ui.ChangeNameActivity;
import com.ll.ustone.ui.ChangePasswordActivity;
import com.ll.ustone.ui.ChangePhoneActivity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.MyQRCodeActivity;
import com.ll.ustone.ui.PersonInfoActivity;
import com.ll.ustone.ui.SafeActivity;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Native graphics give the QR bitmap real pixels to decode.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MineTest extends AppTestBase {

    private MainActivity main;

    private View mineTab() {
        main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        // Tab fragments are tagged "tab" plus the id of their radio button.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + R.id.rb_mine).getView();
    }

    private String opened(View root, int id) {
        click(root.findViewById(id));
        // The short class name is relative to the package, so ".ui.AboutUsActivity" becomes
        // "AboutUsActivity".
        return nextStarted(main).getComponent().getShortClassName().replace(".ui.", "");
    }

    /** Waits for Glide to put the loaded image (not the error placeholder) into the view. */
    private void waitForImage(ImageView view) throws Exception {
        waitFor(() -> view.getDrawable() != null);
        // Only a loaded image is a GlideDrawable. A placeholder or error drawable fails here.
        assertTrue(view.getDrawable() instanceof GlideDrawable);
    }

    private void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void mineTabShowsTheLoginAndOpensItsEntries() throws Exception {
        login("13800000001", "123456");
        View mine = mineTab();
        assertEquals("张伟", text(mine, R.id.tv_name));
        assertEquals("ID:1", text(mine, R.id.tv_id));
        waitFor(() -> mine.findViewById(R.id.v_point).getVisibility() == View.VISIBLE); // 3's request
        waitForImage(mine.findViewById(R.id.img_avatar));
        assertEquals("AboutUsActivity", opened(mine, R.id.rlayout_about));
        assertEquals("PersonInfoActivity", opened(mine, R.id.img_avatar));
        assertEquals("MyCareActivity", opened(mine, R.id.rlayout_care));
        assertEquals("SettingActivity", opened(mine, R.id.rlayout_setting));
        assertEquals("NoDeviceActivity", opened(mine, R.id.rlayout_device));
        assertEquals("SafeActivity", opened(mine, R.id.rlayout_safe));
        assertEquals("CollectionActivity", opened(mine, R.id.rlayout_collection));
        assertEquals("ClauseActivity", opened(mine, R.id.rlayout_help));
        // With a device name and address saved, the device entry opens the device list instead of
        // the no-device screen.
        context().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE).edit()
                .putString("currdevice_name", "band").putString("currdevice_address", "AA:BB:CC:DD:EE:FF").commit();
        assertEquals("DevicesActivity", opened(mine, R.id.rlayout_device));
    }

    @Test
    public void withNoSavedLoginTheTabsAndQrCodeAskTheServerWhichRefuses() throws Exception {
        // With no saved login, the id text stays empty.
        assertEquals("", text(mineTab(), R.id.tv_id));
        // Clears earlier toasts, so the awaited one comes from the QR screen.
        ShadowToast.reset();
        start(MyQRCodeActivity.class);
        waitForToast("请先登录");
    }

    @Test
    public void theDotGoesOnceTheRequestIsAnswered() throws Exception {
        String token = login("13800000001", "123456");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        click(controller.get(), R.id.rb_mine);
        View dot = controller.get().findViewById(R.id.v_point);
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // Answering care request 3 leaves nothing pending. On resume the tab asks again and hides
        // the dot.
        api("/api/user/confirmAdopt", "token", token, "care_id", "3", "operate", "true");
        controller.pause().resume();
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void personInfoShowsTheServersProfileAndAboutTheVersion() throws Exception {
        String token = login("13800000001", "123456");
        api("/api/sms/send", "mobile", "13900000009", "event", "changemobile");
        // The mobile is changed only on the server, so seeing it on the info screen shows the
        // screen reads the server's profile.
        api("/api/user/changemobile", "token", token, "mobile", "13900000009", "captcha", server.smsCode("13900000009"));
        PersonInfoActivity info = start(PersonInfoActivity.class);
        assertEquals("张伟", text(info.getWindow().getDecorView(), R.id.tv_name));
        waitFor(() -> text(info.getWindow().getDecorView(), R.id.tv_mobile).endsWith("13900000009"));
        click(info, R.id.tv_my_qrcode);
        assertEquals(MyQRCodeActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        info.finish();
        // Closing without a change must not report RESULT_OK.
        assertNotEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        AboutUsActivity about = start(AboutUsActivity.class);
        assertEquals(about.getString(R.string.app_name), text(about.getWindow().getDecorView(), R.id.tv_app_name));
        assertEquals("版本 1.0", text(about.getWindow().getDecorView(), R.id.tv_version));
    }

    @Test
    public void myQrCodeShowsACodeOfTheUsersIdWithTheProfile() throws Exception {
        // Two users in turn, so a code left over from the first user would fail the second.
        for (String[] user : new String[][]{{"13800000003", "王磊", "3"}, {"13800000001", "张伟", "1"}}) {
            login(user[0], "123456");
            MyQRCodeActivity qr = start(MyQRCodeActivity.class);
            assertEquals(user[1], text(qr.getWindow().getDecorView(), R.id.tv_name));
            assertEquals("ID:" + user[2], text(qr.getWindow().getDecorView(), R.id.tv_id));
            ImageView image = qr.findViewById(R.id.img_qr_code);
            waitForImage(image);
            Bitmap bitmap = ((GlideBitmapDrawable) image.getDrawable().getCurrent()).getBitmap();
            // The bitmap's ARGB pixels go to ZXing, and the decoded text must be the user id.
            int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
            bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
            assertEquals(user[2], new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText());
        }
    }

    @Test
    public void safetyCentreShowsTheProfileAndChangesThePassword() throws Exception {
        login("13800000001", "123456");
        SafeActivity safe = start(SafeActivity.class);
        waitFor(() -> text(safe.getWindow().getDecorView(), R.id.tv_name).equals("姓名    张伟"));
        assertEquals("修改手机号    13800000001", text(safe.getWindow().getDecorView(), R.id.tv_change_phone));
        click(safe, R.id.llayout_change_phone);
        assertEquals(ChangePhoneActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
        click(safe, R.id.llayout_name);
        assertEquals(ChangeNameActivity.class.getName(), nextStarted(safe).getComponent().getClassName());
        click(safe, R.id.llayout_change_password);
        assertEquals(ChangePasswordActivity.class.getName(), nextStarted(safe).getComponent().getClassName());

        ChangePasswordActivity change = start(ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "123456");
        type(change, R.id.et_new_password1, "654321");
        type(change, R.id.et_new_password2, "654321");
        click(change, R.id.btn_save);
        waitFor(change::isFinishing);
        // Code 1 means the login with the new password succeeded.
        assertEquals(1, api("/api/user/login", "account", "13800000001", "password", "654321").getInt("code"));
    }

    @Test
    public void changePhoneSendsTheCodeAndChangesTheMobile() throws Exception {
        login("13800000002", "123456");
        ChangePhoneActivity change = start(ChangePhoneActivity.class);
        type(change, R.id.et_phone, "13900000008");
        click(change, R.id.btn_send_code);
        // The code must have been sent, and the button disabled, before the test goes on.
        waitFor(() -> server.smsCode("13900000008") != null && !change.findViewById(R.id.btn_send_code).isEnabled());
        // Appending a digit makes the code wrong, so the first save is refused.
        type(change, R.id.et_code, server.smsCode("13900000008") + "0");
        click(change, R.id.btn_save);
        waitForToast("验证码错误");
        type(change, R.id.et_code, server.smsCode("13900000008"));
        click(change, R.id.btn_save);
        waitFor(change::isFinishing);
        assertEquals(1, api("/api/user/login", "account", "13900000008", "password", "123456").getInt("code"));
    }

    @Test
    public void changeNameSavesTheTrueName() throws Exception {
        String token = login("13800000004", "123456");
        ChangeNameActivity change = start(ChangeNameActivity.class);
        type(change, R.id.et_name, "陈小静");
        click(change, R.id.btn_save);
        waitFor(change::isFinishing);
        assertEquals("陈小静", api("/api/user/getuserInfo", "token", token).getJSONObject("data").getString("truename"));
    }

    @Test
    public void emptyOrWrongFieldsToast() throws Exception {
        login("13800000001", "123456");
        ChangePasswordActivity password = start(ChangePasswordActivity.class);
        type(password, R.id.et_old_password, "123456");
        type(password, R.id.et_new_password1, "654321");
        // Only one new password field is filled, so this save is refused before any request.
        click(password, R.id.btn_save);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(password, R.id.et_old_password, "bad");
        type(password, R.id.et_new_password2, "654321");
        click(password, R.id.btn_save);
        waitForToast("原密码错误");

        ChangePhoneActivity phone = start(ChangePhoneActivity.class);
        click(phone, R.id.btn_send_code);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        click(phone, R.id.btn_save);
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.et_phone, "13900000007");
        click(phone, R.id.btn_save);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        ChangeNameActivity name = start(ChangeNameActivity.class);
        click(name, R.id.btn_save);
        assertEquals("名字不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing() || phone.isFinishing() || name.isFinishing());
        // The failed attempts left the old password in place.
        assertEquals(1, api("/api/user/login", "account", "13800000001", "password", "123456").getInt("code"));
    }
}
