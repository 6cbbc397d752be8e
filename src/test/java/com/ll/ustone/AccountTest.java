package com.ll.ustone;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.Button;
import android.widget.EditText;

import com.ll.ustone.ui.AuthLoginActivity;
import com.ll.ustone.ui.ClauseActivity;
import com.ll.ustone.ui.LoginActivity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Third-party login, register, reset password. */
public class AccountTest extends AppTestBase {

    /**
     * Sets the text directly, with no key events, so text watchers fire but no IME action does.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** The next screen the activity opened, past LoginActivity's permission request. */
    private Intent opened(Activity activity) {
        // LoginActivity may start permission requests first. Some other screen must follow them,
        // or getAction is called on the null intent that nextStarted gives once none are left.
        Intent intent;
        do {
            intent = nextStarted(activity);
        } while ("android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction()));
        return intent;
    }

    /**
     * Only explicit intents have a component; an implicit one makes this throw.
     */
    private static String screen(Intent intent) {
        return intent.getComponent().getClassName();
    }

    /** Taps a login-screen button and starts the RegisterActivity it opens. */
    private RegisterActivity registerFrom(int button) {
        // RegisterActivity is started with the intent LoginActivity built, so whatever extras that
        // button set (register or password reset) reach the form.
        LoginActivity login = start(LoginActivity.class);
        click(login, button);
        return start(RegisterActivity.class, opened(login));
    }

    /**
     * One form serves both registering and resetting; all four fields are rewritten each time, so
     * nothing carries over from an earlier send.
     */
    private static void send(RegisterActivity screen, String mobile, String pw, String pw2, String code) {
        type(screen, R.id.et_account, mobile);
        type(screen, R.id.et_password, pw);
        type(screen, R.id.et_password2, pw2);
        type(screen, R.id.et_code, code);
        click(screen, R.id.btn_send);
    }

    /**
     * waitForToast only compares the latest toast, so if that text is already showing from an
     * earlier request this returns at once.
     */
    private void requestCode(RegisterActivity screen, String mobile, String answer) throws Exception {
        type(screen, R.id.et_account, mobile);
        click(screen, R.id.btn_get_code);
        waitForToast(answer);
    }

    /** Fills the form with an SMS code the server sent, agrees, and sends it. */
    private void register(RegisterActivity screen, String mobile) throws Exception {
        // The server holds a code for the number only after it has answered this request, so
        // smsCode must be read after it.
        requestCode(screen, mobile, "验证码已发送");
        // Without the agreement tick, send stops at the agreement check.
        click(screen, R.id.rl_agree);
        send(screen, mobile, "abc123", "abc123", server.smsCode(mobile));
        waitFor(screen::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(screen)));
    }

