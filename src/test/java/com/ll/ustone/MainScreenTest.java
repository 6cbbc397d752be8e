package com.ll.ustone;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;

import com.ll.ustone.ui.LoginActivity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.SettingActivity;
import com.ll.ustone.ui.SignInActivity;
import com.ll.ustone.ui.fragment.BbsFragment;
import com.ll.ustone.ui.fragment.HelpFragment;
import com.ll.ustone.ui.fragment.MineFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's tabs, and the settings reached from the Mine tab. */
public class MainScreenTest extends AppTestBase {

    /**
     * Exactly one fragment may be visible at a time; two or none fail here.
     */
    private static Class<?> shownTab(MainActivity main) {
        List<Class<?>> shown = new ArrayList<>();
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible()) {
                shown.add(fragment.getClass());
            }
        }
        assertEquals(1, shown.size());
        return shown.get(0);
    }

    private static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void tabsShowTheirFragmentsAndSportOpensCheckIns() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        assertEquals(HelpFragment.class, shownTab(main));
        click(main, R.id.rb_bbs);
        assertEquals(BbsFragment.class, shownTab(main));
        click(main, R.id.rb_mine);
        assertEquals(MineFragment.class, shownTab(main));
        click(main, R.id.rb_help);
        assertEquals(HelpFragment.class, shownTab(main));
        click(main, R.id.rb_sport);
        // The sport button opens the check-in screen instead of switching tabs, so the help tab
        // stays shown.
        assertEquals(SignInActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals(HelpFragment.class, shownTab(main));
    }

    @Test
    public void logOutClearsTheLoginOpensLoginAndClosesTheMainScreen() throws Exception {
        login("13800000001", "123456");
        MainActivity main = start(MainActivity.class);
        click(main, R.id.rb_mine);
        click(main, R.id.rlayout_setting);
        // Coming back from settings with RESULT_CANCELED leaves the main screen open.
        shadowOf(main).receiveResult(nextStarted(main), Activity.RESULT_CANCELED, null);
        assertFalse(main.isFinishing());
        click(main, R.id.rlayout_setting);
        Intent toSettings = nextStarted(main);

        SettingActivity settings = start(SettingActivity.class, toSettings);
        click(settings, R.id.btn_login_out);
        // Confirming the log out clears the saved login, opens the login screen and closes
        // settings. Passing settings' result code back to the main screen closes it too.
        click(dialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertTrue(settings.isFinishing());
        assertNull(settings.getLoginInfo());
        assertEquals(LoginActivity.class.getName(), nextStarted(settings).getComponent().getClassName());
        shadowOf(main).receiveResult(toSettings, shadowOf(settings).getResultCode(), null);
        assertTrue(main.isFinishing());
    }
}
