/*
 * Settings screen whose rows all route their clicks through onClick, which opens another screen,
 * clears the cache, shows a disclaimer dialog or drives the update flow. On creation the installed
 * version code is read and a JSON update descriptor is fetched through the shared Volley queue.
 * Its response fills updateInfo and latestVersionCode, which onClick later compares with
 * currentVersionCode. A download only starts through checkUpdateWithPermission, which may wait for
 * the storage-permission request and then resume in onRequestPermissionsResult.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.UpdateInfo;
import com.altetro.wealth.dialog.DisclaimerDialog;
import com.altetro.wealth.utils.DataCleanManager;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.UpdateChecker;
import com.altetro.wealth.utils.Utils;

import com.google.gson.Gson;

import org.json.JSONObject;

public class SettingActivity extends AppCompatActivity implements View.OnClickListener {

    @BindView(R.id.ivd_left)
    ImageView ivdLeft;
    @BindView(R.id.setting_change_pwd)
    TableRow settingChangePwd;
    @BindView(R.id.setting_update)
    TableRow settingUpdate;
    @BindView(R.id.setting_clear)
    TableRow settingClear;
    @BindView(R.id.setting_us)
    TableRow settingUs;
    @BindView(R.id.setting_dis)
    TableRow settingDis;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    /**
     * Stays 0 until an update response is parsed; onClick reads it only after updateInfo is
     * non-null.
     */
    private int latestVersionCode;
    private int currentVersionCode;
    /**
     * Null means no update response has been parsed, so tapping the update row reports that a
     * check is still running; a failed request leaves it null.
     */
    private UpdateInfo updateInfo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        Utils.setStatusBar(this);
        // Binding must come before the init calls below, because they write to tvUpdate and attach
        // listeners to the bound rows.
        ButterKnife.bind(this);

        initVersionInfo();
        bindClickListeners();
        requestUpdateInfo();
    }

    private void initVersionInfo() {
        // The label first shows the installed version name as already current; only a newer server
        // version replaces that text.
        currentVersionCode = Utils.getVersionCode(this);
        String currentVersionName = Utils.getVersionName(this);
        tvUpdate.setText("当前已是最新版本V" + currentVersionName);
        requestUpdateInfo();
    }

    private void requestUpdateInfo() {
        String url = "https://main-server.example/appdown/updateinfo.json";
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Gson maps the JSON object onto UpdateInfo; versionCode drives the comparison and
                // versionName only the label. For example, installed code 5 and server code 6
                // switch the label to the new version name, while a server code of 5 or lower
                // leaves it unchanged.
                updateInfo = new Gson().fromJson(response.toString(), UpdateInfo.class);
                latestVersionCode = updateInfo.versionCode;
                if (latestVersionCode > currentVersionCode) {
                    tvUpdate.setText("有新版本V" + updateInfo.versionName);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A failure only shows a toast, so updateInfo stays null and the update row keeps
                // reporting a check in progress.
                Toast.makeText(SettingActivity.this, "网络繁忙，请稍后", Toast.LENGTH_SHORT).show();
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(this);
        requestQueue.add(jsonObjectRequest);
    }
    private void bindClickListeners() {
        ivdLeft.setOnClickListener(this);
        settingChangePwd.setOnClickListener(this);
        settingUpdate.setOnClickListener(this);
        settingClear.setOnClickListener(this);
        settingUs.setOnClickListener(this);
        settingDis.setOnClickListener(this);
        // A long press on the update row shows the device brand and Android release in the version
        // label; returning true consumes the press so no click follows it.
        settingUpdate.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                tvUpdate.setText(Build.BRAND + "  android" + Build.VERSION.RELEASE);
                return true;
            }
        });
    }

    @Override
    public void onClick(View v) {
        // msg is shown as a top toast only by cases that break out of the switch; cases that
        // return show nothing here.
        String msg = "";
        switch (v.getId()) {
            case R.id.ivd_left:
                finish();
                return;
            case R.id.setting_change_pwd:
                // The login flag comes from SPUtil with a default of false, so a missing key
                // counts as logged out.
                boolean userLogined = SPUtil.getBoolean(this, "user_logined", false);
                if (userLogined){
                    startActivity(new Intent(this, ForgetActivity.class));
                }else {
                    Utils.showLoginSnackBar(this);
                }
                return;
            case R.id.setting_update:
                // There are three outcomes: no response yet gives a "checking" toast, a newer
                // version starts the update flow with no toast, and anything else reports the app
                // is up to date.
                if (updateInfo == null) {
                    msg = "正在检查...";
                }else{
                    if (latestVersionCode>currentVersionCode){
                        checkUpdateWithPermission();
                        return;
                    }else{
                        msg = "当前已是最新版本";
                    }
                }
                break;
            case R.id.setting_clear:
                // The cache is cleared before the confirmation toast is shown.
                DataCleanManager.clearAllCache(this);
                msg = "缓存已清理!";
                break;
            case R.id.setting_us:
                Utils.startActivity(this, AboutUsActivity.class);
                return;
            case R.id.setting_dis:
                showDisDialog();
                return;
            default:
                return;
        }
        Utils.showTopToast(this, msg);
    }

    private void showDisDialog() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();

        DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
        // The dialog fragment is added with a tag and no container, so it appears as a dialog once
        // the transaction commits.
        transaction.add(disclaimerDialog,"dialog_mine_dis");
        transaction.commit();
    }

    /**
     * 检查更新
     */
    private void checkUpdateWithPermission() {
        // Below Android M, permissions are granted at install time, so the update starts at once.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            UpdateChecker.checkUpdate(this, null);
        }else{
            // When MyPermissionCheck.checkPermission returns true, the storage permission is
            // requested and the update waits for onRequestPermissionsResult; otherwise it starts
            // directly.
            if (MyPermissionCheck.checkPermission(this, MyPermissionCheck.P_STORAGE)){
                MyPermissionCheck.toRequestPermis(this, null, MyPermissionCheck.P_STORAGE);
            }else{
                UpdateChecker.checkUpdate(this, null);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results with request code 12 are handled, and only the first entry of grantResults
        // decides the outcome.
        if (requestCode == 12 && grantResults.length > 0){
            // grantResults is empty if the request is cancelled; that case is ignored by the
            // check above.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED){
                UpdateChecker.checkUpdate(this, null);
            }else{
                // A denial shows MyPermissionCheck's dialog for the storage permission instead of
                // starting the update.
                MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_STORAGE);
            }
        }
    }
}
