package com.ll.ustone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.Timer;
import java.util.concurrent.Callable;

import stubserver.ApiServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each test gets a fresh replacement server on this machine; the app's HTTP client points at it,
 * and the JVM's HTTP proxy too, so that Glide's image requests to the app's own hosts reach it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    /**
     * A new server for each test, so stored rows and SMS codes never cross tests.
     */
    protected ApiServer server;
    /**
     * Only activities made through start() are listed here; others get no timer cleanup in
     * stopServer.
     */
    private final List<Activity> started = new ArrayList<>();

    @Before
    public void startServer() {
        // Port 0 takes any free port; baseUrl gives back the one actually bound.
        server = ApiServer.start(0);
        network(true);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(URI.create(server.baseUrl()).getPort()));
    }

    /**
     * The app's countdown timers and its requests still under way post to the main looper: they
     * are stopped or let finish here, so nothing of this test runs in the next one.
     */
    @After
    public void stopServer() throws Exception {
        // Only fields declared on the activity's own class are checked. Any Timer field found must
        // be non-null by now, or the cancel throws.
        for (Activity activity : started) {
            for (Field field : activity.getClass().getDeclaredFields()) {
                if (field.getType() == Timer.class) {
                    field.setAccessible(true);
                    ((Timer) field.get(activity)).cancel();
                }
            }
        }
        // Depends on the app naming its request threads this way. Waiting here lets their
        // callbacks post before the server goes away.
        waitFor(() -> Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().equals("okhttplib-request")));
        // Runs what those requests posted, so it cannot land in the next test.
        ShadowLooper.idleMainLooper();
        server.stop();
    }

    /** Points the app's requests at the server, or, with up false, at a closed port (a failed network). */
    protected void network(boolean up) {
        // Read whenever the app builds a request, so switching it mid-screen affects only later
        // requests.
        System.setProperty("ustone.baseUrl", up ? server.baseUrl() : "http://127.0.0.1:1");
    }

    protected Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Calls the server the way the app does (form POST) and returns its answer. */
    protected JSONObject api(String path, String... keysAndValues) throws Exception {
        StringBuilder body = new StringBuilder();
        // Takes arguments as key/value pairs; an odd count runs past the end of the array. Only
        // values are URL-encoded: ("account", "138", "password", "a b") becomes
        // account=138&password=a+b.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.append(i == 0 ? "" : "&").append(keysAndValues[i]).append('=')
                    .append(URLEncoder.encode(keysAndValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // getInputStream throws on an HTTP error status. The "\A" delimiter reads the whole body
        // as one token, and an empty body makes next throw.
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return new JSONObject(scanner.useDelimiter("\\A").next());
        }
    }

    /** Logs in through the server and saves the login where the app keeps it; returns the token. */
    protected String login(String mobile, String password) throws Exception {
        JSONObject userinfo = api("/api/user/login", "account", mobile, "password", password)
                .getJSONObject("data").getJSONObject("userinfo");
        // commit writes at once, so the next activity started already finds the login.
        context().getSharedPreferences("USER_INFOMATION", Context.MODE_PRIVATE).edit()
                .putString("USER_INFOMATION", userinfo.toString()).commit();
        return userinfo.getString("token");
    }

    /** Logs a seed user (password 123456) in through the server without saving it; returns the token. */
    protected String token(String mobile) throws Exception {
        return api("/api/user/login", "account", mobile, "password", "123456")
                .getJSONObject("data").getJSONObject("userinfo").getString("token");
    }

    /** Runs the main looper (where the HTTP callbacks land) until the condition holds. */
    protected void waitFor(Callable<Boolean> condition) throws Exception {
        // Wall-clock limit of ten seconds; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs what is pending first, so the condition sees every callback posted so far.
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; last toast: " + ShadowToast.getTextOfLatestToast());
            }
            // Gives background HTTP threads time to answer before the looper runs again.
            Thread.sleep(20);
        }
    }

    protected void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup takes the activity through create, start, resume and visible before returning it.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        started.add(activity);
        return activity;
    }

    protected <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(context(), type));
    }

    protected Intent nextStarted(Activity activity) {
        // Removes and returns the oldest intent not yet taken; null if none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a view, then runs the main looper (ButterKnife re-enables clicks there). */
    protected static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
