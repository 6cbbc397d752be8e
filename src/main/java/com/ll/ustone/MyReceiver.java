/*
 * Receives JPush broadcasts and branches on the action string. Most branches only log the extras.
 * A tapped notification parses its JSON extra and opens HelpAcceptActivity, passing the original
 * bundle plus the "cry_id" field. printBundle turns every extra into one log line per key, and
 * breaks the JSON extra into its separate fields.
 */
package com.ll.ustone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.ll.ustone.ui.HelpAcceptActivity;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JIGUANG-Example";
    @Override
    public void onReceive(Context context, Intent intent) {
        // Any exception, including a null bundle or malformed JSON extra, is logged and the
        // broadcast is dropped.
        try {
            Bundle bundle = intent.getExtras();
            // printBundle runs first for every action and calls keySet on the bundle, so a
            // broadcast without extras throws here and ends in the catch below.
            Log.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
                Log.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知");
                int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
                Log.d(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户点击打开了通知");
                // Extra text that is not valid JSON throws JSONException; the catch then drops the
                // broadcast and no activity is opened.
                JSONObject jsonObject = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));

                Intent mainIntent = new Intent(context, HelpAcceptActivity.class);
                mainIntent.putExtras(bundle);
                // optString yields "" when the JSON has no cry_id, so the activity always receives
                // the extra.
                mainIntent.putExtra("cry_id",jsonObject.optString("cry_id"));
                // NEW_TASK is required because a receiver's Context is not an Activity; CLEAR_TOP
                // removes activities stacked above an existing HelpAcceptActivity in that task.
                mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(mainIntent);

            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));

            } else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // A missing extra reads as false, so it is logged as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Log.w(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
            } else {
                Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            Log.e(TAG, "[MyReceiver] dropped " + intent.getAction(), e);
        }

    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Known typed keys are read with their matching getters, the notification id as int
            // and the connection flag as boolean.
            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals("cn.jpush.android.CONNECTION_CHANGE")){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals("cn.jpush.android.EXTRA")) {
                // A missing or empty JSON extra adds no line at all, only an info log.
                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                    Iterator<String> it =  json.keys();

                    // Each JSON field becomes its own line, e.g. {"cry_id":"7"} gives
                    // "key:cn.jpush.android.EXTRA, value: [cry_id - 7]".
                    while (it.hasNext()) {
                        String myKey = it.next();
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    // A parse failure is logged and the loop goes on, so the other keys still
                    // appear in the result.
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                // Other keys use the untyped getter, so values print via their own toString.
                sb.append("\nkey:" + key + ", value:" + bundle.get(key));
            }
        }
        return sb.toString();
    }


}
