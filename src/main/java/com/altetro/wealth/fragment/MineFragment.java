/*
 * Builds the personal-center screen: it shows or hides panels and menu tables based on login flags
 * and the user type stored in shared preferences, and fills in the name, counts, balance and
 * questionnaire status from HTTP calls queued with Volley. onActivityCreated runs
 * refreshLoginState, which reads the stored identity, sets visibility and starts the loads;
 * onResume, onHiddenChanged and onActivityResult later reload parts of the same data. Menu rows
 * share one touch listener that paints a ripple on press and opens a screen, web page, dialog or
 * popup on release, while header items go through onClick. Each profile load ends in a storage
 * permission check whose granted path sets the head photo and clears cached files when the week
 * number changes. The phone permission path opens a call dialog chosen by callType. Response
 * handlers that touch views first check isAttached.
 */
package com.altetro.wealth.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.AboutUsActivity;
import com.altetro.wealth.activity.AccessShopActivity;
import com.altetro.wealth.activity.AuditActivity;
import com.altetro.wealth.activity.FansActivity;
import com.altetro.wealth.activity.LoginActivity;
import com.altetro.wealth.activity.MineMoneyActivity;
import com.altetro.wealth.activity.MineNearActivity;
import com.altetro.wealth.activity.MinePlayActivity;
import com.altetro.wealth.activity.MineVipNearActivity;
import com.altetro.wealth.activity.MyAllGroupActivity;
import com.altetro.wealth.activity.MyApp;
import com.altetro.wealth.activity.OrderAndContractActivity;
import com.altetro.wealth.activity.PersonDataActivity;
import com.altetro.wealth.activity.QuesMessageActivity;
import com.altetro.wealth.activity.SettingActivity;
import com.altetro.wealth.activity.VipNearHistoryActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResearchActivity;
import com.altetro.wealth.activity.ZhuxiaoActivity;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.bean.UserStateInfo;
import com.altetro.wealth.dialog.CallDialog;
import com.altetro.wealth.dialog.DisclaimerDialog;
import com.altetro.wealth.dialog.ExitPopupWindow;
import com.altetro.wealth.listener.ResultCallback;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.DataCleanManager;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.PortraitUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.CircleImageView;
import com.altetro.wealth.view.MyRippleBg;

import com.google.gson.Gson;

import java.util.Calendar;

