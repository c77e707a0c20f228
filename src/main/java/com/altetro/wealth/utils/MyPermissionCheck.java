/*
 * Helpers for runtime permissions. checkPermission tells whether any permission in a set is
 * missing, and toRequestPermis asks for them through an activity or a fragment with one shared
 * request code. After a refusal, showShouldRequestDialog names the missing permissions in Chinese
 * and offers a jump to the app's system settings page. Request results arrive in the caller's
 * onRequestPermissionsResult.
 */
package com.altetro.wealth.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * 运行时权限的检查、申请和被拒后的提示
 */
public class MyPermissionCheck {

    //存储权限组
    public static final String[] P_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    //手机状态权限
    public static final String[] P_PHONE = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE};

    /**
     * 申请权限的请求码，各页面在 onRequestPermissionsResult 中按 12 处理
     */
    private static final int REQUEST_CODE = 12;

    /**
     * 返回 true 表示还有未授予的权限，需要申请
     */
    public static boolean checkPermission(Activity activity, String... permissions) {
        // Returns true at the first missing permission. An empty list returns false, meaning there
        // is nothing to request.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        }
        return false;
    }

    /**
     * activity 为 null 时由 fragment 申请，结果回到 fragment 的 onRequestPermissionsResult
     */
    public static void toRequestPermis(Activity activity, Fragment fragment, String... permissions) {
        if (activity != null) {
            // Every request uses code 12, so callers tell the groups apart by the permissions
            // array in the result, not by the code.
            ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
        } else {
            // If both activity and fragment are null, this line throws NullPointerException.
            fragment.requestPermissions(permissions, REQUEST_CODE);
        }
    }

    /**
     * 权限被拒后提示用户到设置中开启
     */
    public static void showShouldRequestDialog(Activity activity, Fragment fragment, String... permissions) {
        // The dialog needs a live activity. A detached fragment (getActivity returns null) or a
        // finishing activity shows nothing.
        final Activity host = activity != null ? activity : fragment.getActivity();
        if (host == null || host.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(host)
                .setTitle("权限申请")
                .setMessage("缺少" + getPermissionName(permissions) + "权限，该功能无法使用。请到设置-应用-权限中开启。")
                .setNegativeButton("取消", null)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // A package URI carrying this app's name opens its details page, where the
                        // user can turn permissions on.
                        intent.setData(Uri.fromParts("package", host.getPackageName(), null));
                        host.startActivity(intent);
                    }
                })
                .show();
    }

    private static String getPermissionName(String... permissions) {
        StringBuilder names = new StringBuilder();
        for (String permission : permissions) {
            String name;
            // Any permission containing STORAGE maps to the same name, so the two entries in
            // P_STORAGE appear once. SMS likewise covers every permission containing SMS.
            if (permission.contains("STORAGE")) {
                name = "存储";
            } else if (permission.equals(Manifest.permission.CALL_PHONE)) {
                name = "拨打电话";
            } else if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                name = "读取手机状态";
            } else if (permission.equals(Manifest.permission.CAMERA)) {
                name = "相机";
            } else if (permission.equals(Manifest.permission.RECORD_AUDIO)) {
                name = "录音";
            } else if (permission.contains("SMS")) {
                name = "短信";
            } else {
                // Unknown permissions fall back to the text after the last dot. For example,
                // android.permission.ACCESS_FINE_LOCATION gives ACCESS_FINE_LOCATION.
                name = permission.substring(permission.lastIndexOf('.') + 1);
            }
            // A name that is already present is skipped, and names are joined with 、. For example,
            // P_PHONE gives 读取手机状态、拨打电话.
            if (names.indexOf(name) < 0) {
                if (names.length() > 0) {
                    names.append("、");
                }
                names.append(name);
            }
        }
        return names.toString();
    }
}