    /** Taps a third-party button and answers the "not bound yet" dialog with the given button. */
    private Intent unboundThirdParty(int button, int answer) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, button);
        // The dialog comes up only after the server's answer reaches the main looper, so it has to
        // be waited for.
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(answer));
        // Login closes as soon as it hands over to the next screen, whichever dialog button was
        // used.
        assertTrue(login.isFinishing());
        return opened(login);
    }

    @Test
    public void unboundQqBindsAnExistingAccountThenLogsInDirectly() throws Exception {
        Intent intent = unboundThirdParty(R.id.btn_qq_login, DialogInterface.BUTTON_POSITIVE);
        assertEquals(AuthLoginActivity.class.getName(), screen(intent));
        AuthLoginActivity auth = start(AuthLoginActivity.class, intent);
        type(auth, R.id.et_account, "13800000002");
        type(auth, R.id.et_password, "654321");
        click(auth, R.id.btn_login);
        // A wrong password must leave the screen open, so the right one can be tried on the same
        // form.
        waitForToast("密码错误");
        type(auth, R.id.et_password, "123456");
        click(auth, R.id.btn_login);
        waitFor(auth::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(nextStarted(auth)));

        // Clears the saved login, so the user id checked below comes from the QQ login against the
        // binding made above, not from storage.
        context().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE).edit().clear().commit();
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_qq_login);
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), screen(opened(login)));
        // The id must be that of the account bound above.
        assertEquals("2", login.getLoginInfo().getUser_id());
    }

    @Test
    public void unboundWechatRegistersANewAccountAndBindsIt() throws Exception {
        Intent intent = unboundThirdParty(R.id.btn_wx_login, DialogInterface.BUTTON_NEGATIVE);
        // Registering from this intent must also bind the openid, which the server lookup below
        // checks.
        assertEquals("bindlogin", intent.getStringExtra("from"));
        register(start(RegisterActivity.class, intent), "13900000005");
        // The openid is read from the intent, so the lookup uses the same third-party id the app
        // was given.
        assertEquals("13900000005", api("/api/user/thirdParty", "platform", "wechat",
                "openid", intent.getStringExtra("openid")).getJSONObject("data")
                .getJSONObject("userinfo").getString("mobile"));
    }

    @Test
    public void registersWithAnSmsCodeAndOpensTheMainScreen() throws Exception {
        RegisterActivity screen = registerFrom(R.id.tv_goto_register);
        register(screen, "13900000001");
        assertEquals("13900000001", screen.getLoginInfo().getMobile());
    }

    @Test
    public void theCodeButtonWaitsSixtySecondsThenSendsANewCode() throws Exception {
        RegisterActivity screen = registerFrom(R.id.tv_goto_register);
        Button button = screen.findViewById(R.id.btn_get_code);
        // An empty number and an already registered one are both refused before any countdown
        // starts, so the button stays enabled.
        requestCode(screen, "", "请输入手机号");
        requestCode(screen, "13800000001", "该手机号已注册");
        assertTrue(button.isEnabled());
        requestCode(screen, "13900000001", "验证码已发送");
        assertFalse(button.isEnabled());
        waitFor(() -> "重新获取59S".equals(button.getText().toString()));
        // A sixty second countdown cannot finish inside waitFor's ten seconds. Setting the private
        // recLen to 2 makes the next tick show 1S and the one after that end it. This depends on
        // that field's name.
        Field left = RegisterActivity.class.getDeclaredField("recLen");
        left.setAccessible(true);
        left.setInt(screen, 2);
        waitFor(() -> "重新获取1S".equals(button.getText().toString()));
        assertFalse(button.isEnabled());
        // After the last tick the button is enabled again and the label has no seconds.
        waitFor(() -> !"重新获取1S".equals(button.getText().toString()));
        assertTrue(button.isEnabled());
        assertEquals("重新获取", button.getText().toString());

        requestCode(screen, "13900000001", "验证码已发送");
        // The toast wait above is already satisfied by the earlier toast with the same text; the
        // countdown restarting at 59 is what shows the second request was taken.
        waitFor(() -> "重新获取59S".equals(button.getText().toString()));
        click(screen, R.id.rl_agree);
        send(screen, "13900000001", "abc123", "abc123", server.smsCode("13900000001"));
        waitFor(screen::isFinishing);
    }

    @Test
    public void registerFormChecksAndLinks() throws Exception {
        RegisterActivity screen = registerFrom(R.id.tv_goto_register);
        // Rows hold mobile, password, repeat, code and expected toast. Each row fills in the field
        // the row before it lacked, so the checks must run in this order: mobile, password, match,
        // code, agreement.
        String[][] forms = {{"", "a", "a", "1", "请输入手机号"}, {"13900000002", "", "", "1", "请输入密码"},
                {"13900000002", "a", "b", "1", "两次密码不同"}, {"13900000002", "a", "a", "", "请输入验证码"},
                {"13900000002", "a", "a", "1", "请勾选我同意!"}};
        for (String[] form : forms) {
            send(screen, form[0], form[1], form[2], form[3]);
            assertEquals(form[4], ShadowToast.getTextOfLatestToast());
        }
        // Two taps turn the agreement on and back off.
        click(screen, R.id.rl_agree);
        click(screen, R.id.rl_agree);
        // The last row already left this text as the latest toast; resetting makes sure the assert
        // sees a toast from this tap.
        ShadowToast.reset();
        click(screen, R.id.btn_send);
        assertEquals("请勾选我同意!", ShadowToast.getTextOfLatestToast());
        // Agreed, with the fields still holding the last row's values. The server rejects the code
        // "1", so the screen must stay open.
        click(screen, R.id.rl_agree);
        click(screen, R.id.btn_send);
        waitForToast("验证码错误");
        assertFalse(screen.isFinishing());

        click(screen, R.id.tv_clause);
        // Started intents come out in order, so each one is taken right after its tap.
        Intent clause = nextStarted(screen);
        click(screen, R.id.tv_priacy);
        Intent privacy = nextStarted(screen);
        assertEquals(ClauseActivity.class.getName(), screen(clause));
        assertEquals("服务条款", clause.getStringExtra("title"));
        assertEquals(ClauseActivity.class.getName(), screen(privacy));
        assertEquals("隐私条款", privacy.getStringExtra("title"));
    }

    @Test
    public void resetsThePasswordAndTheNewOneLogsIn() throws Exception {
        // The forgotten-password button opens the same RegisterActivity, set up for a reset.
        RegisterActivity screen = registerFrom(R.id.btn_forget_password);
        // For a reset the rule is the reverse of registering: an unknown number is refused.
        requestCode(screen, "13800000009", "用户不存在");
        requestCode(screen, "13800000002", "验证码已发送");
        // A reset needs no agreement tick.
        send(screen, "13800000002", "654321", "654321", server.smsCode("13800000002"));
        waitFor(screen::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The stub's login answers code 1 for success and 0 for failure, so only the new password
        // works.
        assertEquals(1, api("/api/user/login", "account", "13800000002", "password", "654321").getInt("code"));
        assertEquals(0, api("/api/user/login", "account", "13800000002", "password", "123456").getInt("code"));
    }
}