/**
 * The fragment is its own click listener, so header items and the fans, follow and recharge panels
 * all route to onClick; table rows use RippleTouchListener instead.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener{


    /**
     * Clicking this opens AccessShopActivity with the extra where set to 1.
     */
    @BindView(R.id.tv_me_core)
    TextView tvCore;
    //显示在中间的用户未登录提示文本；未登录时有显示
    @BindView(R.id.tv_unlogin)
    TextView tvUnlogin;
    /**
     * Filled by PortraitUtil, first through setHeadPhoto and then through setLocalHeadPhoto once
     * HeadPhotoCallback reports success.
     */
    @BindView(R.id.iv_head_mine)
    CircleImageView ivHeadMine;
    //每日签到图标，登录后才有显示
    @BindView(R.id.iv_mine_jifen_tag)
    ImageView ivMineJifenTag;
    @BindView(R.id.tv_mine_name)
    TextView tvMineName;
    /**
     * Shows the questionnaire-status response body verbatim, as set by loadUserState(0).
     */
    @BindView(R.id.tv_result_risk)
    TextView tvResultRisk;
    //关注数
    @BindView(R.id.tv_follow_count)
    TextView tvFollowCount;
    //粉丝数
    @BindView(R.id.tv_mine_fans_num)
    TextView tvMineFansNum;
    /**
     * Shows UserDesc from the profile, or a fixed placeholder sentence when that field is empty.
     */
    @BindView(R.id.tv_mine_content)
    TextView tvMineContent;
    @BindView(R.id.tv_me_zhihuiyb)
    TextView tvZhihuiyb;
    /**
     * Shows uCurrency from the re-login check; the same value is also saved under ub_count.
     */
    @BindView(R.id.tv_mine_zs_num)
    TextView tvMineZsNum;

    /**
     * Copied from the user_logined preference in refreshLoginState; onResume runs the re-login
     * check and the role load only while it is true.
     */
    private boolean isLoggedIn;
    /**
     * Read from the user_name preference and appended to the service URLs built here, apart from
     * the privacy page; it is also passed to FansActivity and used as a fallback display name.
     */
    private String userId;
    //顶部标识，根据用户等级！！！
    @BindView(R.id.iv_mine_role)
    ImageView ivMineRole;
    //用户类型
    @BindView(R.id.iv_mine_type)
    ImageView ivMineType;
    @BindView(R.id.tv_mine_order)
    TextView tvMineOrder;


    /**
     * refreshLoginState shows tableUnLogin when logged out, tableTeachLogin for user type 2 and
     * tableLogin for other logged-in types.
     */
    @BindView(R.id.table_un_login)
    TableLayout tableUnLogin;
    @BindView(R.id.table_login)
    TableLayout tableLogin;
    @BindView(R.id.table_teach_login)
    TableLayout tableTeachLogin;
    @BindView(R.id.table_assist_login)
    TableLayout tableAssistLogin;



    //登录后才有显示
    @BindView(R.id.ll_mine_zs_bg)
    LinearLayout llMineZsBg;

    @BindView(R.id.ll_spec)
    LinearLayout llSpec;

    @BindView(R.id.ll_order)
    LinearLayout llOrder;
    //登录后才有显示的--->粉丝容器
    @BindView(R.id.ll_mine_fans)
    LinearLayout llMineFans;
    /**
     * Opens FansActivity with index 0 through onClick, once bindLoginClickListeners has run.
     */
    @BindView(R.id.ll_mine_follow)
    LinearLayout llMineFollow;
    @BindView(R.id.ll_mine_zuan)
    LinearLayout llMineZuan;
    @BindView(R.id.ll_core)
    LinearLayout llCore;
    @BindView(R.id.ll_person)
    LinearLayout llPerson;

    @BindView(R.id.re_me)
    RelativeLayout reMe;
    @BindView(R.id.rl_logined)
    LinearLayout rlLogined;

    @BindView(R.id.mine_u2)
    TableRow mineU2;
    @BindView(R.id.mine_aide_teach)
    TableRow mineAideTeach;
    @BindView(R.id.mine_live_teach)
    TableRow mineLiveTeach;
    @BindView(R.id.mine_live_assist)
    TableRow mineLiveAssist;
    @BindView(R.id.mine_vip_teach)
    TableRow mineVipTeach;
    @BindView(R.id.mine_vipnear_teach)
    TableRow mineVipnearTeach;
    @BindView(R.id.mine_setting_teach)
    TableRow mineSettingTeach;
    @BindView(R.id.mine_call_tousu)
    TableRow mineCallTousu;

    @BindView(R.id.mine_c2)
    TableRow mineC2;

    @BindView(R.id.mine_call)
    TableRow mineCall;
    @BindView(R.id.mine_risk)
    TableRow mineRisk;
    @BindView(R.id.mine_jiaoyi)
    TableRow mineJiaoyi;
    @BindView(R.id.mine_yaoqing)
    TableRow mineYaoqing;

    @BindView(R.id.mine_call2)
    TableRow mineCall2;

    @BindView(R.id.mine_d2)
    TableRow mineD2;
    @BindView(R.id.mine_quanzi)
    TableRow mineQuanzi;
    @BindView(R.id.mine_ques_teach)
    TableRow mineQuesTeach;
    @BindView(R.id.mine_money_teach)
    TableRow mineMoneyTeach;
    @BindView(R.id.mine_post_teach)
    TableRow minePostTeach;
    @BindView(R.id.mine_yinsi)
    TableRow mineYinsi;

    @BindView(R.id.mine_setting)
    TableRow mineSetting;
    @BindView(R.id.mine_exit)
    TableRow mineExit;
    @BindView(R.id.mine_yinsi2)
    TableRow mineYinsi2;
    @BindView(R.id.mine_order)
    TableRow mineOrder;
    @BindView(R.id.mine_vipnear_assist)
    TableRow mineVipnearAssist;
    @BindView(R.id.mine_setting_assist)
    TableRow mineSettingAssist;
    @BindView(R.id.mine_zhuxiao)
    TableRow mineZhuxiao;

    @BindView(R.id.mine_out_assist)
    TableRow mineOutAssist;
    @BindView(R.id.mine_ques_assist)
    TableRow mineQuesAssist;

    @BindView(R.id.mine_out_teach)
    TableRow mineOutTeach;

    @BindView(R.id.mine_post_assist)
    TableRow minePostAssist;

    @BindView(R.id.mine_shenpi_teach)
    TableRow mineShenpiTeach;

    @BindView(R.id.iv_spc_arrow)
    ImageView ivSpcArrow;



    Unbinder unbinder;

    /**
     * Set to true once views are bound in onCreateView and to false in onDestroy; network
     * callbacks that reach views return early while it is false, because responses can arrive
     * after the fragment is gone.
     */
    private boolean isAttached = false;
    /**
     * Read from the UserType preference: 2 selects the teacher table and fans panel, 1 to 3 each
     * get a type badge, and only 0 can show a role badge.
     */
    private int userType;
    /**
     * Read from the user_role preference; when userType is 0, the values 1 and 2 pick the two role
     * badges in updateRoleIcon.
     */
    private int userRole;
    /**
     * Together with roleLoadFailed, records the outcome of the latest loadAllRoles request:
     * success sets this true and roleLoadFailed false, and an error does the reverse.
     */
    private boolean hasRoleInfo;
    private boolean roleLoadFailed;
    /**
     * Set by the touch listener before the phone permission check: 0 for mine_call and mine_call2,
     * 1 for mine_call_tousu. showCallDialog later passes it to CallDialog.
     */
    private int callType;
    /**
     * Parsed from the last successful loadAllRoles response; replaced on each success and left
     * unchanged on error.
     */
    private UserAllRoleInfo roleInfo;


    public MineFragment() {}

    /**
     * Takes no arguments, so the fragment carries no bundle state; everything it needs is read
     * from preferences when the view is set up.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Runs after onCreateView has bound the views, so refreshLoginState and the listener setup can
     * use the ButterKnife fields. All rows share one RippleTouchListener instance, which tells
     * them apart by view id.
     */
    @Override
    @SuppressLint("ClickableViewAccessibility")
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshLoginState();
        RippleTouchListener touchListener = new RippleTouchListener();
        mineCall.setOnTouchListener(touchListener);
        mineCall2.setOnTouchListener(touchListener);
        mineExit.setOnTouchListener(touchListener);
        mineSetting.setOnTouchListener(touchListener);
        // tvUnlogin has no ripple case, so the listener acts on it only at release.
        tvUnlogin.setOnTouchListener(touchListener);
        mineC2.setOnTouchListener(touchListener);
        mineD2.setOnTouchListener(touchListener);
        mineU2.setOnTouchListener(touchListener);
        mineOrder.setOnTouchListener(touchListener);
        mineRisk.setOnTouchListener(touchListener);
        mineYinsi.setOnTouchListener(touchListener);
        mineYinsi2.setOnTouchListener(touchListener);
        mineZhuxiao.setOnTouchListener(touchListener);
        mineOutTeach.setOnTouchListener(touchListener);
        mineSettingTeach.setOnTouchListener(touchListener);
        mineLiveTeach.setOnTouchListener(touchListener);
        mineMoneyTeach.setOnTouchListener(touchListener);
        minePostTeach.setOnTouchListener(touchListener);
        mineQuesTeach.setOnTouchListener(touchListener);
        mineVipTeach.setOnTouchListener(touchListener);
        mineVipnearTeach.setOnTouchListener(touchListener);
        mineJiaoyi.setOnTouchListener(touchListener);
        mineYaoqing.setOnTouchListener(touchListener);
        mineQuanzi.setOnTouchListener(touchListener);
        mineAideTeach.setOnTouchListener(touchListener);
        mineShenpiTeach.setOnTouchListener(touchListener);
        mineCallTousu.setOnTouchListener(touchListener);

        // These items use onClick rather than touch handling; the fans, follow and recharge panels
        // are added later in bindLoginClickListeners.
        llPerson.setOnClickListener(MineFragment.this);
        llSpec.setOnClickListener(MineFragment.this);
        ivMineJifenTag.setOnClickListener(MineFragment.this);
        tvZhihuiyb.setOnClickListener(MineFragment.this);
        tvCore.setOnClickListener(MineFragment.this);
    }

    /**
     * Starts WebViewActivity with the URL under path and the title under title, the same extras
     * the other web entries in this class set by hand.
     */
    private void openWebPage(String title,String url) {
        Intent webIntent = new Intent(getActivity(), WebViewActivity.class);
        webIntent.putExtra("path", url);
        webIntent.putExtra("title", title);
        startActivity(webIntent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 55 is the one used when the risk questionnaire page is opened, so returning
        // from that page reloads the questionnaire status whatever the result code. A result of 20
        // for request 20 instead posts a message with what 9 and obj 2 to the application's shared
        // handler.
        if (requestCode == 20 && resultCode == 20) {
            Handler handler = ((MyApp) getActivity().getApplication()).getHandler();
            Message msg = new Message();
            msg.what = 9;
            msg.obj = 2;
            handler.sendMessage(msg);
        } else if (requestCode == 55) {
            loadUserState(0);
        }
    }

    /**
     * Cases that start their own activity return at once. The two that only build an intent,
     * sign-in and recharge, break out of the switch so the shared startActivity at the end runs.
     * The default case returns, so an unknown id never reaches startActivity with a null intent.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch(v.getId()) {
            case R.id.ll_person:
                startActivityForResult(new Intent(getActivity(), PersonDataActivity.class), 38);
                return;
            case R.id.ll_spec:
                Utils.startActivity(getActivity(),AccessShopActivity.class);
                return;
            case R.id.iv_mine_jifen_tag://每日签到
                intent = new Intent(getActivity(), WebViewActivity.class);
                // The sign-in page gets the user id in its query, and the intent carries the extra
                // type set to 1.
                String url = "https://service.example/web/Activity/LuckDraw/LuckDrawForAPPSignIn?UID=" + userId;
                intent.putExtra("path", url);
                intent.putExtra("title", "每日签到");
                intent.putExtra("type", 1);
                break;
            case R.id.ll_mine_fans://粉丝
                intent = new Intent(getActivity(), FansActivity.class);
                // The fans and follow panels both open FansActivity with the current userId; only
                // index differs, 1 here and 0 for follow.
                intent.putExtra("index", 1);
                intent.putExtra("userid",userId);
                startActivity(intent);
                return;
            case R.id.ll_mine_follow://关注
                intent = new Intent(getActivity(), FansActivity.class);
                intent.putExtra("index", 0);
                intent.putExtra("userid",userId);
                startActivity(intent);
                return;
            case R.id.ll_mine_zuan://充值
                String rechargeUrl = "https://service.example/app/AppPage/recharge?uid="+userId;
                intent = new Intent(getActivity(), WebViewActivity.class);
                intent.putExtra("path", rechargeUrl);
                intent.putExtra("title", "充值");
                // This recharge page is the only entry that sets isMoneyHistory.
                intent.putExtra("isMoneyHistory",true);
                break;
            case R.id.tv_me_core:
                intent = new Intent(getActivity(), AccessShopActivity.class);
                intent.putExtra("where",1);
                startActivity(intent);
                return;
            case R.id.tv_me_zhihuiyb:
                Utils.startActivity(getActivity(),ZhResearchActivity.class);
                return;
            default:
                return;
        }
       startActivity(intent);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without a parent and binds the ButterKnife fields. It then marks isAttached, so
        // network responses may update views from this point on.
        View v = inflater.inflate(R.layout.fragment_mine2, null);
        unbinder = ButterKnife.bind(this, v);
        StatusBarUtils.setStatusBarState(getActivity(), reMe);//调节顶部状态栏
        isAttached = true;
        return v;
    }

    /**
     * Clears isAttached when the fragment itself is destroyed; callbacks arriving after this skip
     * their view updates.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        isAttached = false;
    }

    /**
     * Fires when a transaction shows or hides the fragment. On becoming visible it reloads the
     * profile and the questionnaire status, without checking isLoggedIn.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            loadUserInfo();
            loadUserState(0);
        }
    }

    /**
     * Acts only on request code 12 and reads only the first permission and result, so a
     * multi-permission request is judged by its first entry. The length check skips an empty
     * result array, which Android delivers when the request is interrupted. A denied call
     * permission gets its own explanation dialog; any other denial gets the storage one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12 && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                handlePermissionGranted(permissions[0]);
            } else {
                if (permissions[0].equals(Manifest.permission.CALL_PHONE)) {
                    MyPermissionCheck.showShouldRequestDialog(null, this, Manifest.permission.CALL_PHONE);
                } else {
                    MyPermissionCheck.showShouldRequestDialog(null, this, MyPermissionCheck.P_STORAGE);
                }
            }
        }
    }

    /**
     * The is_change flag makes the next resume reload the profile once and then clears the flag.
     * While logged in, every resume repeats the re-login check and the role load.
     */
    @Override
    public void onResume() {
        super.onResume();
        boolean isHead = SPUtil.getBoolean(getActivity(), "is_change", false);
        if (isHead) {
            loadUserInfo();
            SPUtil.put(getActivity(), "is_change", false);
        }
        if (isLoggedIn) {
            loadUserState(1);
            loadAllRoles();
        }
    }

    /**
     * A true result from MyPermissionCheck.checkPermission is treated as still needing a request
     * and starts one. Below Android M, or when it returns false, the permissions go straight to
     * handlePermissionGranted.
     */
    private void checkAndRequestPermissions(String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && MyPermissionCheck.checkPermission(getActivity(), permissions)) {
            MyPermissionCheck.toRequestPermis(null, this, permissions);
        } else {
            handlePermissionGranted(permissions);
        }
    }

    /**
     * Deletes cache directories when Calendar.WEEK_OF_YEAR differs from the week_index preference.
     * For example, with 14 stored and the current week 15, it deletes and stores 15, and a second
     * call in week 15 does nothing. As in checkAndRequestPermissions, a false checkPermission
     * result counts as permission held; otherwise nothing is deleted or stored, so the next call
     * tries again.
     */
    private void clearWeeklyCache() {
        Calendar c = Calendar.getInstance();
        int nowWeek = c.get(Calendar.WEEK_OF_YEAR);
        if (nowWeek != SPUtil.getInt(getActivity(), "week_index")) {
            if (!MyPermissionCheck.checkPermission(getActivity(), MyPermissionCheck.P_STORAGE)) {
                Utils.deleteCacheDirs();
                SPUtil.put(getActivity(), "week_index", nowWeek);
            }
        }

    }

    /**
     * Reads the stored identity (user_name, user_logined, UserType, user_role and the ture_name
     * display name) into fields and sets visibility from it. When logged in, it picks the table by
     * userType, shows the badges and name, then starts the profile load, the questionnaire status
     * and the re-login check. When logged out, it shows the login prompt and the logged-out table
     * and starts no requests.
     */
    private void refreshLoginState() {
        userId = SPUtil.getString(getActivity(), "user_name");
        isLoggedIn = SPUtil.getBoolean(getActivity(), "user_logined", false);
        userType = SPUtil.getInt(getActivity(), "UserType");
        userRole = SPUtil.getInt(getActivity(), "user_role");
        String tName=SPUtil.getString(getActivity(), "ture_name");
        if (isLoggedIn) {
            tvUnlogin.setVisibility(View.GONE);
            tableUnLogin.setVisibility(View.GONE);
            rlLogined.setVisibility(View.VISIBLE);
            llMineZsBg.setVisibility(View.VISIBLE);
        // User type 2 gets the teacher table and fans count but no recharge panel or sign-in icon;
        // every other logged-in type gets the reverse.
        if (userType == 2) {
                llMineFans.setVisibility(View.VISIBLE);
                tableTeachLogin.setVisibility(View.VISIBLE);
                tableLogin.setVisibility(View.GONE);
                llMineZuan.setVisibility(View.GONE);
                ivMineJifenTag.setVisibility(View.GONE);
            } else {
                llMineFans.setVisibility(View.GONE);
                tableTeachLogin.setVisibility(View.GONE);
                tableLogin.setVisibility(View.VISIBLE);
                llMineZuan.setVisibility(View.VISIBLE);
            ivMineJifenTag.setVisibility(View.VISIBLE);
            }
            // Shows the stored display name; when it is empty, the user id is shown instead.
            if (TextUtils.isEmpty(tName)) {
                tvMineName.setText(userId);
            } else {
                tvMineName.setText(tName);
            }
            // Types 1, 2 and 3 each get their own badge drawable; any other type, including 0,
            // hides the badge.
            if (userType == 1 || userType == 2 || userType == 3) {
                ivMineType.setVisibility(View.VISIBLE);
                if (userType == 1) {
                    ivMineType.setImageResource(R.drawable.icon_stype_d);
                } else if (userType == 2) {
                    ivMineType.setImageResource(R.drawable.icon_stype_t_s);
                } else {
                    ivMineType.setImageResource(R.drawable.icon_type_g);
                }
            } else {
                ivMineType.setVisibility(View.GONE);
            }
            updateRoleIcon();
            loadUserInfo();
            loadUserState(0);
            loadUserState(1);
        } else {
            tvUnlogin.setVisibility(View.VISIBLE);
            rlLogined.setVisibility(View.GONE);
            tableLogin.setVisibility(View.GONE);
            llMineZsBg.setVisibility(View.GONE);
            tableUnLogin.setVisibility(View.VISIBLE);
            tvUnlogin.getPaint().setUnderlineText(true);//显示下划线
        }
        // Runs in both branches, so the fans, follow and recharge panels route to onClick
        // whichever state was just set.
        bindLoginClickListeners();
    }

    private void bindLoginClickListeners() {
        llMineFans.setOnClickListener(MineFragment.this);
        llMineFollow.setOnClickListener(MineFragment.this);
        llMineZuan.setOnClickListener(MineFragment.this);

    }

    /**
     * Fetches the user's authorities and parses the body into UserAllRoleInfo with Gson. The
     * result only updates roleInfo and the two flags and changes no views.
     */
    private void loadAllRoles() {
        String url = "https://service.example/app/AppService/GetAllAuth?uid=" + userId;
        Log.i("wzlog","getUserAllRole : " + url);
         StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                Gson parse = new Gson();
                roleInfo = parse.fromJson(response,UserAllRoleInfo.class);
                hasRoleInfo = true;
                roleLoadFailed = false;
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hasRoleInfo = false;
                roleLoadFailed = true;
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Hands the response to updateUserData, which stores the fields and fills the header. Errors
     * are ignored, so the header keeps its previous values. The MineFragment tag lets the queue
     * cancel this request by that tag.
     */
    private void loadUserInfo() {
        String url = "https://portal.example/cctv/AppInterface/GetUserInfo?UserID=" + userId;
        Log.i("wzlog","getUserdata : " + url);
        Request<String> request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                updateUserData(response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        request.setTag("MineFragment");
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Type 0 asks for the questionnaire status and shows the raw body. Any other type sends the
     * re-login check, with the first three entries of Utils.getMobileInfos filling the brand,
     * model and system parameters.
     */
    private void loadUserState(final int type) {
        String url;
        if (type == 0) {//问卷调查
            url = "https://service.example/app/AppService/GetQuestionNaireStatus?uid=" + userId;
        } else {//验证信息
            String[] mobileInfo = Utils.getMobileInfos();
            url = "https://service.example/app/AppService/ReLoginOn?uid=" + userId + "&type=0&MobileBrand="
                    + mobileInfo[0] + "&MobileModel=" + mobileInfo[1] + "&MobileSystem=" + mobileInfo[2];
        }
        Log.i("wzlog","getUserOtherState : " + url);
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Drops responses that arrive after onDestroy, before any view or getActivity use.
                if (!isAttached) {
                    return;
                }
                if (type == 0) {
                    tvResultRisk.setText(response);
                } else {
                    Gson parser = new Gson();
                    UserStateInfo info = parser.fromJson(response, UserStateInfo.class);
                    // An isLoginOut of 1 shows the logout toast, calls Utils.toOutLogin and
                    // returns, skipping the sign-in and balance updates.
                    if (info.isLoginOut == 1) {//退出登录
                        Utils.showSimpleToast(getActivity(), R.layout.dialog_login_out);
                        Utils.toOutLogin(getActivity());
                        return;
                    }
                    // Only a value of 1 swaps in the signed icon; other values leave the current
                    // image in place.
                    if (info.isSign == 1) {//已签到
                        ivMineJifenTag.setImageResource(R.drawable.icon_mine_sign);
                    }
                    tvMineZsNum.setText(info.uCurrency);

                    SPUtil.put(getActivity(),"ub_count",info.uCurrency);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        VolleyQueueHolder.getRequestQueue(getActivity()).add(request);
    }

    /**
     * Parses the profile with Gson and copies its fields into preferences; UserType is what
     * refreshLoginState reads on its next run. It then fills the name, counts and description, and
     * ends by starting the storage permission check, so each profile load leads on to the head
     * photo update and the weekly cache check once permission is held.
     */
    private void updateUserData(String response) {
        if (!isAttached) return;
        Gson parser=new Gson();
        UserDataBean data = parser.fromJson(response, UserDataBean.class);
        SPUtil.put(getActivity(), "UserType", data.UserType);
        SPUtil.put(getActivity(), "user_des", data.UserDesc);
        SPUtil.put(getActivity(), "user_portrait_url", data.UserImage);
        SPUtil.put(getActivity(), "listen_count", data.ListenCount);
        SPUtil.put(getActivity(), "ask_count", data.QuesCount);
        SPUtil.put(getActivity(), "discuss_count", data.TopicCount);
        SPUtil.put(getActivity(), "user_intro", data.UserIntro);
        // An empty TrueName shows UserID and sets is_has_nick to false. ture_name is written only
        // when a name exists, so any earlier stored name is kept otherwise.
        if (TextUtils.isEmpty(data.TrueName)) {
            tvMineName.setText(data.UserID);
            SPUtil.put(getActivity(), "is_has_nick", false);
        } else {
            tvMineName.setText(data.TrueName);
            SPUtil.put(getActivity(), "is_has_nick", true);
            SPUtil.put(getActivity(), "ture_name", data.TrueName);
        }
        tvMineFansNum.setText(data.FansCount + "");
        tvFollowCount.setText(data.AttentionCount + "");
        if (TextUtils.isEmpty(data.UserDesc)) {
            tvMineContent.setText("这个人很懒，什么都没说。");
        } else {
            tvMineContent.setText(data.UserDesc);
        }
        // Passes the storage permission set; once it is granted, handlePermissionGranted takes its
        // non-call branch.
        checkAndRequestPermissions(MyPermissionCheck.P_STORAGE);
    }

    /**
     * Sets the head photo on the UI thread once the portrait load succeeds; nothing is done when
     * the fragment is already detached.
     */
    private class HeadPhotoCallback implements ResultCallback{
        /**
         * Goes through a new thread only to post the head-photo update with runOnUiThread, so the
         * ImageView is set on the UI thread whichever thread calls onSucceed.
         */
        @Override
        public void onSucceed() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // getActivity is read once into a final local, so the inner runnable uses the
                    // same instance that was checked for null.
                    final Activity activity = getActivity();
                    if (activity == null) return;
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PortraitUtil.setLocalHeadPhoto(activity, ivHeadMine);
                        }
                    });
                }
            }).start();
        }

        /**
         * A failure leaves the current head image unchanged.
         */
        @Override
        public void onFailed(String errorMessage) {

        }
    }

    /**
     * One instance serves every row registered in onActivityCreated. Every path returns false, so
     * each event also reaches the view's own touch handling.
     */
    private class RippleTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int x;
            int y;
            // On press, a MyRippleBg centred at the touch point, in the view's own coordinates,
            // replaces the row background. Ids without a ripple case, such as tv_unlogin, return
            // false here.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {//按下
                x = (int) event.getX();
                y = (int) event.getY();
                MyRippleBg bg = new MyRippleBg(x, y);
                switch (v.getId()) {
                    case R.id.mine_setting:
                        mineSetting.setBackground(bg);
                        break;
                    case R.id.mine_setting_teach:
                        mineSettingTeach.setBackground(bg);
                        break;
                    case R.id.mine_exit:
                        mineExit.setBackground(bg);
                        break;
                    case R.id.mine_call:
                        mineCall.setBackground(bg);
                        break;
                    case R.id.mine_risk:
                        mineRisk.setBackground(bg);
                        break;
                    case R.id.mine_jiaoyi:
                        mineJiaoyi.setBackground(bg);
                        break;
                    case R.id.mine_yaoqing:
                        mineYaoqing.setBackground(bg);
                        break;
                    case R.id.mine_call_tousu:
                        mineCallTousu.setBackground(bg);
                        break;
                    case R.id.mine_call2:
                        mineCall2.setBackground(bg);
                        break;
                    case R.id.mine_d2:
                        mineD2.setBackground(bg);
                        break;
                    case R.id.mine_u2:
                        mineU2.setBackground(bg);
                        break;
                    case R.id.mine_order:
                        mineOrder.setBackground(bg);
                        break;
                    case R.id.mine_c2:
                        mineC2.setBackground(bg);
                        break;
                    case R.id.mine_yinsi:
                        mineYinsi.setBackground(bg);
                        break;
                    case R.id.mine_yinsi2:
                        mineYinsi2.setBackground(bg);
                        break;
                    case R.id.mine_zhuxiao:
                        mineZhuxiao.setBackground(bg);
                        break;
                    case R.id.mine_out_teach:
                        mineOutTeach.setBackground(bg);
                        break;
                    case R.id.mine_live_teach:
                        mineLiveTeach.setBackground(bg);
                        break;
                    case R.id.mine_post_teach:
                        minePostTeach.setBackground(bg);
                        break;
                    case R.id.mine_ques_teach:
                        mineQuesTeach.setBackground(bg);
                        break;
                    case R.id.mine_money_teach:
                        mineMoneyTeach.setBackground(bg);
                        break;
                    case R.id.mine_vip_teach:
                        mineVipTeach.setBackground(bg);
                        break;
                    case R.id.mine_vipnear_teach:
                        mineVipnearTeach.setBackground(bg);
                        break;
                    case R.id.mine_quanzi:
                        mineQuanzi.setBackground(bg);
                        break;
                    case R.id.mine_shenpi_teach:
                        mineShenpiTeach.setBackground(bg);
                        break;
                    default:
                        return false;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {//抬起
                    // Actions run on release. The two settings rows share one handler, and the two
                    // exit rows both open the popup.
                    switch (v.getId()) {
                        case R.id.mine_setting:
                            Utils.startActivity(getActivity(), SettingActivity.class);
                            break;
                        case R.id.mine_setting_teach:
                            Utils.startActivity(getActivity(), SettingActivity.class);
                            break;
                        case R.id.mine_exit:
                            showSoftInputPopup();
                            break;
                        // Opens login and then finishes the host activity, so the login screen
                        // takes its place.
                        case R.id.tv_unlogin:
                            Utils.startActivity(getActivity(), LoginActivity.class);
                            getActivity().finish();
                            break;
                        // The call rows store callType first, because the dialog is shown later
                        // from handlePermissionGranted, which may run after the permission prompt
                        // comes back.
                        case R.id.mine_call:
                        case R.id.mine_call2:
                            callType = 0;
                            checkAndRequestPermissions(Manifest.permission.CALL_PHONE);
                            break;
                        // The questionnaire opens only when user_have_phone is true, using request
                        // code 55 so that onActivityResult reloads its status; otherwise a
                        // bind-phone snackbar is shown. Both paths return directly instead of
                        // breaking.
                        case R.id.mine_risk:
                            //判断用户是否绑定手机号
                            Intent intent = null;
                            if(SPUtil.getBoolean(getActivity(), "user_have_phone")){
                                intent = new Intent(getActivity(), WebViewActivity.class);
                                String questionURL = "https://service.example/app/AppPage/QuestionNaire?uid=" + userId;
                                intent.putExtra("path", questionURL);
                                intent.putExtra("title", "风险测评");
                                startActivityForResult(intent, 55);
                                return false;
                            }else{
                                Utils.showBindPhoneSnackBar(getActivity());
                                return false;
                            }
                        // Assigns the intent local declared in the mine_risk case; all switch
                        // cases share one scope, so later cases can reuse it once they assign it.
                        case R.id.mine_jiaoyi:
                            String planURL = "https://service.example/app/AppPage/dealPlanList?uid="+userId;
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("path", planURL);
                            intent.putExtra("title", "交易计划");
                            intent.putExtra("isjiaoyi", true);
                            startActivity(intent);
                            break;
                        case R.id.mine_yaoqing:
                            String yaoqingURL = "https://service.example/App/AppPage/myInvitation?uid="+userId;
                            intent = new Intent(getActivity(), WebViewActivity.class);
                            intent.putExtra("path", yaoqingURL);
                            intent.putExtra("title", "邀请");
                            startActivity(intent);
                            break;
                        case R.id.mine_quanzi:
                            Utils.startActivity(getActivity(), MyAllGroupActivity.class);
                            break;
                        case R.id.mine_out_teach:
                            showSoftInputPopup();
                            break;
                        case R.id.mine_ques_teach:
                            Intent messageIntent = new Intent(getActivity(), QuesMessageActivity.class);
                            messageIntent.putExtra("where","minefragment");
                            startActivity(messageIntent);
                            break;
                        case R.id.mine_vip_teach:
                            Utils.startActivity(getActivity(), MineVipNearActivity.class);
                            break;
                        case R.id.mine_vipnear_teach:
                            Utils.startActivity(getActivity(), VipNearHistoryActivity.class);
                            break;
                        case R.id.mine_money_teach:
                            Utils.startActivity(getActivity(), MineMoneyActivity.class);
                            break;
                        case R.id.mine_post_teach:
                            Utils.startActivity(getActivity(), MineNearActivity.class);
                            break;
                        case R.id.mine_live_teach:
                            Utils.startActivity(getActivity(), MinePlayActivity.class);
                            break;
                        case R.id.mine_shenpi_teach:
                            Utils.startActivity(getActivity(), AuditActivity.class);
                            break;
                        case R.id.mine_call_tousu:
                            callType = 1;
                            checkAndRequestPermissions(Manifest.permission.CALL_PHONE);
                            break;
                        case R.id.mine_u2:
                            Utils.startActivity(getActivity(), AboutUsActivity.class);
                            break;
                        case R.id.mine_order:
                            Utils.startActivity(getActivity(), OrderAndContractActivity.class);
                            break;
                        case R.id.mine_yinsi:
                        case R.id.mine_yinsi2:
                            // Both privacy rows open the same page through openWebPage.
                            openWebPage("隐私政策","https://service.example/app/apppage/registrationAgreement?");
                            break;
                        case R.id.mine_zhuxiao:
                            Utils.startActivity(getActivity(), ZhuxiaoActivity.class);
                            break;
                        // Clears all cache through DataCleanManager at once, with no confirmation
                        // step, then shows a top toast.
                        case R.id.mine_c2:
                            DataCleanManager.clearAllCache(getActivity());
                            Utils.showTopToast(getActivity(), "缓存已清除!");
                            break;
                        case R.id.mine_d2:
                            showDisclaimerDialog();
                            break;
                        default:
                            return false;
                    }
                }
            return false;
        }
    }


    /**
     * Uses commitAllowingStateLoss, which does not throw if the fragment's state was already
     * saved, unlike the plain commit used for the disclaimer.
     */
    private void showCallDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(CallDialog.newInstance(callType), "dialog_mine_call");
        ft.commitAllowingStateLoss();
    }

    /**
     * Adds a new DisclaimerDialog under the dialog_mine_dis tag on each call.
     */
    private void showDisclaimerDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(new DisclaimerDialog(), "dialog_mine_dis");
        ft.commit();
    }

    /**
     * Only userType 0 can show a badge, with userRole 1 or 2 choosing the drawable; any other
     * combination hides it. Choosing a drawable sets no visibility, so the badge keeps whatever
     * visibility it had.
     */
    private void updateRoleIcon() {
        if (userType == 0) {
            if (userRole == 1) {
                ivMineRole.setImageResource(R.drawable.icon_role_zhuanshi);
            } else if (userRole == 2) {
                ivMineRole.setImageResource(R.drawable.icon_role_huangguan);
            } else {
                ivMineRole.setVisibility(View.GONE);
            }
        } else {
            ivMineRole.setVisibility(View.GONE);
        }
    }

    /**
     * Shows ExitPopupWindow at the bottom of the first child of the activity's content frame.
     * ADJUST_RESIZE makes the popup resize for the soft keyboard rather than be covered by it.
     */
    private void showSoftInputPopup() {
        PopupWindow mPopupWindow = new ExitPopupWindow(getActivity());
        View parent = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Routes by permission name: a single CALL_PHONE opens the call dialog with the stored
     * callType. Anything else is handled as the storage path, which loads the head photo with
     * HeadPhotoCallback and runs the weekly cache check. For example, onRequestPermissionsResult
     * passes just permissions[0], so a granted CALL_PHONE arrives as a one-element array.
     */
    private void handlePermissionGranted(String... permission) {
        if (permission.length == 1 && permission[0].equals(Manifest.permission.CALL_PHONE)) {
            showCallDialog();
        } else {
            PortraitUtil.setHeadPhoto(getActivity(), ivHeadMine,new HeadPhotoCallback());
            clearWeeklyCache();
        }
    }
}
