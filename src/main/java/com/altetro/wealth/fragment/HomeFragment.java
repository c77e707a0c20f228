/*
 * Builds a home screen that fills a banner carousel, a lesson carousel, an activity list, a
 * two-item answer preview, a paged info feed, stock counters and an unread-message badge from
 * network requests, and falls back to locally cached responses when some of those requests fail.
 * Each loadX method queues a Volley request whose callback passes the JSON text to the matching
 * showX method. The show paths and several failure paths post MSG_DISMISS_REFRESH, and
 * MessageHandler counts these to stop the pull-to-refresh spinner. Self-rescheduling Runnables on
 * the shared handler rotate the carousels and poll the badge; they are removed on pause or hide
 * and reposted on resume or show. Clicks start activities, send messages to the application-wide
 * handler, or pass a permission check before opening a call dialog or a QR scanner that can send a
 * login request.
 */
package com.altetro.wealth.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.altetro.wealth.R;
import com.altetro.wealth.activity.InfosActivity;
import com.altetro.wealth.activity.LiveRoomActivity;
import com.altetro.wealth.activity.MainActivity;
import com.altetro.wealth.activity.MasterRecommendActivity;
import com.altetro.wealth.activity.MessageCenterActivity;
import com.altetro.wealth.activity.MyApp;
import com.altetro.wealth.activity.PostDetailWebActivity;
import com.altetro.wealth.activity.TeachPageActivity;
import com.altetro.wealth.activity.WayItemActivity;
import com.altetro.wealth.activity.WebViewActivity;
import com.altetro.wealth.activity.ZhResearchActivity;
import com.altetro.wealth.adapter.MyBaseVpAdapter;
import com.altetro.wealth.adapter.MyHlvAdapter;
import com.altetro.wealth.adapter.MyLiveVpAdapter;
import com.altetro.wealth.adapter.MyVpAdapter;
import com.altetro.wealth.adapter.RvHomeActAdatper;
import com.altetro.wealth.adapter.RvQsQuestionHomeAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.AskQuestionInfo;
import com.altetro.wealth.bean.HomeActInfo;
import com.altetro.wealth.bean.InfoInfo;
import com.altetro.wealth.bean.MessageNumberInfo;
import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.bean.VPInfo;
import com.altetro.wealth.dialog.QrLoginDialogFragment;
import com.altetro.wealth.dialog.CallDialog;
import com.altetro.wealth.dialog.ShareDialogs;
import com.altetro.wealth.utils.CacheUtil;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.MyPermissionCheck;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.StatusBarUtils;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.DashlineItemDivider;
import com.altetro.wealth.view.DividerCustom;
import com.altetro.wealth.view.JazzyViewPager;
import com.altetro.wealth.view.MyViewPager;
import com.altetro.wealth.view.DividerSimple;
import com.netease.scan.IScanModuleCallBack;
import com.netease.scan.QrScan;
import com.netease.scan.QrScanConfiguration;
import com.netease.scan.ui.CaptureActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The views are bound in onCreateView and used from initData, which onActivityCreated calls, so
 * every loader starts only after the binding exists.
 */
public class HomeFragment extends SavedHiddenFragment implements View.OnClickListener {

    @BindView(R.id.iv_hm_zhengu)
    ImageView ivZhengu;
    @BindView(R.id.lv_ques)
    RecyclerView lvQues;
    @BindView(R.id.tv_hm_call)
    TextView tvCall;
    @BindView(R.id.tv_hm_msg)
    TextView tvMsg;
    @BindView(R.id.vp_home)
    ViewPager vpHome;
    @BindView(R.id.lv_home)
    RecyclerView lvHome;
    @BindView(R.id.ll_point_home)
    LinearLayout llPointHome;
    @BindView(R.id.ll_point_live)
    LinearLayout llPointLive;
    @BindView(R.id.tv_hm_msg_count)
    TextView tvMsgCount;
    @BindView(R.id.tv_hm_saoma)
    TextView tvSaoma;
    @BindView(R.id.srl_home)
    SwipeRefreshLayout srlHome;
    @BindView(R.id.ll_home)
    LinearLayout llHome;
    @BindView(R.id.vp_h_table)
    MyViewPager vpHTable;
    @BindView(R.id.lv_act)
    RecyclerView lvAct;
    @BindView(R.id.mian_relat_play)
    RelativeLayout mianRelatPlay;
    @BindView(R.id.vp_live)
    JazzyViewPager vpLive;
    @BindView(R.id.tv_hm_zg_count)
    TextView tvZgCount;
    @BindView(R.id.tv_hm_jr_zhengu)
    TextView tvJrZhengu;
    @BindView(R.id.ll_ques)
    LinearLayout llQues;
    @BindView(R.id.tv_home_vp)
    TextView tvHomeVp;
    @BindView(R.id.play_v)
    View playV;
    @BindView(R.id.ll_hlv)
    LinearLayout llHlv;
    @BindView(R.id.view_act)
    View viewAct;
    @BindView(R.id.ll_cont)
    LinearLayout llCont;
    /**
     * Created by the first showInfoList call that is neither a refresh nor a load-more, then
     * reused for refreshed and appended pages. loadInfoList calls startFooterAnim on it in
     * load-more mode, so load-more is only reachable once the first page has built it. The footer
     * click that triggers load-more is wired through this adapter.
     */
    private MyHlvAdapter infoAdapter;
    private VPInfo bannerInfo;
    /**
     * Holds one ImageView per banner entry. It stays null until a banner response with at least
     * one entry arrives and is set back to null in onDestroyView. onResume and onHiddenChanged
     * read null as "no banner rotation to restart".
     */
    private ArrayList<ImageView> bannerViews;
    /**
     * Runs in parallel with bannerViews: entry i is the caption for page i. MSG_BANNER reads it at
     * bannerIndex.
     */
    private ArrayList<String> bannerDescs;
    /**
     * The tab rotation task is posted only while this is non-null. onDestroyView resets it to
     * null.
     */
    private String[] tabNames;
    /**
     * Holds one ImageView per lesson entry, with the same null rules as bannerViews. Rotation
     * restarts only while it is non-null.
     */
    private ArrayList<ImageView> liveViews;
    private RvHomeActAdatper actAdapter;
    /**
     * Holds the current page of each carousel. The rotate tasks advance these modulo the item
     * count, and onDestroyView resets all three to 0.
     */
    private int bannerIndex = 0;
    private int tabIndex = 0;
    private int liveIndex = 0;
    /**
     * Filled by the loadRoleAuth success callback from the parsed role response.
     */
    private UserAllRoleInfo.Jzxg roleJzxg;
    private UserAllRoleInfo.ZDCP roleZdcp;
    /**
     * The success callback sets roleLoaded true and roleLoadFailed false, and the error callback
     * sets the reverse. Both are false before any response arrives.
     */
    private boolean roleLoaded;
    private boolean roleLoadFailed;
    /**
     * Each flag allows a cached fallback only once per fragment instance, for the banner and for
     * the info feed. Activities and questions have no such flag and fall back to their cache on
     * every failure.
     */
    private boolean bannerRetry = true;
    private boolean infoRetry = true;
    /**
     * Becomes false while the fragment is hidden and true when it is shown. onResume restarts the
     * timers only when this is true, so a hidden fragment that gets resumed does not start
     * rotating.
     */
    private boolean resumed = true;
    /**
     * Is true between onCreateView and onDestroyView. The show methods and the message-count
     * callback return early when it is false, so responses that arrive late never touch views
     * after they are released.
     */
    private boolean viewCreated;

