/*
 * Shows the account page: a profile header when the user is logged in, a login link otherwise, and
 * rows that open other screens or dialogs. refreshUserState reads the stored login state and user
 * values from SPUtil preferences and shows or hides views to match. fetchUserInfo then loads the
 * profile from the server and falls back to a cached copy on error, and updateUserInfo writes the
 * result to preferences and the header. Row taps go through MineTouchListener, which draws a
 * ripple on press and acts on release, while the follow, fans and privilege blocks use onClick. A
 * granted permission either opens the call dialog or loads the head photo.
 */
package com.altetro.wealth.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.altetro.wealth.R;
import com.altetro.wealth.listener.PhotoLoadListener;
import com.altetro.wealth.bean.User;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.DataCleanManager;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.PortraitUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.utils.VolleyUtil;
import com.altetro.wealth.view.CallDialogFragment;
import com.altetro.wealth.view.CircleImageView;
import com.altetro.wealth.view.DisclaimerDialog;
import com.altetro.wealth.view.ExitPopWindow;
import com.altetro.wealth.view.MyRippleBg;
import com.altetro.wealth.view.UsDialogFragment;

import java.io.File;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Serves as the click listener for the follow, fans, video, live and privilege blocks. The menu
 * rows use MineTouchListener instead.
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Account id read from the "user_name" preference. It goes into the profile request URL and is
     * passed as "userid" to FansActivity. It stays null until refreshUserState runs.
     */
    private String userId;
    /**
     * Membership level read from "user_role". Values 0, 1 and 2 choose different icons and
     * privilege actions; any other value keeps the layout's images.
     */
    private int userRole;
    /**
     * Tracks whether llCore is shown. Releasing the mine_spec row toggles it, and since it starts
     * true, the first release collapses the block.
     */
    private boolean coreExpanded = true;
    private boolean isLogined;
    /**
     * Values 1, 2 and 3 show a type badge next to the name; any other value hides it.
     */
    private int userType;

    /**
     * Creates the fragment without arguments. Everything it shows is read from preferences once
     * its activity exists.
     */
    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * Shared by the menu rows and the login link. On ACTION_DOWN it gives the touched row a new
     * MyRippleBg centred on the touch point; on ACTION_UP it runs that row's action. Returning
     * false leaves the event unconsumed, so the view's own touch handling still takes place.
     */
    private class MineTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                MyRippleBg background = new MyRippleBg(x, y);
                // tv_unlogin has no case here, so pressing the login link draws no ripple.
                switch (v.getId()) {
                    case R.id.mine_spec:
                        mineSpec.setBackground(background);
                        break;
                    case R.id.mine_near:
                        mineNear.setBackground(background);
                        break;
                    case R.id.mine_ques:
                        mineQues.setBackground(background);
                        break;
                    case R.id.mine_play:
                        minePlay.setBackground(background);
                        break;
                    case R.id.mine_collect:
                        mineCollect.setBackground(background);
                        break;
                    case R.id.mine_call:
                        mineCall.setBackground(background);
                        break;
                    case R.id.mine_u:
                        mineU.setBackground(background);
                        break;
                    case R.id.mine_d:
                        mineD.setBackground(background);
                        break;
                    case R.id.mine_c:
                        mineC.setBackground(background);
                        break;
                    case R.id.mine_setting:
                        mineSetting.setBackground(background);
                        break;
                    case R.id.mine_exit:
                        mineExit.setBackground(background);
                        break;
                }
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                switch (v.getId()) {
                    case R.id.mine_spec:
                        // Collapsing slides llCore left by its own width and hides it; expanding
                        // moves it back to offset zero and shows it. The visibility changes
                        // straight after the animation starts, and the arrow icon follows the new
                        // state.
                        if (coreExpanded) {
                            coreExpanded = false;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(llCore, View.TRANSLATION_X, -llCore.getWidth());
                            animator.start();
                            llCore.setVisibility(View.GONE);
                            ivArrow.setImageResource(R.drawable.icon_into);
                        } else {
                            coreExpanded = true;
                            ObjectAnimator animator = ObjectAnimator.ofFloat(llCore, View.TRANSLATION_X, 0f);
                            animator.start();
                            llCore.setVisibility(View.VISIBLE);
                            ivArrow.setImageResource(R.drawable.icon_mine_open);
                        }
                        break;
                    case R.id.mine_play:
                        Intent playIntent = new Intent(getActivity(), MinePlayActivity.class);
                        startActivity(playIntent);
                        break;
                    case R.id.mine_near:
                        Utils.startActivity(getActivity(), MineNearActivity.class);
                        break;
                    case R.id.mine_ques:
                        Utils.startActivity(getActivity(), MineQuesActivity.class);
                        break;
                    case R.id.mine_collect:
                        Utils.startActivity(getActivity(), CollectActivity.class);
                        break;
                    case R.id.mine_call:
                        // The call dialog needs READ_PHONE_STATE. requestPermission opens it
                        // either at once or later from onRequestPermissionsResult.
                        requestPermission(Manifest.permission.READ_PHONE_STATE);
                        break;
                    case R.id.mine_u:
                        showAboutUsDialog();
                        break;
                    case R.id.mine_d:
                        showDisclaimerDialog();
                        break;
                    case R.id.mine_c:
                        // This row is hidden for logged-in users by refreshUserState.
                        DataCleanManager.clearAllCache(getActivity());
                        Utils.showTopToast(getActivity(), "缓存已清除!");
                        break;
                    case R.id.mine_setting:
                        Utils.startActivity(getActivity(), SettingActivity.class);
                        break;
                    case R.id.mine_exit:
                        showExitPopup();
                        break;
                    // The host activity is finished after the login screen starts, so pressing
                    // back does not return to this page.
                    case R.id.tv_unlogin:
                        Utils.startActivity(getActivity(), LoginActivity.class);
                        getActivity().finish();
                        break;
                    case R.id.ll_person:
                        Utils.startActivity(getActivity(), PersonDataActivity.class);
                        break;
                }
            }
            return false;
        }
    }

    /**
     * Login link, made visible only in the logged-out state.
     */
    @Bind(R.id.tv_unlogin)
    TextView tvUnlogin;

    // logined
    @Bind(R.id.tv_mine_name)
    TextView tvMineName;
    @Bind(R.id.iv_mine_role)
    ImageView ivMineRole;
    @Bind(R.id.tv_mine_content)
    TextView tvMineContent;
    @Bind(R.id.ll_person)
    LinearLayout llPerson;
    @Bind(R.id.tv_follow_count)
    TextView tvFollowCount;
    @Bind(R.id.ll_follow)
    LinearLayout llFollow;
    @Bind(R.id.tv_fans_count)
    TextView tvFansCount;
    @Bind(R.id.ll_fans)
    LinearLayout llFans;
    @Bind(R.id.rl_logined)
    LinearLayout rlLogined;
    @Bind(R.id.mine_spec)
    TableRow mineSpec;
    @Bind(R.id.mine_near)
    TableRow mineNear;
    @Bind(R.id.mine_ques)
    TableRow mineQues;
    @Bind(R.id.mine_collect)
    TableRow mineCollect;
    @Bind(R.id.mine_call)
    TableRow mineCall;
    @Bind(R.id.mine_setting)
    TableRow mineSetting;
    @Bind(R.id.mine_exit)
    TableRow mineExit;
    @Bind(R.id.viewone)
    View viewone;

    /**
     * Target of the head photo that PortraitUtil loads after write storage permission is granted.
     */
    @Bind(R.id.iv_head_mine)
    CircleImageView ivHeadMine;
    @Bind(R.id.iv_mine_type)
    ImageView ivMineType;
    @Bind(R.id.mine_c)
    TableRow mineC;
    @Bind(R.id.mine_u)
    TableRow mineU;
    @Bind(R.id.mine_d)
    TableRow mineD;
    @Bind(R.id.v_line1)
    View vLine1;
    @Bind(R.id.v_line2)
    View vLine2;
    @Bind(R.id.v_line3)
    View vLine3;
    @Bind(R.id.v_line4)
    View vLine4;
    @Bind(R.id.v_line5)
    View vLine5;
    @Bind(R.id.v_line6)
    View vLine6;
    @Bind(R.id.mine_play)
    TableRow minePlay;
    @Bind(R.id.v_linep)
    View vLinep;
    @Bind(R.id.iv_video)
    ImageView ivVideo;
    @Bind(R.id.ll_video)
    LinearLayout llVideo;
    @Bind(R.id.iv_live)
    ImageView ivLive;
    @Bind(R.id.ll_live)
    LinearLayout llLive;
    @Bind(R.id.iv_core)
    ImageView ivCore;
    @Bind(R.id.tv_core)
    TextView tvCore;
    @Bind(R.id.ll_open_core)
    LinearLayout llOpenCore;
    @Bind(R.id.ll_mine_core)
    LinearLayout llMineCore;
    /**
     * Block collapsed and expanded by the mine_spec row, and hidden entirely when the user is
     * logged out.
     */
    @Bind(R.id.ll_core)
    LinearLayout llCore;
    @Bind(R.id.view_core)
    View viewCore;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_mine, null);
        ButterKnife.bind(this, rootView);
        return rootView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This nulls every bound view. The profile request's callbacks check for that and return.
        ButterKnife.unbind(this);
    }

    /**
     * Runs after onCreateView, so the bound views exist. The order is: visibility and text from
     * preferences, then touch listeners on the rows and the login link, then click listeners on
     * the header and the privilege blocks.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUserState();
        MineTouchListener listener = new MineTouchListener();
        mineCollect.setOnTouchListener(listener);
        mineCall.setOnTouchListener(listener);
        mineExit.setOnTouchListener(listener);
        mineSetting.setOnTouchListener(listener);
        tvUnlogin.setOnTouchListener(listener);
        mineSpec.setOnTouchListener(listener);
        mineNear.setOnTouchListener(listener);
        mineQues.setOnTouchListener(listener);
        mineC.setOnTouchListener(listener);
        mineD.setOnTouchListener(listener);
        mineU.setOnTouchListener(listener);
        minePlay.setOnTouchListener(listener);
        // The header starts PersonDataActivity with request code 38. It gets no MineTouchListener,
        // so it shows no ripple.
        llPerson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PersonDataActivity.class);
                startActivityForResult(intent, 38);
            }
        });

        llVideo.setOnClickListener(this);
        llLive.setOnClickListener(this);
        llOpenCore.setOnClickListener(this);
        llMineCore.setOnClickListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads the profile each time the fragment becomes visible again after being hidden.
        if (!hidden) {
            fetchUserInfo();
        }
    }

    /**
     * Reads login state, role, type and name from preferences and configures the page. When logged
     * in, it shows the profile block, hides the cache, about and disclaimer rows and the login
     * link, picks the icons, and requests fresh profile data. When logged out, it hides the
     * profile block and the member rows and underlines the login link. Both paths then attach the
     * follow and fans listeners and run the weekly audio cleanup.
     */
    private void refreshUserState() {
        userId = SPUtil.getString(getActivity(), "user_name", "");
        userRole = SPUtil.getInt(getActivity(), "user_role");
        isLogined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        userType = SPUtil.getInt(getActivity(), "UserType");
        String ture_name = SPUtil.getString(getActivity(), "ture_name", "");
        if (isLogined) {
            rlLogined.setVisibility(View.VISIBLE);
            mineC.setVisibility(View.GONE);
            mineU.setVisibility(View.GONE);
            mineD.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.GONE);
            vLine4.setVisibility(View.GONE);
            vLine5.setVisibility(View.GONE);
            // The stored real name is shown if there is one. Otherwise the account id is shown
            // until fetchUserInfo returns.
            if (TextUtils.isEmpty(ture_name)) {
                tvMineName.setText(userId);
            } else {
                tvMineName.setText(ture_name);
            }
            // The role picks the privilege images and label. Role 2 hides the open-privilege block
            // with INVISIBLE, which keeps its space in the layout.
            if (userRole == 0) {
                ivVideo.setImageResource(R.drawable.free_live_play);
                ivLive.setImageResource(R.drawable.free_live);
                ivCore.setImageResource(R.drawable.core_sp);
                tvCore.setText("专业特权");
            } else if (userRole == 1) {
                ivVideo.setImageResource(R.drawable.sp_live_play);
                ivLive.setImageResource(R.drawable.sp_live);
                ivCore.setImageResource(R.drawable.core_vip);
                tvCore.setText("至尊特权");
            } else if (userRole == 2) {
                ivVideo.setImageResource(R.drawable.vip_live_play);
                ivLive.setImageResource(R.drawable.vip_live);
                llOpenCore.setVisibility(View.INVISIBLE);
            }
            // Type 1, 2 or 3 shows a badge: 1 and 2 have their own icons, and 3 takes the last
            // branch. The role icon is chosen the same way in both branches, with role 0 and
            // unknown roles using icon_mine_role_0. Example: type 2 and role 1 give icon_stype_t
            // and icon_mine_role_1.
            if (userType != 1 && userType != 2 && userType != 3) {
                ivMineType.setVisibility(View.GONE);
                if (userRole == 1) {
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_1);
                } else if (userRole == 2) {
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_2);
                } else {  //默认
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_0);
                }
            } else {
                ivMineType.setVisibility(View.VISIBLE);
                if (userType == 1) {
                    ivMineType.setImageResource(R.drawable.icon_stype_d);
                } else if (userType == 2) {
                    ivMineType.setImageResource(R.drawable.icon_stype_t);
                } else {
                    ivMineType.setImageResource(R.drawable.icon_type_g);
                }
                if (userRole == 1) {
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_1);
                } else if (userRole == 2) {
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_2);
                } else {  //默认
                    ivMineRole.setImageResource(R.drawable.icon_mine_role_0);
                }
            }
            // Only the logged-in path starts the network request from here.
            fetchUserInfo();
        } else {
            rlLogined.setVisibility(View.GONE);
            mineExit.setVisibility(View.GONE);
            mineNear.setVisibility(View.GONE);
            mineQues.setVisibility(View.GONE);
            mineSpec.setVisibility(View.GONE);
            mineCollect.setVisibility(View.GONE);
            mineSetting.setVisibility(View.GONE);
            minePlay.setVisibility(View.GONE);
            llCore.setVisibility(View.GONE);
            viewCore.setVisibility(View.GONE);
            vLine1.setVisibility(View.GONE);
            vLine2.setVisibility(View.GONE);
            vLine3.setVisibility(View.GONE);
            vLinep.setVisibility(View.GONE);
            tvUnlogin.setVisibility(View.VISIBLE);
            viewone.setVisibility(View.GONE);
            // Underlines the login link by setting the flag on the TextView's own paint.
            TextPaint paint = tvUnlogin.getPaint();
            paint.setUnderlineText(true);
        }
        // The follow and fans listeners are attached in both states, although their parent block
        // is hidden when logged out.
        bindClickListeners();
        clearWeeklyAudioCache();
    }

    @Override
    public void onClick(View v) {
        // Follow and fans both open FansActivity with the same userId and differ only in the
        // "index" extra: 0 for follow, 1 for fans.
        switch (v.getId()) {
            case R.id.ll_follow:
                Intent followIntent = new Intent(getActivity(), FansActivity.class);
                followIntent.putExtra("index", 0);
                followIntent.putExtra("userid", userId);
                startActivity(followIntent);
                break;
            case R.id.ll_fans:
                Intent fansIntent = new Intent(getActivity(), FansActivity.class);
                fansIntent.putExtra("index", 1);
                fansIntent.putExtra("userid", userId);
                startActivity(fansIntent);
                break;
            case R.id.ll_video:
                startActivity(new Intent(getActivity(), TeleItemActivity.class));
                break;
            case R.id.ll_live:
                startActivity(new Intent(getActivity(), LiveRecommendActivity.class));
                break;
            // Role 0 opens AccessItemActivity without extras, and role 1 adds index 2. Role 2 does
            // nothing, and the block is already invisible for that role.
            case R.id.ll_open_core:
                if (userRole == 0) {
                    startActivity(new Intent(getActivity(), AccessItemActivity.class));
                } else if (userRole == 1) {
                    Intent toIntent = new Intent(getActivity(), AccessItemActivity.class);
                    toIntent.putExtra("index", 2);
                    startActivity(toIntent);
                }
                break;
            case R.id.ll_mine_core:
                startActivity(new Intent(getActivity(), AccessCoreActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Below Android M there is no runtime request, so the action goes ahead at once. Otherwise, a
     * true result from MyPermissionCheck.checkPermission starts a request through isRequestPermis,
     * and the action waits for onRequestPermissionsResult. A false result goes ahead at once.
     */
    private void requestPermission(String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            onPermissionGranted(permission);
            return;
        }
        if (MyPermissionCheck.checkPermission(getActivity(), permission)) {
            MyPermissionCheck.isRequestPermis(null, this, permission);
        } else {
            onPermissionGranted(permission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 12 is handled here. A grant runs the action for the first permission
        // in the result. A refusal shows MyPermissionCheck's dialog, naming write storage for that
        // permission and phone state for any other.
        if (requestCode == 12) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                String permission = permissions[0];
                onPermissionGranted(permission);
            } else {
                String permission = permissions[0];
                String content = permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) ? Manifest.permission.WRITE_EXTERNAL_STORAGE : Manifest.permission.READ_PHONE_STATE;
                MyPermissionCheck.showShouldRequestDialog(null, this, content);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The "is_change" preference asks for a reload. It is reset to false right after the
        // request starts, so each change causes only one reload.
        boolean isChange = SPUtil.getBoolean(getActivity(), "is_change", false);
        if (isChange) {
            fetchUserInfo();
            SPUtil.put(getActivity(), "is_change", false);
        }
    }

    /**
     * Phone state opens the call dialog. Any other permission loads the head photo into
     * ivHeadMine; the only other permission this class requests is write storage, from
     * updateUserInfo.
     */
    private void onPermissionGranted(String permission) {

        if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
            showCallDialog();
        } else {
            PortraitUtil.setHeadPhoto(getActivity(), ivHeadMine, new PortraitCallback());
        }
    }

    private void bindClickListeners() {
        llFollow.setOnClickListener(this);
        llFans.setOnClickListener(this);
    }

    /**
     * Receives the result of PortraitUtil.setHeadPhoto. On success, the locally stored photo is
     * shown in ivHeadMine; a short-lived background thread posts that update to the UI thread
     * through runOnUiThread. On failure, the current image stays.
     */
    private class PortraitCallback implements PhotoLoadListener {

        @Override
        public void onSucceed() {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            PortraitUtil.setLocalHeadPhoto(getActivity(), ivHeadMine);
                        }
                    });
                }
            }).start();
        }

        @Override
        public void onFailed() {

        }
    }

    /**
     * Requests the user's profile as JSON through the shared Volley queue. On success, it updates
     * the page and caches the raw response keyed by the URL. On error, it shows a toast and, if a
     * cached response for the same URL exists, shows that instead. The URL contains userId, so
     * each account has its own cache entry.
     */
    private void fetchUserInfo() {
        final String url = "http://api.wealth.example/app/AppInterface/GetUserInfo?UserID=" + userId;
        JsonObjectRequest objectRequest = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                if (tvMineName == null) return;
                updateUserInfo(response.toString());
                // The response is cached only after updateUserInfo returns, so a response that
                // Gson cannot parse throws first and is never saved.
                CacheUtil.saveCacheInfo(getActivity(), url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (tvMineName == null) return;
                Toast.makeText(getActivity(), "网络连接异常", Toast.LENGTH_SHORT).show();
                String s = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(s)) {
                    updateUserInfo(s);
                }
            }
        });
        VolleyUtil.getQueue(getActivity()).add(objectRequest);

    }

    /**
     * Parses the response with Gson into User, stores its fields in preferences, and fills the
     * header. refreshUserState reads ture_name and UserType back on its next run. The name falls
     * back to UserID when TrueName is empty, and "is_nick" records which one was used. It then
     * requests write storage, which on grant loads the head photo.
     */
    private void updateUserInfo(String data) {
        Gson gson = new Gson();
        User user = gson.fromJson(data, User.class);

        SPUtil.put(getActivity(), "ture_name", user.TrueName);
        SPUtil.put(getActivity(), "UserType", user.UserType);
        SPUtil.put(getActivity(), "user_des", user.UserDesc);
        SPUtil.put(getActivity(), "user_portrait_url", user.UserImage);
        SPUtil.put(getActivity(), "listen_count", user.ListenCount);
        SPUtil.put(getActivity(), "ask_count", user.QuesCount);
        SPUtil.put(getActivity(), "discuss_count", user.TopicCount);
        SPUtil.put(getActivity(), "user_intro", user.UserIntro);
        if (TextUtils.isEmpty(user.TrueName)) {
            tvMineName.setText(user.UserID);
            SPUtil.put(getActivity(), "is_nick", false);
        } else {
            tvMineName.setText(user.TrueName);
            SPUtil.put(getActivity(), "is_nick", true);
        }
        requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        tvFansCount.setText(String.valueOf(user.FansCount));
        tvFollowCount.setText(String.valueOf(user.AttentionCount));
        // An empty description shows a fixed placeholder text instead.
        if (TextUtils.isEmpty(user.UserDesc)) {
            tvMineContent.setText("这个人很懒，什么都没说。");
        } else {
            tvMineContent.setText(user.UserDesc);
        }
    }

    /**
     * Each dialog is added as a child fragment under a fixed tag.
     */
    private void showAboutUsDialog() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        UsDialogFragment dialogFragment = UsDialogFragment.newInstance();
        transaction.add(dialogFragment, "dialog_about_us");
        transaction.commit();
    }

    private void showDisclaimerDialog() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        DisclaimerDialog disclaimerDialog = new DisclaimerDialog();
        transaction.add(disclaimerDialog, "dialog_mine_dis");
        transaction.commit();
    }

    /**
     * commitAllowingStateLoss does not throw if the fragment state is already saved. This dialog
     * can open from onRequestPermissionsResult, while the other dialogs open only from a row
     * release.
     */
    private void showCallDialog() {
        FragmentManager manager = getChildFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        CallDialogFragment callDialogFragment = CallDialogFragment.newInstance();
        transaction.add(callDialogFragment, "dialog_mine_call");
        transaction.commitAllowingStateLoss();
    }

    /**
     * Anchors the popup to the first child of the activity's content view and shows it at the
     * bottom. ADJUST_RESIZE lets it resize when the soft keyboard opens.
     */
    private void showExitPopup() {
        ExitPopWindow pop = new ExitPopWindow(getActivity());
        View rootview = ((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0);
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Empties the audio folder when the week number changes. The stored "week_index" is compared
     * with the current WEEK_OF_YEAR. When they differ and checkPermission for write storage
     * returns false, the folder's files are deleted and the new week is stored. Example: stored 12
     * and current 13 delete the files and store 13, so later calls in week 13 do nothing. When
     * checkPermission returns true, nothing is stored, and the check repeats on the next refresh.
     */
    private void clearWeeklyAudioCache() {
        Calendar calendar = Calendar.getInstance();
        int weekIndex = calendar.get(Calendar.WEEK_OF_YEAR);
        int prevWeekIndex = SPUtil.getInt(getActivity(), "week_index");
        if (weekIndex != prevWeekIndex) {
            if (!MyPermissionCheck.checkPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                String folder = Utils.getFileFolder(getActivity(), "audio");
                File file = new File(folder);
                if (file.exists()) {
                    Utils.deleteFiles(file.listFiles());
                }
                SPUtil.put(getActivity(), "week_index", weekIndex);
            }
        }
    }
}
