/*
 * Shows a teacher's profile page. On creation it reads the teacher ID and a jump target from the
 * launching Intent, and reads the user's login and phone flags from SPUtil. It then builds five
 * tab fragments in a ViewPager and fetches the teacher's profile and the follow state over Volley;
 * on a network error it falls back to the last response saved by CacheUtil. Clicks to ask, tip or
 * follow are gated on the stored flags. The jump target is applied once, on a window focus change,
 * by posting a message to PageHandler. Leaving the Q&A tab, or pausing while on it, stops that
 * fragment's playback.
 */
package com.altetro.wealth.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyFragmentTabPgAdapter;
import com.altetro.wealth.bean.UserDataBean;
import com.altetro.wealth.dialog.NickNameDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.UbExpendDialog;
import com.altetro.wealth.fragment.LivePrivateItemFragment;
import com.altetro.wealth.fragment.LiveSilkbagFragment;
import com.altetro.wealth.fragment.TeachNoteFragment;
import com.altetro.wealth.fragment.TeachQuesFragment;
import com.altetro.wealth.fragment.TeachVipNearFragment;
import com.altetro.wealth.listener.StartStopListener;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.Utils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** 带教页面 */
public class TeachPageActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The view fields are filled by ButterKnife.bind in onCreate through the generated binding
     * class, so they are null before that call.
     */
    @BindView(R.id.ivd_left)                ImageView               ivdLeft;
    @BindView(R.id.iv_ques_page)            ImageView               ivQuesPage;
    @BindView(R.id.iv_shang)                ImageView               ivShang;
    @BindView(R.id.iv_head_page)            ImageView               ivHeadPage;
    @BindView(R.id.tv_name_page)            TextView                tvNamePage;
    @BindView(R.id.iv_rold)                 ImageView               ivRold;
    @BindView(R.id.tv_fans_count)           TextView                tvFansCount;
    @BindView(R.id.tv_autograph)            TextView                tvAutograph;
    @BindView(R.id.iv_follow_page)          ImageView               ivFollowPage;
    @BindView(R.id.tv_content)              TextView                tvContent;
    @BindView(R.id.iv_arrow)                ImageView               ivArrow;
    @BindView(R.id.barlayout_ap)            AppBarLayout            barlayoutAp;
    @BindView(R.id.tablayout_page)          TabLayout               tablayoutPage;
    @BindView(R.id.vp_page)                 ViewPager               vpPage;
    @BindView(R.id.ll_page_list)            LinearLayout            llPageList;
    @BindView(R.id.tv_tea_number)           TextView                tvTeaNumber;
    @BindView(R.id.iv_tea_x)                ImageView               ivTeaX;
    @BindView(R.id.ll_tea_risk)             LinearLayout            llTeaRisk;
    /**内容是否展开标识*/
    private boolean autographExpanded = false;
    /**老师ID*/
    public String teachId;

    /**
     * Holds the name that is shown: TrueName, or UserID when TrueName is empty. It is passed to
     * TeachDesActivity and stays null until a live or cached profile has been bound.
     */
    public String teacherName;
    // 用户名
    private String userName;
    //tab集合
    private List<Fragment> fragments = new ArrayList<>();
    // 当前选中页面
    private int currentPage = 0;
    // 是否登录
    private boolean isLogined;
    // 是否绑定手机号
    private boolean hasPhone;
    // 老师信息
    private UserDataBean teacherInfo;
    // 提问费用
    private int quesExpend;
    // 跳转标识：0-不跳转，其余值经handler转换为页面序号
    private int jumpPage;
    /**
     * Created in initView; only onWindowFocusChanged posts messages to it.
     */
    private PageHandler handler;
    // tab标题
    private String[] tabTitles = {"笔记", "精品课", "问答", "锦囊", "VIP圈"};


    /** 根据消息切换页面 */
    private static class PageHandler extends Handler {
        private WeakReference<TeachPageActivity> activityRef;
        /**
         * Read from activityRef once, in the constructor; handleMessage uses this field.
         */
        private TeachPageActivity activity;

        /**
         * The no-argument Handler constructor binds to the calling thread's Looper; initView calls
         * it on the main thread, so messages are handled there.
         */
        public PageHandler(TeachPageActivity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (activity == null)   {
                return;
            }
            // Maps message codes to tab indexes: 11 to 1, 13 to 2, 12 to 3, 10 to 4 and 15 to 5;
            // other codes are ignored. For example, jumpPage 3 makes onWindowFocusChanged send 12,
            // which selects index 3.
            switch (msg.what)   {
                case 11:    // 精品课页
                    activity.selectPage(1);
                    break;
                case 12:    // 锦囊页
                    activity.selectPage(3);
                    break;
                case 13:    // 问答页
                    activity.selectPage(2);
                    break;
                case 10:    // VIP圈页
                    activity.selectPage(4);
                    break;
                case 15:
                    activity.selectPage(5);
                    break;

            }
        }
    }

    /** 选择页面 */
    private void selectPage(int position)   {
        // When the item actually changes, PageChangeListener.onPageSelected runs, so currentPage
        // follows this call.
        vpPage.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teach_page);
        //绑定ButterKnife
        ButterKnife.bind(this);
        // 设置状态栏
        Utils.setStatusBar(this);
        // initView must run before the two loads, because it sets teachId and userName, which both
        // request URLs are built from.
        initView();

        // The follow state is requested here and again in onResume, so on first start it is
        // queried twice.
        loadUserInfo();
        loadFollowState();
    }

    /** 初始化控件 */
    private void initView() {
        teachId = getIntent().getStringExtra("teachid");
        userName = SPUtil.getString(TeachPageActivity.this, "user_name");
        // 0 means no jump; values 1 to 5 are turned into handler messages in onWindowFocusChanged.
        jumpPage = getIntent().getIntExtra("jinPage", 0);
        // The login and phone flags are read only here; they gate the ask, tip and follow clicks
        // for the life of this activity.
        isLogined = SPUtil.getBoolean(TeachPageActivity.this, "user_logined", false);
        hasPhone = SPUtil.getBoolean(TeachPageActivity.this, "user_have_phone", false);
        handler = new PageHandler(TeachPageActivity.this);

        // 添加fragment
        TeachNoteFragment noteFragment = TeachNoteFragment.newInstance();
        LivePrivateItemFragment courseFragment = LivePrivateItemFragment.newInstance(1, teachId);
        TeachQuesFragment questionfFragment = TeachQuesFragment.newInstance(teachId);
        LiveSilkbagFragment silkFragment = LiveSilkbagFragment.newInstance("", teachId);
        TeachVipNearFragment vipFragment = TeachVipNearFragment.newInstance(teachId);
        // Fragments are added in tab order, so a list index equals the tab index used by
        // selectPage, currentPage and tabTitles: 0 notes, 1 courses, 2 Q&A, 3 tips, 4 VIP.
        fragments.add(noteFragment);
        fragments.add(courseFragment);
        fragments.add(questionfFragment);
        fragments.add(silkFragment);
        fragments.add(vipFragment);
        MyFragmentTabPgAdapter adapter = new MyFragmentTabPgAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        vpPage.setAdapter(adapter);
        vpPage.addOnPageChangeListener(new PageChangeListener());
        // The TabLayout takes its tabs and titles from the pager's adapter and keeps its selection
        // in step with the pager.
        tablayoutPage.setupWithViewPager(vpPage);

        // When the stored user name equals the teacher ID, the user is on their own page, so the
        // follow and ask buttons are hidden.
        if (teachId.equals(userName)) {
            ivFollowPage.setVisibility(View.GONE);
            ivQuesPage.setVisibility(View.GONE);
        } else {
            ivFollowPage.setVisibility(View.VISIBLE);
            ivQuesPage.setVisibility(View.VISIBLE);
        }

        // updateFollow disables this button while a request is in flight, and each of its response
        // and error paths enables it again.
        ivFollowPage.setClickable(true);
        ivArrow.setOnClickListener(TeachPageActivity.this);
        ivdLeft.setOnClickListener(TeachPageActivity.this);
        tvAutograph.setOnClickListener(TeachPageActivity.this);
        ivFollowPage.setOnClickListener(TeachPageActivity.this);
        tvContent.setOnClickListener(TeachPageActivity.this);
        ivQuesPage.setOnClickListener(TeachPageActivity.this);
        ivShang.setOnClickListener(TeachPageActivity.this);
        ivTeaX.setOnClickListener(TeachPageActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a result of 39 for request 39 closes this page as well.
        if (requestCode == 39 && resultCode == 39)   {
            finish();
        }
    }

    // 查询关注状态
    private void loadFollowState() {
        // The URL is also the cache key. A response of "0" means not following; any other text
        // counts as following.
        String followStateUrl = "https://api.example/cctv/AppInterface/ExistsAttention?UserID=" + userName + "&AttentionUserID=" + teachId;
        StringRequest followState = new StringRequest(followStateUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (response.equals("0")) {
                    ivFollowPage.setSelected(false);
                } else {
                    ivFollowPage.setSelected(true);
                }
                // The response is saved only on success, so the error path can show the last known
                // state.
                CacheUtil.saveCacheInfo(TeachPageActivity.this, followStateUrl, response);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(TeachPageActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(TeachPageActivity.this, followStateUrl);
                // With no cached value, the button keeps its current selection.
                if (!TextUtils.isEmpty(cacheInfo))  {
                    if (cacheInfo.equals("0")) {
                        ivFollowPage.setSelected(false);
                    } else {
                        ivFollowPage.setSelected(true);
                    }
                }
            }
        });
        RequestQueue addQueue = VolleyQueueHolder.getRequestQueue(TeachPageActivity.this);
        addQueue.add(followState);
    }

    //获取老师的信息
    private void loadUserInfo() {
        FragmentManager manager = getSupportFragmentManager();
        // The dialog is dismissed on both the success and the error path.
        LoadingDialog dialog = LoadingDialog.getInstance();
        dialog.show(manager, "teach_page");
        String userInfoUrl = "https://api.example/cctv/AppInterface/GetUserInfo?UserID=" + teachId;
        // The JSON object is turned back into a string, so the live path and the cached path both
        // go through bindUserInfo.
        JsonObjectRequest teacherRequest = new JsonObjectRequest(userInfoUrl, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                bindUserInfo(response.toString());
                CacheUtil.saveCacheInfo(TeachPageActivity.this, userInfoUrl, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                Toast.makeText(TeachPageActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(TeachPageActivity.this, userInfoUrl);
                // With no cache, the views keep their layout defaults and teacherInfo stays null,
                // which openQuestionCreate checks for.
                if (!TextUtils.isEmpty(cacheInfo))  {
                    bindUserInfo(cacheInfo);
                }
            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(TeachPageActivity.this);
        requestQueue.add(teacherRequest);
    }

    /** 绑定老师信息显示到界面上 */
    private void bindUserInfo(String teacherInfoJson) {
        Gson parser = new Gson();
        // Gson fills UserDataBean's fields from the matching JSON keys. teacherInfo is kept for
        // openQuestionCreate.
        teacherInfo = parser.fromJson(teacherInfoJson, UserDataBean.class);

        // quesExpend decides the ask click: a value above 0 shows the fee dialog first; 0, which
        // is also the value before binding, opens the editor directly.
        quesExpend = teacherInfo.QuesExpend;
        // 设置粉丝数量
        tvFansCount.setText(String.valueOf(teacherInfo.FansCount));

        // 显示头像
        DisplayImageOptions options = ImageLoadCacheUtil.getPortraitOptions(360);
        String userImage = teacherInfo.UserImage;
        ImageLoadCacheUtil.displayPicture(userImage, ivHeadPage, options);
        // 设置姓名
        if (TextUtils.isEmpty(teacherInfo.TrueName))    {
            tvNamePage.setText(teacherInfo.UserID);
            teacherName = teacherInfo.UserID;
        } else {
            tvNamePage.setText(teacherInfo.TrueName);
            teacherName = teacherInfo.TrueName;
        }

        //设置执业编号
        if (TextUtils.isEmpty(teacherInfo.ProNum)) {
            tvTeaNumber.setText("执业编号：暂无");
        } else {
            tvTeaNumber.setText(teacherInfo.RealName + "   执业编号：" + teacherInfo.ProNum);
        }

        // 设置个性签名
        if (TextUtils.isEmpty(teacherInfo.UserDesc))  {
            tvAutograph.setText("这个人很懒，什么都没说。");
        } else {
            tvAutograph.setText(teacherInfo.UserDesc);
        }
        // 设置简介
        if (!TextUtils.isEmpty(teacherInfo.UserIntro))  {
            tvContent.setText(teacherInfo.UserIntro);
        } else {
            tvContent.setText("这个人很懒，什么都没说。");
        }
        // 设置讲师类型
        int userType = teacherInfo.UserType;
        // Types 1 and 2 choose a badge image; any other type hides the badge.
        switch (userType)   {
            case 1:
                ivRold.setImageResource(R.drawable.icon_stype_d);
                break;
            case 2:
                ivRold.setImageResource(R.drawable.icon_stype_t_s);
                break;
            default:
                ivRold.setVisibility(View.GONE);
        }

    }


    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId())  {
            case R.id.iv_ques_page:     // 点击提问
                // Checks run in this order: login, bound phone, a stored real name (if missing,
                // NickNameDialog is added to collect it), then only a UserType of 0 or less may
                // ask.
                if (!isLogined) {
                    Utils.showLoginSnackBar(TeachPageActivity.this);
                    return;
                }
                if (!hasPhone)  {
                    Utils.showBindPhoneSnackBar(TeachPageActivity.this);
                    return;
                }
                if (TextUtils.isEmpty(SPUtil.getString(this, "ture_name", ""))) {
                    FragmentTransaction transation = getSupportFragmentManager().beginTransaction();
                    Fragment fragment = NickNameDialog.newInstance();
                    transation.add(fragment, "nick");
                    // commitAllowingStateLoss adds the dialog even after the state has been saved;
                    // the add may then be lost if the activity is restored.
                    transation.commitAllowingStateLoss();
                    return;
                }

                int uerType = SPUtil.getInt(this, "UserType");
                if (uerType > 0) {
                    Utils.showTopToast(this, "只有普通用户才可以提问哦..");
                    return;
                }

                // A paid question first shows UbExpendDialog, whose callback onStop2 then opens
                // the question editor.
                if (quesExpend > 0)  {
                    FragmentManager manager = getSupportFragmentManager();
                    UbExpendDialog dialog = UbExpendDialog.newInstance(1, quesExpend);
                    dialog.setCallback(new ListenDialogCallback());
                    dialog.show(manager, "dg_ub_listen_teacher");
                } else {
                    openQuestionCreate();
                }

                break;
            case R.id.iv_shang:         // 点击打赏
                if (!isLogined) {
                    Utils.showLoginSnackBar(TeachPageActivity.this);
                    return;
                }
                if (!hasPhone)  {
                    Utils.showBindPhoneSnackBar(TeachPageActivity.this);
                    return;
                }
                // Tipping happens in a web page shown by WebViewActivity, with the user and
                // teacher IDs in the query.
                String moneyUrl = "https://api.example/cctv/PurViewOrder/PlayTour?UserID=" + userName + "&TeaID=" + teachId + "&MID=4";
                intent = new Intent(TeachPageActivity.this, WebViewActivity.class);
                intent.putExtra("path", moneyUrl);
                intent.putExtra("title", "打赏");
                startActivity(intent);
                break;
            case R.id.iv_follow_page:   // 点击关注
                if (!isLogined) {
                    Utils.showLoginSnackBar(TeachPageActivity.this);
                    return;
                }
                // The button stays disabled until updateFollow's request answers, so repeated taps
                // do not send overlapping requests.
                ivFollowPage.setClickable(false);
                // The selected state mirrors following: when selected, method 1 unfollows; when
                // not selected, method 0 follows.
                if (ivFollowPage.isSelected()) {
                    updateFollow(1);
                } else {
                    updateFollow(0);
                }
                break;
            case R.id.tv_autograph:     // 点击个性签名
                // Toggles the flag and switches the signature's line limit between 2 and 1.
                if (autographExpanded) {
                    autographExpanded = false;
                    tvAutograph.setMaxLines(2);
                } else {
                    autographExpanded = true;
                    tvAutograph.setMaxLines(1);
                }
                break;
            // Both the arrow and the intro text open the detail page with the name, the trimmed
            // intro and the teacher ID.
            case R.id.iv_arrow:         // 点击查看详情箭头
            case R.id.tv_content:       // 点击查看详情
                intent = new Intent(TeachPageActivity.this, TeachDesActivity.class);
                intent.putExtra("name", teacherName);
                intent.putExtra("content", tvContent.getText().toString().trim());
                intent.putExtra("userid", teachId);
                startActivity(intent);
                break;
            case R.id.iv_tea_x :
                // The risk notice is hidden for this activity instance only; nothing is stored.
                llTeaRisk.setVisibility(View.GONE);
                break;
            case R.id.ivd_left:         // 点击返回
                finish();
                break;


        }
    }

    /** 停止问答页播放 */
    private void refreshQuesFragment()   {
        // Acts only while the Q&A tab is current. onPageSelected calls it before currentPage moves
        // off 2, and onPause calls it while currentPage is still 2.
        if (currentPage == 2)   {
            FragmentManager manager = getSupportFragmentManager();
            List<Fragment> fragments = manager.getFragments();
            // Takes the first attached fragment's tag and replaces its last character with 2. For
            // example, a tag ending in 0 becomes the same tag ending in 2, which is looked up as
            // the Q&A fragment. This relies on the first fragment being a pager page and on the
            // index being one digit.
            String tag = fragments.get(0).getTag();
            // 将首个fragment标签的末位替换为2，得到问答页的标签
            String target = tag.substring(0, tag.length() - 1) + "2";
            TeachQuesFragment teachQuesFragment = (TeachQuesFragment) manager.findFragmentByTag(target);
            // Halts the Q&A fragment's playback.
            teachQuesFragment.stopPlay();
        }
    }

    /** 跳转去提问 */
    private void openQuestionCreate()   {
        // teacherInfo is null until bindUserInfo has run from a response or from the cache.
        if (teacherInfo == null)    {
            Utils.showTopToast(TeachPageActivity.this, "网络加载失败！");
            return;
        }
        Intent intent = new Intent(TeachPageActivity.this, QuesCreateQuesActivity.class);
        intent.putExtra("to_which", "to_question");
        intent.putExtra("master_id", teacherInfo.UserID);
        intent.putExtra("master_name", teacherInfo.TrueName);
        // Passes the fee from the profile, the same value that quesExpend holds.
        intent.putExtra("ubExpend", teacherInfo.QuesExpend);
        startActivity(intent);
    }

    /**
     * 更新关注状态
     * @param method 0-关注，1-取消关注
     */
    private void updateFollow(final int method) {
        String followUrl = "https://api.example/cctv/AppInterface/addAttentions?UserID=" + userName + "&AttentionUserID=" + teachId;
        String unFollowUrl = "https://api.example/cctv/AppInterface/DelAttentions?UserID=" + userName + "&AttentionUserID=" + teachId;
        // A response of "1" means success for both the follow and the unfollow URL.
        String url = 1 == method ? unFollowUrl : followUrl;
        StringRequest stringRequest = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Enabled again first, so success, failure and a non-"1" response all leave the
                // button clickable.
                ivFollowPage.setClickable(true);
                if (method == 0)    {
                    if (response.equals("1"))   {
                        ivFollowPage.setSelected(true);
                        Utils.showSimpleToast(TeachPageActivity.this, R.layout.dialog_follow_te);
                        // The fan count is adjusted from the text on screen, which bindUserInfo
                        // set from FansCount; for example, 12 becomes 13 on follow and 11 on
                        // unfollow. parseInt needs that text to be a plain integer.
                        int num = Integer.parseInt(tvFansCount.getText().toString().trim());
                        tvFansCount.setText(String.valueOf(num + 1));
                        // 用于刷新数据
                        SPUtil.put(TeachPageActivity.this, "is_change", true);
                        SPUtil.put(TeachPageActivity.this, "is_page", true);
                    } else {
                        Utils.showCenterToast(TeachPageActivity.this, "关注失败！");
                    }
                } else {
                    if (response.equals("1"))   {
                        ivFollowPage.setSelected(false);
                        Utils.showSimpleToast(TeachPageActivity.this, R.layout.dialog_canle_follow_te);
                        int num = Integer.parseInt(tvFansCount.getText().toString().trim());
                        tvFansCount.setText(String.valueOf(num - 1));
                        // 用于刷新数据
                        SPUtil.put(TeachPageActivity.this, "is_change", true);
                        SPUtil.put(TeachPageActivity.this, "is_page", true);
                    } else  {
                        Utils.showCenterToast(TeachPageActivity.this, "取消关注失败！");
                    }
                }
            }
        }, new Response.ErrorListener()     {
            @Override
            public void onErrorResponse(VolleyError error) {
                ivFollowPage.setClickable(true);
                Utils.showTopToast(TeachPageActivity.this, "网络加载失败！");
            }
        });
        RequestQueue queue = VolleyQueueHolder.getRequestQueue(TeachPageActivity.this);
        queue.add(stringRequest);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Focus changes many times, so jumpPage is reset to 0 after one use and later focus
        // changes do nothing.
        if (jumpPage != 0)  {
            // jumpPage values 1 to 5 become codes 11, 13, 12, 10 and 15, which PageHandler maps
            // back to tabs 1, 2, 3, 4 and 5, so jumpPage n selects tab n. Values outside 1 to 5
            // only reset jumpPage.
            if (jumpPage == 1) {
                // 跳转精品课
                handler.sendEmptyMessage(11);
            } else if (jumpPage == 2) {
                // 跳转问答页
                handler.sendEmptyMessage(13);
            } else if (jumpPage == 3) {
                // 跳转锦囊页
                handler.sendEmptyMessage(12);

            }else if (jumpPage == 4) {
                // 跳转VIP圈
                handler.sendEmptyMessage(10);
            } else if (jumpPage == 5) {
                handler.sendEmptyMessage(15);
            }
            jumpPage = 0;
        }


    }

    /**
     * Tracks the current tab and stops Q&A playback when the user leaves that tab.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // position为2时表示选中了问答页
            if (currentPage == 2 && position != 2)  {
                // 离开问答页时停止播放
                refreshQuesFragment();
            }
            // Updated after the check, so refreshQuesFragment still sees 2 when the user leaves
            // the Q&A tab.
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    // 提问费用弹出框回调
    private class ListenDialogCallback implements StartStopListener {

        /**
         * Nothing happens when the dialog starts.
         */
        @Override
        public void onStart2() {

        }

        /**
         * UbExpendDialog calls this; it opens the question editor, subject to openQuestionCreate's
         * null check on teacherInfo.
         */
        @Override
        public void onStop2() {
            openQuestionCreate();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The follow state is queried again each time the page comes to the front, so a change
        // made elsewhere shows up.
        loadFollowState();

    }

    @Override
    protected void onPause() {
        // On any tab other than Q&A, the refreshQuesFragment call below does nothing.
        super.onPause();
        // 停止提问页面播放
        refreshQuesFragment();
    }

}
