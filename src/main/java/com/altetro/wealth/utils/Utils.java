/*
 * Static helpers shared across screens: navigation, toasts and snackbars, tagged dialog fragments,
 * keyboard control, date formatting, input checks, package and process queries, storage folders,
 * animations and screen metrics. Login state lives in the preferences reached through SPUtil.
 * toOutLogin removes every key in LOGIN_KEYS. The APP_DIR folder on external storage holds the
 * subfolders that getFolderPath creates and that deleteCacheDirs empties. Most methods wrap a
 * single platform call. The ones with real logic are the profile routing by user type, the date
 * shortening, the process lookup behind the running checks and the microphone probe.
 */
package com.altetro.wealth.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.altetro.wealth.R;
import com.altetro.wealth.activity.BindPhoneActivity;
import com.altetro.wealth.activity.JubaoActivity;
import com.altetro.wealth.activity.LoginActivity;
import com.altetro.wealth.activity.TaPageActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.dialog.DeleteDialog;
import com.altetro.wealth.listener.TriggerCallback;
import com.altetro.wealth.view.BufferDialogFragment;
import com.google.android.material.snackbar.Snackbar;
import com.jaeger.library.StatusBarUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 通用工具：跳转、提示、对话框、输入法、日期、校验、版本、文件、动画、设备信息
 */
public class Utils {

    // 外部存储中本应用的文件夹
    private static final String APP_DIR = "Wealths";
    // 每周清理的缓存文件夹 (picture 存头像，不清)
    private static final String[] CACHE_DIRS = {"image", "audio", "temp", "files"};
    // 登录时写入、退出登录时清除的键
    private static final String[] LOGIN_KEYS = {"user_name", "user_pwd", "user_pwd64", "user_role",
            "user_talkurl", "user_sendurl", "user_key", "user_number", "expires_time", "role_time", "user_jzxg"};

    // ---------------- 跳转 ----------------

