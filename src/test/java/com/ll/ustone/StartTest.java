package com.ll.ustone;

import android.app.Activity;

import com.ll.ustone.ui.LoginActivity;
import com.ll.ustone.ui.MainActivity;
import com.ll.ustone.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestBase {

    /** Starts the splash, which waits for its fade, then lets the fade and the delay run. */
    private String nextScreen() {
        Activity splash = start(SplashActivity.class);
        // Nothing starts before the fade and the delay have run.
        assertNull(nextStarted(splash));
        // 3 s covers both the fade and the delay.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(splash.isFinishing());
        return nextStarted(splash).getComponent().getClassName();
    }

    @Test
    public void withoutASavedLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), nextScreen());
    }

    @Test
    public void aReturnToTheSplashJumpsOnceAndLeavingItNever() {
        ActivityController<SplashActivity> returned = Robolectric.buildActivity(SplashActivity.class).setup();
        // Pausing and resuming still leads to exactly one jump.
        returned.pause().resume();
        ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
        // A stopped splash never jumps.
        left.pause().stop();
        shadowOf(returned.get().getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(LoginActivity.class.getName(), nextStarted(returned.get()).getComponent().getClassName());
        // A second start is absent: the jump happens once.
        assertNull(nextStarted(returned.get()));
        assertNull(nextStarted(left.get()));
    }

    @Test
    public void withASavedLoginOpensTheMainScreen() throws Exception {
        // The saved login sends the splash to the main screen instead of login.
        login("13800000003", "123456");
        assertEquals(MainActivity.class.getName(), nextScreen());
    }
}
