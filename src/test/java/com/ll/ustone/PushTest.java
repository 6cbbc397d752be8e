package com.ll.ustone;

import android.content.Intent;

import com.ll.ustone.ui.HelpAcceptActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push broadcasts reach MyReceiver through the manifest. */
public class PushTest extends AppTestBase {
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** Sends a push broadcast (one extra, or none) and returns the screen it opened, if any. */
    private Intent push(String action, String key, String value) {
        // This clears the log so that log() holds only this push's lines.
        ShadowLog.clear();
        Intent intent = new Intent(action).addCategory("com.ll.ustone");
        if (key != null) {
            intent.putExtra(key, value);
        }
        context().sendBroadcast(intent);
        // onReceive runs here, before the started screen is read.
        ShadowLooper.idleMainLooper();
        // This is null when the receiver started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String log() {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("JIGUANG-Example")) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void anOpenedNotificationWithACryIdOpensHelpAccept() {
        Intent opened = push(OPENED, "cn.jpush.android.EXTRA", "{\"cry_id\":\"7\"}");
        assertEquals(HelpAcceptActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("7", opened.getStringExtra("cry_id"));
        assertTrue(log().contains("用户点击打开了通知"));
    }

    @Test
    public void eachPushIsLoggedAndBadOnesAreDropped() {
        assertNull(push("cn.jpush.android.intent.MESSAGE_RECEIVED", "cn.jpush.android.MESSAGE", "hello"));
        assertTrue(log().contains("接收到推送下来的自定义消息: hello"));
        assertNull(push(OPENED, null, null));
        // A missing extra logs only the drop line and nothing else.
        assertEquals("[MyReceiver] dropped " + OPENED + "\n", log());
        // Text that is not JSON is first logged as opened and then dropped as the last line.
        assertNull(push(OPENED, "cn.jpush.android.EXTRA", "not json"));
        assertTrue(log().contains("用户点击打开了通知"));
        assertTrue(log().endsWith("[MyReceiver] dropped " + OPENED + "\n"));
    }
}