    public static void startActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }

    /**
     * 个人主页：讲师 (userType >= 2) 进 TeachPageActivity，其他用户进 TaPageActivity
     */
    public static void startTaActivity(Context context, String userType, String userId) {
        // Integer.parseInt throws NumberFormatException for a null, empty or non-numeric userType,
        // so callers must pass digits only. For example, "2" routes to the teacher page.
        startTaActivity(context, Integer.parseInt(userType), userId);
    }

    public static void startTaActivity(Context context, int userType, String userId) {
        Intent intent;
        // Worked cases: 2 or 3 opens TeachPageActivity with the extra teachid, and 0 or 1 opens
        // TaPageActivity with the extra userid. The extra key differs per target, so each target
        // page must read its own key.
        if (userType >= 2) {
            intent = new Intent(context, TeachPageActivity.class);
            intent.putExtra("teachid", userId);
        } else {
            intent = new Intent(context, TaPageActivity.class);
            intent.putExtra("userid", userId);
        }
        context.startActivity(intent);
    }

    /**
     * 举报页，mode 为模块 (bj 笔记, zhyb 智慧研报, wd 问答 ...)
     */
    public static void toJubaoPage(Context context, String mode, String id) {
        Intent intent = new Intent(context, JubaoActivity.class);
        intent.putExtra("mode", mode);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * 打开微信小程序，path 为空时进首页
     */
    public static void toMiniProgram(Context context, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID", false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = path;
        // The release type opens the published build of the mini program rather than a trial or
        // development build.
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        api.sendReq(req);
    }

    /**
     * 退出登录：清除登录信息，保留用户名供登录页回填，回到登录页
     */
    public static void toOutLogin(Activity activity) {
        SharedPreferences.Editor editor = SPUtil.getSharedPreferences(activity).edit();
        // The user name is copied before the loop removes user_name. Reversing these steps would
        // leave nothing for the login page to fill in.
        editor.putString("up_user_name", SPUtil.getString(activity, "user_name"));
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // LoginActivity already sees the logged-out flags.
        editor.putBoolean("user_logined", false).putBoolean("user_have_phone", false).apply();
        Intent intent = new Intent(activity, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back from the
        // login page cannot return to a screen from the old session.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    // ---------------- 提示 ----------------

    public static void showToast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showTopToast(Context context, String msg) {
        // 80 dp converted to pixels. On a screen with density 3.0, the toast sits 240 px below the
        // top.
        int y = (int) (80 * context.getResources().getDisplayMetrics().density);
        showGravityToast(context, msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, y);
    }

    public static void showCenterToast(Context context, String msg) {
        showGravityToast(context, msg, Gravity.CENTER, 0);
    }

    /**
     * 在输入框所在高度 (屏幕坐标 y) 提示
     */
    public static void showEditWarnToast(Activity activity, int y, String msg) {
        // y is passed through unchanged as a pixel offset from the top of the window, so callers
        // give a screen coordinate, not dp.
        showGravityToast(activity, msg, Gravity.TOP | Gravity.CENTER_HORIZONTAL, y);
    }

    /**
     * Shared by the positioned toasts. The x offset is always 0, so only the gravity and the
     * vertical offset vary.
     */
    private static void showGravityToast(Context context, String msg, int gravity, int y) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, y);
        toast.show();
    }

    /**
     * 以布局为内容的居中提示
     */
    public static void showSimpleToast(Context context, int layoutId) {
        showSimpleToast(context, layoutId, null);
    }

    /**
     * 同上，msg 填入布局中的 tv_message
     */
    public static void showSimpleToast(Context context, int layoutId, String msg) {
        // Inflated without a parent, so the root's layout_* attributes are ignored and the toast
        // sizes the view by its content.
        View view = LayoutInflater.from(context).inflate(layoutId, null);
        // A null msg, as passed by the one-argument overload, keeps the layout's own text.
        // Otherwise the layout must contain tv_message.
        if (msg != null) {
            ((TextView) view.findViewById(R.id.tv_message)).setText(msg);
        }
        // A Toast built with new instead of makeText has no view, so the view and the duration
        // must be set before show.
        Toast toast = new Toast(context);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void showLoginSnackBar(final Activity activity) {
        // Anchored to the activity's content root, so the caller does not need to supply a view.
        Snackbar.make(activity.findViewById(android.R.id.content), "您还未登录，请先登录", Snackbar.LENGTH_LONG)
                .setAction("登录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, LoginActivity.class);
                        // Unlike toOutLogin, this opens the login page on top of the current
                        // stack, so Back returns to the screen that showed the snackbar.
                        intent.putExtra("type", 1);
                        activity.startActivity(intent);
                    }
                }).show();
    }

    public static void showBindPhoneSnackBar(final Activity activity) {
        Snackbar.make(activity.findViewById(android.R.id.content), "您还未绑定手机号，请先绑定", Snackbar.LENGTH_LONG)
                .setAction("绑定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, BindPhoneActivity.class));
                    }
                }).show();
    }

    // ---------------- 对话框 ----------------

    public static void showBufferDialog(FragmentActivity activity, String tag) {
        // The same tag must later be passed to dismissDialogByTag or dismissDialogByTagLoss,
        // because the fragment is found only by that tag.
        BufferDialogFragment.newInstance().show(activity.getSupportFragmentManager(), tag);
    }

    public static void dismissDialogByTag(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // instanceof is also false for a null result, so an unknown or already removed tag does
        // nothing.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * 同上，可在 onSaveInstanceState 之后调用 (如 onStop)
     */
    public static void dismissDialogByTagLoss(FragmentActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismissAllowingStateLoss();
        }
    }

    /**
     * 删除确认，点删除后执行 callback
     */
    public static void deleteNews(Activity activity, final TriggerCallback callback) {
        new DeleteDialog(activity, new DeleteDialog.OnDeleteListener() {
            @Override
            public void onDelete() {
                // Runs only from the dialog's delete action. The callback must not be null.
                callback.onAction();
            }
        }).show();
    }

    // ---------------- 输入法、状态栏 ----------------

    public static void hideSoftInputView(Activity activity) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The decor view's window token covers the whole window, so the keyboard hides whichever
        // view inside it holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
    }

    public static void showSoftInputView(Context context, EditText editText) {
        // Focus is requested first because showSoftInput acts only for the view that currently has
        // input focus.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void setStatusBar(Activity activity) {
        // An alpha of 0 gives the status bar the exact colour, with no translucent dark overlay.
        StatusBarUtil.setColor(activity, ContextCompat.getColor(activity, R.color.black_dark2), 0);
    }

    // ---------------- 日期 ----------------

    /**
     * 当前时间，作文件名用 (精确到秒)
     */
    public static String getCurrentDateString() {
        // A fixed-width pattern of date digits, an underscore and time digits. Names built from it
        // sort in time order. The fixed locale keeps ASCII digits whatever the device language.
        return new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
    }

    /**
     * 服务器时间转为简短显示：今天 HH:mm，今年 MM-dd HH:mm，更早 yyyy-MM-dd；无法解析的原样返回
     */
    public static String simpleDateStyle(String date) {
        if (date == null) {
            return "";
        }
        // ISO values with T between date and time, and dates with slashes, become the
        // dash-and-space form that both patterns below expect.
        String text = date.replace('T', ' ').replace('/', '-');
        // Parsing with a ParsePosition returns null instead of throwing and ignores text after the
        // matched part. That is why a value carrying seconds still matches this minute-level
        // pattern.
        Date time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).parse(text, new ParsePosition(0));
        if (time == null) {
            // Values with no time part fail the first pattern and land here, and their time
            // becomes midnight.
            time = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text, new ParsePosition(0));
        }
        if (time == null) {
            // Unparseable input comes back unchanged, not emptied.
            return date;
        }
        // The current time and the parsed value are both read in the device's default time zone,
        // so "today" follows that zone.
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(time);
        String pattern;
        // The year is checked first because DAY_OF_YEAR alone would treat the same day number in
        // another year as today.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (now.get(Calendar.DAY_OF_YEAR) != then.get(Calendar.DAY_OF_YEAR)) {
            pattern = "MM-dd HH:mm";
        } else {
            pattern = "HH:mm";
        }
        return new SimpleDateFormat(pattern, Locale.CHINA).format(time);
    }

    // ---------------- 校验 ----------------

    public static boolean matchPhone(String phone) {
        // Accepts exactly 11 digits: a 1, then a digit from 3 to 9, then nine more. Spaces, dashes
        // or a +86 prefix fail.
        return phone.matches("^1[3-9]\\d{9}$");
    }

    public static boolean isNumber(String str) {
        // Requires at least one ASCII digit, so an empty string fails, and so do signs and decimal
        // points. There is no length limit.
        return str.matches("\\d+");
    }

    /**
     * 是否只含字母和数字
     */
    public static boolean isWordOrInt(String str) {
        // Requires at least one ASCII letter or digit, so an empty string fails, and so do spaces,
        // punctuation and Chinese characters.
        return str.matches("[A-Za-z0-9]+");
    }

    /**
     * 股票名作标签文字，超过 4 个字的截取前 4 个
     */
    public static String compareStockName(String name) {
        // A six-character name keeps only its first four characters. Null, and names of four or
        // fewer, come back as they are. Length counts UTF-16 units.
        return name != null && name.length() > 4 ? name.substring(0, 4) : name;
    }

    // ---------------- 版本、应用 ----------------

    public static int getVersionCode(Context context) {
        try {
            // Returns 0 when the package is not found, which makes any positive server versionCode
            // count as newer in UpdateChecker.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 渠道号 (清单中 meta-data JPUSH_CHANNEL)，没有时为空串
     */
    public static String getMetaDataValue(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all, hence the check
            // before get.
            Object value = info.metaData == null ? null : info.metaData.get("JPUSH_CHANNEL");
            // toString is used because the manifest can yield a numeric value, stored as a number
            // rather than a string.
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * 应用签名的 MD5，没有签名时为空串
     */
    public static String getAppSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed. The output format is whatever Md5Utils.encode
            // produces.
            if (info.signatures == null || info.signatures.length == 0) {
                return "";
            }
            return Md5Utils.encode(info.signatures[0].toByteArray());
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static boolean checkApkExist(Context context, String packageName) {
        try {
            // Flags 0 because only existence matters. NameNotFoundException is the signal that the
            // package is not installed.
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAnyAppInstalled(Context context, String packageName) {
        return checkApkExist(context, packageName);
    }

    public static boolean isConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // No active network gives null, which counts as offline.
        return info != null && info.isConnected();
    }

    public static boolean isAppRunning(Context context) {
        // Depends on 0 being the not-found result of getAppImportance. The importance constants of
        // a listed process are all positive.
        return getAppImportance(context) != 0;
    }

    public static boolean isAppOnForeground(Context context) {
        return getAppImportance(context) == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }

    // 本应用进程的 importance，没有运行时为 0
    private static int getAppImportance(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Requires an exact match with the package name, so extra processes named with a
                // suffix such as package:remote are ignored.
                if (process.processName.equals(context.getPackageName())) {
                    return process.importance;
                }
            }
        }
        return 0;
    }

    /**
     * 试录一段来判断是否有录音权限 (6.0 以下系统)
     */
    public static boolean isHasAudioPermission() {
        AudioRecord record = null;
        try {
            // The minimum buffer size for 44.1 kHz mono 16-bit sets the size of both the recorder
            // buffer and the single test read.
            int size = AudioRecord.getMinBufferSize(44100, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
            record = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, size);
            record.startRecording();
            // A recorder that could not start reports a state other than RECORDING, which counts
            // as no permission.
            if (record.getRecordingState() != AudioRecord.RECORDSTATE_RECORDING) {
                return false;
            }
            // A read of 0 bytes, or a negative error code, means no audio arrived. That also
            // counts as no permission.
            return record.read(new byte[size], 0, size) > 0;
        } catch (RuntimeException e) {
            return false;
        } finally {
            // Releasing in finally frees the microphone on every path, including the early returns
            // and the exception path.
            if (record != null) {
                record.release();
            }
        }
    }

    // ---------------- 文件 ----------------

    /**
     * 应用文件夹下的子文件夹 (不存在则创建)，路径以分隔符结尾
     */
    public static String getFolderPath(Context context, String name) {
        // When external storage is not mounted, this falls back to the internal files folder.
        // APP_DIR is then skipped, so the subfolder sits directly under the internal files folder.
        File root = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                ? new File(Environment.getExternalStorageDirectory(), APP_DIR) : context.getFilesDir();
        File dir = new File(root, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The trailing separator lets callers append a file name directly: for "image" the result
        // ends in image/.
        return dir.getPath() + File.separator;
    }

    public static void deleteCacheDirs() {
        File root = new File(Environment.getExternalStorageDirectory(), APP_DIR);
        for (String name : CACHE_DIRS) {
            deleteDir(new File(root, name));
        }
    }

    /**
     * 删除文件或整个文件夹
     */
    public static void deleteDir(File dir) {
        // listFiles returns null for a plain file or a missing path, so the recursion stops there
        // and delete removes the file itself. Folders are emptied first because delete fails on a
        // folder that still has contents.
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                deleteDir(file);
            }
        }
        dir.delete();
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // PNG is lossless, so the encoder ignores the quality value of 100.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycling happens only after compress has read the pixels. Once recycled, the bitmap can
        // no longer be drawn.
        if (needRecycle) {
            bitmap.recycle();
        }
        return out.toByteArray();
    }

    // ---------------- 动画 ----------------

    /**
     * 加载圈：绕中心匀速无限旋转
     */
    public static RotateAnimation createRotateAnim() {
        // A pivot of 0.5 relative to the view itself is its centre. With 1000 ms per turn and a
        // linear interpolator, the speed stays constant with no pause between repeats.
        RotateAnimation anim = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(1000);
        anim.setRepeatCount(Animation.INFINITE);
        anim.setInterpolator(new LinearInterpolator());
        return anim;
    }

    /**
     * 点赞：放大后复原
     */
    public static ScaleAnimation createScaleAnim() {
        ScaleAnimation anim = new ScaleAnimation(1f, 1.5f, 1f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        anim.setDuration(200);
        // One repeat in REVERSE mode plays 1.0 to 1.5 over 200 ms, then 1.5 back to 1.0 over
        // another 200 ms, so the view ends at its normal size.
        anim.setRepeatCount(1);
        anim.setRepeatMode(Animation.REVERSE);
        return anim;
    }

    public static void setScaleAnim(TextView view) {
        view.startAnimation(createScaleAnim());
    }

    // ---------------- 设备 ----------------

    /**
     * {品牌, 型号, 系统版本}
     */
    public static String[] getMobileInfos() {
        return new String[]{Build.BRAND, Build.MODEL, Build.VERSION.RELEASE};
    }

    /**
     * {宽, 高} (px)
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return new int[]{dm.widthPixels, dm.heightPixels};
    }

    /**
     * 虚拟导航栏高度 (px)
     */
    public static int getVirtualBarHeight(Activity activity) {
        DisplayMetrics real = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getRealMetrics(real);
        // Real metrics include the system bars, while getMetrics gives the usable area. For
        // example, 2340 real minus 2214 usable gives 126 px. The result is 0 when there is no
        // navigation bar.
        return real.heightPixels - getScreenSize(activity)[1];
    }
}
