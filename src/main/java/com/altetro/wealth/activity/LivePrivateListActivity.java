/*
 * Shows a two-column grid of lessons under an auto-rotating banner. The "where" extra and whether
 * a teacher filter is active decide which list source and adapter are used. onCreate binds views,
 * then sends three Volley requests: teachers for the picker popup, banner items, and the first
 * list page. parseListResponse handles each list reply in one of three ways: it builds a new
 * adapter on first load, swaps data into the existing adapter on refresh, or appends a page on
 * load-more, which ActivityHandler triggers from scroll-to-end or footer taps. pageType,
 * teacherFiltered and nextPageUrl are read the same way by loadList, parseListResponse and
 * ScrollListener, so all three pick the same adapter. Banner rotation is a BannerRunnable reposted
 * every 5000 ms; onPause removes it and onResume posts it again.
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
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.appbar.AppBarLayout;
import com.altetro.wealth.R;
import com.altetro.wealth.adapter.MyTeleItemAdapter;
import com.altetro.wealth.adapter.MyTeleVpAdapter;
import com.altetro.wealth.adapter.RvFxLessonAdapter;
import com.altetro.wealth.adapter.RvJpkAdapter;
import com.altetro.wealth.net.VolleyQueueHolder;
import com.altetro.wealth.bean.FxLessonBeen;
import com.altetro.wealth.bean.JpkTeachBeen;
import com.altetro.wealth.bean.NoticeBean;
import com.altetro.wealth.bean.PrivLessonInfo;
import com.altetro.wealth.bean.TeaBeen;
import com.altetro.wealth.bean.TeachInfo;
import com.altetro.wealth.bean.TeleVpInfo;
import com.altetro.wealth.bean.UserAllRoleInfo;
import com.altetro.wealth.bean.VipPersonInfo;
import com.altetro.wealth.listener.AppBarStateListener;
import com.altetro.wealth.listener.FooterItemClickListener;
import com.altetro.wealth.listener.ToggleListener;
import com.altetro.wealth.dialog.LessonPasswordDialog;
import com.altetro.wealth.dialog.LoadingDialog;
import com.altetro.wealth.dialog.TeacherPopup;
import com.altetro.wealth.utils.ImageLoadCacheUtil;
import com.altetro.wealth.utils.LogTool;
import com.altetro.wealth.utils.SPUtil;
import com.altetro.wealth.utils.ToJumpUtil;
import com.altetro.wealth.utils.Utils;
import com.altetro.wealth.view.GradRecyclerItemDecoration;
import com.altetro.wealth.view.JazzyViewPager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import com.google.gson.Gson;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * In the default list, item clicks need a login and then a per-account access check before a video
 * opens. In the teacher lesson list, clicks are gated by the item's IsPay value and an optional
 * password.
 */
public class LivePrivateListActivity extends AppCompatActivity {
    @BindView(R.id.appbar_lp)
    AppBarLayout appbar;
    @BindView(R.id.ll_lp_all)
    LinearLayout llAll;
    @BindView(R.id.vp_ig)
    JazzyViewPager vpIg;
    @BindView(R.id.ll_point_te)
    LinearLayout llPointTe;
    @BindView(R.id.ll_jk_select)
    LinearLayout llJkSelect;
    @BindView(R.id.tv_jk_select)
    TextView tvJkSelect;
    @BindView(R.id.iv_jk_head)
    ImageView ivJkHead;
    @BindView(R.id.srl_lp)
    SwipeRefreshLayout srl;
    @BindView(R.id.rv_lp)
    RecyclerView rv;
    @BindView(R.id.tv_jk_empty)
    TextView tvJkEmpty;
    @BindView(R.id.jx_left)
    ImageView jxLeft;
    @BindView(R.id.tv_jpk_title)
    TextView tvJpkTitle;
    @BindView(R.id.iv_live_img)
    ImageView ivLiveImg;

    /**
     * Copied from the "where" extra. 1 picks the review list and exactly 2 picks the per-teacher
     * lesson list from the first load. Every other value, including 0, uses the MID list keyed by
     * typeId.
     */
    private int pageType;//0精选课程，1往期回顾，其他涨牛学院

    /**
     * Two spans. Each newly built adapter installs its own SpanSizeLookup on this manager, so the
     * lookup always refers to the adapter that is currently shown.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Only one of these three adapters is attached to rv at a time. Which one depends on pageType
     * and teacherFiltered.
     */
    private RvJpkAdapter jpkAdapter;
    private MyTeleItemAdapter teleAdapter;
    private RvFxLessonAdapter fxLessonAdapter;
    /**
     * Set by FxLessonItemClickListener before openFxLesson or showPasswordDialog reads fxLessons
     * at this index. PasswordDialogCallback later opens whatever row this still points to.
     */
    private int selectedIndex;

    /**
     * Created in initViews before any request is sent, and set to null in onDestroy. All messages
     * use the HANDLER_* ids declared further down.
     */
    private ActivityHandler handler;

