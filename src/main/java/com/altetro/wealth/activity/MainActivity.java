/*
 * Runs the app's main screen: a bottom bar of four labels and a middle image switches among four
 * fragments stacked in one frame, which are kept alive and toggled by hide and show. onCreate
 * binds the views, installs a message handler and hands it to the application object, starts an
 * update check and attaches the home fragment. It then fires background requests that refresh the
 * stored login state, the user profile and the push alias and tags. Numbered messages to the
 * handler drive tab changes, question-page selection and the popup fetch. The update callback ends
 * in either a phone-binding hint or, through message 31, a popup fetch limited to once per four
 * hours.
 */
package com.altetro.wealth.activity;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.BasicPushNotificationBuilder;
import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.net.HttpGetUtil;
import com.altetro.wealth.bean.AttentionTea;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.bean.UserStateInfo;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.listener.UpdateListener;
import com.altetro.wealth.dialog.ActiveDialog;
import com.altetro.wealth.fragment.HomeFragment;
import com.altetro.wealth.fragment.MineFragment;
import com.altetro.wealth.fragment.QuesFragment;
import com.altetro.wealth.fragment.TeleItemFragment;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.UpdateChecker;
import com.altetro.wealth.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MainActivity extends AppCompatActivity {

    /**
     * Time of the last back press in epoch milliseconds; 0 means none yet, so the first press
     * always shows the exit hint.
     */
    private long lastBackTime = 0L;

    @BindView(R.id.fl_base)
    FrameLayout flBase;

    private MainHandler handler;
    private String userName;
    /**
     * Read once in initViews; showBindPhoneHint uses it to decide between the snackbar and the
     * popup fetch.
     */
    private boolean loggedIn;
    /**
     * Stays null until loadPopActivity parses a response; showClosedPopup iterates it, so it must
     * be called only after that.
     */
    private List<VPInfo.VPDetail> vpDetails;
    /**
     * The adjusted question-page index, kept so that each retry through message 19 reuses it.
     */
    private int pendingTab;

    private Handler fragmentHandler;
    private Handler childHandler;

    /**
     * Handles numbered messages on the looper of the thread that created it, the main thread here,
     * because initViews runs from onCreate.
     */
    private static class MainHandler extends Handler {
        private MainActivity activity;
        private WeakReference<MainActivity> activityRef;

        public MainHandler(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            // The activity is read from the weak reference once and then held strongly until
            // onDestroy clears it, after which the null check below drops any message.
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null) {
                return;
            }
            int index;
            switch (msg.what) {
                case 18:
                    SPUtil.put(activity, "on_priv_lesson", true);
                    activity.switchTab(2);
                    break;
                case 7:
                    // msg.obj must be a Boolean; a null or other type throws here.
                    boolean isLogin = (boolean) msg.obj;
                    if (isLogin) {//已登录
                        // Shows tab 1 without selecting any label.
                        activity.switchToMidTab();
                    } else {
                        activity.switchTab(1);
                    }
                    break;
                case 8:
                    SPUtil.put(activity, "on_jump", 0);
                    activity.switchTab(2);
                    break;
                case 9://跳转到问答
                    activity.switchTab(2);
                    // Worked example: obj 3 becomes index 2, while 0 stays 0, so requests 0 and 1
                    // both reach page 0.
                    index = (int) msg.obj;
                    if (index > 0) {//问答页面的请求索引比实际的大1
                        index = index - 1;
                    }
                    activity.pendingTab = index;
                    activity.selectQuesItem(index);
                    break;

                case 10:
                    activity.switchTab(1);
                    break;
                case 19://问答页面尚未添加时重试
                    // Sent by selectQuesItem every 200 ms until the question fragment can be found
                    // by its tag.
                    activity.selectQuesItem(activity.pendingTab);
                    break;
                case 21:
                    Handler temp = (Handler) msg.obj;
                    // msg.obj must be a Handler, or the cast throws.
                    activity.fragmentHandler = temp;
                    break;
                case 22:
                    Handler tempChild = (Handler) msg.obj;
                    activity.childHandler = tempChild;
                    break;
                case 31:
                    // Sent by showBindPhoneHint when no phone-binding hint is shown.
                    activity.loadPopActivity();
                    break;
            }
        }
    }

    /**
     * Indexed by tab number and filled in initViews, so switchTab and switchToMidTab must not run
     * before it. Index 1 holds tvM2, but tapping tvM2 opens another activity; the middle image is
     * what switches to tab 1.
     */
    private TextView[] tabViews = new TextView[4];
    @BindView(R.id.tv_m1)
    TextView tvM1;
    @BindView(R.id.tv_m2)
    TextView tvM2;
    @BindView(R.id.tv_m3)
    TextView tvM3;
    @BindView(R.id.tv_m4)
    TextView tvM4;
    @BindView(R.id.iv_mid)
    ImageView ivMid;

    /**
     * The tags let findRestored recover fragments after recreation and let selectQuesItem look up
     * tab 2.
     */
    private String[] fragmentTags = new String[]{"main0", "main1", "main2", "main3"};
    /**
     * Order matches the tab numbers 0 to 3, as set by initFragment.
     */
    private List<Fragment> fragments = new ArrayList<>();

    private int currentTab = 0;//当前页面
    /**
     * True between onResume and onPause; popups are shown only while it holds.
     */
    private boolean resumed = true;

    /**
     * Adds the target fragment on its first visit, then hides the current one and shows the target
     * in one transaction, and moves the selected state between labels. Example, from 0 to 2: main2
     * is added if needed, main0 is hidden, main2 is shown, tvM3 is selected, tvM1 is deselected
     * and currentTab becomes 2. commitAllowingStateLoss does not throw when this runs after state
     * is saved, as a handler message may make it; the change is then not kept in saved state.
     */
    private void switchTab(int tab) {
        if (currentTab == tab) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment currentFragment = fragments.get(tab);
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.fl_base, currentFragment, fragmentTags[tab]);
        }
        transaction.hide(fragments.get(currentTab));
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();
        if (tab != 1) {
            tabViews[tab].setSelected(true);
        }
        tabViews[currentTab].setSelected(false);
        currentTab = tab;
    }

    /**
     * Same switch as switchTab(1), but no label is selected.
     */
    private void switchToMidTab() {
        if (currentTab == 1) {
            return;
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Fragment currentFragment = fragments.get(1);
        if (!currentFragment.isAdded()) {
            transaction.add(R.id.fl_base, currentFragment, fragmentTags[1]);
        }
        transaction.hide(fragments.get(currentTab));
        transaction.show(currentFragment);
        transaction.commitAllowingStateLoss();
        tabViews[currentTab].setSelected(false);
        currentTab = 1;
    }

    /**
     * Builds notification style 1 with auto-cancel and sound, keeps only the latest notification,
     * then registers the user name as the alias plus a tag set. The tags are the AttentionUserID
     * of each entry whose PushWay is not "1", the stored role and, if non-empty, the stored
     * user_jzxg value. Example: entries with PushWay "0" and "1" and role 2 give {first entry's
     * id, "2"}. A null list or null PushWay throws, and the caller's catch logs it.
     */
    private void initJPush(List<AttentionTea.Data> unions) {
        BasicPushNotificationBuilder builder = new BasicPushNotificationBuilder(this);
        builder.statusBarDrawable = R.drawable.logo_40;
        builder.notificationFlags = Notification.FLAG_AUTO_CANCEL;
        builder.notificationDefaults = Notification.DEFAULT_SOUND;
        JPushInterface.setPushNotificationBuilder(1, builder);
        JPushInterface.setLatestNotificationNumber(this, 1);

        String dept = SPUtil.getString(this, "user_jzxg", "");
        Set<String> tags = new HashSet<>();
        int userRole = SPUtil.getInt(this, "user_role");
        for (AttentionTea.Data tea : unions) {
            if (!tea.PushWay.equals("1")) {
                tags.add(tea.AttentionUserID);
            }
        }
        // HashSet drops duplicates, so an id equal to the role string is sent once.
        tags.add(String.valueOf(userRole));
        if (!TextUtils.isEmpty(dept)) {
            tags.add(dept);
        }

        JPushInterface.setAlias(this, 99, userName);
        JPushInterface.setTags(this, 99, tags);

        // Sent only after the alias and tags calls have been made.
        reportJPushRecord();
    }

    /**
     * All four fragments are created up front, or taken back from the fragment manager when
     * restored, but only the home fragment is attached. The rest are added lazily by switchTab.
     */
    private void initFragment() {
        // A restored fragment is cast by the type expected for its tag; a new one is created only
        // when the tag is not found.
        HomeFragment newHomeFragment = findRestored(0) != null ? (HomeFragment) findRestored(0) : HomeFragment.newInstance();
        fragments.add(newHomeFragment);
        TeleItemFragment teleFragment = findRestored(1) != null ? (TeleItemFragment) findRestored(1) : TeleItemFragment.newInstance(0);
        fragments.add(teleFragment);
        QuesFragment quesFragment = findRestored(2) != null ? (QuesFragment) findRestored(2) : QuesFragment.newInstance();
        fragments.add(quesFragment);
        MineFragment mineFragment = findRestored(3) != null ? (MineFragment) findRestored(3) : MineFragment.newInstance();
        fragments.add(mineFragment);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After recreation the home fragment is already attached, so any other attached fragments
        // are hidden and home is shown; the screen thus matches currentTab, which starts at 0.
        if (newHomeFragment.isAdded()) {
            for (int i = 1; i < fragments.size(); i++) {
                if (fragments.get(i).isAdded()) {
                    transaction.hide(fragments.get(i));
                }
            }
            transaction.show(newHomeFragment);
        } else {
            transaction.add(R.id.fl_base, newHomeFragment, fragmentTags[0]);
        }
        transaction.commit();
    }

    private Fragment findRestored(int tab) {
        return getSupportFragmentManager().findFragmentByTag(fragmentTags[tab]);
    }

    /**
     * Must run after ButterKnife.bind, since it uses the bound views. tvM1 starts selected to
     * match currentTab 0.
     */
    private void initViews() {
        userName = SPUtil.getString(this, "user_name");
        loggedIn = SPUtil.getBoolean(this, "user_logined", false);
        tabViews[0] = tvM1;
        tabViews[1] = tvM2;
        tabViews[2] = tvM3;
        tabViews[3] = tvM4;
        tvM1.setSelected(true);
        ivMid.clearFocus();

        // Created before checkUpdate, because the update callback can post message 31 to it.
        handler = new MainHandler(this);
        ((MyApp) getApplication()).setHandler(handler);
    }

    /**
     * tvM2 opens LivePrivateListActivity and leaves the current tab unchanged.
     */
    @OnClick({R.id.tv_m1, R.id.tv_m2, R.id.tv_m3, R.id.tv_m4, R.id.iv_mid})
    public void onClick(View view) {
        int tab;
        switch (view.getId()) {
            case R.id.iv_mid:
                tab = 1;
                switchTab(tab);
                break;
            case R.id.tv_m1://首页
                tab = 0;
                switchTab(tab);
                break;
            case R.id.tv_m2:
                Utils.startActivity(this, LivePrivateListActivity.class);
                break;
            case R.id.tv_m3://问答
                tab = 2;
                switchTab(tab);
                break;
            case R.id.tv_m4://我的
                tab = 3;
                switchTab(tab);
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // When the first permission in the result is granted, the update check is run again;
            // otherwise the storage-permission dialog is shown.
            case 12:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    UpdateChecker.checkUpdate(this, new UpdateCallback());
                } else {
                    MyPermissionCheck.showShouldRequestDialog(this, null, MyPermissionCheck.P_STORAGE);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1 returning result 2 sends the user to the login screen and closes this one.
        if (requestCode == 1 && resultCode == 2) {
            Utils.startActivity(this, LoginActivity.class);
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views are bound before initViews, the handler exists before checkUpdate,
        // and userName is read before the three requests build their URLs. AsyncTask.execute uses
        // the default serial executor, so the requests run one after another.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        initViews();
        checkUpdate();
        initFragment();

        relogin();
        loadUserInfo();
        loadAttentionCount();
    }

    private void checkUpdate() {
        UpdateChecker.checkUpdate(this, new UpdateCallback());
    }

    /**
     * Picks the last entry with IsOpenAll 0; if there is none, or the activity is paused, nothing
     * is shown.
     */
    public void showClosedPopup() {
        if (resumed) {
            VPInfo.VPDetail vpDetail = null;
            for (VPInfo.VPDetail de : vpDetails) {
                if (de.IsOpenAll == 0) {
                    vpDetail = de;
                }
            }
            if (vpDetail != null) {
                showPopup(vpDetail);
            }
        }
    }

    /**
     * Adds the dialog fragment under the tag "active_dg" without a container.
     */
    private void showPopup(VPInfo.VPDetail vpDetail) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();

        ActiveDialog dialog = ActiveDialog.newInstance(vpDetail);
        transaction.add(dialog, "active_dg");
        // commitAllowingStateLoss() commits the dialog transaction.
        transaction.commitAllowingStateLoss();
    }

    /**
     * A logged-in user without a bound phone gets the snackbar and no popup fetch; everyone else
     * gets message 31, which leads to loadPopActivity.
     */
    private void showBindPhoneHint() {
        boolean hasPhone = SPUtil.getBoolean(MainActivity.this, "user_have_phone", false);
        if (loggedIn && !hasPhone) {
            Utils.showBindPhoneSnackBar(MainActivity.this);
        } else {
            handler.sendEmptyMessage(31);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    @Override
    protected void onDestroy() {
        // Clearing the activity first makes any message still being handled a no-op; removing
        // callbacks also drops queued retries of message 19.
        handler.activity = null;
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs showBindPhoneHint when the update check finishes.
     */
    private class UpdateCallback implements UpdateListener {

        @Override
        public void onUpdateChecked() {
            showBindPhoneHint();
        }
    }

    @SuppressLint("StaticFieldLeak")
    private void relogin() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String[] infos = Utils.getMobileInfos();
                String signature = Utils.getAppSignature(MainActivity.this);
                String url = "https://auth.example/app/AppService/ReLoginOn?uid=" + userName + "&type=0&" +
                        "MobileBrand=" + infos[0] + "&MobileModel=" + infos[1] + "&MobileSystem=" + infos[2] + "&sign=" + signature;
                Log.i("wzlog", "main login url : " + url);
                return HttpGetUtil.get(url);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                Log.i("wzlog", "main login : " + str);
                if (TextUtils.isEmpty(str)) {
                    return;
                }
                try {
                    Gson parser = new Gson();
                    UserStateInfo stateInfo = parser.fromJson(str, UserStateInfo.class);
                    if (stateInfo.isLoginOut == 1) {//账号已注销
                        Utils.showSimpleToast(MainActivity.this, R.layout.dialog_login_out);
                        Utils.toOutLogin(MainActivity.this);
                        return;
                    }
                    SPUtil.put(MainActivity.this, "user_role", stateInfo.pur);
                    SPUtil.put(MainActivity.this, "ub_count", stateInfo.uCurrency);
                    if (stateInfo.isBindPhone == 1) {
                        SPUtil.put(MainActivity.this, "user_have_phone", true);
                    } else {
                        SPUtil.put(MainActivity.this, "user_have_phone", false);
                    }
                    //签到
                    if (stateInfo.isSign == 0) {
                        SPUtil.put(MainActivity.this, "has_sign", false);
                    } else {
                        SPUtil.put(MainActivity.this, "has_sign", true);
                    }
                } catch (Exception e) {
                    Log.i("wzlog", "main login : " + e.toString());
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadAttentionCount() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String url = "https://api.example/cctv/AppInterface/GetAttCount?UserID=" + userName;
                return HttpGetUtil.get(url);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                if (str == null) {
                    return;
                }
                try {
                    Gson parser = new Gson();
                    AttentionTea bean = parser.fromJson(str, AttentionTea.class);
                    List<AttentionTea.Data> unions = bean.data;
                    initJPush(unions);

                } catch (Exception e) {
                    Log.i("wzlog", "initJPushData : " + e.toString());
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void reportJPushRecord() {
        String url = "https://api.example/cctv/AppInterface/JPushRecord?userid=" + userName;
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                return HttpGetUtil.get(url);
            }

            @Override
            protected void onPostExecute(String serial) {
                super.onPostExecute(serial);
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadPopActivity() {
        long oTime = SPUtil.getLong(this, "advert_time_home");
        boolean pass = false;
        try {
            long currentTime = System.currentTimeMillis();
            long diff = currentTime - oTime;
            if (diff < 1000 * 60 * 60 * 4) {//在4小时之内
                pass = true;
            } else {
                SPUtil.put(MainActivity.this, "advert_time_home", currentTime);
            }
        } catch (Exception e) {
            Log.i("wzlog", "home time e : " + e.toString());
        }
        if (pass) {
            return;
        }

        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String url = "https://api.example/cctv/AppInterface/GetPopActivity?userid=" + userName;
                return HttpGetUtil.get(url);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                Log.i("wzlog", "loadActiveData str : " + str);
                if (str == null) {
                    return;
                }
                try {
                    Gson parser = new Gson();
                    VPInfo vpInfo = parser.fromJson(str, VPInfo.class);
                    // Kept even while paused, so showClosedPopup can use it later.
                    vpDetails = vpInfo.data;
                    if (vpDetails.size() > 0) {
                        if (resumed) {
                            // Shows the last entry with IsOpenAll 1, or the first entry if none
                            // has it; an empty list or a paused activity shows nothing.
                            VPInfo.VPDetail temp = null;
                            for (VPInfo.VPDetail vp : vpDetails) {
                                if (vp.IsOpenAll == 1) {
                                    temp = vp;
                                }
                            }
                            if (temp != null) {
                                showPopup(temp);
                            } else {
                                showPopup(vpDetails.get(0));
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.i("wzlog", "loadActiveData : " + e.toString());
                }
            }
        }.execute();
    }

    @SuppressLint("StaticFieldLeak")
    private void loadUserInfo() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... voids) {
                String url = "https://api.example/cctv/AppInterface/GetUserInfo?UserID=" + userName;
                return HttpGetUtil.get(url);
            }

            @Override
            protected void onPostExecute(String str) {
                super.onPostExecute(str);
                if (str == null) {
                    return;
                }
                try {
                    Gson parser = new Gson();
                    UserDataBean bean = parser.fromJson(str, UserDataBean.class);
                    SPUtil.put(MainActivity.this, "t_user_name", bean.Assistant);
                    SPUtil.put(MainActivity.this, "ture_name", bean.TrueName);
                    SPUtil.put(MainActivity.this, "UserType", bean.UserType);//个人类型
                    SPUtil.put(MainActivity.this, "user_des", bean.UserDesc);
                    SPUtil.put(MainActivity.this, "user_portrait_url", bean.UserImage);
                    SPUtil.put(MainActivity.this, "listen_count", bean.ListenCount);
                    SPUtil.put(MainActivity.this, "ask_count", bean.QuesCount);
                    SPUtil.put(MainActivity.this, "discuss_count", bean.TopicCount);
                    SPUtil.put(MainActivity.this, "user_intro", bean.UserIntro);

                    //显示昵称使用这个判断
                    boolean isHasNick = !TextUtils.isEmpty(bean.TrueName);
                    SPUtil.put(MainActivity.this, "is_has_nick", isHasNick);//昵称
                } catch (Exception e) {
                    Log.i("wzlog", "loadPersonalData : " + e.toString());
                }
            }
        }.execute();
    }

    /**
     * switchTab commits asynchronously, so right after it the fragment may not be findable by its
     * tag; in that case the call is retried 200 ms later through message 19 with pendingTab.
     */
    private void selectQuesItem(int pendingIndex) {
        FragmentManager fm = getSupportFragmentManager();
        QuesFragment quesFragment = (QuesFragment) fm.findFragmentByTag(fragmentTags[2]);
        if (quesFragment == null) {
            handler.sendEmptyMessageDelayed(19, 200);
        } else {
            quesFragment.selectPageDelayed(pendingIndex);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            long currentTime = System.currentTimeMillis();
            if (currentTime - lastBackTime > 2000) {
                Utils.showToast(MainActivity.this, "再按一次退出程序");
                lastBackTime = System.currentTimeMillis();
            } else {
                finish();
            }
        }
        return false;
    }
}