    // handler标识
    private static final int MSG_BANNER = 1;
    /**
     * These are msg.what values that the loaders and tasks send to MessageHandler. MSG_FOOTER is
     * sent 800 ms after a page is appended to the info feed.
     */
    private static final int MSG_DISMISS_REFRESH = 4;
    private static final int MSG_TAB = 2;
    private static final int MSG_FOOTER = 8;
    private static final int MSG_LIVE_CHANGE = 11;
    private static final int MSG_MSG_COUNT = 12;
    private Unbinder unbinder;
    /**
     * This is the application-level handler from MyApp. Messages with what 9 (obj holding a child
     * index) or what 10 go there, from onClick and QuestionItemClickListener.
     */
    private Handler mainHandler;
    private MessageHandler handler;
    private BannerRotateTask bannerTask;
    private TabRotateTask tabRotateTask;
    private List<InfoInfo.Data> infoList;
    private MsgCheckTask msgCheckTask;
    private LiveRotateTask liveRotateTask;
    /**
     * This shared Volley queue is cached in initData and used by the banner, lesson, info and
     * question loaders.
     */
    private RequestQueue requestQueue;
    private String userName;
    private boolean logined;
    /**
     * Counts the MSG_DISMISS_REFRESH messages received since the last reset. MessageHandler stops
     * the spinner and resets the count to 0 when it reaches 4.
     */
    private int refreshCount = 0;
    /**
     * Holds the next-page URL from the latest info response. An empty value means the feed has no
     * more pages.
     */
    private String nextPageUrl;
    /**
     * Blocks a second load-more while one is in flight. Both request callbacks and onDestroyView
     * clear it.
     */
    private boolean loadingMore;
    private RvQsQuestionHomeAdapter questionAdapter;
    /**
     * Keeps the full answer list. Only its first two entries are shown, and the image click
     * listener indexes into it by row position.
     */
    private List<AskQuestionInfo.Data> questionList = new ArrayList<>();
    private List<HomeActInfo.Data> actList = new ArrayList<>();

