package com.ll.ustone.ui.selectpic;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.ll.ustone.R;
import com.ll.ustone.ui.IBaseActivity;
import com.okhttplib.HttpInfo;
import com.okhttplib.OkHttpUtil;
import com.okhttplib.callback.Callback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Picks one image with the system picker, uploads it and returns RESULT_OK with the extra
 * "imgUrl", the path the server stored it under. A cancel or a failure returns no OK.
 */
public class SelectImageActivity extends IBaseActivity {
    /**
     * This code is used only for the system picker started in initData.
     */
    private static final int REQUEST_PICK = 1;

    /**
     * Opens the picker screen for a result. This screen always picks a single image without
     * cropping and uploads it, so maxCount, columnCount, crop and upload are taken as given.
     */
    public static void jumpToActivity(Activity activity, int maxCount, int columnCount, boolean crop,
                                      boolean upload, int requestCode) {
        // The caller gets the outcome through onActivityResult under its own requestCode.
        activity.startActivityForResult(new Intent(activity, SelectImageActivity.class), requestCode);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_image;
    }

    @Override
    public void initView() {
        steepStatusBar(R.color.hot_green);
        setSubTitle(true, "选择图片");
    }

    @Override
    public void initData() {
        // Any app that offers images can answer, and it returns a content Uri, not a file path.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel ends the screen without setResult, so the caller sees RESULT_CANCELED.
        if (resultCode != RESULT_OK) {
            showToast("未选择图片");
            finish();
            return;
        }
        try {
            // The upload takes a file path, so the content behind the Uri is copied to a file
            // first.
            upload(copyToCache(data.getData()));
        } catch (IOException e) {
            e.printStackTrace();
            showToast("读取图片失败");
            finish();
        }
    }

    /** Copies the picked content to a file in the cache directory and returns its path. */
    private String copyToCache(Uri uri) throws IOException {
        // The extension comes from the MIME type, e.g. image/png gives upload_<millis>.png. If
        // there is no type, jpg is used.
        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        File file = new File(getCacheDir(), "upload_" + System.currentTimeMillis() + "." + (TextUtils.isEmpty(ext) ? "jpg" : ext));
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no content: " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } finally {
            // Both streams are closed after the copy, and also when a read or write throws.
            in.close();
            out.close();
        }
        return file.getPath();
    }

    private void upload(String path) {
        // Both callbacks dismiss this dialog before they finish the screen.
        playProgressDialog(mContext, "上传中...");
        HttpInfo info = HttpInfo.Builder().setUrl("https://cpr.example/api/common/upload")
                .addParam("token", access_token())
                .addUploadFile("file", path)
                .build();
        OkHttpUtil.getDefault(this).doUploadFileAsync(info, new Callback() {
            @Override
            public void onSuccess(HttpInfo info) {
                dismissProgressDialog();
                try {
                    JSONObject jsonObject = new JSONObject(info.getRetDetail());
                    // Only code "1" counts as success. Then data.url becomes the "imgUrl" extra.
                    if ("1".equals(jsonObject.optString("code"))) {
                        Intent result = new Intent();
                        result.putExtra("imgUrl", jsonObject.getJSONObject("data").getString("url"));
                        setResult(RESULT_OK, result);
                    } else {
                        showToast(jsonObject.optString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showToast("请求失败");
                }
                // The screen finishes after every response. Without setResult, the caller gets
                // RESULT_CANCELED.
                finish();
            }

            @Override
            public void onFailure(HttpInfo info) {
                dismissProgressDialog();
                showToast("请求失败");
                finish();
            }
        });
    }
}
