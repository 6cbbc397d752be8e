package com.ll.ustone;

import android.widget.EditText;

import com.ll.ustone.ui.LoginActivity;
import com.ll.ustone.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AppTestBase {

    /**
     * Starts a fresh login screen on each call, fills both fields and taps login.
     */
    private LoginActivity typeIn(String account, String password) {
        LoginActivity activity = start(LoginActivity.class);
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        click(activity, R.id.btn_login);
        return activity;
    }

    @Test
    public void logsInAndOpensTheMainScreen() throws Exception {
        LoginActivity activity = typeIn("13800000001", "123456");
        waitFor(activity::isFinishing);
        assertEquals(MainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertEquals("1", activity.getLoginInfo().getUser_id());
    }

    @Test
    public void emptyFieldsToastWithoutARequest() throws Exception {
        // Empty fields toast at once, and the test reads the toast without waiting. No login is
        // saved and the screen stays open.
        typeIn("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        LoginActivity activity = typeIn("13800000001", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.getLoginInfo() == null && !activity.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() throws Exception {
        LoginActivity activity = typeIn("13800000001", "bad");
        // This text comes from the server's reply.
        waitForToast("密码错误");
        assertTrue(!activity.isFinishing());
        assertNull(activity.getLoginInfo());
    }
}
