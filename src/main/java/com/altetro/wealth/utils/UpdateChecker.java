/*
 * Fetches the latest release description as JSON with Volley and compares its versionCode with the
 * installed one from Utils.getVersionCode. Only a strictly newer code opens a dialog that cannot
 * be cancelled. Choosing the download hands the APK URL to MyDownloadManager, and
 * ApkDownloadCallback then launches the package installer or shows a failure toast. A non-null
 * listener receives onUpdateChecked on every ending except the download choice. Without a
 * listener, the user sees a toast instead.
 */
package com.altetro.wealth.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.bean.UpdateInfo;
import com.altetro.wealth.listener.DownloadCallback;
import com.altetro.wealth.listener.UpdateListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.io.File;

/**
 * 检查新版本：服务器版本号大于当前版本号时弹出更新对话框
 */
public class UpdateChecker {

    /**
     * @param listener 检查结束(无新版本、请求失败或选择暂不更新)时回调，可为 null
     */
    public static void checkUpdate(final Activity activity, final UpdateListener listener) {
        String url = "https://main-server.example/appdown/updateinfo.json";
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson fills fields by name and leaves missing ones at their defaults, so a
                // response without versionCode gives 0 and never opens the dialog.
                UpdateInfo info = new Gson().fromJson(response.toString(), UpdateInfo.class);
                // The comparison is strict, so an equal code counts as up to date. If
                // getVersionCode fails it returns 0, so any positive server code then opens the
                // dialog.
                if (info.versionCode > Utils.getVersionCode(activity)) {
                    showUpdateDialog(activity, info.url, listener);
                } else if (listener != null) {
                    listener.onUpdateChecked();
                } else {
                    Utils.showToast(activity, "当前已是最新版本");
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (listener != null) {
                    listener.onUpdateChecked();
                } else {
                    Utils.showToast(activity, "网络连接异常");
                }
            }
        });
        // The request runs asynchronously. Volley delivers both callbacks on the main thread by
        // default, which is why they can touch the UI directly.
        VolleyQueueHolder.getRequestQueue(activity).add(request);
    }

    private static void showUpdateDialog(final Activity activity, final String apkUrl, final UpdateListener listener) {
        // The response can arrive after the activity has begun finishing, and adding a dialog
        // window to it then would throw. In that case it returns without calling the listener.
        if (activity.isFinishing()) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.dialog_update);
        // With back and outside touches disabled, the dialog closes only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.findViewById(R.id.tv_update_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                Utils.showToast(activity, "开始下载...");
                // This branch never calls the listener; what happens next depends only on
                // ApkDownloadCallback.
                MyDownloadManager.download(activity, apkUrl, new ApkDownloadCallback());
            }
        });
        // The second button only closes the dialog and reports the check as finished.
        dialog.findViewById(R.id.tv_update_yyb).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onUpdateChecked();
                }
            }
        });
        dialog.show();
    }

    /**
     * Holds no state, so a fresh instance for each download is enough.
     */
    private static class ApkDownloadCallback implements DownloadCallback {
        @Override
        public void onDownloadSuccess(Context context, File file) {
            // MyApp 的 VmPolicy 允许 file:// Uri
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
            // NEW_TASK is required because the context handed back by the download may not be an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

        @Override
        public void onDownloadFail(Context context) {
            Utils.showToast(context, "下载失败");
        }
    }
}