    /**
     * Items of the list built or refreshed last for pageType 1 and the MID lists. openTeleVideo
     * and JpkItemClickListener index into it by the clicked position.
     */
    private List<TeachInfo.Data> teachItems = new ArrayList<>();//精品课数据
    /**
     * Taken as-is from the response's url field and requested directly on load-more. Empty or null
     * marks the last page.
     */
    private String nextPageUrl;
    /**
     * Always equals TextUtils.isEmpty(nextPageUrl) after a parse. ScrollListener checks it so that
     * scrolling past the last page sends no request.
     */
    private boolean noMoreData;
    /**
     * True while a load-more request is in flight. loadList sets it, and both Volley callbacks of
     * that request clear it, so overlapping page requests are dropped.
     */
    private boolean loadingMore;
    /**
     * Read from SPUtil. For the review list it chooses the MID in the first-page URL: role 1, role
     * 2, or any other role each get their own value.
     */
    private int userRole;
    private String userName;
    /**
     * MID sent to the shared list endpoint: "-2" when where is 0 and "-1" for values other than 0
     * and 1. It is not set for where 1, because that branch builds its own MID from userRole.
     */
    private String typeId;
    private boolean userLogined;
    private String teacherId = "-1"; // "全部" until a teacher is picked
    /**
     * Set by onTeacherSelected and cleared by pull-to-refresh. While true, every pageType except 1
     * loads, parses and pages through fxLessons and fxLessonAdapter instead of the MID list.
     */
    private boolean teacherFiltered = false;
    /**
     * Entries for the teacher picker. Index 0 is always the synthetic "全部" entry with id "-1",
     * followed by the server's teachers. Exactly one entry has tag set, marking the current
     * choice.
     */
    private List<JpkTeachBeen> teachers = new ArrayList<>();
    private List<FxLessonBeen.Data> fxLessons = new ArrayList<>();
    /**
     * Raw teacher records from the last successful teacher response. They are replaced, not
     * merged, on each reply.
     */
    private List<TeaBeen.Data> teaList=new ArrayList<>();
    /**
     * One shared instance, so the remove-then-add calls in parseListResponse never leave two
     * copies registered when an adapter is rebuilt.
     */
    private final ScrollListener scrollListener = new ScrollListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_private_list);
        ButterKnife.bind(this);
        Utils.setStatusBar(this);
        initViews();
        loadTeachers();
        loadTopBanner(false);
        loadList(false,false);
    }
    /**
     * Reads the launch mode and stored user data, then wires up the refresh layout, the grid and
     * the app-bar listener. It sends no requests itself.
     */
    private void initViews() {
        // A missing extra gives 0, so the activity then behaves as the 精选课程 page.
        int where = getIntent().getIntExtra("where",0);
        pageType=where;
        if (where == 0){//精选课程
            typeId="-2";
            // llAll, which holds the teacher selector, is shown for every mode except the review
            // list. That list can therefore never turn on teacherFiltered through the popup.
            llAll.setVisibility(View.VISIBLE);
            tvJpkTitle.setText("精选课程");
        }else if (where == 1){//往期
            llAll.setVisibility(View.GONE);
            tvJpkTitle.setText("往期回顾");
        }else {//涨牛学院
            typeId="-1";
            llAll.setVisibility(View.VISIBLE);
            tvJpkTitle.setText("涨牛学院");
        }
        handler = new ActivityHandler(this);
        userRole=SPUtil.getInt(this,"user_role");
        userName=SPUtil.getString(this,"user_name");
        userLogined=SPUtil.getBoolean(this, "user_logined", false);
        srl.setColorSchemeResources(R.color.blue, R.color.green);
        srl.setOnRefreshListener(new RefreshListener());
        // The spinner starts on for the first load. parseListResponse turns it off through
        // HANDLER_STOP_REFRESH, or errorListener does so on failure.
        srl.setRefreshing(true);//默认刷新
        // Created here so onPause can remove it even before any banner has arrived.
        bannerRunnable = new BannerRunnable();
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv.addItemDecoration(new GradRecyclerItemDecoration(20, 2));
        rv.setLayoutManager(gridLayoutManager);
        rv.setHasFixedSize(true);
        rv.setFocusable(true);
        rv.setNestedScrollingEnabled(true);

        // Swipe-to-refresh is allowed only while the app bar is fully expanded. In any other
        // state, a downward drag scrolls the collapsing content instead of starting a refresh.
        appbar.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, ExpandState state) {
                srl.setEnabled(state == ExpandState.EXPANDED);
            }
        });
    }
    /**
     * Chooses the URL and sends one list-page request. (false,false) is the first load and builds
     * a new adapter. (true,false) is a refresh and reuses the matching adapter if it exists.
     * (false,true) appends the page at nextPageUrl. parseListResponse receives both flags
     * unchanged.
     */
    private void loadList(final boolean isRefresh, final boolean isLoadMore) {
        String url;
        if (isLoadMore){
            if (loadingMore) {
                return;
            }
            loadingMore = true;
            // Load-more is only requested by ScrollListener or a footer click, and both are
            // attached after an adapter is built, so the adapter picked here has already been
            // created.
            if (pageType == 1){
                teleAdapter.startFooterAnim();
            } else if (pageType == 2 || teacherFiltered) {
                fxLessonAdapter.startFooterAnim();
            } else {
                jpkAdapter.startFooterAnim();
            }
            // The next page is fetched exactly as the previous response named it. No page number
            // is computed on the client.
            url=nextPageUrl;
        }else {//刷新
            if (pageType ==1){//往期回顾
                // The review list always starts at pageNumber=1. The MID is chosen by role: 1, 2,
                // or anything else.
                if (userRole == 1) {
                    url="https://mobile.example/cctv/AppInterface/GetOtherArt?MID=10&pageNumber=1";
                } else if (userRole == 2) {
                    url="https://mobile.example/cctv/AppInterface/GetOtherArt?MID=11&pageNumber=1";
                } else {
                    url="https://mobile.example/cctv/AppInterface/GetOtherArt?MID=9&pageNumber=1";
                }
            } else {
                // teacherId starts as "-1", the same id as the "全部" entry, so an unfiltered lesson
                // query and picking "全部" send the same TeaID.
                if (pageType == 2 || teacherFiltered){//按所选老师加载课程
                    url="https://portal.example/app/AppService/FXGCollegeList?UID="+userName+"&TeaID="+teacherId+"&pageNumber=1";
                } else {//精选课程|涨牛学院
                    url="https://mobile.example/cctv/AppInterface/GetOtherArt?MID="+typeId+"&pageNumber=1";
                }
            }
        }
        LogTool.log("jxke: "+url);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Cleared before parsing, so the next scroll-to-end can send a new request
                        // even if this page is the last one.
                        if (isLoadMore) {
                            loadingMore = false;
                        }
                        parseListResponse(response.toString(), isRefresh, isLoadMore);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        if (isLoadMore) {
                            loadingMore = false;
                            if (pageType == 1){
                                teleAdapter.stopFooterAnim();
                            } else if (pageType ==2) {
                                fxLessonAdapter.stopFooterAnim();
                            } else {
                                jpkAdapter.stopFooterAnim();
                            }
                        }
                        // Hands off to the shared errorListener, which shows a toast and stops the
                        // pull-to-refresh spinner.
                        errorListener.onErrorResponse(error);
                    }
                });

        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        // Every list, teacher and banner request uses this tag, so onDestroy can cancel all of
        // them with one cancelAll. The access-check requests further down carry no tag.
        request.setTag("LivePrivateItemFragment");
        queue.add(request);
    }
    /**
     * Rebuilds teachers from scratch on each reply, with "全部" first and marked selected, so a
     * pull-to-refresh also resets the picker's highlight. A failed request leaves the previous
     * list untouched.
     */
    private void loadTeachers() {
        JsonObjectRequest request = new JsonObjectRequest("https://portal.example/app/AppService/FXGGetTeacher", null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        // Replies that arrive after finish() are ignored, so views that are going
                        // away are not touched.
                        if (isFinishing()) return;
                        Gson parser=new Gson();
                        TeaBeen teaBeen = parser.fromJson(response.toString(), TeaBeen.class);
                        teaList= teaBeen.data;
                        teachers.clear();
                        /*老师数据加了全部*/
                        JpkTeachBeen all = new JpkTeachBeen();
                        all.teachname="全部";
                        all.id="-1";
                        // Only the synthetic entry starts tagged. onTeacherSelected moves the tag
                        // when another entry is picked.
                        all.tag=true;
                        all.img=R.drawable.icon_gv_tea_head;
                        teachers.add(all);
                        // With an empty server list the picker shows only "全部".
                        if (teaList.size()>0) {
                            for (int i = 0; i < teaList.size(); i++) {
                                TeaBeen.Data data = teaList.get(i);
                                JpkTeachBeen teacherBeen = new JpkTeachBeen();
                                teacherBeen.teachname=data.UserName;
                                teacherBeen.id=data.TeaID;
                                // The server sends a relative image path, so the portal host is
                                // prefixed to make it loadable.
                                teacherBeen.imgurl="https://portal.example"+ data.UserImage;
                                teachers.add(teacherBeen);
                            }
                        }
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });
        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        request.setTag("LivePrivateItemFragment");
        queue.add(request);
    }
    /**
     * isRefresh is passed through so parseBannerResponse can reset rotation state and old dots.
     * Errors are ignored, so the banner keeps its previous content.
     */
    private void loadTopBanner(final boolean isRefresh) {
        String url = "https://mobile.example/cctv/AppInterface/GetCollegeAct?userid="+userName;
        LogTool.log("jpk top: "+url);
        JsonObjectRequest request = new JsonObjectRequest(url, null,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        parseBannerResponse(response.toString(), isRefresh);
                    }
                }, new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                    }
                });

        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        request.setTag("LivePrivateItemFragment");
        queue.add(request);
    }
    /**
     * All three branches share one shape: store the next page URL, derive noMoreData, then
     * refresh, append or build. A refresh that arrives before its adapter exists fails the first
     * test and falls through to the build branch. Load-more returns early, skipping the spinner
     * stop because no spinner was started for it.
     */
    private void parseListResponse(String response, final boolean isRefresh, final boolean isLoadMore) {
        if (isFinishing()) return;
        Gson parser=new Gson();
        if (pageType == 1){//回顾视频
            TeachInfo teaInfo = parser.fromJson(response, TeachInfo.class);
            nextPageUrl = teaInfo.url;
            noMoreData = TextUtils.isEmpty(nextPageUrl);
            List<TeachInfo.Data> items = teaInfo.data;

            // Refresh path: the adapter is kept and its data swapped. The empty-state text
            // replaces the grid when the new page has no items.
            if (isRefresh && teleAdapter != null) {
                teachItems=items;
                if (teachItems.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                teleAdapter.isGetAllDataOver(noMoreData);
                teleAdapter.updateList(teachItems);

            } else if (isLoadMore) {
                teleAdapter.isGetAllDataOver(noMoreData);
                teleAdapter.addFooterList(items);
                teleAdapter.stopFooterAnim();
                return;
            } else {
                teachItems=items;
                if (teachItems.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                // The build branch runs on first load, or on a refresh before any adapter exists.
                // userRole is handed to the adapter.
                teleAdapter = new MyTeleItemAdapter(this,teachItems,userRole);
                // The last position reported by the adapter takes both columns and the others take
                // one. For example, with getItemCount() of 5, position 4 gets 2 spans and
                // positions 0 to 3 get 1 each.
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return teleAdapter.getItemCount()-1==position?2:1;
                    }
                });
                teleAdapter.isGetAllDataOver(noMoreData);
                teleAdapter.setOnRvItemClickListener(new TeleItemClickListener());
                teleAdapter.setOnRvFooterClickListener(new TeleFooterListener());
                rv.setAdapter(teleAdapter);
                // Removing first keeps exactly one registration when an adapter is rebuilt on the
                // same RecyclerView.
                rv.removeOnScrollListener(scrollListener);
                rv.addOnScrollListener(scrollListener);
            }
        } else if (pageType == 2 || teacherFiltered){
            FxLessonBeen teaInfo = parser.fromJson(response, FxLessonBeen.class);
            nextPageUrl = teaInfo.url;
            noMoreData = TextUtils.isEmpty(nextPageUrl);
            List<FxLessonBeen.Data> items = teaInfo.data;
            // After onTeacherSelected, isRefresh is true only when fxLessonAdapter is already
            // attached. So the first pick made from the default list comes here with false and
            // builds a new lesson adapter.
            if (isRefresh && fxLessonAdapter != null) {
                fxLessons=items;
                if (fxLessons.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                fxLessonAdapter.isGetAllDataOver(noMoreData);
                fxLessonAdapter.updateList(fxLessons);

            } else if (isLoadMore) {
                fxLessonAdapter.isGetAllDataOver(noMoreData);
                fxLessonAdapter.addFooterList(items);
                fxLessonAdapter.stopFooterAnim();
                return;
            } else {
                fxLessons=items;
                if (fxLessons.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                // No separate footer listener is set, because FxLessonItemClickListener implements
                // the footer callback as well as item clicks.
                fxLessonAdapter=new RvFxLessonAdapter(this,fxLessons);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return fxLessonAdapter.getItemCount()-1==position?2:1;
                    }
                });
                fxLessonAdapter.isGetAllDataOver(noMoreData);
                fxLessonAdapter.setOnRvItemClickListener(new FxLessonItemClickListener());
                rv.setAdapter(fxLessonAdapter);
                rv.removeOnScrollListener(scrollListener);
                rv.addOnScrollListener(scrollListener);
            }
        }else {
            // Default MID list, used for pageType 0 and for values other than 1 and 2 when no
            // teacher filter is active.
            TeachInfo teaInfo = parser.fromJson(response, TeachInfo.class);
            nextPageUrl = teaInfo.url;
            noMoreData = TextUtils.isEmpty(nextPageUrl);
            List<TeachInfo.Data> items = teaInfo.data;

            if (isRefresh && jpkAdapter != null) {
                teachItems=items;
                if (teachItems.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                jpkAdapter.isGetAllDataOver(noMoreData);
                jpkAdapter.updateList(teachItems);

            } else if (isLoadMore) {
                jpkAdapter.isGetAllDataOver(noMoreData);
                jpkAdapter.addFooterList(items);
                jpkAdapter.stopFooterAnim();
                return;
            } else {
                teachItems=items;
                if (teachItems.size()>0){
                    rv.setVisibility(View.VISIBLE);
                    tvJkEmpty.setVisibility(View.GONE);
                }else {
                    tvJkEmpty.setVisibility(View.VISIBLE);
                    rv.setVisibility(View.GONE);
                }
                jpkAdapter=new RvJpkAdapter(this,teachItems);
                gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        return jpkAdapter.getItemCount()-1==position?2:1;
                    }
                });
                jpkAdapter.isGetAllDataOver(noMoreData);
                jpkAdapter.setOnRvItemClickListener(new JpkItemClickListener());
                jpkAdapter.setOnRvFooterClickListener(new JpkFooterListener());
                rv.setAdapter(jpkAdapter);
                rv.removeOnScrollListener(scrollListener);
                rv.addOnScrollListener(scrollListener);
            }
        }
        // Sent through the handler, so the spinner stops on a later turn of the main loop, after
        // the adapter changes above.
        handler.sendEmptyMessage(HANDLER_STOP_REFRESH);
    }

    private BannerRunnable bannerRunnable;
    /**
     * Stays null until the first non-empty banner reply. onResume checks that null before
     * restarting rotation.
     */
    private ArrayList<ImageView> bannerViews;
    /**
     * Index of the banner page BannerRunnable moves to next. It wraps modulo the number of banner
     * views.
     */
    private int bannerIndex = 0;

    /**
     * Builds one ImageView and one dot per banner item, highlights the first dot, attaches the
     * pager adapter, then schedules rotation. With no items, it shows a placeholder background and
     * returns before touching bannerViews or scheduling anything.
     */
    private void parseBannerResponse(String result, boolean isRefresh) {
        if (isFinishing()) return;
        Gson parser=new Gson();
        TeleVpInfo teleVpInfo = parser.fromJson(result, TeleVpInfo.class);
        List<TeleVpInfo.Data> teleVpInfoData = teleVpInfo.data;
        if (teleVpInfoData.size() < 1) {
            vpIg.setBackgroundResource(R.drawable.bg_te_top_lesson);
            return;
        }
        // With a single item, the dot row is hidden, since there is nothing to page between.
        if (teleVpInfoData.size() == 1) {
            llPointTe.setVisibility(View.GONE);
        } else {
            llPointTe.setVisibility(View.VISIBLE);
        }
        //直播动画显示
        if (teleVpInfoData.get(0).IsLive == 1) {
            ivLiveImg.setVisibility(View.VISIBLE);
        } else {
            ivLiveImg.setVisibility(View.GONE);
        }
        bannerViews = new ArrayList<>();
        // On refresh, the pending rotation is removed, the index reset and the old dots removed
        // before new ones are added. This keeps the dot count equal to the new item count.
        if (isRefresh) {
            handler.removeCallbacks(bannerRunnable);
            bannerViews.clear();
            bannerIndex = 0;
            llPointTe.removeAllViews();
        }
        for (int i = 0; i < teleVpInfoData.size(); i++) {
            String url = teleVpInfoData.get(i).ImageUrl;
            ImageView iv = new ImageView(this);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            // The placeholder drawable is the same one used as the empty-banner background.
            ImageLoadCacheUtil.displayPicture(url, iv, ImageLoadCacheUtil.getBgOptions(R.drawable.bg_te_top_lesson));
            bannerViews.add(iv);//添加到轮播窗口
            View view = new View(this);
            view.setBackgroundResource(R.drawable.dot_bg);
            // Dots are 15 by 15 pixels with a 30-pixel right margin. The values are raw pixels,
            // not dp.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            params.rightMargin = 30;
            llPointTe.addView(view, params);
        }

        /*设置banner默认第一个点被选中*/
        llPointTe.getChildAt(0).setBackgroundResource(R.drawable.dot_white);
        MyTeleVpAdapter adapter = new MyTeleVpAdapter(this, vpIg, bannerViews,teleVpInfoData);
        adapter.setOnVpClickListener(new TeleBannerClickListener());
        // PageChangeListener recolours the dots on every page selection, whether it came from a
        // swipe or from BannerRunnable.
        vpIg.addOnPageChangeListener(new PageChangeListener(llPointTe));
        vpIg.setAdapter(adapter);
        vpIg.setFocusable(false);
        // The first automatic page change comes 5000 ms after the banner is built.
        if (bannerViews != null)
            handler.postDelayed(bannerRunnable, 5000);
    }

    /**
     * Opens the clicked review video, then records its id in SPUtil under key_read_teach as one
     * "#"-joined string. For example, stored "#12" becomes "#12#34" when id 34 is opened. The row
     * is redrawn only when the id was not already contained in the string.
     */
    private void openTeleVideo(int position) {
        TeachInfo.Data model = teachItems.get(position);
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("id", model.RID);
        intent.putExtra("date", model.RegTime);
        intent.putExtra("title", model.MTitle);
        intent.putExtra("detailUrl", model.FilePath);
        startActivity(intent);

        final String key = "key_read_teach";
        String teachs = SPUtil.getString(this, key, "");
        String id = model.RID;
        if (!teachs.contains(id)) {
            SPUtil.put(this, key, teachs + "#" + id);
            // Redrawing just this position lets the adapter show the read state without rebinding
            // the whole list.
            teleAdapter.refreshSingleItem(position);
        }
    }

    /**
     * Plays the lesson at selectedIndex, so the caller must set that index first. The lesson id is
     * sent under "classid" as a string, unlike the "id" extra used for MID-list videos.
     */
    private void openFxLesson() {
        FxLessonBeen.Data model = fxLessons.get(selectedIndex);
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("classid", String.valueOf(model.ClassID));//课程id
        intent.putExtra("date", model.RegTime);
        intent.putExtra("title", model.lessonName);
        intent.putExtra("detailUrl", model.VideoUrl);
        startActivity(intent);
    }


    /**
     * Shared by the three access-check callbacks once access is granted. It sends the same extras
     * as openTeleVideo but records no read state.
     */
    private void openVideo(TeachInfo.Data model){
        Intent intent = new Intent(this, VideoActivity.class);
        intent.putExtra("id", model.RID);
        intent.putExtra("date", model.RegTime);
        intent.putExtra("title", model.MTitle);
        intent.putExtra("detailUrl", model.FilePath);
        startActivity(intent);
    }

    /**
     * Packs the lesson's password and ClassID into a PrivLessonInfo.Data for the dialog.
     * PasswordDialogCallback opens the lesson at selectedIndex when the dialog reports false.
     */
    private void showPasswordDialog() {
        FxLessonBeen.Data model = fxLessons.get(selectedIndex);
        PrivLessonInfo.Data info = new PrivLessonInfo.Data();
        info.LessonPwd = model.Password;
        info.PLID = model.ClassID;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        LessonPasswordDialog dialog = LessonPasswordDialog.newInstance(info);
        dialog.setToggleListener(new PasswordDialogCallback());
        ft.add(dialog, "dialog_pass");
        ft.commit();
    }

    /**
     * type is 19 or 20 from JpkItemClickListener and is sent as CommID. Both callbacks dismiss the
     * "live_dialog" loading dialog shown by the click. Access is granted when IsMain is 1 or
     * either purchase id is nonzero: IsMain 0, PurID 0, WingPurID 5 still opens the video.
     * Otherwise, the studio page matching type opens in a web view.
     */
    private void checkCommunityAuth(final TeachInfo.Data teach, final int type) {
        String url = "https://mobile.example/cctv/AppMouldsInfo/GetCommCir?UserID=" + userName + "&CommID="+type;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingDialog fragment = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                Gson parser = new Gson();
                VipPersonInfo info = parser.fromJson(response.toString(), VipPersonInfo.class);
                List<VipPersonInfo.Data> list = info.data;
                // An empty data list shows a toast and neither opens the video nor shows the
                // studio page.
                if (list.size() < 1) {
                    Utils.showTopToast(LivePrivateListActivity.this, "暂无详情");
                    return;
                }
                VipPersonInfo.Data data = list.get(0);
                if (data.IsMain==1||data.PurID!=0||data.WingPurID!=0){
                    openVideo(teach);
                }else {
                    Intent intent = new Intent(LivePrivateListActivity.this, WebViewActivity.class);
                    String title;
                    // 19 maps to the 黑马工作室 page and any other value to the AI尊享工作室 page.
                    if (type == 19){
                        intent.putExtra("path", "https://portal.example/app/apppage/tolhhmgzs?uid="+ userName);
                        title="黑马工作室";
                    }else {
                        intent.putExtra("path", "https://portal.example/app/apppage/toAizxgzs?uid="+ userName);
                        title="AI尊享工作室";
                    }
                    intent.putExtra("title", title);
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog fragment = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                Utils.showCenterToast(LivePrivateListActivity.this, "网络繁忙，请稍后再试试");
            }
        });

        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        queue.add(request);
    }

    /**
     * The endpoint replies with plain text, so a StringRequest is used. Only the exact body "1"
     * opens the video; any other body shows a toast built from a layout.
     */
    private void checkWealthHall(final TeachInfo.Data model) {
        String url = "https://mobile.example/os/ClientService/GetWealthHall?UserID=" + userName;
        StringRequest request = new StringRequest(url, new Response.Listener<String>() {
            @Override
            public void onResponse(String result) {
                LoadingDialog fragment = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                if (result.equals("1")) {//有权限
                    openVideo(model);
                } else {
                    Utils.showSimpleToast(LivePrivateListActivity.this, R.layout.dialog_common_show);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog fragment = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                Utils.showCenterToast(LivePrivateListActivity.this, "网络繁忙，请稍后再试试");
            }
        });
        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        queue.add(request);
    }

    /**
     * Access is read from info.jzxg.PID. Only 1 opens the video; any other value opens the 极智选股
     * page in a web view.
     */
    private void checkAllAuth(final TeachInfo.Data model) {
        String url = "https://portal.example/app/AppService/GetAllAuth?uid="+ userName;
        JsonObjectRequest request = new JsonObjectRequest(url, null, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                LoadingDialog dialog = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (dialog != null) {
                    dialog.dismiss();
                }
                Gson parser = new Gson();
                UserAllRoleInfo info = parser.fromJson(response.toString(), UserAllRoleInfo.class);
                int jUserRole = info.jzxg.PID;
                if (jUserRole == 1) {//有权限
                    openVideo(model);
                } else {
                    String path = "https://portal.example/app/apppage/jzxg?uid=" + userName;
                    Intent intent = new Intent(LivePrivateListActivity.this, WebViewActivity.class);
                    intent.putExtra("path", path);
                    intent.putExtra("title", "极智选股");
                    startActivity(intent);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                LoadingDialog fragment = (LoadingDialog) getSupportFragmentManager().findFragmentByTag("live_dialog");
                if (fragment != null) {
                    fragment.dismiss();
                }
                Utils.showCenterToast(LivePrivateListActivity.this, "网络繁忙，请稍后再试试");
            }
        });
        final RequestQueue queue = VolleyQueueHolder.getRequestQueue(this);
        queue.add(request);
    }

    /**
     * Takes an index into teachers. It updates the header label and avatar, turns on
     * teacherFiltered, then reloads the list. Picking "全部" also turns on the filter, and sends
     * TeaID "-1".
     */
    public void onTeacherSelected(int position) {
        JpkTeachBeen data = teachers.get(position);
        srl.setRefreshing(true);
        teacherId = data.id;
        tvJkSelect.setText(data.teachname);
        // The "全部" entry has no imgurl, so its drawable resource is shown. Server teachers load
        // their prefixed image URL as a round portrait.
        if (TextUtils.isEmpty(data.imgurl)){
            ivJkHead.setImageResource(data.img);
        }else {
            DisplayImageOptions options=ImageLoadCacheUtil.getPortraitOptions(360);
            ImageLoadCacheUtil.displayPicture(data.imgurl,ivJkHead,options);
        }
        teacherFiltered=true;
        // Passes isRefresh true only when the lesson adapter is already on screen. Coming from the
        // default list, the first-load path builds a lesson adapter instead.
        loadList(fxLessonAdapter !=null && rv.getAdapter() == fxLessonAdapter, false);

        // Leaves exactly one entry tagged, the picked position, for the popup to highlight next
        // time.
        for (int i = 0; i < teachers.size(); i++) {//选中标记
            teachers.get(i).tag = false;
            if (i == position) {
                teachers.get(i).tag = true;
            }
        }
    }

    /**
     * Footer taps go through the handler, so the nextPageUrl check and the "no more" toast are
     * shared with the other footer listeners.
     */
    private class TeleFooterListener implements MyTeleItemAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
        }
    }

    private class TeleItemClickListener implements MyTeleItemAdapter.OnRvItemClickListener {
        @Override
        public void onItemClick(View v, int position) {
            openTeleVideo(position);
        }
    }

    /**
     * Message ids used only by ActivityHandler. The numbers themselves have no other meaning here.
     */
    private static final int HANDLER_STOP_REFRESH = 12;
    private static final int HANDLER_REQ_LOAD_MORE = 14;
    private static final int HANDLER_TELE_PAGE_CHANGED = 11;

    /**
     * Created on the main thread in initViews, so it uses the main looper and every message runs
     * on the UI thread. It reads fields of the activity directly.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<LivePrivateListActivity> activityRef;
        private LivePrivateListActivity activity;

        public ActivityHandler(LivePrivateListActivity activity) {
            activityRef = new WeakReference<LivePrivateListActivity>(activity);
            this.activity = activityRef.get();
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Without an activity the message is dropped.
            if (activity == null) {
                return;
            }

            switch (msg.what) {
                case HANDLER_STOP_REFRESH: {
                    activity.srl.setRefreshing(false);
                    break;
                }
                case HANDLER_REQ_LOAD_MORE: {
                    // A footer tap on the last page shows a toast instead of requesting, because
                    // nextPageUrl is then empty.
                    if (!TextUtils.isEmpty(activity.nextPageUrl)) {
                        activity.loadList(false,true);
                    } else {
                        Utils.showToast(activity, "没有更多数据了");
                    }
                    break;
                }
                case HANDLER_TELE_PAGE_CHANGED: {
                    // Moves the pager to the index BannerRunnable has just computed.
                    activity.vpIg.setCurrentItem(activity.bannerIndex);
                    break;
                }

            }
        }
    }

    /**
     * Shared failure handler for list requests. The null check matters because onDestroy sets
     * handler to null.
     */
    private Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            Toast.makeText(LivePrivateListActivity.this, "访问服务异常", Toast.LENGTH_SHORT).show();
            if (handler != null)
                handler.sendEmptyMessage(HANDLER_STOP_REFRESH);
        }
    };

    /**
     * Removes pending messages and the banner runnable, and cancels tagged requests, before
     * handler is set to null. This order keeps the runnable from being posted to a cleared
     * handler.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        VolleyQueueHolder.getRequestQueue(this).cancelAll("LivePrivateItemFragment");
        handler = null;
        bannerIndex = 0;
        if (bannerViews != null)
            bannerViews.clear();
        bannerViews = null;
    }

    /**
     * Rotation stops while the screen is not in front. Pending HANDLER_* messages are left queued.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(bannerRunnable);
    }

    /**
     * onResume also runs right after onCreate, when bannerViews is still null. So the first
     * rotation is scheduled by parseBannerResponse, and this only restarts rotation after a pause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (bannerViews != null)
            handler.postDelayed(bannerRunnable, 5000);
    }

    /**
     * Advances the index with wrap-around: with 3 banners, index 2 becomes 0. It then sends the
     * page-change message and reposts itself every 5000 ms until onPause, a banner refresh or
     * onDestroy removes it.
     */
    private class BannerRunnable implements Runnable {
        @Override
        public void run() {
            final int size = bannerViews.size();
            if (size == 0) {
                bannerIndex = 0;
            } else {
                bannerIndex = (bannerIndex + 1) % size;
            }
            handler.sendEmptyMessage(HANDLER_TELE_PAGE_CHANGED);//发送更换页面消息
            handler.postDelayed(this, 5000);
        }
    }

    /**
     * Colours the dot at the selected position with dot_white and every other dot with dot_bg. Its
     * constructor takes the dot row to update.
     */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        private LinearLayout dotLayout;

        public PageChangeListener(LinearLayout layout) {
            dotLayout = layout;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            int count = dotLayout.getChildCount();
            for (int i = 0; i < count; i++) {
                dotLayout.getChildAt(i).setBackgroundResource(position == i ? R.drawable.dot_white : R.drawable.dot_bg);
            }
        }
    }

    /**
     * When scrolling stops with more pages available, it requests load-more if the last fully
     * visible position is the adapter's last index. For example, with a count of 11, it requests
     * when position 10 is fully visible. The cast works because GridLayoutManager extends
     * LinearLayoutManager.
     */
    private class ScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                if (!noMoreData) {
                    int lastIndex = ((LinearLayoutManager)rv.getLayoutManager()).findLastCompletelyVisibleItemPosition();
                    // Same adapter choice as loadList and parseListResponse, so the count is
                    // compared against the adapter actually on screen.
                    if (pageType == 1){
                        if (lastIndex == teleAdapter.getItemCount() - 1) {
                            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
                        }
                    } else if (pageType == 2 || teacherFiltered){
                        if (lastIndex == fxLessonAdapter.getItemCount() - 1) {
                            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
                        }
                    }else {
                        if (lastIndex == jpkAdapter.getItemCount() - 1) {
                            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
                        }
                    }

                }
            }
        }
    }

    /**
     * Requires a login, then shows a non-cancelable loading dialog tagged "live_dialog" that each
     * access check dismisses. The row's UserId picks which check runs. An empty or unlisted UserId
     * only dismisses the dialog, so nothing opens.
     */
    private class JpkItemClickListener implements RvJpkAdapter.OnRvItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            if (!userLogined) {
                Utils.showLoginSnackBar(LivePrivateListActivity.this);
                return;
            }
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment fragment = LoadingDialog.newInstance();
            fragment.show(fm, "live_dialog");
            fragment.setCancelable(false);
            TeachInfo.Data model = teachItems.get(position);
            if (TextUtils.isEmpty(model.UserId)){
                fragment.dismiss();
                return;
            }
            // Each listed id maps to one check: the first two use the community check with CommID
            // 19 or 20, and the last two use their own endpoints.
            if (model.UserId.equals("laoshi050")) {//黑马工作室
                checkCommunityAuth(model, 19);
            } else if (model.UserId.equals("laoshi051")) {//AI尊享工作室
                checkCommunityAuth(model, 20);
            } else if (model.UserId.equals("jzxg001")) {//极智选股
                checkAllAuth(model);
            } else if (model.UserId.equals("cfdjt001")) {
                checkWealthHall(model);
            } else {
                fragment.dismiss();
            }
        }
    }

    private class JpkFooterListener implements RvJpkAdapter.OnRvFooterClickListener {

        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
        }
    }


    /**
     * IsPay 0 means free, and no login is needed. Any other value requires a login. Only 2 then
     * allows playing, and other values open AccessShopActivity with where=1. Both playable paths
     * store selectedIndex and then either play the lesson or ask for its password.
     */
    private class FxLessonItemClickListener implements FooterItemClickListener {

        @Override
        public void onItemClick(View v, int position) {
            FxLessonBeen.Data model = fxLessons.get(position);
            if (model.IsPay == 0){//免费
                selectedIndex = position;
                if (TextUtils.isEmpty(model.Password)) {
                    openFxLesson();
                } else {
                    showPasswordDialog();
                }
            } else {
                if (!userLogined) {
                    Utils.showLoginSnackBar(LivePrivateListActivity.this);
                    return;
                }
                if (model.IsPay != 2) {//无购买权限
                    Intent intent = new Intent(LivePrivateListActivity.this, AccessShopActivity.class);
                    intent.putExtra("where",1);
                    startActivity(intent);
                    return;
                } else {
                    selectedIndex = position;
                    if (TextUtils.isEmpty(model.Password)) {
                        openFxLesson();
                    } else {//有口令
                        showPasswordDialog();
                    }
                }
            }
        }
        /**
         * Footer taps on the lesson list use the same handler path as the other footers.
         */
        @Override
        public void onFooterClick() {
            handler.sendEmptyMessage(HANDLER_REQ_LOAD_MORE);
        }
    }

    /**
     * Only a false value from the dialog opens the lesson stored at selectedIndex. A true value
     * does nothing here.
     */
    private class PasswordDialogCallback implements ToggleListener {
        @Override
        public void onClickListener(boolean bool) {
            if (!bool) {
                openFxLesson();
            }
        }
    }

    /**
     * Clears the teacher filter before reloading teachers, banner and list. If a filter was on,
     * isRefresh is false and teacherFiltered is now off, so parseListResponse builds a fresh
     * default adapter in place of the lesson adapter. If no filter was on, the current adapter is
     * refreshed.
     */
    private class RefreshListener  implements SwipeRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh() {
            srl.setRefreshing(true);//开启刷新动画
            //重置老师再刷新
            boolean wasFiltered = teacherFiltered;
            teacherFiltered=false;
            loadTeachers();
            loadTopBanner(true);
            loadList(!wasFiltered, false);
        }
    }
    /**
     * A live banner item (IsLive 1) opens the live page with its URLs and ids. Any other item is
     * turned into a NoticeBean, with its numeric fields converted to strings, and handed to
     * ToJumpUtil with 0.
     */
    private class TeleBannerClickListener implements MyTeleVpAdapter.OnVpClickListener {
        @Override
        public void onClick(int position, TeleVpInfo.Data vpInfoModel) {
            if (vpInfoModel.IsLive==1){//是直播
                Intent intent = new Intent();
                intent.setClass(LivePrivateListActivity.this, LiveHallWebActivity.class);
                intent.putExtra("path",vpInfoModel.Url);
                intent.putExtra("cid",vpInfoModel.LiveCode);
                intent.putExtra("liveid",vpInfoModel.LiveID);
                intent.putExtra("SendUrl",vpInfoModel.InteractUrl);//发送消息
                intent.putExtra("ChatUrl",vpInfoModel.PrivateChatUrl );//群聊聊天
                startActivity(intent);
            }else {//非直播

                NoticeBean noticeBean = new NoticeBean();
                noticeBean.Url = vpInfoModel.Url;
                noticeBean.HUserID = vpInfoModel.HUserID;
                noticeBean.IsVideo = String.valueOf(vpInfoModel.IsVideo);
                noticeBean.MID = String.valueOf(vpInfoModel.MID);
                noticeBean.TID = String.valueOf(vpInfoModel.TID);
                new ToJumpUtil().toActivityJump(LivePrivateListActivity.this, noticeBean, 0);
            }
        }
    }

    /**
     * The teacher popup opens only when teachers is non-empty. That holds after the first teacher
     * reply, because every reply adds "全部". The back arrow finishes the activity.
     */
    @OnClick({R.id.ll_jk_select, R.id.jx_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_jk_select:
                int lSize = teachers.size();
                if (lSize > 0) {
                    TeacherPopup popup = new TeacherPopup(this , teachers);
                    popup.showAsDropDown(llJkSelect);
                }
                break;
            case R.id.jx_left:
                finish();
                break;
        }
    }
}