    /**
     * Below API 23 runtime permissions do not exist, so the action runs at once. Otherwise, when
     * MyPermissionCheck.checkPermission returns false the action runs directly. When it returns
     * true, a runtime request is made, and its outcome is handled in onRequestPermissionsResult,
     * which acts only on request code 12.
     */
    private void requestPermissions(String... permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            handlePermissionResult(permission);
            return;
        }
        boolean flag = MyPermissionCheck.checkPermission(getActivity(), permission);
        if (!flag) {
            handlePermissionResult(permission);
        } else {
            MyPermissionCheck.toRequestPermis(null, this, permission);
        }
    }

    /**
     * Called on every onResume while the fragment is visible and the user is logged in. Gson
     * parses the whole body into UserAllRoleInfo, and its two role parts are kept in fields. A
     * failed request only flips the two status flags.
     */
    private void loadRoleAuth() {
        String url = "https://portal.example/app/AppService/GetAllAuth?uid=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                UserAllRoleInfo roleInfo = new com.google.gson.Gson().fromJson(response, UserAllRoleInfo.class);
                roleJzxg = roleInfo.jzxg;
                roleZdcp = roleInfo.zdcp;
                roleLoaded = true;
                roleLoadFailed = false;
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                roleLoaded = false;
                roleLoadFailed = true;
            }
        });
        RequestQueue queue_name = VolleyQueueHolder.getRequestQueue(getActivity());
        queue_name.add(request);
    }

    /**
     * Reads the login state and user name first, because every loader URL uses userName. Then it
     * creates the handler and the four tasks before any request is queued, because the callbacks
     * post to the handler and show methods post the tasks.
     */
    private void initData() {
        SPUtil.getInt(getActivity(), "user_role");
        userName = SPUtil.getString(getActivity(), "user_name");
        logined = SPUtil.getBoolean(getActivity(), "user_logined", false);
        requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        // Must exist before any loader runs. Error callbacks and show methods call
        // handler.sendEmptyMessage, and a response can arrive as soon as a request is queued.
        handler = new MessageHandler(this);

        bannerTask = new BannerRotateTask();
        tabRotateTask = new TabRotateTask();
        msgCheckTask = new MsgCheckTask();
        liveRotateTask = new LiveRotateTask();

        // Starts the five spinner-tracked sections together. If each of the five posts one
        // completion, the fourth one stops the spinner and resets the count, and the fifth leaves
        // refreshCount at 1.
        loadBanner(false);
        loadLessons(false);
        loadActivities(false);
        loadInfoList(false, false);
        initTableView();
        loadQuestions(false);
        loadMessageCount();
        loadStockCount();

        tvMsg.setOnClickListener(this);
        tvCall.setOnClickListener(this);
        tvSaoma.setOnClickListener(this);
        ivZhengu.setOnClickListener(this);
        llQues.setOnClickListener(this);
        llHlv.setOnClickListener(this);
        srlHome.setColorSchemeResources(R.color.blue, R.color.green);
        srlHome.setOnRefreshListener(new RefreshListener());
        // The spinner is shown from the start. It clears only when MessageHandler counts four
        // completions.
        srlHome.setRefreshing(true);

        // Taken last. Only click handlers use it, and those cannot fire before initData has
        // finished.
        mainHandler = ((MyApp) getActivity().getApplication()).getHandler();
    }

    //初始化图表视图
    private void initTableView() {
        View view1 = View.inflate(getActivity(), R.layout.home_table_view1, null);
        RelativeLayout gvJzxg = (RelativeLayout) view1.findViewById(R.id.gv_jzxg);
        RelativeLayout gvCaopan = (RelativeLayout) view1.findViewById(R.id.gv_caopan);
        RelativeLayout gvTougu = (RelativeLayout) view1.findViewById(R.id.gv_tougu);
        TextView tvh_way = (TextView) view1.findViewById(R.id.tvh_way);
        TextView tvh_people_paly = (TextView) view1.findViewById(R.id.tvh_people_paly);
        TextView tvh_niu = (TextView) view1.findViewById(R.id.tvh_niu);
        TextView tvh_home_lesson = (TextView) view1.findViewById(R.id.tvh_home_lesson);
        TextView tvh_vip_near = (TextView) view1.findViewById(R.id.tvh_vip_near);

        gvJzxg.setOnClickListener(this);
        tvh_way.setOnClickListener(this);
        gvTougu.setOnClickListener(this);
        gvCaopan.setOnClickListener(this);
        tvh_home_lesson.setOnClickListener(this);
        tvh_people_paly.setOnClickListener(this);
        tvh_niu.setOnClickListener(this);
        tvh_vip_near.setOnClickListener(this);

        List<View> vs = new ArrayList<View>();
        vs.add(view1);
        MyBaseVpAdapter vpAdapter = new MyBaseVpAdapter(vs);
        vpHTable.setAdapter(vpAdapter);
        vpHTable.setFocusable(false);
    }

    /**
     * 首页活动列表
     */
    private void loadActivities(final boolean isRefresh) {
        String url = "https://content.example/cctv/LiterLive/GetMainAct?uid=" + userName;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                showActivities(response.toString(), isRefresh);
                CacheUtil.saveCacheInfo(getActivity(), url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showActivities(cacheInfo, isRefresh);
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
                }
            }
        });
        // Uses the same tag that onDestroyView passes to VolleyQueueHolder.cancelAll.
        request.setTag(getTag());
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * 加载底部消息列表
     */
    private void loadInfoList(final boolean isRefresh, final boolean loadMore) {
        String url = "https://content.example/cctv/AppInterface/GetAppInfoMsgForContent?pageNumber=1";
        if (loadMore) {
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            url = nextPageUrl;
            infoAdapter.startFooterAnim();
        }
        // Each page is cached under its own URL, so a failed load-more can fall back to the copy
        // of that same page.
        final String cacheUrl = url;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (loadMore) {
                    // Cleared before the page is shown, so showInfoList's own path may trigger
                    // another load-more.
                    loadingMore = false;
                }
                String json = response.toString();
                showInfoList(json, isRefresh, loadMore);
                CacheUtil.saveCacheInfo(getActivity(), cacheUrl, json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (loadMore) {
                    loadingMore = false;
                }
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), cacheUrl);
                // The cache is used only on the first failure per fragment instance. For example,
                // the first failure with a cached page shows that page and sets infoRetry false. A
                // second failure skips the cache and only posts MSG_DISMISS_REFRESH.
                if (!TextUtils.isEmpty(cacheInfo) && infoRetry) {
                    infoRetry = false;
                    showInfoList(cacheInfo, isRefresh, loadMore);
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
                }
            }
        });
        request.setTag(getTag());
        requestQueue.add(request);
    }

    /**
     * 初始化消息数
     */
    private void loadMessageCount() {
        int userType = SPUtil.getInt(getActivity(), "user_role");
        int teacherType = SPUtil.getInt(getActivity(), "UserType");
        userType++;
        String optType = teacherType > 0 ? "16" : "17";
        String url = "https://content.example/cctv/AppMessageCenter/GetMsgTotals?uid=" + this.userName + "&rid=" + userType
                + "&extwd=" + optType + "&extpi=" + optType;
        // 发送请求获取信息
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                if (!viewCreated) {
                    return;
                }
                MessageNumberInfo msgCount = new com.google.gson.Gson().fromJson(response
                        .toString(), MessageNumberInfo.class);
                // A sum of 0 or less hides the badge. A sum of 1 to 99 shows the number on
                // bg_news_tip1. Anything above 99 shows "99+" on bg_news_tip2, so a sum of 150
                // displays "99+".
                if (msgCount.MsgSum > 0) {
                    tvMsgCount.setVisibility(View.VISIBLE);
                    if (msgCount.MsgSum > 99) {
                        tvMsgCount.setBackgroundResource(R.drawable.bg_news_tip2);
                        tvMsgCount.setText("99+");
                    } else {
                        tvMsgCount.setBackgroundResource(R.drawable.bg_news_tip1);
                        tvMsgCount.setText(String.valueOf(msgCount.MsgSum));
                    }
                } else {
                    tvMsgCount.setVisibility(View.GONE);
                }
            }
        }, new Response.ErrorListener() {
            // Failures are ignored, and the badge keeps whatever state it last had.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        requestQueue.add(request);
    }

    /**
     * 加载轮播图
     */
    private void loadBanner(final boolean isRefresh) {
        String url = "https://content.example/cctv/AppInterface/GetActivity?userid=" + userName;
        Log.i("wzlog", "vp url : " + url);
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                String json = response.toString();
                showBanner(json, isRefresh);
                CacheUtil.saveCacheInfo(getActivity(), url, json);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                // The cached banner is shown at most once per fragment instance, which the
                // bannerRetry flag controls.
                if (!TextUtils.isEmpty(cacheInfo) && bannerRetry) {
                    bannerRetry = false;
                    showBanner(cacheInfo, isRefresh);
                }
                handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
            }
        });
        request.setTag(getTag());
        requestQueue.add(request);
    }

    /**
     * 课程轮播列表
     */
    private void loadLessons(final boolean isRefresh) {
        String url = "https://content.example/cctv/PrivateLesson/GetMainLesson?UserID=" + userName;
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                showLessons(response.toString(), isRefresh);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
                mianRelatPlay.setVisibility(View.GONE);
                playV.setVisibility(View.VISIBLE);
            }
        });
        request.setTag(getTag());
        requestQueue.add(request);
    }

    /**
     * 加载股票统计信息
     */
    private void loadStockCount() {
        String url = "https://content.example/cctv/AppMouldsInfo/GetStockCount?Userid=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jo = new JSONObject(response);

                    String totalCount = jo.getString("TotalNum");
                    String todayCount = jo.getString("TodayNum");
                    tvZgCount.setText(totalCount);
                    tvJrZhengu.setText("今日诊断股票" + todayCount + "次");
                } catch (Exception e) {
                    Log.i("wzlog", "zg : " + e.toString());
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        RequestQueue rq2 = VolleyQueueHolder.getRequestQueue(getActivity());
        rq2.add(request);
    }

    /**
     * 加载问答信息
     */
    private void loadQuestions(final boolean isRefresh) {
        String url = "https://content.example/cctv/AppInterface/GetGoodAnswerByQue?UserID=" + userName + "&pagenum=1";
        Request<JSONObject> request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {

            @Override
            public void onResponse(JSONObject response) {
                showQuestions(response.toString(), isRefresh);
                CacheUtil.saveCacheInfo(getActivity(), url, response.toString());
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getActivity(), "访问服务异常", Toast.LENGTH_SHORT).show();
                String cacheInfo = CacheUtil.readCacheInfo(getActivity(), url);
                if (!TextUtils.isEmpty(cacheInfo)) {
                    showQuestions(cacheInfo, isRefresh);
                } else {
                    handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
                }
            }
        });
        request.setTag(getTag());
        requestQueue.add(request);
    }

    /**
     * Creates the fragment with no arguments. All of its state comes from SPUtil and the network
     * once the view exists.
     */
    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    /**
     * initData runs here because it needs the views bound in onCreateView and the hosting
     * activity's application.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the one used to open MessageCenterActivity. The badge is reloaded
        // only when that activity also returns result code 12.
        if (requestCode == 12 && resultCode == 12) {
            loadMessageCount();
        }
    }

    /**
     * Shortcut tiles either start an activity or send what 9 to the application handler, carrying
     * a child index (0, 2, 3, 4 or 5). The tvh_niu tile sends what 10 with no obj. Calling and
     * scanning go through requestPermissions, and the message center and the scanner require
     * login.
     */
    @Override
    public void onClick(View v) {
        Intent intent = null;
        int child = 0;
        switch (v.getId()) {
            case R.id.tv_hm_call:
                requestPermissions(Manifest.permission.CALL_PHONE);
                break;
            case R.id.tv_hm_msg:
                if (logined) {
                    intent = new Intent(getActivity(), MessageCenterActivity.class);
                    startActivityForResult(intent, 12);
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }
                break;
            case R.id.tv_hm_saoma:
                if (!logined) {
                    Utils.showLoginSnackBar(getActivity());
                    return;
                }
                requestPermissions(Manifest.permission.CAMERA);
                break;
            case R.id.iv_hm_zhengu:
                Utils.toMiniProgram(getActivity(), "zg");
                break;
            case R.id.ll_ques:
                child = 3;
                // Sends what 9 with obj 3, the same message a tap on any answer row sends.
                sendMessageWhat(9, child);
                break;
            case R.id.gv_jzxg:
                intent = new Intent(getActivity(), WayItemActivity.class);
                intent.putExtra("fmIndex", 7);
                startActivity(intent);
                break;

            case R.id.tvh_way:
                child = 0;
                sendMessageWhat(9, child);
                break;
            case R.id.gv_tougu:
                child = 5;
                sendMessageWhat(9, child);
                break;
            case R.id.gv_caopan:
                Utils.startActivity(getActivity(), ZhResearchActivity.class);
                break;

            case R.id.tvh_home_lesson:
                child = 2;
                sendMessageWhat(9, child);
                break;
            case R.id.tvh_niu:
                sendMessageWhat(10, -1);
                break;
            case R.id.tvh_people_paly:
                Utils.startActivity(getActivity(), MasterRecommendActivity.class);
                break;
            case R.id.ll_hlv:
                Utils.startActivity(getActivity(), InfosActivity.class);
                break;
            case R.id.tvh_vip_near:
                child = 4;
                sendMessageWhat(9, child);
                break;

        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding happens before any field is read. viewCreated is set only after the binding
        // succeeds, so callbacks that check it can use the views.
        View view = inflater.inflate(R.layout.fragment_home, null);
        unbinder = ButterKnife.bind(this, view);
        // On API 23 and above the page gets a white background and StatusBarUtils sets the status
        // bar text color. Older versions get a grey background instead.
        if (Build.VERSION.SDK_INT >= 23) {
            llHome.setBackgroundColor(Color.parseColor("#ffffff"));
            StatusBarUtils.setStatusBarTextColor(getActivity(), true);
        } else {
            llHome.setBackgroundColor(Color.parseColor("#eeeeee"));
        }
        StatusBarUtils.setStatusBarState(getActivity(), llHome);
        viewCreated = true;

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewCreated = false;
        // Dropping every pending message and task first means no rotation or badge poll can run
        // against the released views.
        handler.removeCallbacksAndMessages(null);
        tabIndex = 0;
        liveIndex = 0;
        bannerIndex = 0;
        if (bannerViews != null) {
            bannerViews.clear();
        }
        if (liveViews != null) {
            liveViews.clear();
        }
        if (bannerDescs != null) {
            bannerDescs.clear();
        }
        // Resetting these to null stops onResume and onHiddenChanged from restarting rotations
        // until fresh responses rebuild them.
        bannerViews = null;
        bannerDescs = null;
        tabNames = null;
        liveViews = null;
        refreshCount = 0;

        // Only tagged requests (banner, lessons, activities, info, questions) are given to
        // cancelAll. Clearing loadingMore lets the next view load pages again.
        VolleyQueueHolder.cancelAll(getTag());
        loadingMore = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops all four repeating tasks. Showing reposts each task with its normal period
        // as the first delay: 6 s for tabs, 8 s for banner, 5 s for lessons, 1 s for badge
        // polling.
        if (hidden) {
            resumed = false;
            handler.removeCallbacks(bannerTask);
            handler.removeCallbacks(liveRotateTask);
            handler.removeCallbacks(tabRotateTask);
            handler.removeCallbacks(msgCheckTask);
        } else {
            resumed = true;
            if (tabNames != null) {
                handler.postDelayed(tabRotateTask, 6000);
            }
            if (bannerViews != null) {
                handler.postDelayed(bannerTask, 8000);
            }
            if (liveViews != null) {
                handler.postDelayed(liveRotateTask, 5000);
            }
            if (msgCheckTask != null) {
                handler.postDelayed(msgCheckTask, 1000);
            }
            if (questionAdapter != null) {
                // Answers are reloaded on show only when refreshCount is 0 or 4. A partial count,
                // such as the 1 left after five completions, skips the reload. The existing
                // adapter decides whether the load is a refresh.
                if (refreshCount == 4 || refreshCount == 0) {
                    loadQuestions(true);
                }
            } else {
                if (refreshCount == 4 || refreshCount == 0) {
                    loadQuestions(false);
                }
            }
            // 判断是否有新消息没读
            refreshMsgBadge();
        }
    }

    /**
     * Mirrors onResume. The tasks removed here are reposted there, as long as the fragment is not
     * hidden.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(bannerTask);
        handler.removeCallbacks(liveRotateTask);
        handler.removeCallbacks(tabRotateTask);
        handler.removeCallbacks(msgCheckTask);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 请求被中断时结果数组为空
        if (requestCode == 12 && grantResults.length > 0) {
            // Only the first entry is checked, because requestPermissions is always called here
            // with a single permission.
            int result = grantResults[0];
            if (result == PackageManager.PERMISSION_GRANTED) {
                // 允许权限
                handlePermissionResult(permissions[0]);
            } else {
                // A denial opens MyPermissionCheck's explanation dialog for whichever of the two
                // permissions was refused. Other permissions are ignored.
                if (permissions[0].equals(Manifest.permission.CALL_PHONE)) {
                    MyPermissionCheck.showShouldRequestDialog(null, this, Manifest.permission.CALL_PHONE);
                } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                    MyPermissionCheck.showShouldRequestDialog(null, this, Manifest.permission.CAMERA);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment that is resumed while hidden restarts nothing. onHiddenChanged does the
        // restart when it is shown. The role data is fetched again on every visible resume while
        // logged in.
        if (resumed) {
            if (tabNames != null) {
                handler.postDelayed(tabRotateTask, 6000);
            }
            if (bannerViews != null) {
                handler.postDelayed(bannerTask, 8000);
            }
            if (liveViews != null) {
                handler.postDelayed(liveRotateTask, 5000);
            }
            if (msgCheckTask != null) {
                handler.postDelayed(msgCheckTask, 1000);
            }
            if (logined) {
                loadRoleAuth();
            }
        }
    }

    // 视图轮询
    private class LiveRotateTask implements Runnable {

        @Override
        public void run() {
            int len = liveViews.size();
            if (len == 0) {
                liveIndex = 0;
            } else {
                // For example, with 3 lessons the index goes 0, 1, 2, 0. An empty list pins it at
                // 0.
                liveIndex = (liveIndex + 1) % len;
            }
            handler.sendEmptyMessage(MSG_LIVE_CHANGE);
            // The task reschedules itself, so it keeps running until it is removed in onPause,
            // onHiddenChanged or onDestroyView, or by a lesson refresh.
            handler.postDelayed(this, 5000);
        }
    }

    // 消息检测
    private class MsgCheckTask implements Runnable {

        @Override
        public void run() {
            handler.sendEmptyMessage(MSG_MSG_COUNT);
            handler.postDelayed(this, 1000);
        }
    }

    /**
     * Advances tabIndex modulo the number of tab names every 6 s and sends MSG_TAB. It is posted
     * only while tabNames is non-null.
     */
    private class TabRotateTask implements Runnable {

        @Override
        public void run() {
            int tabLen = tabNames.length;
            if (tabLen == 0) {
                tabIndex = 0;
            } else {
                tabIndex = (tabIndex + 1) % tabLen;
            }
            handler.sendEmptyMessage(MSG_TAB);
            handler.postDelayed(this, 6000);
        }
    }

    /**
     * Applies the effects of messages on the thread it was created on, which is the thread that
     * ran initData. It uses the fragment obtained when it was constructed.
     */
    private static class MessageHandler extends Handler {

        private WeakReference<HomeFragment> fragmentRef;

        private HomeFragment fragment;

        public MessageHandler(HomeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
            this.fragment = fragmentRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (fragment == null) {
                return;
            }
            switch (msg.what) {
                case MSG_BANNER:
                    // The caption lookup depends on bannerDescs having the same length as
                    // bannerViews. showBanner fills both in the same loop.
                    fragment.vpHome.setCurrentItem(fragment.bannerIndex);
                    String desc = fragment.bannerDescs.get(fragment.bannerIndex);
                    fragment.tvHomeVp.setText(desc);
                    break;
                case MSG_LIVE_CHANGE:
                    fragment.vpLive.setCurrentItem(fragment.liveIndex);
                    break;
                case MSG_DISMISS_REFRESH:
                    // 计数到4时结束刷新
                    fragment.refreshCount += 1;
                    // For example, four completions move the count 1, 2, 3, 4. At 4 the spinner
                    // stops and the count goes back to 0, so a fifth completion starts again at 1.
                    if (fragment.refreshCount == 4) {
                        fragment.srlHome.setRefreshing(false);
                        fragment.refreshCount = 0;
                    }
                    break;
                case MSG_MSG_COUNT:
                    fragment.refreshMsgBadge();
                    break;
                case MSG_FOOTER:
                    // Removing and re-adding lvHome makes llCont lay the list out again after rows
                    // were appended. The 800 ms delay gives the adapter time to take the new page
                    // first.
                    fragment.llCont.removeView(fragment.lvHome);
                    fragment.llCont.addView(fragment.lvHome);
                    break;
            }
        }
    }

    /**
     * Logged-in users open TeachPageActivity for the tapped lesson's teacher with jinPage 1.
     * Everyone else gets the login snack bar.
     */
    private class LiveVpClickListener implements MyLiveVpAdapter.OnVpClickListener {

        @Override
        public void onClick(int position, PrivLessonInfo.Data data) {
            if (logined) {
                Intent intent = new Intent(getActivity(), TeachPageActivity.class);
                intent.putExtra("teachid", data.TeaID);
                intent.putExtra("jinPage", 1);
                startActivity(intent);
            } else {
                Utils.showLoginSnackBar(getActivity());
            }
        }
    }

    /**
     * The badge is hidden when the user is logged out or has UserType 3. Otherwise the count is
     * fetched only when home_has_new_notification is set. The flag is then cleared, so the
     * once-a-second poll does not fetch again until something sets it.
     */
    private void refreshMsgBadge() {
        if (!logined || SPUtil.getInt(getActivity(), "UserType") == 3) {
            tvMsgCount.setVisibility(View.GONE);
        } else if (SPUtil.getBoolean(getActivity(), "home_has_new_notification", false)) {
            loadMessageCount();
            SPUtil.put(getActivity(), "home_has_new_notification", Boolean.FALSE);
        }
    }

    /**
     * Rotates the banner every 8 s. Its first run comes 5 s after showBanner builds the pages, or
     * 8 s after a resume or show.
     */
    private class BannerRotateTask implements Runnable {

        @Override
        public void run() {
            int len = bannerViews.size();
            if (len == 0) {
                bannerIndex = 0;
            } else {
                // For example, with 4 banners the index cycles 0, 1, 2, 3, 0. The caption follows
                // in MSG_BANNER.
                bannerIndex = (bannerIndex + 1) % len;
            }
            handler.sendEmptyMessage(MSG_BANNER);
            handler.postDelayed(this, 8000);
        }
    }

    /**
     * Highlights the dot at the selected page index in the given container. Dot i matches page i
     * because both are added in the same loop in showBanner and showLessons.
     */
    private class DotPageChangeListener implements ViewPager.OnPageChangeListener {

        private LinearLayout dotContainer;

        public DotPageChangeListener(LinearLayout dotContainer) {
            this.dotContainer = dotContainer;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            int childCount = dotContainer.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View dot = dotContainer.getChildAt(i);
                dot.setBackgroundResource(position == i ? R.drawable.dot_white : R.drawable.dot_bg);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

    }

    /**
     * 活动列表展示
     */
    private void showActivities(String json, boolean isRefresh) {
        if (!viewCreated) {
            return;
        }
        HomeActInfo homeActInfo = new com.google.gson.Gson().fromJson(json, HomeActInfo.class);
        actList = homeActInfo.data;
        if (actList.size() > 0) {
            viewAct.setVisibility(View.VISIBLE);
            lvAct.setVisibility(View.VISIBLE);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            DividerSimple decoration = new DividerSimple(getActivity());
            lvAct.addItemDecoration(decoration);
            lvAct.setLayoutManager(layoutManager);
            lvAct.setHasFixedSize(true);
            lvAct.setFocusable(false);
            actAdapter = new RvHomeActAdatper(getActivity(), actList);
            actAdapter.setOnRvClicLisener(new ActivityItemClickListener());
            lvAct.setAdapter(actAdapter);
        } else {
            viewAct.setVisibility(View.GONE);
            lvAct.setVisibility(View.GONE);
        }
        handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
    }

    /**
     * Chooses a destination by ActType. "0" opens the page only if ActUrl is present. "1" opens
     * the live room. "2" opens WayItemActivity with fmIndex 7 after a login check. "3" opens the
     * post detail. "4" and "5" go through ToJumpUtil. Any other type does nothing.
     */
    private class ActivityItemClickListener implements RvHomeActAdatper.OnRvClickListener {

        @Override
        public void onItemClick(int position) {
            HomeActInfo.Data data = actList.get(position);
            Intent topicIntent = null;
            if (data.ActType.equals("0")) {//跳转到网页
                if (TextUtils.isEmpty(data.ActUrl)) {
                    return;
                }
                topicIntent = new Intent(getActivity(), WebViewActivity.class);
                topicIntent.putExtra("path", data.ActUrl);
                topicIntent.putExtra("title", "智多赢");
            } else if (data.ActType.equals("1")) {//跳转到直播间
                topicIntent = new Intent(getActivity(), LiveRoomActivity.class);
                topicIntent.putExtra("liveid", String.valueOf(data.ThemeID));
                // IsLive must be a decimal integer string, or Integer.parseInt throws
                // NumberFormatException. ThemeID must be one as well for type "3".
                topicIntent.putExtra("islive", Integer.parseInt(data.IsLive));
                topicIntent.putExtra("theme", data.Title);
                topicIntent.putExtra("teachname", data.TrueName);
                topicIntent.putExtra("teachid", data.UserID);
                topicIntent.putExtra("sendurl", data.InteractUrl);
                topicIntent.putExtra("chaturl", data.PrivateChatUrl);
            } else if (data.ActType.equals("2")) {
                if (logined) {
                    topicIntent = new Intent();
                    topicIntent.setClass(getActivity(), WayItemActivity.class);
                    topicIntent.putExtra("fmIndex", 7);
                    startActivity(topicIntent);
                } else {
                    Utils.showLoginSnackBar(getActivity());
                }
                // Returns here because this branch has already started its activity or shown the
                // snack bar, and it must not reach the shared startActivity below with a null
                // intent.
                return;
            } else if (data.ActType.equals("3")) {//跳转到帖子详情
                topicIntent = new Intent(getActivity(), PostDetailWebActivity.class);
                topicIntent.putExtra("postid", Integer.parseInt(data.ThemeID));
            } else if (data.ActType.equals("4") || data.ActType.equals("5")) {
                NoticeBean noticeBean = new NoticeBean();
                noticeBean.Url = data.ActUrl;
                noticeBean.HUserID = data.UserID;
                // Type "4" passes IsVideo "8" and type "5" passes "6". ToJumpUtil then chooses the
                // destination from the NoticeBean.
                noticeBean.IsVideo = data.ActType.equals("4") ? "8" : "6";
                noticeBean.TID = data.ThemeID;
                new ToJumpUtil().toActivityJump(getActivity(), noticeBean, 0);
                return;
            } else {
                return;
            }
            startActivity(topicIntent);
        }

    }

    /**
     * 底部滚动信息
     */
    private void showInfoList(String json, boolean isRefresh, boolean loadMore) {
        if (!viewCreated) {
            return;
        }
        InfoInfo listInfo = new com.google.gson.Gson().fromJson(json, InfoInfo.class);
        nextPageUrl = listInfo.url;
        // An empty next URL tells the adapter that every page has been loaded, which it uses for
        // its footer state.
        boolean isLoadOver = TextUtils.isEmpty(nextPageUrl);
        if (loadMore) {
            List<InfoInfo.Data> newInfos = listInfo.data;
            infoAdapter.isGetAllDataOver(isLoadOver);
            infoAdapter.addFooterList(newInfos);
            infoAdapter.stopFooterAnim();
            handler.sendEmptyMessageDelayed(MSG_FOOTER, 800);
        } else {
            infoList = listInfo.data;
            // A refresh reuses the existing adapter. The first load, or a refresh before any
            // adapter exists, builds the RecyclerView from scratch.
            if (isRefresh && infoAdapter != null) {
                infoAdapter.updateList(infoList);
                handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
            } else {
                // The hosting activity must be MainActivity, or this cast throws
                // ClassCastException.
                MainActivity a = (MainActivity) getActivity();
                LinearLayoutManager llm = new LinearLayoutManager(a, LinearLayoutManager.VERTICAL, false);
                DashlineItemDivider dividerItemDecoration = new DashlineItemDivider();
                lvHome.setLayoutManager(llm);
                lvHome.setHasFixedSize(false);
                lvHome.addItemDecoration(dividerItemDecoration);
                lvHome.setFocusable(false);
                InfoItemClickListener listener = new InfoItemClickListener();
                FooterClickListener footerListener = new FooterClickListener();
                ShareClickListener shareListener = new ShareClickListener();
                infoAdapter = new MyHlvAdapter(a, infoList);
                infoAdapter.isGetAllDataOver(isLoadOver);
                infoAdapter.setOnRvItemClickListener(listener);
                infoAdapter.setOnRvFooterClickListener(footerListener);
                infoAdapter.setOnInnerclickListener(shareListener);
                lvHome.setNestedScrollingEnabled(false);
                lvHome.setAdapter(infoAdapter);
                handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
                Log.i("mall", "mallLoad->>>>>>info");
            }
        }
    }

    /**
     * 轮播图展示
     */
    private void showBanner(String json, boolean isRefresh) {
        // The completion is counted before the viewCreated check, so even a response that arrives
        // after the view is destroyed still advances refreshCount.
        handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
        if (!viewCreated) {
            return;
        }
        bannerInfo = new com.google.gson.Gson().fromJson(json, VPInfo.class);
        ArrayList<VPInfo.VPDetail> vpImgs = bannerInfo.data;
        int len = vpImgs.size();
        // An empty banner list shows the default background and returns early. Any pager content
        // and rotation already set up stay as they were.
        if (len < 1) {
            vpHome.setBackgroundResource(R.drawable.bg_home_vp_default);
            return;
        }
        bannerViews = new ArrayList<>();
        bannerDescs = new ArrayList<>();
        // A refresh stops the running rotation and removes the old dots, so the new loop does not
        // add a second set.
        if (isRefresh) {
            handler.removeCallbacks(bannerTask);
            bannerViews.clear();
            bannerDescs.clear();
            llPointHome.removeAllViews();
        }
        for (int i = 0; i < len; i++) {
            String url = vpImgs.get(i).ActivityImage;
            ImageView vpImg = new ImageView(getActivity());
            vpImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoadCacheUtil.displayPicture(url, vpImg, ImageLoadCacheUtil.getBgOptions(R.drawable.bg_home_vp_default));
            bannerViews.add(vpImg);
            bannerDescs.add(vpImgs.get(i).ActivityDesc);
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_bg);
            //LayoutParams 具体LayoutParams 由当前view 的父容器的LayoutParams 来修饰。
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            // LinearLayout.LayoutParams takes pixel sizes, so each dot is 15 by 15 px with a 40 px
            // gap to its right.
            params.rightMargin = 40;
            llPointHome.addView(dot, params);
        }
        if (vpImgs.size() > 0) {
            tvHomeVp.setText(vpImgs.get(0).ActivityDesc);
        }
        // The first dot starts highlighted to match page 0. DotPageChangeListener updates the dots
        // after that.
        llPointHome.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
        MyVpAdapter adapter = new MyVpAdapter(getActivity(), vpHome, bannerViews, vpImgs);
        vpHome.setAdapter(adapter);
        vpHome.addOnPageChangeListener(new DotPageChangeListener(llPointHome));
        vpHome.setFocusable(false);
        // The first rotation comes after 5 s. BannerRotateTask then reschedules itself every 8 s.
        handler.postDelayed(bannerTask, 5000);
    }

    /**
     * 课程轮播展示
     */
    private void showLessons(String json, boolean isRefresh) {
        if (!viewCreated) {
            return;
        }
        // Unlike showBanner, the completion is counted only when the view still exists.
        handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
        PrivLessonInfo pli = new com.google.gson.Gson().fromJson(json, PrivLessonInfo.class);
        List<PrivLessonInfo.Data> lessons = pli.data;
        int len = lessons.size();
        // An empty lesson list hides both the carousel and playV.
        if (len < 1) {
            mianRelatPlay.setVisibility(View.GONE);
            playV.setVisibility(View.GONE);
            return;
        }
        mianRelatPlay.setVisibility(View.VISIBLE);
        playV.setVisibility(View.VISIBLE);
        liveViews = new ArrayList<>();
        // A refresh stops rotation, moves back to page 0 and removes the old dots before the new
        // set is built.
        if (isRefresh) {
            handler.removeCallbacks(liveRotateTask);
            liveViews.clear();
            liveIndex = 0;
            llPointLive.removeAllViews();
        }
        for (int i = 0; i < len; i++) {
            String url = lessons.get(i).RecomImgUrl;

            ImageView vpImg = new ImageView(getActivity());
            vpImg.setScaleType(ImageView.ScaleType.FIT_XY);
            ImageLoadCacheUtil.displayPicture(url, vpImg, ImageLoadCacheUtil.getVideoOptions());
            liveViews.add(vpImg);
            View dot = new View(getActivity());
            dot.setBackgroundResource(R.drawable.dot_bg);
            //LayoutParams 具体LayoutParams 由当前view 的父容器的LayoutParams 来修饰。
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            // The lesson dots use the same 15 px size as the banner dots but a 30 px right margin.
            params.rightMargin = 30;
            llPointLive.addView(dot, params);
        }
        llPointLive.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
        MyLiveVpAdapter adapter = new MyLiveVpAdapter(getActivity(), vpLive, liveViews, lessons);
        adapter.setOnVpClickListener(new LiveVpClickListener());
        vpLive.setAdapter(adapter);
        vpLive.addOnPageChangeListener(new DotPageChangeListener(llPointLive));
        vpLive.setFocusable(false);
        if (liveViews != null) {
            handler.postDelayed(liveRotateTask, 5000);
        }
    }

    /**
     * 问题信息显示
     */
    private void showQuestions(String json, boolean isRefresh) {
        if (!viewCreated) {
            return;
        }
        AskQuestionInfo qtInfo = new com.google.gson.Gson().fromJson(json, AskQuestionInfo.class);
        questionList = qtInfo.data;
        // 最多显示两条
        List<AskQuestionInfo.Data> shownList = questionList;
        int qtLen = questionList.size();
        // Only the first two answers are shown. subList is a view over questionList, so 5 answers
        // display entries 0 and 1, and row positions still index questionList correctly.
        if (qtLen > 2) {
            shownList = questionList.subList(0, 2);
        }
        // A refresh only swaps the adapter's list. The first load sets up the layout manager, a
        // 10-unit divider and both click listeners.
        if (isRefresh && questionAdapter != null) {
            questionAdapter.updateList(shownList);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            DividerCustom common = new DividerCustom(getActivity(), LinearLayoutManager.VERTICAL, 10, R.color.white_dim);
            lvQues.setLayoutManager(layoutManager);
            lvQues.addItemDecoration(common);
            lvQues.setHasFixedSize(true);
            lvQues.setFocusable(false);
            questionAdapter = new RvQsQuestionHomeAdapter(getActivity(), shownList);
            questionAdapter.setOnRvitemClickListener(new QuestionItemClickListener());
            questionAdapter.setOnRvImageClickListener(new QuestionImageClickListener());
            lvQues.setNestedScrollingEnabled(false);
            lvQues.setAdapter(questionAdapter);
        }

        handler.sendEmptyMessage(MSG_DISMISS_REFRESH);
        Log.i("mall", "mallLoad->>>>>>ques");
    }

    /**
     * Any row tap sends what 9 with obj 3 to the application handler, whatever its position, the
     * same message the ll_ques header sends.
     */
    private class QuestionItemClickListener implements RvQsQuestionHomeAdapter.OnRvitemClickListener {

        @Override
        public void onItemClick(int position) {
            Message msg = new Message();
            msg.what = 9;
            msg.obj = 3;
            mainHandler.sendMessage(msg);
        }
    }

    private class QuestionImageClickListener implements RvQsQuestionHomeAdapter.OnRvImageClickListener {

        @Override
        public void onImageClick(int position, int innerPosition) {
            AskQuestionInfo.Data datas = questionList.get(position);
            if (innerPosition == 0) {//点击用户头像
                Utils.startTaActivity(getActivity(), "0", datas.QueUserID);
            } else {
                // Any tap other than the asker's avatar opens a profile with the answer's
                // UserType. It uses the answerer's id when UserType is "2" and the asker's id
                // otherwise.
                if (datas.UserType.equals("2")) {
                    Utils.startTaActivity(getActivity(), datas.UserType, datas.AnsUserID);
                } else {
                    Utils.startTaActivity(getActivity(), datas.UserType, datas.QueUserID);
                }
            }
        }
    }

    /**
     * Tapping a feed row only records it as read and redraws that row. markStockRead has the
     * details.
     */
    private class InfoItemClickListener implements MyHlvAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            markStockRead(position);
        }
    }

    /**
     * The footer loads the next page while a next URL exists and otherwise shows a "no more data"
     * toast.
     */
    private class FooterClickListener implements MyHlvAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {
            if (!TextUtils.isEmpty(nextPageUrl)) {
                loadInfoList(false, true);
            } else {
                Utils.showToast(getActivity(), "没有更多数据了");
            }
        }
    }

    /**
     * A refresh resets the counter and reloads the five spinner-tracked sections, so the spinner
     * stops after the fourth of them reports. The message count, stock counts and role data are
     * not reloaded here.
     */
    private class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh() {
            //异步操作
            refreshCount = 0;
            loadInfoList(true, false);
            loadQuestions(true);
            loadActivities(true);
            loadBanner(true);
            loadLessons(true);
        }

    }

    /**
     * Builds the share link from the tapped item's Id and passes its Title and Abstract to the
     * share dialog.
     */
    private class ShareClickListener implements MyHlvAdapter.OnInnerItemClickListener {

        @Override
        public void onItemInnerClick(int position) {
            InfoInfo.Data temp = infoList.get(position);
            String shareUrl = "https://content.example/cctv/Share/InfoMsg?MsgID=" + temp.Id;
            ShareDialogs.createShareDialog(getActivity(), shareUrl, temp.Title, temp.Abstract).show();
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after the host has saved its state,
     * for example right after returning from the permission prompt, where a plain commit would
     * throw IllegalStateException.
     */
    private void showCallDialog() {
        FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(CallDialog.newInstance(0), "dialog_home_call");
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Acts only on a single-permission array: CALL_PHONE opens the call dialog and CAMERA starts
     * the scanner. Any other input does nothing. Both requestPermissions and the grant path in
     * onRequestPermissionsResult call it.
     */
    private void handlePermissionResult(String... permissions) {
        if (permissions.length == 1 && permissions[0].equals(Manifest.permission.CALL_PHONE)) {
            showCallDialog();
        } else if (permissions.length == 1 && permissions[0].equals(Manifest.permission.CAMERA)) {
            startScan();
        }
    }

    /**
     * A negative pageAnim leaves obj null. tvh_niu uses this to send what 10 with no obj, while
     * tvh_way sends what 9 with obj boxed as Integer 0.
     */
    private void sendMessageWhat(int what, int pageAnim) {
        Message msg = new Message();
        msg.what = what;
        if (pageAnim >= 0) {
            msg.obj = pageAnim;
        }
        mainHandler.sendMessage(msg);
    }

    /**
     * Rows with TypeID "1" are allowed for guests. Every other type needs login. Read ids are
     * appended to one preference string, each prefixed with "#", and membership is tested with
     * String.contains on that whole joined string. The adapter then redraws the single row so it
     * can show the read state.
     */
    private void markStockRead(int position) {
        InfoInfo.Data temp = infoList.get(position);
        if (!temp.TypeID.equals("1") && !logined) {
            Utils.showLoginSnackBar(getActivity());
            return;
        }
        String readStocks = SPUtil.getString(getActivity(), "key_read_stock", "");
        String stockId = infoList.get(position).Id;
        if (!readStocks.contains(stockId)) {
            readStocks = readStocks + "#" + stockId;
            SPUtil.put(getActivity(), "key_read_stock", readStocks);
        }
        infoAdapter.refreshSingleItem(position);
    }

    private void handleScanResult(String result, String guid, final CaptureActivity activity) {
        // A response of "1" closes the scanner and opens QrLoginDialogFragment for the same guid.
        // Any other response destroys the scanner and shows a retry message. "-3" shows the
        // expired message instead.
        if (result.equals("1")) {//关闭二维码页面
            QrScan.getInstance().finishScan(activity);
            // 二次确认
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(QrLoginDialogFragment.newInstance(guid), "qr_login");
            fragmentTransaction.commitAllowingStateLoss();
        } else {
            QrScan.getInstance().destroy();
            String showMsg = "未检测到可用信息，请重试";
            if (result.equals("-3")) {
                showMsg = "二维码已过期";
            }
            AlertDialog ad = new AlertDialog.Builder(activity).setMessage(showMsg)
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling the dialog is what finally closes the scanner screen on
                            // the failure path.
                            QrScan.getInstance().finishScan(activity);
                        }
                    }).create();
            ad.setCanceledOnTouchOutside(true);
            ad.show();
        }
    }

    /**
     * Sends the scanned guid, URL-encoded, together with the current user name. Network errors are
     * ignored, which leaves the scanner open with no message.
     */
    private void loginByQrCode(final String guid, final CaptureActivity activity) {
        // 扫码内容需编码后再拼接到地址中
        String path = "https://portal.example/cctv/login/qrcodeLogin?GUID=" + Uri.encode(guid) + "&uid=" + userName;
        RequestQueue requestQueue = VolleyQueueHolder.getRequestQueue(getActivity());
        StringRequest sr = new StringRequest(path, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                Log.i("wzlog", "scan over : " + response);
                handleScanResult(response, guid, activity);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        requestQueue.add(sr);
    }

    /**
     * Sets up the QrScan singleton with its default configuration and launches it. Each decode
     * result arrives in the callback, whose Context is treated as the CaptureActivity so it can be
     * closed later.
     */
    private void startScan() {
        QrScanConfiguration qrScanConfiguration = QrScanConfiguration.createDefault(getActivity());
        QrScan instance = QrScan.getInstance();
        instance.init(qrScanConfiguration);
        instance.launchScan(getActivity(), new IScanModuleCallBack() {
            @Override
            public void OnReceiveDecodeResult(Context context, String result) {
                Log.i("wzlog", "scan result : " + result);
                final CaptureActivity activity = (CaptureActivity) context;
                if (result.startsWith("http")) {
                    Intent toHome = new Intent(getActivity(), WebViewActivity.class);
                    toHome.putExtra("path", result);
                    startActivity(toHome);
                    QrScan.getInstance().finishScan(activity);
                } else {
                    loginByQrCode(result, activity);
                }
            }
        });
    }
}
