// Stand-in for the sign-in service, which no registry serves: getPlatformInfo signs the device's
// user in at once, with openid = platform name + "_" + the device's ANDROID_ID.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        // A new object each call, unlike the library, which keeps one shared instance.
        return new UMShareAPI();
    }

    /** Nothing to do: no other app is started for the result. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** The setting has no effect here. */
    public void setShareConfig(UMShareConfig config) {
    }

    /** Calls onStart, then, posted on the main thread, onComplete(platform, 0, {"openid": ...}). */
    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform,
                                final UMAuthListener listener) {
        String androidId = Settings.Secure.getString(activity.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        final Map<String, String> data = new HashMap<>();
        data.put("openid", platform.name() + "_" + androidId);
        listener.onStart(platform);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, 0, data);
            }
        });
    }
}
